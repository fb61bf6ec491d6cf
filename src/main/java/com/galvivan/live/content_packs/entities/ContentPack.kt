/*
 * Holds a purchasable pack of media items with its price, purchase count and last update time, and
 * passes it between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order: the scalar fields first, then the item count followed
 * by each MediaItem written inline, then the counter, the Calendar as a Serializable, and finally
 * the Additional block. getCoverPath builds an image address from the thumbnail and the Additional
 * thumbnail token.
 */
package com.galvivan.live.content_packs.entities

import android.os.Parcel
import android.os.Parcelable

import com.galvivan.live.util.extensions.fixMediaPath

import java.util.Calendar

class ContentPack(
    var packageId: String,
    var name: String,
    var description: String,
    var thumbnail: String,
    var price: Int,
    var mediaItems: ArrayList<MediaItem>,
    var purchaseCounter: Int,
    var dateUpdated: Calendar,
    var additional: MediaItem.Additional
) : Parcelable {
    /**
     * Creates an empty pack with zero price and counter, no items, empty tokens and the current
     * time as its update date.
     */
    constructor() : this(
        "",
        "",
        "",
        "",
        0,
        arrayListOf(),
        0,
        Calendar.getInstance(),
        MediaItem.Additional("", "")
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Width defaults to 200 when not given.
     *
     * @param width requested image width
     */
    fun getCoverPath(width: Int? = 200): String {
        // With width 300 the result ends in "&w=300", and with the default it ends in "&w=200".
        return thumbnail.fixMediaPath() + additional.thumbnailSas.orEmpty() + "&w=$width"

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageId)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(thumbnail)
        parcel.writeInt(price)
        // The count tells the reader how many inline MediaItem records follow before
        // purchaseCounter.
        parcel.writeInt(mediaItems.size)
        mediaItems.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(purchaseCounter)
        parcel.writeSerializable(dateUpdated)
        additional.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<ContentPack> {
        override fun createFromParcel(parcel: Parcel): ContentPack {
            val packageId = parcel.readString()
            val name = parcel.readString()
            val description = parcel.readString()
            val thumbnail = parcel.readString()
            val price = parcel.readInt()
            val mediaItemCount = parcel.readInt()
            val mediaItems: ArrayList<MediaItem> = ArrayList(mediaItemCount)
            (0 until mediaItemCount).forEach { _ ->
                mediaItems += MediaItem.CREATOR.createFromParcel(parcel)
            }
            val purchaseCounter = parcel.readInt()
            val dateUpdated = parcel.readSerializable() as Calendar
            val additional = MediaItem.Additional.CREATOR.createFromParcel(parcel)
            return ContentPack(
                packageId!!,
                name!!,
                description!!,
                thumbnail!!,
                price,
                mediaItems,
                purchaseCounter,
                dateUpdated,
                additional
            )
        }

        override fun newArray(size: Int): Array<ContentPack?> {
            return arrayOfNulls(size)
        }

    }
}
