/*
 * Joining a live stream reports through JoinCallback.
 */
package listeners

typealias JoinLiveListener = listeners.JoinCallback
