/*
 * Holds five optional text fields describing a linked site and makes them Parcelable so they can
 * travel between Android components. The Parcel constructor reads the strings back in exactly the
 * order writeToParcel writes them.
 */
package com.galvivan.live.models

import android.os.Parcel
import android.os.Parcelable

data class SiteMetadata(
    var title: String? = null,
    var site_url: String? = null,
    var description: String? = null,
    var thumb_url: String? = null,
    var video_id: String? = null
):Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order must match the read order in the secondary constructor; reordering either
     * side silently swaps field values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(site_url)
        parcel.writeString(description)
        parcel.writeString(thumb_url)
        parcel.writeString(video_id)
    }

    companion object CREATOR : Parcelable.Creator<SiteMetadata> {
        override fun createFromParcel(parcel: Parcel): SiteMetadata {
            return SiteMetadata(parcel)
        }

        override fun newArray(size: Int): Array<SiteMetadata?> {
            return arrayOfNulls(size)
        }
    }
}
