/*
 * The comments sheet reports a changed live item through LiveItemCallback.
 */
package listeners

typealias CommentsCallback = listeners.LiveItemCallback
