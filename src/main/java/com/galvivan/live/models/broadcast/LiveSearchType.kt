/*
 * Pairs each search category with its lowercase or camelCase string value.
 */
package com.galvivan.live.models.broadcast

enum class LiveSearchType(val value: String) {
    TAG(value = "tag"),
    DESCRIPTION(value = "description"),
    NAME(value = "name"),
    SEARCH_TERM(value = "searchTerm")
}
