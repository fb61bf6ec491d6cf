/*
 * A Lottie view that loads the bundled wave loader animation and sets it to repeat forever as soon
 * as it is created, except in the layout editor.
 */
package com.galvivan.live.live_elements.customviews

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.galvivan.live.R

class WaveLoader(context: Context?, attrs: AttributeSet) : LottieAnimationView(context, attrs) {

    init {
        if(!isInEditMode) {
            setAnimation(R.raw.wave_loader)
            // Repeat forever
            repeatCount = -1
            playAnimation()
        }
    }
}
