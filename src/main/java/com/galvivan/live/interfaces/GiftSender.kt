/*
 * A screen that can send a gift or tip for a message: MessageItemBinder hands it the gift id (null
 * for a free choice), the message id and the message type when a row's gift button is tapped.
 */
package com.galvivan.live.interfaces

interface GiftSender {
    fun sendGift(giftId: String?, messageId: String?, type: Int)
}
