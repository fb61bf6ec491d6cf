/*
 * Keeps one lazily created, shared holder of six colour resource ids, live_feed_empty_1 through
 * live_feed_empty_6, filled into the array at creation.
 */
package app.ads

import com.galvivan.live.R

class ColorPalette private constructor() {
    private val colors: IntArray = IntArray(6)

    private fun fillColors() {
        colors[0] = R.color.live_feed_empty_1
        colors[1] = R.color.live_feed_empty_2
        colors[2] = R.color.live_feed_empty_3
        colors[3] = R.color.live_feed_empty_4
        colors[4] = R.color.live_feed_empty_5
        colors[5] = R.color.live_feed_empty_6
    }

    /**
     * Returns the array itself, indexed 0 to 5; its entries are resource ids, not colour values.
     */
    fun getColors(): IntArray {
        return colors
    }

    companion object {
        @Volatile
        private var instance: ColorPalette? = null

        fun getInstance(): ColorPalette {
            if (instance == null) {
                // The lock is taken only while no instance exists, and the second null check
                // inside it stops two threads from each creating one.
                synchronized(this) {
                    if (instance == null) {
                        instance = ColorPalette()
                        instance?.fillColors()
                    }
                }
            }
            return instance!!
        }
    }
}
