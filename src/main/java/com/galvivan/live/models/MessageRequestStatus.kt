/*
 * Lists request states with int codes; Gson maps each by its quoted string, e.g. "2" to Approved.
 */
package com.galvivan.live.models

import com.google.gson.annotations.SerializedName

enum class MessageRequestStatus(val value: Int) {
	@SerializedName("-1")
	NONE(-1),
	@SerializedName("0")
	SENT(0),
	@SerializedName("1")
	DECLINED(1),
	@SerializedName("2")
	Approved(2)
}
