/*
 * Holds a chat package (its id, price levels, initiator phone, activation flag, creation date and
 * the users who agreed to it) and flattens it to and from a Parcel. writeToParcel and
 * CREATOR.createFromParcel must keep exactly the same field order, since a Parcel has no field
 * names.
 */
package com.galvivan.live.elnonor.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class ChatInnerPackage (
    var packageId: String,
    var packagePricingLevel: ArrayList<PriceLevel>,
    var packageInitiatorPhone: String,
    var isActivated: Boolean = false,
    var dateCreated: Calendar? = null,
    var usersWhoAgreedToChatPackage: ArrayList<String>?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageId)

        // The count goes before the entries so createFromParcel knows how many PriceLevel records
        // to read back before the initiator phone string.
        parcel.writeInt(packagePricingLevel.size)
        packagePricingLevel.forEach {
            it.writeToParcel(parcel, flags)
        }

        parcel.writeString(packageInitiatorPhone)
        // Parcel has no boolean write here, so the flag goes as 1 or 0 and is read back as "not
        // 0".
        parcel.writeInt(if (isActivated) 1 else 0)
        // A null dateCreated is written too, so the read side casts to a nullable Calendar.
        parcel.writeSerializable(dateCreated)
        parcel.writeStringList(usersWhoAgreedToChatPackage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatInnerPackage> {
        override fun createFromParcel(parcel: Parcel): ChatInnerPackage {
            return ChatInnerPackage(
                parcel.readString()!!,
                arrayListOf<PriceLevel>().also { pl ->
                    val size = parcel.readInt()

                    for (item_i in 0 until size) {
                        // Each level is read inline through PriceLevel's creator, in the same
                        // order PriceLevel.writeToParcel wrote it.
                        pl.add(PriceLevel.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readSerializable() as Calendar?,
                parcel.createStringArrayList(),
            )
        }

        override fun newArray(size: Int): Array<ChatInnerPackage?> {
            return arrayOfNulls(size)
        }
    }
}
