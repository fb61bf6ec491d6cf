/*
 * Kinds of document keyed by numeric code; fromInt turns a code such as 7 into SPECIAL_AGENT, and
 * Document's deserializer uses that to choose its parse branch.
 */
package com.galvivan.live.models.documents

import tg.c_2

enum class DocumentType(val value: Int) {
    @c_2("0")
    NONE(0),
    @c_2("1")
    ID(1),
    @c_2("2")
    CONTENT_UPLOAD(2),
    @c_2("3")
    PARENT_REQUEST(3),
    @c_2("4")
    REDEEM_REQUEST(4),
    @c_2("5")
    TAKE_CONTROL_CHARITY(5),
    @c_2("6")
    SUBMIT_CHARITY(6),
    @c_2("7")
    SPECIAL_AGENT(7);

    companion object {
        private val map = DocumentType.values().associateBy(DocumentType::value)
        fun fromInt(type: Int) = map[type]
    }
}
