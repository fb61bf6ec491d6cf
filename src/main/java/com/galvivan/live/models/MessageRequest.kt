/*
 * Records who sent a message request, to whom, and its status, and parcels these as three strings
 * in a fixed order.
 */
package com.galvivan.live.models

import android.os.Parcel
import android.os.Parcelable

class MessageRequest(
		var requesterId: String = "",
		var sentTo: String = "",
		var status: MessageRequestStatus = MessageRequestStatus.NONE
) : Parcelable {
	companion object CREATOR : Parcelable.Creator<MessageRequest> {
		override fun createFromParcel(parcel: Parcel): MessageRequest = parcel.run {
			MessageRequest(
					readString()!!,
					readString()!!,
					MessageRequestStatus.valueOf(readString()!!)
			)
		}

		override fun newArray(size: Int): Array<MessageRequest?> {
			return arrayOfNulls(size)
		}
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(requesterId)
		parcel.writeString(sentTo)
		// The status travels by constant name; valueOf on read throws IllegalArgumentException for
		// a name no constant has.
		parcel.writeString(status.name)
	}

	override fun describeContents(): Int {
		return 0
	}
}
