/*
 * Button kinds for the people feed, numbered zero to three.
 */
package com.galvivan.live.models.enums

enum class PeopleFeedButtonType(value: Int) {
    NONE(0),
    ALL_TAGS(1),
    YOUR_MATCH(2),
    SEARCH_MORE(3)
}
