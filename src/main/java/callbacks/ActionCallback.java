/*
 * A single action to run later, e.g. after a check passed.
 */
package callbacks;

public interface ActionCallback {
    void onAction();
}
