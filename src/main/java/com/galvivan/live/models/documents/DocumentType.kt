/*
 * Kinds of document keyed by numeric code; fromInt turns a code such as 7 into SPECIAL_AGENT, and
 * Document's deserializer uses that to choose its parse branch.
 */
package com.galvivan.live.models.documents

import com.google.gson.annotations.SerializedName

enum class DocumentType(val value: Int) {
    @SerializedName("0")
    NONE(0),
    @SerializedName("1")
    ID(1),
    @SerializedName("2")
    CONTENT_UPLOAD(2),
    @SerializedName("3")
    PARENT_REQUEST(3),
    @SerializedName("4")
    REDEEM_REQUEST(4),
    @SerializedName("5")
    TAKE_CONTROL_CHARITY(5),
    @SerializedName("6")
    SUBMIT_CHARITY(6),
    @SerializedName("7")
    SPECIAL_AGENT(7);

    companion object {
        private val map = DocumentType.values().associateBy(DocumentType::value)
        fun fromInt(type: Int) = map[type]
    }
}
