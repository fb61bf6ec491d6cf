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
            val jsonObj = json.e()

            // The result of DocumentType.fromInt picks the branch, and a code with no matching
            // constant makes the deserializer return null.
            return when(DocumentType.fromInt(jsonObj.B("type").b())) {
                null -> null
                // ID documents go to a separate builder that registers IDDocument's deserializer
                // for that class, so their parsing is delegated to it rather than done here.
                DocumentType.ID -> GsonHelper.getBasicGsonBuilder()
                        .e(IDDocument::class.java, IDDocument.CustomGsonDeserializer())
                        .b()
                        .h(jsonObj, IDDocument::class.java)
                DocumentType.SPECIAL_AGENT -> GsonHelper.getBasicGsonBuilder()
                        .e(MireToDocument::class.java, MireToDocument.CustomGsonDeserializer())
                        .b()
                        .h(jsonObj, MireToDocument::class.java)
                else -> {
                    // Other types, such as CONTENT_UPLOAD (2), start from constructor defaults.
                    // Each field below is set only when both checks on it pass, so additional
                    // always stays null here.
                    val result = Document()
                    if(jsonObj.E("type") && !jsonObj.B("type").r())
                        result.type = DocumentType.fromInt(jsonObj.B("type").b())!!
                    if(jsonObj.E("status") && !jsonObj.B("status").r())
                        result.status = DocumentFileStatus.fromInt(jsonObj.B("status").b())!!
                    if(jsonObj.E("id") && !jsonObj.B("id").r())
                        result.id = jsonObj.B("id").k()!!
                    if(jsonObj.E("declineCase") && !jsonObj.B("declineCase").r())
                        result.declineCase = DocumentDeclineCase.fromInt(jsonObj.B("declineCase").b())!!
                    if(jsonObj.E("path") && !jsonObj.B("path").r())
                        result.path = jsonObj.B("path").k()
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
