/*
 * Given to the broadcaster profile sheet by the screen that can minimize the broadcast.
 */
package listeners;

public interface MinimizeListener {
}
