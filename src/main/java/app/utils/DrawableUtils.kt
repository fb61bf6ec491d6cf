/*
 * Reads a drawable resource for the effects SDK's views; id 0 (an attribute that was not set)
 * gives null instead of throwing.
 */
package app.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

object DrawableUtils {

    fun getDrawable(context: Context, resId: Int): Drawable? =
        if (resId == 0) null else AppCompatResources.getDrawable(context, resId)
}
