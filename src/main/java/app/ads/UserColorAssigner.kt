/*
 * Assigns each user id a color that stays the same for the life of the instance. The first 200 ids
 * get distinct, fully saturated, full-brightness hues; later ids get random opaque RGB colors that
 * can repeat.
 */
package app.ads

import android.graphics.Color
import java.util.Random

class UserColorAssigner {
    //maps each user id to the color assigned to it.
    private val colorsByUserId = HashMap<String, Int>()

    // random fully saturated hue, skipping the 21..39 range
    private fun randomColor(): Int {
        val r = Random()
        var rand: Int
        // Integer hues strictly between 21 and 39 are redrawn, so 22 through 38 never occur.
        do rand = r.nextInt(360) while (rand.toFloat() > 21 && rand.toFloat() < 39)
        return Color.HSVToColor(floatArrayOf(rand.toFloat(), 1f, 1f))
    }

    fun colorFor(userid: String): Int {
        // Returning the cached value keeps a user's color stable across calls.
        if (colorsByUserId.containsKey(userid)) return colorsByUserId[userid]!!

        var assignedColor: Int
        if (colorsByUserId.size < 200) {
            // Redraws until no other id holds the color, which keeps the first 200 colors unique.
            do assignedColor = randomColor() while (colorsByUserId.containsValue(assignedColor))
        } else {
            val random = Random()
            assignedColor = Color.argb(
                255,
                random.nextInt(256),
                random.nextInt(256),
                random.nextInt(256)
            )
        }
        colorsByUserId[userid] = assignedColor
        return assignedColor
    }
}
