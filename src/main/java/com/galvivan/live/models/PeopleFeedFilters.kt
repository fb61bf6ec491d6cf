package com.galvivan.live.models

/**
 * this is people feed filters model
 */
data class PeopleFeedFilters (
        var onlyWithImages: Boolean = true,
        var defaultFilter: String = "match"
)
