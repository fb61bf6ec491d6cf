/*
 * Shows a screen of three expandable info boxes and a button that opens a patron-status dialog.
 * onCreate wires each box wrapper through setupBoxClick to toggleBox, which collapses every open
 * box before expanding the tapped one, so at most one box is open at a time. All view lookups go
 * through getCachedView, which remembers findViewById results in viewCache. The box1 button may
 * hide the boxes group and subtitle before the dialog opens, and the two nested listeners given to
 * the dialog show them again when a tip succeeds or the dialog is dismissed.
 */
package com.galvivan.live.gui.activities.broadcast.viewerstasuses

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager
import androidx.transition.AutoTransition
import androidx.transition.Fade
import com.galvivan.live.R
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import listeners.GiftAnimationListener
import app.resources2.ViewIds
import tracing.ClickTracer

class ViewerStatusesActivity : BaseActivity() {

	/**
	 * Maps a layout id to its view; filled lazily by getCachedView and never cleared, so entries
	 * live as long as the activity.
	 */
	private val viewCache = mutableMapOf<Int, View>()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The layout must be set before any getCachedView call, because every lookup goes through
		// findViewById on this content.
		setContentView(R.layout.activity_viewer_statuses)
		setupFullscreenWindow()

		(getCachedView(ViewIds.backButton) as TextViewFontAwesomeSolid).setOnClickListener { view ->
			ClickTracer.onClickEnter(view)
			// The try/finally makes sure onClickExit always pairs with onClickEnter, even if the
			// handler throws; the other click handlers follow the same pattern.
			try {
				navigateBack()
			} finally {
				ClickTracer.onClickExit()
			}
		}

		// Настройка обработчиков клика для боксов
		val box1ClickableView = getCachedView(ViewIds.box1Wrapper) as ConstraintLayout
		val box1ExpandableView = getCachedView(ViewIds.box1TextWrapper) as LinearLayout
		val box1Arrow = getCachedView(ViewIds.box1Arrow) as TextViewFontAwesomeSolid
		// The circle is only shown or hidden, so it is kept as a plain View; the !! fails at once
		// if the id is missing from the layout.
		val box1ArrowCircle = getCachedView(ViewIds.box1ArrowCircle)!!
		setupBoxClick(box1ClickableView, box1ExpandableView, box1Arrow, box1ArrowCircle)

		val box2ClickableView = getCachedView(ViewIds.box2Wrapper) as ConstraintLayout
		val box2ExpandableView = getCachedView(ViewIds.box2Text) as TextViewFontNunitoRegular
		val box2Arrow = getCachedView(ViewIds.box2Arrow) as TextViewFontAwesomeSolid
		val box2ArrowCircle = getCachedView(ViewIds.box2ArrowCircle)!!
		setupBoxClick(box2ClickableView, box2ExpandableView, box2Arrow, box2ArrowCircle)

		val box3ClickableView = getCachedView(ViewIds.box3Wrapper) as ConstraintLayout
		val box3ExpandableView = getCachedView(ViewIds.box3Text) as TextViewFontNunitoRegular
		val box3Arrow = getCachedView(ViewIds.box3Arrow) as TextViewFontAwesomeSolid
		val box3ArrowCircle = getCachedView(ViewIds.box3ArrowCircle)!!
		setupBoxClick(box3ClickableView, box3ExpandableView, box3Arrow, box3ArrowCircle)

