/*
 * Builds or rebuilds the ProfileMoreComponents chips during a global layout pass. With no
 * children, it detaches itself, adds one row, records the drawn gender and relationship, and adds
 * the gender and relationship chips. If children exist and the moreRefreshed preference is set, it
 * clears the flag and removes all children. After a 300 ms delay it then re-enters itself to
 * rebuild the now empty view.
 */
package com.galvivan.live.customviews

import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.live.broadcast.AppPreferences
import com.galvivan.live.R
import com.galvivan.live.util.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class UserLayoutListener(private val components: ProfileMoreComponents, private val isMyUser: Boolean): ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val viewsAmount: Int = components.childCount;
        if(viewsAmount == 0) {
            // Removing itself first keeps the views added below from starting another build on
            // later layout passes.
            components.viewTreeObserver.removeOnGlobalLayoutListener(this)
            components.allWasDeleted = false
            val elementLayout = LayoutInflater.from(components.context)
                .inflate(
                    R.layout.profile_interest_row,
                    components,
                    false
                ) as ConstraintLayout
            val layout: LinearLayout = elementLayout.findViewById(R.id.firstRow)
            components.addView(elementLayout)
            components.gender = components.user?.gender
            components.relationship = components.user?.relationship
            ProfileMoreComponents.addElement(
                components,
                isMyUser,
                layout,
                Util.getGenderText(components.user!!.gender, true),
                components.context.getString(R.string.awesome_gender),
                R.drawable.interest_profile_bg_orange,
                R.color.tag_color_4,
                ProfileMoreComponents.InfoType.GENDER
            )
            ProfileMoreComponents.addElement(
                components,
                isMyUser,
                layout,
                Util.getRelationShipText(components.user!!.relationship),
                components.context.getString(R.string.awesome_heart),
                R.drawable.interest_profile_bg_red,
                R.color.tag_color_5,
                ProfileMoreComponents.InfoType.RELATIONSHIP
            )
        } else if(AppPreferences.getInstance().getBooleanOr("moreRefreshed", false)) {
            // Clearing the flag first means each time the flag is set starts only one refresh.
            AppPreferences.getInstance().setBoolean("moreRefreshed", false)
            // Clear the rows and rebuild them once the layout has settled
            CoroutineScope(Dispatchers.Main).launch {
                delay(300)
                // allWasDeleted is set to true below before the delay ends, so this rebuild runs
                // unless something reset the flag in between.
                if (components.allWasDeleted) onGlobalLayout()
            }
            components.allWasDeleted = true
            // removeAllViewsInLayout removes children without requesting a layout, so the delayed
            // call above is what triggers the rebuild.
            components.removeAllViewsInLayout()
        }
    }
}
