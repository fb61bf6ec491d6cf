/*
 * Pairs the broadcaster and viewer level configurations; either may be null.
 */
package com.galvivan.live.live_elements.entities.livelevelsconfig

class LiveLevelsConfig (
        var broadcasterLevelsConfig: BroadcasterLevelsConfig? = null,
        var viewerLevelsConfig: ViewerLevelsConfig? = null
)
