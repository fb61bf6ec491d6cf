/*
 * The pause and resume handler given to a sheet over a player is a PlayerListener.
 */
package listeners

typealias PlayPauseHandler = listeners.PlayerListener
