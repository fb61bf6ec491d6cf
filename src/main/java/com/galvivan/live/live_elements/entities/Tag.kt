/*
 * Plain holder for a named tag with its description, image URL and bullets.
 */
package com.galvivan.live.live_elements.entities

import java.util.ArrayList

class Tag (
    var name: String,
    var description: String,
    var imageUrl: String,
    var bullets: ArrayList<String>
)
