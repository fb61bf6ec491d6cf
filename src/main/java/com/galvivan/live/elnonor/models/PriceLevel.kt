/*
 * Models one price option and builds it from a JSON object, from a compact underscore string, or
 * from a Parcel. parseToObject splits the string, turns the middle parts into a readable duration
 * such as "Two days", and keeps the whole string as the id. CustomGsonDeserializer sends
 * non-object JSON to parseToObject and maps objects field by field. The parcel read and write
 * order is shared with ChatInnerPackage, which nests these records.
 */
package com.galvivan.live.elnonor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.galvivan.live.util.GsonHelper
import java.lang.reflect.Type
import java.util.Locale

class PriceLevel(
    var id: String,
    var price: Int = 0,
    var displayString: String? = null,
    var percentDiscount: Int = 0
) : Parcelable {
    companion object {
        /**
         * For example, "150_2_day_10" gives id "150_2_day_10", price 150, displayString "Two days"
         * and percentDiscount 10. A null input returns null, and a part that isn't a number throws
         * NumberFormatException from toInt.
         */
        fun parseToObject(elementAsString: String?): PriceLevel? {

            if (elementAsString != null) {
                val arr = elementAsString.split("_").toList()

                return PriceLevel(id = elementAsString).also {
                    it.price = arr[0].toInt()
                    if (arr.size > 2) {
                        // Part 1 is the count and part 2 is the time unit, so both are read once
                        // there are more than two parts.
                        it.displayString =
                            getDisplayString(
                                arr[1].toInt(),
                                arr[2]
                            )
                    }
                    if (arr.size > 3) it.percentDiscount = arr[3].toInt()
                }
            }
            return null
        }

        private fun getDisplayString(num: Int, resolution: String): String {
            // The unit is compared in lower case, so "1_Day" and "1_day" both show "24 hours".
            if (num == 1 && resolution.lowercase(Locale.ROOT) == "day") {
                return "24 hours"
            }

            // For example, num 3 and "Week" give "Three weeks", and num 1 and "hour" give "One
            // hour".
            return "${getNumAsWord(num)} ${resolution.lowercase(Locale.ROOT)}${
                if (num > 1) "s"
                else ""
            }"
        }

        private fun getNumAsWord(num: Int): String {
            // Any number other than 2 or 3 maps to "One".
            return if (num == 2) "Two"
            else if (num == 3) "Three"
            else "One"
        }

        /**
         * JvmField makes CREATOR a static field, which is where Android looks for a Parcelable
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PriceLevel> =
            object : Parcelable.Creator<PriceLevel> {
                override fun createFromParcel(parcel: Parcel): PriceLevel {
                    return PriceLevel(
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<PriceLevel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    class CustomGsonDeserializer : JsonDeserializer<PriceLevel> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): PriceLevel? {
            // Accepts either a full JSON object or a compact "price_num_resolution_discount" string
            if (!json.isJsonObject) {
                return parseToObject(json.asString)
            }
            // Object-form JSON is mapped by the Gson from GsonHelper.getBasicGson, so
            // displayString and the other fields come straight from the JSON keys.
            val model: PriceLevel =
                GsonHelper.getBasicGson().fromJson(json, PriceLevel::class.java)

            return model
        }
    }


    /**
     * The order id, price, displayString, percentDiscount must match CREATOR.createFromParcel,
     * because ChatInnerPackage writes and reads these records back to back in one Parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(price)
        parcel.writeString(displayString)
        parcel.writeInt(percentDiscount)
    }

    override fun describeContents(): Int {
        return 0
    }
}
