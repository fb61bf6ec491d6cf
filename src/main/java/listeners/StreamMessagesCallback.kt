/*
 * Messages of a subscribed stream arrive through LiveMessageListener.
 */
package listeners

typealias StreamMessagesCallback = app.listeners.LiveMessageListener
