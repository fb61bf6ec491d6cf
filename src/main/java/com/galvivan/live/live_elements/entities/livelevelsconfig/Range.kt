/*
 * One level band, minLevel to maxLevel, with status, increment and roulette settings;
 * recordLimitHours has no default and must always be passed.
 */
package com.galvivan.live.live_elements.entities.livelevelsconfig

import com.galvivan.live.live_elements.entities.Roulette

class Range (
	var minLevel: Int = 0,

	var maxLevel: Int = 0,

	var status: Int = 0,

	var description: String? = null,

	var levelIncrement: Int = 0,

	var roulette: ArrayList<Roulette.Weight>? = null,

	var rouletteInterval: Int = 0,

	var jokerRouletteInterval: Int = 0,

	var isOpen: Boolean = false,

	var recordLimitHours: Int
)
