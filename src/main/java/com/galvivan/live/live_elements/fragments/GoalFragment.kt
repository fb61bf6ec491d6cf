/*
 * Renders a live goal's progress bar, its "percent (current/target)" label, its description and
 * its status icons, and forwards taps to a GoalFragmentListener. updateGoal decides visibility
 * right away, then waits for the container's first layout pass with a nonzero width before sizing
 * the bar. The bar is a LinearLayout whose weightSum is the goal's credit target, so the fill
 * weight is expressed in credits and is animated from its previous value. Talent users get pencil
 * and plus controls; audiences get an info tooltip on private goals.
 */
package com.galvivan.live.live_elements.fragments

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.core.view.MarginLayoutParamsCompat
import androidx.fragment.app.Fragment
import app.databinding.FragmentGoalBinding
import com.galvivan.live.live_elements.entities.LiveGoal
import com.galvivan.live.models.credit.CreditFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoalFragment : Fragment() {
    lateinit var binding: FragmentGoalBinding
    
    interface GoalFragmentListener {
        fun onBoost()
        fun showTooltip(anchorForTooltip : View, keyForTooltip : String)
        fun onClose()
    }
    
    /**
     * While this is null, taps on pencil, plus and the info icon do nothing.
     */
    var listener: GoalFragmentListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGoalBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // The pencil is shown only to talents while the goal is unreached, and the plus only once
        // it is reached.
        binding.pencil.setOnClickListener {
            listener?.onBoost()
        }

        binding.plus.setOnClickListener {
            listener?.onClose()
        }
    }

    fun updateGoal(goal : LiveGoal?, isTalent : Boolean) {
        // Hide when there is no goal or it ended without being reached
        if (goal == null || (goal.endedAt != null && goal.currentCredit < goal.creditAmount)) {
            binding.container.visibility = View.GONE
            return
        }

        binding.container.visibility = View.VISIBLE

        // Sizing needs progressBase's measured width, which is zero until layout runs. The
        // listener waits for a positive width and then unregisters itself, so each updateGoal call
        // sizes the bar once.
        binding.container.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (binding.container.measuredWidth > 0) {
                    // Layout is ready, now update the goal
                    CoroutineScope(Dispatchers.Main).launch {
                        // The fragment may have been detached before the coroutine runs, so
                        // binding is touched only while it is still added.
                        if (isAdded) {
                            // Setting weightSum to the target lets fill weights be given directly
                            // in credits.
                            binding.progressBase.weightSum = goal.creditAmount.toFloat()
                            val goalAmount = formatGoalAmount(goal)
                            binding.goalAmountBlack.text = goalAmount
                            binding.goalAmountWhite.text = goalAmount

                            // The label is measured unconstrained so that its natural width is
                            // known before the overlay is positioned.
                            binding.goalAmountBlack.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

                            // This right-aligns the white copy of the label with the end of the
                            // bar, less the label's margin value.
                            var position = binding.progressBase.measuredWidth - binding.goalAmountBlack.measuredWidth
                            val labelParams = binding.goalAmountBlack.layoutParams
                            if (labelParams is ViewGroup.MarginLayoutParams) {
                                position -= MarginLayoutParamsCompat.getMarginEnd(labelParams)
                            }

                            binding.goalAmountWhite.x = position.toFloat()

                            val fillPercent = (goal.currentCredit.toDouble() / goal.creditAmount.toDouble()) * 100.0

                            // Example with a target of 1000: 1200 credits is capped at a weight of
                            // 1000; 50 credits (5%) is raised to 100 so that a sliver stays
                            // visible; 0 credits gives 0; 400 credits gives 400.
                            var fillWeight = if (goal.currentCredit > goal.creditAmount) {
                                goal.creditAmount.toFloat()
                            } else if (fillPercent > 0.0 && fillPercent <= 10.0) {
                                // Show 10% while the fill is between 0 and 10%
                                (goal.creditAmount / 10.0F).toFloat()
                            } else {
                                goal.currentCredit.toFloat()
                            }

                            val params = binding.progressFill.layoutParams as LinearLayout.LayoutParams
                            // Animating from the current weight makes repeated updates grow or
                            // shrink from where the bar already is, not from empty.
                            val startWeight = params.weight
                            animateWeight(startWeight, fillWeight.toFloat())
                        }
                    }
                    binding.container.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })

        val descriptionText = goal.description
        binding.goalDescription.text = descriptionText
        
        // Handle goal status display (check mark vs pencil/plus)
        if (goal.currentCredit >= goal.creditAmount) {
            binding.goalCheckMark.visibility = View.VISIBLE
            if (isTalent) {
                binding.plus.visibility = View.VISIBLE
                binding.pencil.visibility = View.GONE
            }
        } else {
            binding.goalCheckMark.visibility = View.GONE
            if (isTalent) {
                binding.plus.visibility = View.GONE
                binding.pencil.visibility = View.VISIBLE
            }
        }

        // Handle info icon visibility for private goals and non-talents (audiences)
        if (goal.goPrivate && !isTalent) {
            binding.infoIcon.visibility = View.VISIBLE
            binding.infoIcon.setOnClickListener {
                val keyForTooltip = if (goal.minAmount == 0.0) {
                    "goal_info_hint"
                } else {
                    "goal_info_hint_2"
                }
                listener?.showTooltip(it, keyForTooltip)
            }
        } else {
            binding.infoIcon.visibility = View.GONE
        }
    }

    /**
     * Runs for 400 ms after a 100 ms delay, at linear speed.
     */
    private fun animateWeight(fromWeight: Float, toWeight: Float) {
        val animator = ValueAnimator.ofFloat(fromWeight, toWeight)
        animator.duration = 400
        animator.startDelay = 100
        animator.interpolator = LinearInterpolator()

        animator.addUpdateListener { valueAnimator ->
            val params = binding.progressFill.layoutParams as LinearLayout.LayoutParams
            // Changing a weight in place does not trigger layout by itself, so each frame calls
            // requestLayout.
            params.weight = valueAnimator.animatedValue as Float
            binding.progressFill.requestLayout()
        }

        animator.start()
    }

    private fun formatGoalAmount(liveGoal: LiveGoal): String {
        // The percentage is truncated toward zero by toInt, and both amounts are converted to Long
        // before they are passed to CreditFormatter.
        val percentage = ((liveGoal.currentCredit / liveGoal.creditAmount) * 100).toInt()
        return "${percentage}% (${CreditFormatter.formatForLiveView(liveGoal.currentCredit.toLong())}/${
            CreditFormatter.formatForLiveView(liveGoal.creditAmount.toLong())})"
    }

    /**
     * This reflects the last updateGoal outcome: it is false after a null goal or a goal that
     * ended unreached.
     */
    fun isGoalVisible(): Boolean {
        return binding.container.visibility == View.VISIBLE
    }
}
