/*
 * Viewer level settings: one increment and two roulette intervals, separate normal and joker
 * roulette weight lists, and per-band Range entries.
 */
package com.galvivan.live.live_elements.entities.livelevelsconfig

import com.galvivan.live.live_elements.entities.Roulette

class ViewerLevelsConfig (
	var id: String? = null,

	var levelIncrement: Int = 0,

	var rouletteInterval: Int = 0,

	var jokerRouletteInterval: Int = 0,

	var roulette: ArrayList<Roulette.Weight>? = null,

	var jokerRoulette: ArrayList<Roulette.Weight>? = null,

	var ranges: ArrayList<Range>? = null
)
