/*
 * Shows the notification count badge on the profile and plays its attention animations. run uses
 * the given count, or the current user's notification badge count when none is given. It formats
 * the text and picks an end margin suited to the text's width. It then starts a three-part shake
 * on the badge view and a separate animation on the count text. A null or non-positive count, or a
 * missing context, hides the badge instead.
 */
package app.contacts

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.galvivan.live.R
import com.galvivan.live.util.Util

internal class BadgeNotificationCoroutine(
    private val count: Int?,
    private val fragment: ProfileFragment,
) {

    fun run() {
        val badgeCount = count ?: Util.getMyUser().badges?.userNotifications
        if (badgeCount != null && badgeCount > 0 && fragment.context != null) {
            // Views are only touched while the fragment is added and its binding exists, because
            // fragment.binding is read from _binding.
            if (!fragment.isAdded) return
            if (fragment.view == null) return
            fragment.binding.tvBadge.visibility = View.VISIBLE
            // counts of a thousand or more are shown in thousands
            if (badgeCount / 1000 >= 1) {
                // Integer division truncates, so 1500 and 1999 both show "1K+". If the text is
                // unchanged, run returns early, so repeated calls with the same count neither
                // reset the margin nor replay the animations.
                if (fragment.binding.tvBadge.text.toString() ==
                    (badgeCount / 1000).toString() + "K+"
                ) return
                fragment.binding.tvBadge.text = (badgeCount / 1000).toString() + "K+"
                val params = fragment.binding.tvBadge.layoutParams
                (params as RelativeLayout.LayoutParams).marginEnd = -6
                fragment.binding.tvBadge.layoutParams = params
            } else {
                if (fragment.binding.tvBadge.text.toString() ==
                    badgeCount.toString()
                ) return
                fragment.binding.tvBadge.text = badgeCount.toString()
                val params = fragment.binding.tvBadge.layoutParams
                // Counts from 100 to 999 get an end margin of -8, and counts from 1 to 99 get 4.
                // The thousands branch above uses -6.
                if (badgeCount > 99) {
                    (params as RelativeLayout.LayoutParams).marginEnd = -8
                } else {
                    (params as RelativeLayout.LayoutParams).marginEnd = 4
                }
                fragment.binding.tvBadge.layoutParams = params
            }
            val fadeOut1 = AnimationUtils.loadAnimation(fragment.context, R.anim.shake_part_1)
            val fadeOut2 = AnimationUtils.loadAnimation(fragment.context, R.anim.shake_part_2)
            val fadeOut3 = AnimationUtils.loadAnimation(fragment.context, R.anim.shake_part_3)
            // Each listener starts the next shake part when the previous one ends, so the parts
            // play as 1, 2, 3. Part 3 has no listener, so the chain stops there.
            fadeOut1.setAnimationListener(ShakeFirstAnimationListener(fragment, fadeOut2))
            fadeOut2.setAnimationListener(ShakeSecondAnimationListener(fragment, fadeOut3))
            fragment.binding.notificationBtn.startAnimation(fadeOut1)
            val fadeOutShort = AnimationUtils.loadAnimation(fragment.context, R.anim.in_and_out_5_count)
            // The count animation runs at the same time as the shake. Its listener clears the
            // animation from the count badge when it ends.
            fadeOutShort.setAnimationListener(CountFadeOutAnimationListener(fragment))
            if (!fragment.isAdded) return
            fragment.binding.tvBadge.startAnimation(fadeOutShort)
        } else {
            // This branch is reached for a null or zero count, a negative count, or a missing
            // context. The badge is hidden only if the fragment is still added.
            if (!fragment.isAdded) return
            fragment.binding.tvBadge.visibility = View.GONE
        }
    }
}
