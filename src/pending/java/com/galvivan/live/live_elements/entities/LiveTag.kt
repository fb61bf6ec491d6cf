/*
 * Implements BaseTag with mutable, nullable text and colorPallet properties.
 */
package com.galvivan.live.live_elements.entities

class LiveTag(
    override var text: String? = null,
    override var colorPallet: ColorPallet? = null
) : BaseTag
