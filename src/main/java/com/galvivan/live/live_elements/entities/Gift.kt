/*
 * Holds one gift's catalog fields and carries them across an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order. Each optional part (the
 * category list and the nested FreeGift) is preceded by an int flag, 1 for present and 0 for
 * absent. FreeGift has its own parcel format, which is written inline right after its flag, so the
 * outer reader hands the same parcel position to FreeGift.createFromParcel. isFree is derived only
 * from whether freeGift is set.
 */
package com.galvivan.live.live_elements.entities

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

class Gift : Parcelable {
    var giftId: String? = null
    var name: String? = null
    var price: Double = 0.0
    var image: String? = null
    /**
     * A null list and an empty list stay distinct through a parcel, because the flag is written
     * separately from the count.
     */
    var category: ArrayList<Int>? = null
    var status: Int = 1
    var animation: String? = null
    var sortId: Int = 1
    var updatedAt: Calendar? = null
    var freeGift: FreeGift? = null

    constructor()
    constructor(
        giftId: String?,
        name: String?,
        price: Double,
        image: String?,
        category: ArrayList<Int>?,
        status: Int,
        animation: String?,
        sortId: Int,
        updatedAt: Calendar?,
        freeGift: FreeGift?
    ) {
        this.giftId = giftId
        this.name = name
        this.price = price
        this.image = image
        this.category = category
        this.status = status
        this.animation = animation
        this.sortId = sortId
        this.updatedAt = updatedAt
        this.freeGift = freeGift
    }

    companion object CREATOR : Parcelable.Creator<Gift> {
        override fun createFromParcel(parcel: Parcel): Gift {
            val giftId: String? = parcel.readString()
            val name: String? = parcel.readString()
            val price: Double = parcel.readDouble()
            val image: String? = parcel.readString()
            var category: ArrayList<Int>? = null
            // The flag comes first, then the count, then the elements. For example, [3, 7] is read
            // back from the ints 1, 2, 3, 7, while a null list is read from a single 0.
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                category = ArrayList(count)
                for (i in 0 until count) {
                    category.add(parcel.readInt())
                }
            }
            val status: Int = parcel.readInt()
            val animation: String? = parcel.readString()
            val sortId: Int = parcel.readInt()
            // Calendar travels as a Serializable, so the instance read back is a new object, and a
            // null written here is read back as null.
            val updatedAt: Calendar? = parcel.readSerializable() as Calendar?
            val freeGift: FreeGift?
            if (parcel.readInt() != 0) {
                freeGift = FreeGift.createFromParcel(parcel)
            } else {
                freeGift = null
            }
            return Gift(giftId, name, price, image, category, status, animation, sortId, updatedAt, freeGift)
        }

        override fun newArray(size: Int): Array<Gift?> {
            return arrayOfNulls(size)
        }
    }

    data class FreeGift(
        var intervalMinutes: Int,
        var type: FreeGiftType = FreeGiftType.All,
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<FreeGift> {
            override fun createFromParcel(parcel: Parcel): FreeGift {
                val intervalMinutes: Int = parcel.readInt()
                val type: String? = parcel.readString()
                // The type is restored by constant name. valueOf throws IllegalArgumentException
                // for a name that matches no constant, and the !! throws if the string is null.
                return FreeGift(intervalMinutes, FreeGiftType.valueOf(type!!))
            }

            override fun newArray(size: Int): Array<FreeGift?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(intervalMinutes)
            // The enum name is stored rather than its value, so renaming a FreeGiftType constant
            // changes what createFromParcel accepts.
            parcel.writeString(type.name)
        }
    }

    enum class FreeGiftType(val value: Int) {
        VerifiedOnly(1),
        All(2)
    }

    /**
     * True whenever a FreeGift is attached, whatever its intervalMinutes or type.
     */
    val isFree: Boolean
        get() = freeGift != null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(giftId)
        dest.writeString(name)
        dest.writeDouble(price)
        dest.writeString(image)
        if (category != null) {
            dest.writeInt(1)
            // This branch runs only when category is non-null, so the elvis fallback of 0 is never
            // reached here.
            dest.writeInt(category?.size ?: 0)
            category?.forEach { category ->
                dest.writeInt(category)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(status)
        dest.writeString(animation)
        dest.writeInt(sortId)
        dest.writeSerializable(updatedAt)
        // The flag must be written before the nested fields, because createFromParcel reads it to
        // decide whether to parse a FreeGift.
        if (freeGift != null) {
            dest.writeInt(1)
            freeGift?.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

}
