/*
 * Shows the user's credit screen as a pager with a redeem page and, only when the user has
 * received credit, a second payment-method page, plus a segmented selector that stays in step with
 * the pager. The selector and the pager update each other through currentPage. A selector click
 * moves the pager, and a page change records the position and reselects the matching selector
 * item. The currentPage checks stop the two from echoing each other. The time the screen stays
 * open is sent as a "Balance Viewed" event on destroy, and a successful purchase result is passed
 * on to the redeem fragment.
 */
package com.galvivan.live.gui.activities.credits

import app.feed.TrackingHelper
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.fragments.FilterSelectorFragment
import com.galvivan.live.util.Util
import app.live.broadcast.AppModelManager
import gui.chat.actions.ActivityNavigator
import app.credits.redeem.PaymentMethodFragment
import app.credits.redeem.RedeemFragment
import app.resources2.ViewIds
import tracking.EventPropertiesBuilder
import tracking.writeProperty

class GetPaidActivity : BaseActivity(){
	
	lateinit var redeemFragment: RedeemFragment
	lateinit var paymentMethodFragment: PaymentMethodFragment
	var filterSelectorFragment: FilterSelectorFragment? = null
		private set
	/**
	 * Page indices also serve as the selector's item ids, so a clicked item id can be assigned
	 * straight to ViewPager2.currentItem.
	 */
	private var redeemPosition = 0
	private val paymentPosition = 1
	var currentPage = redeemPosition
	private var startTime: Long = 0

	
	/**
	 * The selector is set up only when totalReceivedCredit is positive, the same test
	 * CreditPagerAdapter uses to offer two pages; otherwise there is one page and the selector
	 * container is hidden.
	 */
	private fun setupFilterSelector() {
		if (Util.getMyUser().credit.totalReceivedCredit > 0) {
			filterSelectorFragment = supportFragmentManager.findFragmentById(R.id.filterSelector) as FilterSelectorFragment?
			filterSelectorFragment!!.setSelectedMiddleBackground(R.drawable.filter_seleced_search_item_center)
			filterSelectorFragment?.setSelectedStartBackground(R.drawable.filter_seleced_search_item_left)
			filterSelectorFragment?.setSelectedEndBackground(R.drawable.filter_seleced_search_item_right)
			filterSelectorFragment?.setBackground(R.drawable.filter_seleced_search_item_bg)
			filterSelectorFragment?.setUnselectedTextColor(R.color.filter_selected_item)
			filterSelectorFragment?.setTitleTextSize(13f)
			filterSelectorFragment?.setContainerPadding(0)
			filterSelectorFragment?.setItemPadding(2)
			
			// Exactly one item starts selected: redeem when currentPage is 0, payment otherwise.
			filterSelectorFragment?.addItem(redeemPosition, AppModelManager.getInstance().getString("lv_redeem_segment"), null, currentPage == redeemPosition)
			filterSelectorFragment?.addItem(paymentPosition, AppModelManager.getInstance().getString("lv_payment_segment"), null, currentPage != redeemPosition)
			filterSelectorFragment?.setItemClickListener(object: FilterSelectorFragment.ItemClickListener {
				override fun onItemSelected(itemId: Int) {
					// Skipping the assignment when the pager is already on that item avoids a
					// redundant page change.
					if (findViewById<ViewPager2>(ViewIds.viewPager).currentItem != itemId) {
						findViewById<ViewPager2>(ViewIds.viewPager).currentItem = itemId
					}
				}
			})
			
		} else {
			findViewById<FrameLayout>(ViewIds.filterSelectorContainer).visibility = View.GONE
		}
	}
	
	private fun setupInfoIcon() {
		findViewById<ImageView>(ViewIds.infoIcon).setOnClickListener {
			ActivityNavigator.getInstance().openAboutBalance(this)
		}
	}
	
