/*
 * Gift sends report through GiftAnimationListener.
 */
package listeners

typealias GiftSendCallback = listeners.GiftAnimationListener
