/*
 * Represents a special agent document, with an Android Parcel round trip and a Gson deserializer.
 * Parcelling writes one placeholder int, which Creator consumes before returning a fresh
 * MireToDocument whose type is SPECIAL_AGENT. CustomGsonDeserializer maps the whole JSON
 * object with a basic Gson. It then replaces additional with a MireToAdditional parsed from
 * the "additional" key.
 */
package com.galvivan.live.models.documents

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.galvivan.live.util.GsonHelper

import java.lang.reflect.Type

class MireToDocument : Document(type = DocumentType.SPECIAL_AGENT) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    class Creator : Parcelable.Creator<MireToDocument> {
        override fun createFromParcel(parcel: Parcel): MireToDocument {
            // consumes the placeholder int written by writeToParcel
            parcel.readInt()
            return MireToDocument()
        }

        override fun newArray(size: Int): Array<MireToDocument?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MireToDocument> = Creator()
    }


    class CustomGsonDeserializer : JsonDeserializer<Document> {

        /**
         * Gson invokes this call-back method during deserialization when it encounters a field of the
         * specified type.
         * @param [json] The Json data being deserialized
         * @param [typeOfT] The type of the Object to deserialize to
         * @param [context]
         * @return a deserialized object of the specified type typeOfT which is a subclass of `T`
         */
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Document {
            val jsonObject = json.asJsonObject


            // Every top-level field comes from this reflective mapping alone; no key is read by
            // hand here.
            val document = GsonHelper.getBasicGson()
                .fromJson(jsonObject,
                    MireToDocument::class.java)

            // If "additional" is missing, the lookup yields null, Gson returns null for it, and
            // additional ends up null.
            document.additional = GsonHelper.getBasicGson()
                .fromJson(jsonObject["additional"],
                    MireToAdditional::class.java)

            return document
        }

    }

}
