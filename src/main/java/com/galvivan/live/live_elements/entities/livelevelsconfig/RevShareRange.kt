/*
 * Maps a level band, minLevel to maxLevel, to a revShare value stored as a Double.
 */
package com.galvivan.live.live_elements.entities.livelevelsconfig

class RevShareRange (
	var minLevel: Int = 0,

	var maxLevel: Int = 0,

	var revShare: Double = 0.0
)
