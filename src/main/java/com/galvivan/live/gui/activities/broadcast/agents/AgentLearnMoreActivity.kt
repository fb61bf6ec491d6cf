/*
 * Shows three expandable boxes and a back button, and the boxes act as an accordion in which at
 * most one box shows its text at a time. onCreate wires each box's wrapper through bindBoxClick,
 * whose listener calls onBoxClicked and then toggleBox. No open or closed flag is stored: a box
 * counts as open exactly when its text view is VISIBLE, so expandBox and collapseBox keep the
 * state just by setting visibilities. toggleBox finds all three boxes by id again on each tap, so
 * its ids must match the ones passed to bindBoxClick in onCreate.
 */
package com.galvivan.live.gui.activities.broadcast.agents

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager
import androidx.transition.AutoTransition
import androidx.transition.Fade
import com.galvivan.live.R
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import app.resources2.ViewIds
import tracing.ClickTracer

class AgentLearnMoreActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupFullscreenWindow()
        setContentView(R.layout.activity_agent_learn_more)

        // The back handler, like the box handlers, calls ClickTracer.onClickExit in a finally
        // block, so the exit call runs even when the handler throws.
        findViewById<TextViewFontAwesomeSolid>(ViewIds.backButton).setOnClickListener { backView ->
            ClickTracer.onClickEnter(backView)
            try {
                goBack(backView)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        // Each call passes one box's wrapper, text, arrow and circle, and the same four ids appear
        // again in toggleBox.
        bindBoxClick(
            findViewById<ConstraintLayout>(ViewIds.box1Wrapper),
            findViewById<TextViewFontNunitoRegular>(ViewIds.box1Text),
            findViewById<TextViewFontAwesomeSolid>(ViewIds.box1Arrow),
            findViewById<View>(ViewIds.box1ArrowCircle)
        )

        bindBoxClick(
            findViewById<ConstraintLayout>(ViewIds.box2Wrapper),
            findViewById<TextViewFontNunitoRegular>(ViewIds.box2Text),
            findViewById<TextViewFontAwesomeSolid>(ViewIds.box2Arrow),
            findViewById<View>(ViewIds.box2ArrowCircle)
        )

        bindBoxClick(
            findViewById<ConstraintLayout>(ViewIds.box3Wrapper),
            findViewById<TextViewFontNunitoRegular>(ViewIds.box3Text),
            findViewById<TextViewFontAwesomeSolid>(ViewIds.box3Arrow),
            findViewById<View>(ViewIds.box3ArrowCircle)
        )
    }

    private fun bindBoxClick(
        wrapper: ViewGroup,
        text: TextView,
        arrow: TextView,
        oval: View
    ) {
        // The listener captures all four views, so a later tap needs no lookup for the tapped box
        // itself.
        wrapper.setOnClickListener { clickedView ->
            ClickTracer.onClickEnter(clickedView)
            try {
                onBoxClicked(wrapper, text, arrow, oval)
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }

    private fun onBoxClicked(
        wrapper: ViewGroup,
        text: TextView,
        arrow: TextView,
        oval: View
    ) {
        toggleBox(
            box = wrapper,
            text = text,
            arrow = arrow,
            oval = oval
        )
    }

    private fun goBack(view: View) {
        onBackPressed()
    }

    // Opening a closed box first closes all three boxes; tapping an open box closes it.
    private fun toggleBox(
        box: ViewGroup,
        text: TextView,
        arrow: TextView,
        oval: View
    ) {
        // Open state is read from the text view, so a box whose text is GONE counts as closed and
        // takes the expand path.
        val isOpen = text.visibility == View.VISIBLE

        // Collapsing all three boxes, the tapped one included, before expanding does no harm,
        // because collapseBox does nothing to a box whose text is not VISIBLE. For example, with
        // box 1 open and box 2 tapped, box 1 closes and box 2 opens.
        if (!isOpen) {
            collapseBox(
                box = findViewById<ConstraintLayout>(ViewIds.box1Wrapper),
                text = findViewById<TextViewFontNunitoRegular>(ViewIds.box1Text),
                arrow = findViewById<TextViewFontAwesomeSolid>(ViewIds.box1Arrow),
                oval = findViewById<View>(ViewIds.box1ArrowCircle)
            )

            collapseBox(
                box = findViewById<ConstraintLayout>(ViewIds.box2Wrapper),
                text = findViewById<TextViewFontNunitoRegular>(ViewIds.box2Text),
                arrow = findViewById<TextViewFontAwesomeSolid>(ViewIds.box2Arrow),
                oval = findViewById<View>(ViewIds.box2ArrowCircle)
            )

            collapseBox(
                box = findViewById<ConstraintLayout>(ViewIds.box3Wrapper),
                text = findViewById<TextViewFontNunitoRegular>(ViewIds.box3Text),
                arrow = findViewById<TextViewFontAwesomeSolid>(ViewIds.box3Arrow),
                oval = findViewById<View>(ViewIds.box3ArrowCircle)
            )

            expandBox(
                box = box,
                text = text,
                arrow = arrow,
                oval = oval
            )
        } else {
            collapseBox(
                box = box,
                text = text,
                arrow = arrow,
                oval = oval
            )
        }
    }

    private fun expandBox(
        box: ViewGroup,
        text: TextView,
        arrow: TextView,
        oval: View
    ) {
        // beginDelayedTransition must be called before the visibility changes so that the
        // transition animates them within box; called afterwards, the changes would apply at once.
        TransitionManager.beginDelayedTransition(
            box,
            AutoTransition()
        )

        // Text and circle become VISIBLE together, and the arrow turns red_4 to mark the open box.
        text.visibility = View.VISIBLE
        oval.visibility = View.VISIBLE

        arrow.text = getString(R.string.awesome_arrow_down)
        arrow.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.red_4
            )
        )
    }

    private fun collapseBox(
        box: ViewGroup,
        text: TextView,
        arrow: TextView,
        oval: View
    ) {
        // The guard makes collapse a no-op on boxes that are already closed, so no transition
        // starts on them.
        if (text.visibility == View.VISIBLE) {
            TransitionManager.beginDelayedTransition(
                box,
                Fade()
            )

            text.visibility = View.GONE
            // The circle goes INVISIBLE rather than GONE and keeps its layout space, while the
            // text goes GONE and frees its space, which shrinks the box.
            oval.visibility = View.INVISIBLE

            arrow.text = getString(R.string.awesome_arrow_down)
            // The arrow color goes back to arrow_down_gray, undoing the red_4 set in expandBox.
            arrow.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.arrow_down_gray
                )
            )
        }
    }
}
