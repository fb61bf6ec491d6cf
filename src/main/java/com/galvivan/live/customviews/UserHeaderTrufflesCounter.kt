/*
 * Shows the signed-in user's credit in a header and a special-offer badge, and shows the offer
 * dialog once per product. The init block reads the styled attribute, inflates the layout and
 * calls initView. initView subscribes to the billing matrix and calls setupView. setupView fills
 * the balance and click target, then calls checkSpecialOffer, which shows or hides the badge, arms
 * an expiry timer and may show the dialog. The expiry timer and the dialog's dismissal both loop
 * back into setupView, so the view refreshes itself without outside calls.
 */
package com.galvivan.live.customviews

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.galvivan.live.bliilngmatrix.BillingMatrixManager
import com.galvivan.live.bliilngmatrix.Product
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import app.databinding.UserHeaderTrufflesBinding
import dialogs.SpecialOfferDialog
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import gui.chat.actions.ActivityNavigator
import app.live.broadcast.AppPreferences
import com.galvivan.live.R.styleable as Styleable
import app.ui.layoutInflater
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UserHeaderTrufflesCounter(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs) {

    /**
     * Unwraps at most one ContextThemeWrapper layer to reach the Activity; any other context type
     * fails the cast.
     */
    private val parentActivity 
        get() = if (context is Activity) {
            context as Activity
        } else {
            (context as ContextThemeWrapper).baseContext as Activity
        }

    var myUser = Util.getMyUser()
    var feature: String? = null
    
    private var specialOfferTimer: Timer? = null

    var binding: UserHeaderTrufflesBinding

    init {
        // Attribute index 0 becomes feature, which is later passed to the packages screen on
        // click.
        val a = context.theme.obtainStyledAttributes(attrs, Styleable.UserHeaderTrufflesCounter, 0, 0)

        this.feature = a.getString(0)
        a.recycle()

        // Must run before initView, because setupView and checkSpecialOffer write through binding.
        binding = UserHeaderTrufflesBinding.inflate(context.layoutInflater, this, true)

        initView()
    }

    private fun observeBillingMatrix() {
        // Tied to the activity's lifecycle; every non-null matrix emission re-evaluates the offer
        // badge.
        BillingMatrixManager.billingMatrix.observe(parentActivity as AppCompatActivity, Observer { matrix ->
            if (matrix != null) {
                checkSpecialOffer()
            }
        })
    }

    private fun setupView() {
        CoroutineScope(Dispatchers.Main).launch {
            // Re-read on every refresh so a timer or dialog-driven refresh shows the current
            // credit.
            myUser = Util.getMyUser()

            if (isInEditMode) return@launch

            // A talent with broadcasterStatus 0 still takes this branch: total credit is shown and
            // a tap opens packages.
            if (!myUser.isTalent || myUser.broadcasterStatus <= 0) {
                binding.trufflesEarned.text = UtilsV2.getBigNumbersPresentation(myUser.credit.totalCredit)
                
                setOnClickListener {
                    ActivityNavigator.getInstance().openOurPackages(parentActivity, feature, "header_balance", null)
                }
            } else {
                binding.trufflesEarned.text = UtilsV2.getBigNumbersPresentation(myUser.credit.redeemableCredit)

                setOnClickListener {
                    ActivityNavigator.getInstance().openGetPaid(parentActivity)
                }
            }
            
            // Проверяем спецпредложение
            checkSpecialOffer()
        }
    }
    
    private fun checkSpecialOffer() {
        CoroutineScope(Dispatchers.Main).launch {
            val specialOfferProduct = BillingMatrixManager.getSpecialOfferProduct()
            if (specialOfferProduct != null) {
                binding.coinSpecialOffer.visibility = VISIBLE
                
                // Перезапускаем таймер окончания предложения
                if (specialOfferTimer != null) {
                    specialOfferTimer?.cancel()
                    specialOfferTimer = null
                }
                
                specialOfferTimer = Timer()
                // The delay is the expiration minus now plus 1000 ms; an offer ending 60,000 ms
                // from now fires after 61,000 ms.
                specialOfferTimer?.schedule(object : TimerTask() {
                    // Runs on the Timer's own thread; setupView moves the UI work back to Main.
                    override fun run() {
                        // Когда таймер сработал, снова проверяем и обновляем UI
                        specialOfferTimer?.cancel()
                        specialOfferTimer = null
                        setupView()
                    }
                }, specialOfferProduct.expiration!!.timeInMillis - Calendar.getInstance().timeInMillis + 1000)
                
                // Проверяем, нужно ли показать диалог спецпредложения
                showSpecialOfferIfNeeded()
            } else {
                binding.coinSpecialOffer.visibility = GONE
            }
        }
    }
    
    private fun showSpecialOfferDialog(specialOfferProduct: Product) {
        CoroutineScope(Dispatchers.Main).launch {
            // Небольшая задержка для показа диалога
            delay(1000)
            
            val dialog = SpecialOfferDialog.newInstance(specialOfferProduct)
            // Dismissal triggers a full refresh so the balance and badge reflect any purchase.
            dialog.setListener(object : DismissListener {
                override fun onDismiss() {
                    setupView()
                }
            })
            
            dialog.show((parentActivity as AppCompatActivity).supportFragmentManager)
        }
    }
    
    fun showSpecialOfferIfNeeded() {
        val specialOfferProduct = BillingMatrixManager.getSpecialOfferProduct()
        if (specialOfferProduct != null && !specialOfferProduct.isSpecialOfferEnded) {
            // The key includes the product id, so each new offer product gets its own once-only
            // popup.
            val isShown = AppPreferences.getInstance().getBooleanOr("specialOfferPopupShown_" + specialOfferProduct.productId, false)
            if (!isShown) {
                showSpecialOfferDialog(specialOfferProduct)
                // Set right away, before the delayed dialog appears, so repeated checks within
                // that second do not queue a second dialog.
                AppPreferences.getInstance().setBoolean("specialOfferPopupShown_" + specialOfferProduct.productId, true)
            }
        }
    }

    fun initView() {
        tag = "UserHeaderTrufflesCounter"
        
        observeBillingMatrix()
        setupView()
    }

    /**
     * Called when a profile load has ended: the balance is shown again from the newest stored
     * user.
     */
    fun stopLoading() {
        setupView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        checkSpecialOffer()
    }

    override fun onDetachedFromWindow() {
        specialOfferTimer?.cancel()
        specialOfferTimer = null
        super.onDetachedFromWindow()
    }
    
    companion object
}
