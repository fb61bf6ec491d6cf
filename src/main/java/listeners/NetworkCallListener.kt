/*
 * A request for one live item reports through StartLiveCallback.
 */
package listeners

typealias NetworkCallListener = callbacks.StartLiveCallback
