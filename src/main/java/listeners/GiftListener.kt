/*
 * Gift popups report through GiftAnimationListener.
 */
package listeners

typealias GiftListener = listeners.GiftAnimationListener
