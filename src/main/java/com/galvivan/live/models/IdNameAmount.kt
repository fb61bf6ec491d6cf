/*
 * Holds an id, name, optional gift id, package and amount, parcelable and read from JSON, where
 * the key "package" maps to packageName.
 */
package com.galvivan.live.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.util.Util
import kotlinx.parcelize.Parcelize

@Parcelize
data class IdNameAmount(
		val id: String,
		val name: String,
		val giftId: String?,
		@SerializedName("package") val packageName: String?,
		val amount: Double?
) : Parcelable {

	/**
	 * Computed on every read, and not parcelled: the user's own number yields "You", otherwise a
	 * stored user's non-empty name, falling back to name.
	 */
	val contactName: String?
		get() = when (id) {
			Util.getMyPhoneNumber() -> "You"
			else -> {
				val user: User? = AppDatabase.getInstance().notificationDao.getUserByPhone(id)
				if (user?.name?.isNotEmpty() == true) user.name else name
			}
		}

}
