/*
 * Shows the user's patron subscription and offers purchase and redeem. onCreate sets the row
 * labels, loads the user and fills the rows, then creates a SubscriptionManager whose purchase
 * callbacks show and hide a touch-blocking loader. An active patron's rows come from the current
 * PatronStatus. A lapsed patron's rows come from the last history entry. Back, purchase and redeem
 * clicks go through companion helpers wrapped in ClickTracer. The purchase dialog gets a
 * PatronTipListener that calls refreshAfterTip, which reloads the user and rebinds the rows.
 */
package com.galvivan.live.gui.activities.settings

import app.ads.PatronResources
import app.ads.TranslatorHolder
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import app.live.broadcast.AppModelManager
import com.galvivan.live.R
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.customviews.KeyTextView
import com.galvivan.live.models.User
import com.galvivan.live.models.broadcast.PatronStatus
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import app.credits.inject.SubscriptionManager
import app.databinding.SettingsPatronStatusBinding
import app.resources2.ViewIds
import tracing.ClickTracer
import java.text.DecimalFormat

class SettingsPatronStatusActivity : BaseActivity() {
    lateinit var binding: SettingsPatronStatusBinding
    lateinit var subscriptionManager: SubscriptionManager
    lateinit var myUser: User
    /**
     * Formats with at most two fraction digits and no trailing zeros, so 10.0 prints as "10" and
     * 4.5 as "4.5".
     */
    private val decimalFormat = DecimalFormat("#.##")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsPatronStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyLightStatusBar(
            binding.root,
            binding.header
        )
        // The rounding mode must be set before refreshContent, because the price row is formatted
        // during that first bind.
        decimalFormat.roundingMode = Consts.roundingMode

