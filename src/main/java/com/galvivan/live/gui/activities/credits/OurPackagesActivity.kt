/*
 * Lists purchasable credit packages and runs purchases through PurchaseManager, returning the
 * bought amount to the caller. The feature and tool extras and a stored tracked user are read at
 * start. They go into every purchase flow and into the list-viewed tracking on destroy. Listener
 * callbacks that touch views post their work to the UI thread. The recycler adapter is built over
 * the manager's products before billing starts, and it is refreshed when products load.
 */
package com.galvivan.live.gui.activities.credits

import app.live.adapters.OurPackagesAdapter
import app.feed.TrackingHelper
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.credits.inject.PurchaseManager
import com.galvivan.live.R
import com.galvivan.live.bliilngmatrix.Product
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.util.TrackingUtils
import com.galvivan.live.util.Util
import app.live.broadcast.AppPreferences
import app.resources2.ViewIds

class OurPackagesActivity: BaseActivity(){
	private lateinit var purchaseManager: PurchaseManager
	private var feature: String? = null
	private var tool: String? = null
	private var trackedUser: LiveUser? = null
	private var startTime: Long = 0
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_our_packages)
		applyLightStatusBar(findViewById(ViewIds.rootView), findViewById(ViewIds.header))
		startTime = System.currentTimeMillis()
		feature = intent.getStringExtra("feature")
		tool = intent.getStringExtra("tool")
		// Reads the LiveUser stored under "trackedOtherUser"; it may be null and is passed along
		// as is.
		trackedUser = AppPreferences.getInstance().getObject("trackedOtherUser", LiveUser::class.java)
		
		purchaseManager = PurchaseManager(this, object : PurchaseManager.PurchaseListener {
			override fun onPurchaseFinished() {
				runOnUiThread { findViewById<View>(ViewIds.fullScreenLoader).visibility = View.GONE }
			}
			
			override fun onPurchaseStarted() {
				runOnUiThread { findViewById<View>(ViewIds.fullScreenLoader).visibility = View.VISIBLE }
			}
			
			override fun onProductsLoaded() {
				runOnUiThread { findViewById<RecyclerView>(ViewIds.recycler).adapter?.notifyDataSetChanged() }
			}
			
			// On success, value is added to the stored user's totalCredit (e.g. 100 + 50 = 150).
			// The same value is returned in the "value" extra with RESULT_OK, and the activity
			// finishes. On failure the screen stays open.
			override fun onPurchaseResult(success: Boolean, value: Double) {
					if (success) {
						val data = Intent()
						data.putExtra("value", value)
						val u = Util.getMyUser()
						u.credit.totalCredit = u.credit.totalCredit + value
						Util.setMyUser(u)
						setResult(RESULT_OK, data)
					finish()
				}
			}
		})
		
		// The recycler is set up before initBillingClient so that onProductsLoaded has an adapter
		// to notify.
		setupRecycler()
		purchaseManager.initBillingClient()
		
		// Swallow touches while the loader is shown
		findViewById<View>(ViewIds.fullScreenLoader).setOnTouchListener { _: View, event: MotionEvent ->
			return@setOnTouchListener true
		}
		findViewById<ImageView>(ViewIds.back_button).setOnClickListener {
			onBackPressed()
		}
		TrackingHelper.trackScreen("Truffles Package List")
	}
	
	override fun onDestroy() {
		super.onDestroy()
		// Closes the billing connection opened by initBillingClient before the duration is
		// tracked.
		purchaseManager.endConnection()
		val duration = System.currentTimeMillis() - startTime
		TrackingUtils.trackTrufflesListViewedEvent(feature, tool, trackedUser,duration)
	}
	
	private fun setupRecycler() {
		findViewById<RecyclerView>(ViewIds.recycler).layoutManager = LinearLayoutManager(
				this,
				RecyclerView.VERTICAL, false
		)
		// The adapter reads the manager's products, and onProductsLoaded only asks it to redraw.
		findViewById<RecyclerView>(ViewIds.recycler).adapter =
				OurPackagesAdapter(purchaseManager.products, 4)
		(findViewById<RecyclerView>(ViewIds.recycler).adapter as OurPackagesAdapter).listener = object : OurPackagesAdapter.OnItemClickListener {
			// Tapping a package starts the purchase with the same tracking context read in
			// onCreate.
			override fun onItemClick(item: Product) {
				purchaseManager.launchPurchaseFlow(item, feature, tool, trackedUser)
			}
		}
	}
	
}
