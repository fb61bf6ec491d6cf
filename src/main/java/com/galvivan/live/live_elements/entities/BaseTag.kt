/*
 * Contract for tags that carry editable text and a ColorPallet.
 */
package com.galvivan.live.live_elements.entities

interface BaseTag {
    var text: String
    var colorPallet: ColorPallet?
}