        // Labels are set only once here, so refreshContent can be re-run and only rewrites the row
        // values.
        setupLabels()
        refreshContent()
        // Assigns the lateinit subscriptionManager before the buttons are wired, because the
        // redeem handler reads it directly.
        initSubscriptionManager()
        setupPurchaseButton()
        setupRedeemButton()
        // The loader swallows all touches while it is shown
        binding.loaderLayout.root.setOnTouchListener { v, event -> true }
        binding.backButton.setOnClickListener { view ->  onBackClick(this, view)}

    }

    private fun initSubscriptionManager() {
        if (Util.isDebug()) {
            Log.d("SubscriptionManager", "init")
        }
        subscriptionManager = SubscriptionManager(this, object : SubscriptionManager.EventsListener {
            override fun onProductsLoaded() {
                // The loaded products are walked without further use
                for (product in subscriptionManager.products) {
                }
            }

            // Hiding the loader lets touches reach the screen again, since the loader's touch
            // listener consumes every event while it is visible.
            override fun onPurchaseFlowFailed() {
                binding.loaderLayout.root.visibility = View.GONE
            }

            override fun onPurchaseStarted() {
                binding.loaderLayout.root.visibility = View.VISIBLE
            }

            override fun onPurchaseResult(isSuccessful: Boolean) {
            }
        })
        // Updates are switched off before products are requested, and product results arrive
        // through onProductsLoaded on this listener.
        subscriptionManager.updatesEnabled = false
        subscriptionManager.refreshProducts()

    }


    /**
     * Reads the user again on every call, so a refresh after a tip binds the newest patron status.
     * The subtitle is collapsed to 3 lines with translated more/less toggles.
     */
    private fun refreshContent() {
        myUser = Util.getMyUser()
        UtilsV2.makeTextViewResizable(binding.subtitle, 3,
            AppModelManager.getInstance().getString("lv_charity_descr_more_android"),
            AppModelManager.getInstance().getString("lv_charity_descr_less"))
        bindPatronStatus()
    }

    private fun bindPatronStatus() {
        // Chooses the data source: the current status for a patron, the newest history entry for a
        // former patron, and nothing at all when history is null or empty, which leaves the value
        // rows unset.
        if (myUser.isPatron) {
            binding.purchaseBtn.visibility= View.GONE
            binding.redeemWrapper.visibility= View.GONE
            binding.activeText.text = TranslatorHolder.translator.invoke("patron_sub_active")
            binding.activeText.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.activeIcon.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.activeIcon.text = getString(R.string.awesome_v)
            // isPatron is taken to mean getPatronStatus() is non-null. Each !! here throws if that
            // does not hold. The text colour, tag background and crown image are all chosen by
            // productId.
            binding.subscriptionIs.setTextColor(ContextCompat.getColor(this, PatronResources.getPatronColor(myUser.getPatronStatus()!!.productId)))
            binding.activeWrapper.setBackgroundResource(PatronResources.getPatronTagDrawable(myUser.getPatronStatus()!!.productId))
            binding.crown.setImageResource(PatronResources.getPatronDrawable(myUser.getPatronStatus()!!.productId))
            // The next-billing row is filled only when an expiry exists; otherwise it keeps
            // whatever it showed before.
            if (myUser.getPatronStatus()!!.expire != null) {
                binding.nextBilling.value.setText(DateUtil.getFormattedDatePatronSub(myUser.getPatronStatus()!!.expire))
            }
            bindPatronDetails(myUser.getPatronStatus()!!)
        } else {
            if (!myUser.getPatronStatusHistory().isNullOrEmpty()) {
                binding.nextBilling.value.setText(TranslatorHolder.translator.invoke("patron_status_details_ended"))
                // Takes the last list element as the newest entry: with 3 history entries this is
                // index 2.
                bindPatronDetails(myUser.getPatronStatusHistory()!!.get(myUser.getPatronStatusHistory()!!.size - 1))
            }
        }
    }

    private fun bindPatronDetails(patronStatus: PatronStatus) {
        // The amount is prefixed with "$" and formatted by decimalFormat, so 9.99 shows as "$9.99"
        // and 10.0 as "$10".
        binding.price.value.setText("$" + decimalFormat.format(patronStatus.amount))
        // The plan name is a translation key built from productId, so "p1" looks up "p1_name". A
        // null productId throws.
        binding.patronType.value.setText(TranslatorHolder.translator.invoke(patronStatus.productId!! +"_name"))
        if (patronStatus.created != null) {
            binding.startDate.value.setText(DateUtil.getFormattedDatePatronSub(patronStatus.created))

        }
        // Shows whichever of created and previousExpire is later when previousExpire exists. If
        // created is after previousExpire, created is shown; otherwise previousExpire is shown.
        // Without previousExpire, created is used.
        if (patronStatus.previousExpire != null){
            if (patronStatus.created != null && patronStatus.created!!.compareTo(patronStatus.previousExpire!!) > 0){
                binding.lastBilled.value.setText(DateUtil.getFormattedDatePatronSub(patronStatus.created))
            } else if (patronStatus.previousExpire != null) {
                binding.lastBilled.value.setText(
                    DateUtil.getFormattedDatePatronSub(patronStatus.previousExpire)
                )
            }
        } else {
            binding.lastBilled.value.setText(DateUtil.getFormattedDatePatronSub(patronStatus.created))
        }

    }

    private fun setupLabels() {
        binding.startDate.label.text = TranslatorHolder.translator.invoke("patron_status_details_start_date")
        binding.lastBilled.label.text = TranslatorHolder.translator.invoke("patron_status_details_last_billed")
        binding.nextBilling.label.text = TranslatorHolder.translator.invoke("patron_status_details_next_billing")
        binding.patronType.label.text = TranslatorHolder.translator.invoke("patron_status_details_type")
        binding.price.label.text = TranslatorHolder.translator.invoke("patron_status_details_price")
    }

    private fun setupPurchaseButton() {
        binding.purchaseBtn.setOnClickListener { view -> onShowDialogClick(this, view)  }
    }

    private fun setupRedeemButton() {
        // The redeem button is looked up through ViewIds.redeemBtn rather than through the
        // binding.
        findViewById<KeyTextView>(ViewIds.redeemBtn).setOnClickListener { view -> onRedeemClick(this, view)  }
    }

    /**
     * Handlers receive the activity as a parameter. ClickTracer.exit sits in a finally block so
     * every enter is matched, even when the handler throws.
     */
    companion object {
        private fun onShowDialogClick(self: SettingsPatronStatusActivity, it: View) {
            ClickTracer.enter(it)
            try {
                showPatronDialog(self, it)
            } finally {
                ClickTracer.exit()
            }
        }


        private fun onRedeemClick(self: SettingsPatronStatusActivity, it: View) {
            ClickTracer.enter(it)
            try {
                redeem(self, it)
            } finally {
                ClickTracer.exit()
            }
        }

        private fun onBackClick(self: SettingsPatronStatusActivity, it: View) {
            ClickTracer.enter(it)
            try {
                goBack(self, it)
            } finally {
                ClickTracer.exit()
            }
        }
        private fun goBack(self: SettingsPatronStatusActivity, it: View) {
            self.onBackPressed()
        }
        private fun showPatronDialog(self: SettingsPatronStatusActivity, it: View) {
            // The tip listener holds this activity so a successful send rebinds the rows; the
            // dismiss listener does nothing.
            UtilsV2.showPatronStatusDialog(self, PatronTipListener(self), PatronDismissListener())
        }
        private fun redeem(self: SettingsPatronStatusActivity, it: View) {
            self.subscriptionManager.queryPurchases()
        }

        /**
         * Refreshes the content after a successful send.
         */
        fun refreshAfterTip(activity: SettingsPatronStatusActivity) {
            // Reloads the user and rebinds the values only; labels and listeners stay as set in
            // onCreate.
            activity.refreshContent()
        }

    }
}