	private fun setupViewPager() {
		findViewById<ViewPager2>(ViewIds.viewPager).adapter = CreditPagerAdapter(this)
		findViewById<ViewPager2>(ViewIds.viewPager).registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
			override fun onPageSelected(position: Int) {
				super.onPageSelected(position)
				// The guard keeps a page change caused by a selector click from selecting the same
				// item again.
				if (currentPage != position) {
					currentPage = position
					filterSelectorFragment?.selectItem(currentPage)
				}
			}
		})
	}
	
	/**
	 * Sets the pager, currentPage and the selector together, so all three agree on the payment
	 * page straight away.
	 */
	fun selectPaymentPage() {
		findViewById<ViewPager2>(ViewIds.viewPager).currentItem = paymentPosition
		currentPage = paymentPosition
		filterSelectorFragment?.selectItem(currentPage)
	}
	
	fun hideInfoTop() {
		findViewById<ConstraintLayout>(ViewIds.infoTop).visibility = View.GONE
	}
	
	/**
	 * A null clickCallback leaves the button clickable but doing nothing.
	 */
	fun showInfoTop(text: String, buttonText: String, clickCallback: (()->Unit)?) {
		findViewById<ConstraintLayout>(ViewIds.infoTop).visibility = View.VISIBLE
		findViewById<TextViewFontNunitoRegular>(ViewIds.infoTopText).text = text
		findViewById<TextViewFontNunitoRegular>(ViewIds.infoTopButton).text = buttonText
		findViewById<TextViewFontNunitoRegular>(ViewIds.infoTopButton).setOnClickListener {
			clickCallback?.invoke()
		}
		findViewById<TextViewFontNunitoRegular>(ViewIds.infoTopButton).underlineText()
	}
	
	/**
	 * Only request code 148 with RESULT_OK is handled. A null intent or a missing extra yields
	 * 0.0, which is still passed on. redeemFragment must already have been assigned by
	 * createFragment.
	 */
	override fun onActivityResult(requestCode: Int , resultCode: Int , data: Intent?) {
		super.onActivityResult(requestCode , resultCode , data)
		// A successful result carries the credit amount to apply in "value"
		if (requestCode == 148 && resultCode == RESULT_OK) {
			val amount = data?.getDoubleExtra("value", 0.0) ?: 0.0
			redeemFragment.updateCreditsForUse(amount)
		}
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_get_paid)
		
		applyLightStatusBar(findViewById(ViewIds.rootLayout), findViewById(ViewIds.header))
		// Swiping is disabled, so pages change only through the selector or selectPaymentPage.
		findViewById<ViewPager2>(ViewIds.viewPager).isUserInputEnabled = false
		setupFilterSelector()
		setupViewPager()
		setupInfoIcon()
		startTime = System.currentTimeMillis()
		findViewById<ImageView>(ViewIds.back_button).setOnClickListener {
			onBackPressed()
		}
	}
	
	override fun onDestroy() {
		super.onDestroy()
		// Duration is in milliseconds since onCreate, e.g. opened at 10000 and destroyed at 25000
		// gives 15000.
		val duration = System.currentTimeMillis() - startTime
		val eventProperties = EventPropertiesBuilder()
		eventProperties.writeProperty("duration", duration)
		TrackingHelper.trackEvent("Balance Viewed", eventProperties.build())
	}
	
	private inner class CreditPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
		override fun getItemCount(): Int {
			// Two pages (redeem, payment) when the user has received credit, otherwise only
			// redeem.
			return if (Util.getMyUser().credit.totalReceivedCredit > 0) 2 else 1
		}
		
		override fun getItemId(position: Int): Long {
			return super.getItemId(position).hashCode().toLong()
		}
		
		/**
		 * A call for position 0 builds a new RedeemFragment and reassigns redeemFragment, so the
		 * field refers to the redeem page in the pager. It also records position as currentPage. Position 0
		 * returns the redeem fragment, and any other position returns paymentMethodFragment.
		 */
		override fun createFragment(position: Int): Fragment {
			currentPage = position
			if (position == 0) {
				redeemFragment = RedeemFragment()
			}
			if (Util.getMyUser().credit.totalReceivedCredit > 0) {
				paymentMethodFragment = PaymentMethodFragment()
			}
			return if (position == 0) {
				redeemFragment
			} else {
				paymentMethodFragment
			}
		}
	}
}
