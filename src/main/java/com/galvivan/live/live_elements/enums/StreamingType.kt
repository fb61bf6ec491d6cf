/*
 * How a broadcast is started: from this device's camera (Live) or from an external encoder
 * (Remote); None until the user has chosen.
 */
package com.galvivan.live.live_elements.enums

enum class StreamingType {
    None,
    Live,
    Remote
}
