/*
 * Describes one image or video in a content pack, with its uploader, file size, duration, send
 * counter, access tokens and a progress value, and flattens it into an Android Parcel. The nested
 * ItemCreator, Counters and Additional types each parcel themselves. MediaItem writes each
 * nullable one behind a 0/1 flag so the reader knows whether a record follows. The read order in
 * CREATOR must mirror writeToParcel field for field, or later values are read from the wrong
 * bytes. getItemThumbFullPath picks the image path or the video thumbnail and appends the matching
 * token and the width.
 */
package com.galvivan.live.content_packs.entities

import android.os.Parcel
import android.os.Parcelable

import com.galvivan.live.util.extensions.fixMediaPath

import com.google.gson.annotations.SerializedName

class MediaItem(
    @SerializedName(value = "mediaId", alternate = ["id"])
    var mediaId: String?,
    var creator: ItemCreator?,
    var path: String?,
    var size: Double = 0.0,
    var durationSeconds: Double = 0.0,
    var thumbnail: String? = null,
    var type: Type = Type.Image,
    var counters: Counters?,
    var additional: Additional? = null,
    var realName: String? = null,
    var progress: Int = 0
) : Parcelable {
    class ItemCreator(
        var phoneNumber: String?,
        var username: String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(phoneNumber)
            parcel.writeString(username)
        }

        companion object CREATOR : Parcelable.Creator<ItemCreator> {
            override fun createFromParcel(parcel: Parcel): ItemCreator {
                return ItemCreator(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<ItemCreator?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Only the sent count is kept, and it defaults to 0 when constructed without a value.
     */
    class Counters(
        var sent: Long = 0
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(sent)
        }

        companion object CREATOR : Parcelable.Creator<Counters> {
            override fun createFromParcel(parcel: Parcel): Counters {
                return Counters(parcel.readLong())
            }

            override fun newArray(size: Int): Array<Counters?> {
                return arrayOfNulls(size)
            }
        }


    }

    /**
     * Each constant carries a numeric code: fromInt maps 1 to Image and 2 to Video, and returns
     * null for any other code.
     */
    enum class Type(val value: Int) {
        @SerializedName("1")
        Image(1),

        @SerializedName("2")
        Video(2);

        companion object {
            private val map = values().associateBy(Type::value)
            fun fromInt(type: Int) = map[type]
        }
    }

    class Additional(
        var sas: String?,
        var thumbnailSas: String?
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(sas)
            parcel.writeString(thumbnailSas)
        }

        companion object CREATOR : Parcelable.Creator<Additional> {
            override fun createFromParcel(parcel: Parcel): Additional {
                return Additional(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Additional?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Images are previewed from the media file itself with the sas token; a width of 100 appends
     * "&w=100" after the token.
     */
    private fun getImageThumbFullPath(width: Int) = path?.fixMediaPath().orEmpty() + additional?.sas.orEmpty() + "&w=$width"
    /**
     * Videos use their separate thumbnail file and the thumbnailSas token instead.
     */
    private fun getVideoThumbFullPath(width: Int) = thumbnail?.fixMediaPath().orEmpty() + additional?.thumbnailSas.orEmpty() + "&w=$width"
    /**
     * Images use the media path, videos their thumbnail.
     */
    fun getItemThumbFullPath(width: Int) = if (type == Type.Image) getImageThumbFullPath(width) else getVideoThumbFullPath(width)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mediaId)
        val creator = this.creator
        // A leading 0 marks a missing creator, and a 1 means an ItemCreator record follows
        // directly.
        if (creator == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            creator.writeToParcel(parcel, flags)
        }
        parcel.writeString(path)
        parcel.writeDouble(size)
        parcel.writeDouble(durationSeconds)
        parcel.writeString(thumbnail)
        // The enum is stored by its name and read back with valueOf, so the constant names must be
        // the same on both sides.
        parcel.writeString(type.name)
        val counters = this.counters
        if (counters == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            counters.writeToParcel(parcel, flags)
        }
        val additional = this.additional
        if (additional == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            additional.writeToParcel(parcel, flags)
        }
        parcel.writeString(realName)
        parcel.writeInt(progress)
    }

    companion object CREATOR : Parcelable.Creator<MediaItem> {
        override fun createFromParcel(parcel: Parcel): MediaItem {
            return MediaItem(
                parcel.readString(),
                if (parcel.readInt() == 0) null else ItemCreator.createFromParcel(parcel),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString(),
                Type.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else Counters.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Additional.createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MediaItem?> {
            return arrayOfNulls(size)
        }

    }
}
