/*
 * Given to the broadcaster profile sheet by the screen that can minimize the broadcast; told when
 * the viewer follows the broadcaster there.
 */
package listeners;

public interface MinimizeListener {
    /** The viewer followed the broadcaster from the sheet. */
    void onFollow();
}
