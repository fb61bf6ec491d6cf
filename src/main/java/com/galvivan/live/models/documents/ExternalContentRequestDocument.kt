/*
 * Packs a content-upload request (contact names, company, user type, social links, content type
 * codes and website) into an Android Parcel and rebuilds it through CREATOR. The superclass
 * constructor call fixes the document type to CONTENT_UPLOAD. writeToParcel and
 * Creator.createFromParcel share one wire layout: each field is written and read back in the same
 * order. Adding, removing or reordering a property therefore has to be done in both places at
 * once.
 */
package com.galvivan.live.models.documents

import android.os.Parcel
import android.os.Parcelable

class ExternalContentRequestDocument(
    var companyEmail: String? = null,
    var lastName: String? = null,
    var firstName: String? = null,
    var userType: Int = 0,
    var companyName: String? = null,
    var socialUrls: ArrayList<String>? = null,
    var contentType: ArrayList<Int>? = null,
    var websiteUrl: String? = null
) : Document(type = DocumentType.CONTENT_UPLOAD) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(companyEmail)
        parcel.writeString(lastName)
        parcel.writeString(firstName)
        parcel.writeInt(userType)
        parcel.writeString(companyName)
        parcel.writeStringList(socialUrls)
        // The Int list is flattened as a presence flag, then a count, then the elements. For
        // example, [3, 5] becomes 1, 2, 3, 5, and null becomes a single 0. The Creator reads the
        // flag first and loops over the count.
        contentType.let {
            if(it == null) {
                parcel.writeInt(0)
            }
            else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)

                it.toIntArray().forEach {int -> parcel.writeInt(int)}
            }
        }
        parcel.writeString(websiteUrl)
    }

    class Creator : Parcelable.Creator<ExternalContentRequestDocument> {
        override fun createFromParcel(parcel: Parcel): ExternalContentRequestDocument {
            return ExternalContentRequestDocument(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<Int>(size).apply {
                        for (i in 0 until size) {
                            add(parcel.readInt())
                        }
                    }
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ExternalContentRequestDocument?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExternalContentRequestDocument> = Creator()
    }
}
