/*
 * Builds a list explaining the broadcaster statuses, with one row per level range in
 * LiveLevelsConfigManager's config, inside the statusesInfoWrapper container. Each row's icon,
 * text colours, check mark, next-level hint and star count depend on how the current user's
 * broadcasterStatus compares with that range's status. onCreateView inflates the layout first, and
 * onViewCreated then calls buildStatusViews, which relies on requireView.
 */
package com.galvivan.live.gui.activities.statuses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ads.TranslatorHolder
import app.live.broadcast.LiveLevelsConfigManager
import app.resources2.DrawableIds
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.R.id as ResourceIds
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import java.text.DecimalFormat

class StatusesExplainedFragment : Fragment() {

    /**
     * Read once when the fragment is constructed, so the rows show the user as they were at that
     * moment.
     */
    private val user: User = Util.getMyUser()

    /**
     * Builds nothing unless the config, broadcasterLevelsConfig, ranges and revShareRanges are all
     * non-null. ranges and revShareRanges are read with the same index i, so revShareRanges needs
     * at least as many entries as ranges.
     */
    private fun buildStatusViews() {
        // Keeps at most one decimal digit and drops a trailing zero, so 12.0 is shown as "12".
        val revShareFormat = DecimalFormat("#.#")

        if (LiveLevelsConfigManager.getConfig() != null
            && LiveLevelsConfigManager.getConfig()!!.broadcasterLevelsConfig != null
            && LiveLevelsConfigManager.getConfig()!!.broadcasterLevelsConfig!!.ranges != null
            && LiveLevelsConfigManager.getConfig()!!.broadcasterLevelsConfig!!.revShareRanges != null) {

            val rangesSize = LiveLevelsConfigManager.getConfig()!!.broadcasterLevelsConfig!!.ranges!!.size

            for (i in 0 until rangesSize) {
                val broadcasterLevels = LiveLevelsConfigManager.getConfig()!!.broadcasterLevelsConfig!!.ranges!![i]

                val inflater = layoutInflater
                val llStatusesWrapper = requireView().findViewById<LinearLayout>(ViewIds.statusesInfoWrapper)
                val llStat = inflater.inflate(R.layout.status_broadcaster_about_single, llStatusesWrapper, false)
                val statusImage = llStat.findViewById<ImageView>(ResourceIds.statusImage)
                // The drawable is looked up by the name "live_status_" plus the range's status, so
                // each status needs a drawable with that name.
                statusImage.setImageResource(Util.getResId("live_status_" + broadcasterLevels.status, DrawableIds::class.java))
                val statusName = user.broadcasterStatus
                val llStatusName = llStat.findViewById<TextView>(ResourceIds.statusName)
                val levelNum = llStat.findViewById<TextView>(ResourceIds.levelNum)
                val nextLevel = llStat.findViewById<TextView>(ResourceIds.nextLevel)
                val checkMark = llStat.findViewById<ImageView>(ResourceIds.checkMark)

                // A range below the user's current status gets a check mark.
                if (statusName > broadcasterLevels.status)
                    checkMark.visibility = View.VISIBLE

                if (statusName == broadcasterLevels.status) {
                    llStatusName.setTextColor(ContextCompat.getColor(requireContext(), R.color.status_path_color_1))
                    levelNum.setTextColor(ContextCompat.getColor(requireContext(), R.color.status_path_color_1))
                    // The last index is taken from revShareRanges, not ranges, so the hint is
                    // hidden on the row that matches the final revShare entry.
                    val trufflesToNextReward = user.viewerTalentLevelStatus?.asTalent?.trufflesToNextReward
                    if (i != LiveLevelsConfigManager.getConfig()!!.broadcasterLevelsConfig!!.revShareRanges!!.size-1 && trufflesToNextReward != null) {
                        nextLevel.visibility = View.VISIBLE
                        // Replaces the placeholder (the translation of "replace_num") in the
                        // translated template with trufflesToNextReward, truncated to an integer.
                        nextLevel.text = TranslatorHolder.getTranslator()("understand_balance_next_lvl").replace(TranslatorHolder.getTranslator()("replace_num"),
                            trufflesToNextReward.toInt().toString()
                        )
                    }
                } else if (statusName < broadcasterLevels.status) {
                    llStatusName.setTextColor(ContextCompat.getColor(requireContext(), R.color.prof_text_color))
                    levelNum.setTextColor(ContextCompat.getColor(requireContext(), R.color.prof_text_color))
                } else {
                    // This branch is reached when the user's status is above the range's status,
                    // so ranges already passed get the alpha colour.
                    llStatusName.setTextColor(ContextCompat.getColor(requireContext(), R.color.prof_text_color_with_alpha))
                    levelNum.setTextColor(ContextCompat.getColor(requireContext(), R.color.prof_text_color_with_alpha))
                }

                val revShareRange = LiveLevelsConfigManager.getConfig()!!.broadcasterLevelsConfig!!.revShareRanges!![i]
                val increment = LiveLevelsConfigManager.getConfig()!!.broadcasterLevelsConfig!!.ranges!![i].levelIncrement
                // the first range does not count its lower bound
                if (i != LiveLevelsConfigManager.getConfig()!!.broadcasterLevelsConfig!!.ranges!!.size - 1) {
                    // Range minLevel 1 and maxLevel 5 with increment 2 gives (5-1)*2 = 8 for the
                    // first row and (5-1+1)*2 = 10 for any later row. The last row hides levelNum
                    // instead.
                    val starCount = (if (i == 0) {
                        revShareRange.maxLevel - revShareRange.minLevel
                    } else {
                        revShareRange.maxLevel - revShareRange.minLevel + 1
                    }) * increment
                    levelNum.text = revShareFormat.format(starCount)
                } else
                    levelNum.visibility = View.GONE

                llStatusName.text = broadcasterLevels.description

                // The row was inflated with attachToRoot false so that it gets the wrapper's
                // layout params, and it is attached only here.
                requireView().findViewById<LinearLayout>(ViewIds.statusesInfoWrapper).addView(llStat)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_statuses_explained, container, false)
    }

    /**
     * Only delegates to super. The rows go away with the view and are built again by the next
     * onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // programmatically add statuses info for broadcaster
        buildStatusViews()
    }
}
