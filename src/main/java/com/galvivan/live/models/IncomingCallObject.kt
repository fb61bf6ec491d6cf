/*
 * Carries chat, conference and recipient ids plus a call type as a hand-written Parcelable;
 * writeToParcel and the private Parcel constructor, reached through CREATOR, must keep the same
 * four-field order.
 */
package com.galvivan.live.models

import android.os.Parcel
import android.os.Parcelable

class IncomingCallObject(var chatId: String, var conferenceId: String, var recepientId: String, var callType: Int) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(chatId)
		dest.writeString(conferenceId)
		dest.writeString(recepientId)
		dest.writeInt(callType)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<IncomingCallObject> = object : Parcelable.Creator<IncomingCallObject> {
			override fun createFromParcel(source: Parcel): IncomingCallObject {
				return IncomingCallObject(source)
			}

			override fun newArray(size: Int): Array<IncomingCallObject?> {
				return arrayOfNulls(size)
			}
		}
	}

	/**
	 * A null source, or a null string in any of the three string slots, throws a
	 * NullPointerException through !!.
	 */
	private constructor(source: Parcel?) : this(source!!.readString()!!, source.readString()!!, source.readString()!!, source.readInt())
}
