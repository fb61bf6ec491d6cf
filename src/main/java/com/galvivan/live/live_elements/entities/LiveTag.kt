/*
 * Implements BaseTag with mutable text and colorPallet properties, empty until set.
 */
package com.galvivan.live.live_elements.entities

class LiveTag(
    override var text: String = "",
    override var colorPallet: ColorPallet? = ColorPallet()
) : BaseTag
