/*
 * Models an uploaded document with its type, review status, storage path, decline reason and
 * optional extra data, and builds it from JSON or from a parcel. The JSON deserializer reads the
 * numeric type first. It hands ID and special-agent documents to their own deserializers and
 * builds every other type as a plain Document. Parceling writes the enums by name and nests the
 * extra data as its own Parcelable.
 */
package com.galvivan.live.models.documents

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.galvivan.live.util.GsonHelper

import java.lang.reflect.Type

open class Document(var id: String? = null,
               var type: DocumentType = DocumentType.NONE,
               var status: DocumentFileStatus = DocumentFileStatus.NONE,
               var path: String? = null,
               var declineCase: DocumentDeclineCase = DocumentDeclineCase.None,
               open var additional: DocumentAdditional? = null
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(type.name)
            writeString(status.name)
            writeString(path)
            writeString(declineCase.name)
            // writeParcelable records the concrete class along with the data, so readParcelable
            // can restore a DocumentAdditional subclass through that class's own creator.
            writeParcelable(additional, flags)
        }
    }

    class CustomGsonDeserializer: JsonDeserializer<Document> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Document? {
            val jsonObj = json.asJsonObject

            // The result of DocumentType.fromInt picks the branch, and a code with no matching
            // constant makes the deserializer return null.
            return when(DocumentType.fromInt(jsonObj.get("type").asInt)) {
                null -> null
                // ID documents go to a separate builder that registers IDDocument's deserializer
                // for that class, so their parsing is delegated to it rather than done here.
                DocumentType.ID -> GsonHelper.getBasicGsonBuilder()
                        .registerTypeAdapter(IDDocument::class.java, IDDocument.CustomGsonDeserializer())
                        .create()
                        .fromJson(jsonObj, IDDocument::class.java)
                DocumentType.SPECIAL_AGENT -> GsonHelper.getBasicGsonBuilder()
                        .registerTypeAdapter(MireToDocument::class.java, MireToDocument.CustomGsonDeserializer())
                        .create()
                        .fromJson(jsonObj, MireToDocument::class.java)
                else -> {
                    // Other types, such as CONTENT_UPLOAD (2), start from constructor defaults.
                    // Each field below is set only when both checks on it pass, so additional
                    // always stays null here.
                    val result = Document()
                    if(jsonObj.has("type") && !jsonObj.get("type").isJsonNull)
                        result.type = DocumentType.fromInt(jsonObj.get("type").asInt)!!
                    if(jsonObj.has("status") && !jsonObj.get("status").isJsonNull)
                        result.status = DocumentFileStatus.fromInt(jsonObj.get("status").asInt)!!
                    if(jsonObj.has("id") && !jsonObj.get("id").isJsonNull)
                        result.id = jsonObj.get("id").asString!!
                    if(jsonObj.has("declineCase") && !jsonObj.get("declineCase").isJsonNull)
                        result.declineCase = DocumentDeclineCase.fromInt(jsonObj.get("declineCase").asInt)!!
                    if(jsonObj.has("path") && !jsonObj.get("path").isJsonNull)
                        result.path = jsonObj.get("path").asString
                    result
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Document> {
        override fun createFromParcel(parcel: Parcel): Document {
            return Document(
                    parcel.readString(),
                    DocumentType.valueOf(parcel.readString()!!),
                    DocumentFileStatus.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    DocumentDeclineCase.valueOf(parcel.readString()!!),
                    parcel.readParcelable(Document::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<Document?> {
            return arrayOfNulls(size)
        }
    }
}
