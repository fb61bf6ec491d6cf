/*
 * Holds broadcaster level ranges plus revenue-share ranges, both as a list and an Int-keyed map.
 */
package com.galvivan.live.live_elements.entities.livelevelsconfig

data class BroadcasterLevelsConfig(

	var id: String? = null,

	var ranges: ArrayList<Range>? = null,

	var revShareRanges: ArrayList<RevShareRange>? = null,

	var revShareRangesMap: HashMap<Int, RevShareRange>? = null
)