		// Обработчик клика под Box1
		(getCachedView(ViewIds.box1Button) as TextViewFontNunitoRegular).setOnClickListener { view ->
			ClickTracer.onClickEnter(view)
			try {
				// Only non-charity users have the boxes and subtitle hidden. For charity users the
				// dialog opens over the unchanged screen, and the listeners' later VISIBLE calls
				// leave it as it was.
				if (!Util.getMyUser().isCharityUser) {
					TransitionManager.beginDelayedTransition(getCachedView(ViewIds.rootView) as ConstraintLayout, AutoTransition())
					(getCachedView(ViewIds.boxesGroup) as Group).visibility = View.GONE
					(getCachedView(ViewIds.viewSubTitle) as TextViewFontNunitoRegular).visibility = View.GONE
				}

				// Both listeners hold this activity so their callbacks can restore the views
				// hidden above.
				UtilsV2.showPatronStatusDialog(
					this,
					TipSendListener(this),
					StatusDialogDismissListener(this)
				)
			} finally {
				ClickTracer.onClickExit()
			}
		}
	}

	private fun getCachedView(resId: Int): View? {
		// Only non-null results are stored, so an id missing from the layout is looked up again on
		// every call rather than cached as null.
		return viewCache[resId] ?: findViewById<View>(resId)?.also { viewCache[resId] = it }
	}

	private fun navigateBack() {
		onBackPressed()
	}

	private fun setupBoxClick(
		clickableView: ViewGroup,
		expandableView: View,
		arrowView: TextView,
		arrowCircle: View
	) {
		clickableView.setOnClickListener { view ->
			ClickTracer.onClickEnter(view)
			try {
				toggleBox(clickableView, expandableView, arrowView, arrowCircle)
			} finally {
				ClickTracer.onClickExit()
			}
		}
	}

	private fun toggleBox(
		clickableView: ViewGroup,
		expandableView: View,
		arrowView: TextView,
		arrowCircle: View
	) {
		// The expandable view's visibility is the only record of whether a box is open; no
		// separate state is kept.
		if (expandableView.visibility == View.VISIBLE) {
			collapseBox(clickableView, expandableView, arrowView, arrowCircle)
		} else {
			// Перед раскрытием сворачиваем все боксы, чтобы открытым был только один
			collapseBox(
				getCachedView(ViewIds.box1Wrapper) as ConstraintLayout,
				getCachedView(ViewIds.box1TextWrapper) as LinearLayout,
				getCachedView(ViewIds.box1Arrow) as TextViewFontAwesomeSolid,
				getCachedView(ViewIds.box1ArrowCircle)!!,
			)

			collapseBox(
				getCachedView(ViewIds.box2Wrapper) as ConstraintLayout,
				getCachedView(ViewIds.box2Text) as TextViewFontNunitoRegular,
				getCachedView(ViewIds.box2Arrow) as TextViewFontAwesomeSolid,
				getCachedView(ViewIds.box2ArrowCircle)!!,
			)

			collapseBox(
				getCachedView(ViewIds.box3Wrapper) as ConstraintLayout,
				getCachedView(ViewIds.box3Text) as TextViewFontNunitoRegular,
				getCachedView(ViewIds.box3Arrow) as TextViewFontAwesomeSolid,
				getCachedView(ViewIds.box3ArrowCircle)!!,
			)

			// Example: box2 is open and box3 is tapped. Box1's collapse does nothing, box2
			// collapses, and box3's collapse does nothing because it is closed. Box3 then expands.
			expandBox(clickableView, expandableView, arrowView, arrowCircle)
		}
	}

	private fun expandBox(
		clickableView: ViewGroup,
		expandableView: View,
		arrowView: TextView,
		arrowCircle: View
	) {
		// The transition is scoped to the tapped wrapper, so only that box's changes are animated.
		TransitionManager.beginDelayedTransition(clickableView, AutoTransition())
		expandableView.visibility = View.VISIBLE
		arrowCircle.visibility = View.VISIBLE
		arrowView.text = getString(R.string.awesome_arrow_down)
		arrowView.setTextColor(ContextCompat.getColor(this, R.color.red_4))
		// The glyph is the down arrow in both states. Rotating it 180 degrees makes it point up
		// while the box is open, and the red colour marks the open box.
		arrowView.rotation = 180f
	}

	private fun collapseBox(
		clickableView: ViewGroup,
		expandableView: View,
		arrowView: TextView,
		arrowCircle: View
	) {
		// Collapsing a box that is already closed does nothing. This lets toggleBox collapse all
		// three boxes without checking them and without starting needless transitions.
		if (expandableView.visibility == View.VISIBLE) {
			TransitionManager.beginDelayedTransition(clickableView, Fade())
			// The circle becomes INVISIBLE and keeps its layout space, while the text goes GONE so
			// the box shrinks to its header.
			arrowCircle.visibility = View.INVISIBLE
			expandableView.visibility = View.GONE
			arrowView.text = getString(R.string.awesome_arrow_down)
			arrowView.setTextColor(ContextCompat.getColor(this, R.color.arrow_down_gray))
			arrowView.rotation = 0f
		}
	}

	class TipSendListener(activity: ViewerStatusesActivity) : GiftAnimationListener {

		/**
		 * This is a nested class, not an inner one, so it keeps an explicit reference to the
		 * activity; inside the enclosing class it can still call the private getCachedView.
		 */
		private val activity = activity

		override fun onSendSuccess(
			giftId: String,
			value: Double,
			isJoker: Boolean,
			sendTipResponse: SendTipResponse
		) {
			// Restores the group and subtitle hidden by the box1 button, animated across the whole
			// root layout.
			TransitionManager.beginDelayedTransition(activity.getCachedView(ViewIds.rootView) as ConstraintLayout, AutoTransition())
			(activity.getCachedView(ViewIds.boxesGroup) as Group).visibility = View.VISIBLE
			(activity.getCachedView(ViewIds.viewSubTitle) as TextViewFontNunitoRegular).visibility = View.VISIBLE
		}

		/**
		 * Nothing happens when the gift animation ends; only a successful send restores the views.
		 */
		override fun onAnimationEnd(giftId: String, value: Double, isJoker: Boolean) = Unit
	}

	class StatusDialogDismissListener(activity: ViewerStatusesActivity) : DismissListener {

		private val activity = activity

		override fun onDismiss() {
			// Dismissal restores the same views as a successful send, so the boxes come back
			// whether or not a tip was sent; setting them VISIBLE a second time has no further
			// effect.
			TransitionManager.beginDelayedTransition(activity.getCachedView(ViewIds.rootView) as ConstraintLayout, AutoTransition())
			(activity.getCachedView(ViewIds.boxesGroup) as Group).visibility = View.VISIBLE
			(activity.getCachedView(ViewIds.viewSubTitle) as TextViewFontNunitoRegular).visibility = View.VISIBLE
		}
	}
}
