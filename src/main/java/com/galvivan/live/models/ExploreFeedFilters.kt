/*
 * Holds the explore feed's default video search type, initially MATCH_ME.
 */
package com.galvivan.live.models

import com.galvivan.live.models.enums.VideoSearchType

data class ExploreFeedFilters(
        var defaultFilter: VideoSearchType = VideoSearchType.MATCH_ME
)
