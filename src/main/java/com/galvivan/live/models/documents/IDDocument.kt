/*
 * Represents an identity document and supplies two conversions for it: an Android Parcel round
 * trip and a Gson deserializer. The Parcel form carries only a single placeholder int, which
 * Creator reads back before creating an empty IDDocument of type ID. CustomGsonDeserializer first
 * lets a basic Gson map the JSON object onto an IDDocument. It then overwrites type, status, id,
 * declineCase and path from explicit keys, and finally parses the "additional" object as
 * IDDocumentAdditional.
 */
package com.galvivan.live.models.documents

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.galvivan.live.util.GsonHelper

import java.lang.reflect.Type

class IDDocument : Document(type = DocumentType.ID) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    class Creator : Parcelable.Creator<IDDocument> {
        override fun createFromParcel(parcel: Parcel): IDDocument {
            // consumes the placeholder int written by writeToParcel
            parcel.readInt()
            return IDDocument()
        }

        override fun newArray(size: Int): Array<IDDocument?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IDDocument> = Creator()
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

            // Produces the base object. The keyed checks below set a field only when its key is
            // present and not JSON null, so missing keys keep whatever this step left.
            val document = GsonHelper.getBasicGson().fromJson(jsonObject, IDDocument::class.java)

            if (jsonObject.has("type")
                && !jsonObject.get("type").isJsonNull
            ) {
                // The integer code is mapped through fromInt and asserted non-null, so a code that
                // fromInt does not recognise stops deserialization with an exception.
                document.type = DocumentType.fromInt(
                    jsonObject.get(
                        "type"
                    ).asInt
                )!!
            }
            if (jsonObject.has("status")
                && !jsonObject.get("status").isJsonNull
            ) {
                document.status = DocumentFileStatus.fromInt(
                    jsonObject.get(
                        "status"
                    ).asInt
                )!!
            }
            if (jsonObject.has("id")
                && !jsonObject.get("id").isJsonNull
            ) {
                document.id = jsonObject.get("id").asString!!
            }
            if (jsonObject.has("declineCase")
                && !jsonObject.get("declineCase").isJsonNull
            ) {
                document.declineCase = DocumentDeclineCase.fromInt(
                    jsonObject.get(
                        "declineCase"
                    ).asInt
                )!!
            }
            if (jsonObject.has("path")
                && !jsonObject.get("path").isJsonNull
            ) {
                document.path = jsonObject.get("path").asString
            }
            // Assigned unconditionally. When "additional" is absent, the lookup gives null and
            // Gson returns null, so additional becomes null.
            document.additional = GsonHelper.getBasicGson()
                .fromJson(jsonObject.get("additional"),
                    IDDocumentAdditional::class.java)

            return document
        }

    }

}
