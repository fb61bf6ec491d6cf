/*
 * How a broadcast is started: from this device's camera (Live) or from an external encoder
 * (Remote); None until the user has chosen. These are the media-source types of the same names,
 * which the navigator and the broadcast screens take.
 */
package com.galvivan.live.live_elements.enums

typealias StreamingType = app.model.MediaSourceType
