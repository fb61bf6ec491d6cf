/*
 * Review states of a document keyed by numeric code, including the negative codes -2 and -1;
 * fromInt returns null for unmatched codes.
 */
package com.galvivan.live.models.documents

import com.google.gson.annotations.SerializedName

enum class DocumentFileStatus(val value: Int) {
    @SerializedName("-2")
    All(-2),
    @SerializedName("-1")
    ARCHIVED(-1),
    @SerializedName("0")
    NONE(0),
    @SerializedName("1")
    PENDING(1),
    @SerializedName("2")
    APPROVED(2),
    @SerializedName("3")
    DECLINED(3);

    companion object {
        private val map = DocumentFileStatus.values().associateBy(DocumentFileStatus::value)
        fun fromInt(type: Int) = map[type]
    }
}
