/*
 * Parcelable chat payload with a recipient, an optional bot type, message text, extra data and an
 * optional map of tipper amounts. Optional parts are written as a 0/1 presence flag followed by
 * their contents. Creator.createFromParcel reads the fields back in exactly the order
 * writeToParcel wrote them.
 */
package com.galvivan.live.live_elements.chat.chatentities

import android.os.Parcel
import android.os.Parcelable
import com.galvivan.live.live_elements.settings.Bot

class MessageData(
    var recepientId: String? = null,
    var recepientName: String? = null,
    var botType: Bot.BotType? = null,
    var message: String? = null,
    var data: String? = null,
    var wishTippers: HashMap<String, Double>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(recepientId)
        dest.writeString(recepientName)
        // A local copy lets the compiler smart-cast the mutable property to non-null.
        val nBotType = botType
        if (nBotType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum goes out by name, so the reader's valueOf must find a constant with that
            // same name.
            dest.writeString(nBotType.name)
        }
        dest.writeString(message)
        dest.writeString(data)
        val nWishTipper = wishTippers
        if (nWishTipper == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The map is written as flag, count, then key/value pairs. For example, {"a"=2.5}
            // becomes 1, 1, "a", 2.5.
            dest.writeInt(nWishTipper.size)
            for ((key, value) in nWishTipper) {
                dest.writeString(key)
                dest.writeDouble(value)
            }
        }
    }

    class Creator : Parcelable.Creator<MessageData> {
        override fun createFromParcel(source: Parcel): MessageData {
            val recepientId: String? = source.readString()
            val recepientName: String? = source.readString()
            // The name string is read only when the flag is nonzero. valueOf throws if no BotType
            // constant matches the name.
            val botType = if (source.readInt() == 0) null else Bot.BotType.valueOf(source.readString()!!)
            val message = source.readString()
            val data = source.readString()
            var wishTippers: HashMap<String, Double>? = null
            if (source.readInt() != 0) {
                val size = source.readInt()
                wishTippers = HashMap(size)
                // Each entry reads its key and then its value. A null key throws at !!.
                for (i in 0 until size) wishTippers[source.readString()!!] =
                    source.readDouble()
            }
            return MessageData(recepientId, recepientName, botType, message, data, wishTippers)
        }

        override fun newArray(size: Int): Array<MessageData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageData> = Creator()
    }
}
