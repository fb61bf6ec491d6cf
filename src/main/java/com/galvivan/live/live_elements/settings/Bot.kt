/*
 * Models an automated chat bot setting as a type, a list of message strings and a reminder rate,
 * and moves it across Android parcels and JSON. BotDeserializer turns a JSON object with a numeric
 * type into a Bot, and hands WISH entries to the deserialization context as WishBot.
 * BotType.fromInt maps those numbers back to enum constants. Parcel round trips go through
 * writeToParcel and the CREATOR companion, which must read fields in the order they are written.
 */
package com.galvivan.live.live_elements.settings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import com.google.gson.annotations.SerializedName

open class Bot(
    var type: BotType? = null,
    var messages: ArrayList<String> = ArrayList(),
    var reminderRate: Int = 1,
    ) : Parcelable {

    @Suppress("unused")
    enum class BotType(val value: Int) {
        @SerializedName("0")
        NONE(0),
        @SerializedName("1")
        WELCOME(1),
        @SerializedName("2")
        GIFT_THANK_YOU(2),
        @SerializedName("3")
        AUTO_REMINDER(3),
        @SerializedName("4")
        SUGGEST_GIFTS(4),
        @SerializedName("5")
        WISH(5),
        @SerializedName("100")
        STREAM_THANKS_MESSAGE(100),
        ;

        companion object {
            /**
             * Keyed by the numeric value, so fromInt(100) gives STREAM_THANKS_MESSAGE, and any
             * number without a constant, such as 6, gives null.
             */
            private val map = values().associateBy(BotType::value)
            fun fromInt(type: Int): BotType? = map[type]
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading 1 or 0 marks whether a type follows; the type is written by enum name, which
        // createFromParcel turns back with valueOf.
        type?.apply {
            out.writeInt(1)
            out.writeString(this.name)
        } ?: kotlin.run { out.writeInt(0) }
        out.writeStringList(messages)
        out.writeInt(reminderRate)
    }

    class BotDeserializer: JsonDeserializer<Bot>{
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Bot? {

            val obj = json.asJsonObject
            if (obj.has("type")) {
                // A type number with no BotType, or a JSON object without "type", yields null
                // instead of a Bot.
                when (BotType.fromInt(obj.get("type").asInt)) {
                    BotType.WISH -> {
                        return context.deserialize(obj, WishBot::class.java)
                    }
                    // unknown type values are not deserialized
                    null -> return null
                    else -> {
                        val strArray = obj.get("messages").asJsonArray
                        val messages = ArrayList<String>()
                        strArray.forEach {
                            messages.add(it.asString)
                        }
                        return Bot(
                            BotType.fromInt(obj.get("type").asInt),
                            messages,
                            if (obj.has("reminderRate")) obj.get("reminderRate").asInt else 0
                        )
                    }
                }
            }else{
                return null
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Bot> {
        override fun createFromParcel(source: Parcel): Bot {
            val type = if (source.readInt() == 0) null else BotType.valueOf(source.readString()!!)
            val messages = source.createStringArrayList()
            val reminderRate = source.readInt()
            return Bot(type, messages!!, reminderRate)
        }

        override fun newArray(size: Int): Array<Bot?> {
            return arrayOfNulls(size)
        }
    }
}
