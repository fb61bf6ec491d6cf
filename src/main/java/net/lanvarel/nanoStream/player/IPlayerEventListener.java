/*
 * Receives the player's events (state changes and errors) together with the player that sent them.
 */
package net.lanvarel.nanoStream.player;

import net.lanvarel.nanoStream.util.NsxEvent;

public interface IPlayerEventListener {
    void onPlayerEvent(NsxEvent event, INsxPlayer player);
}
