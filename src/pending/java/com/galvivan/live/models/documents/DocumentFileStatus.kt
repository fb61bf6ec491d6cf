/*
 * Review states of a document keyed by numeric code, including the negative codes -2 and -1;
 * fromInt returns null for unmatched codes.
 */
package com.galvivan.live.models.documents

import tg.c_2

enum class DocumentFileStatus(val value: Int) {
    @c_2("-2")
    All(-2),
    @c_2("-1")
    ARCHIVED(-1),
    @c_2("0")
    NONE(0),
    @c_2("1")
    PENDING(1),
    @c_2("2")
    APPROVED(2),
    @c_2("3")
    DECLINED(3);

    companion object {
        private val map = DocumentFileStatus.values().associateBy(DocumentFileStatus::value)
        fun fromInt(type: Int) = map[type]
    }
}
