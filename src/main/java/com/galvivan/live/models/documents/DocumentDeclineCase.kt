/*
 * Lists the reasons a document can be declined, each with a numeric code; fromInt maps a code back
 * to its constant, or to null.
 */
package com.galvivan.live.models.documents

import com.google.gson.annotations.SerializedName

enum class DocumentDeclineCase(val value: Int) {
    @SerializedName("0")
    None(0),
    InsufficientInformation(1),
    MoneyTransferProblems(2),
    SuspiciousActivity(3),
    ParentDecline(4);

    companion object {
        private val map = DocumentDeclineCase.values().associateBy(DocumentDeclineCase::value)
        fun fromInt(type: Int) = map[type]
    }
}
