/*
 * Groups the default filters for the people feed and explore feed.
 */
package com.galvivan.live.models

class DefaultSearchFilters {
    var peopleFeed = PeopleFeedFilters()
    var exploreFeed = ExploreFeedFilters()
}
