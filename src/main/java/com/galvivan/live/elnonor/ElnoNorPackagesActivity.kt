/*
 * Lets a chat owner choose premium pricing, either a single PPM price picked in a selector
 * fragment or PPP packages picked in an embedded packages fragment. onCreate loads the chat named
 * by the intent, attaches the packages fragment, then configures the screen by chat type; the PPM
 * option is hidden unless chatType is 1. The ppmExpanded and pppExpanded flags keep the two
 * options exclusive, and the set-prices button's enabled state and click listener are rebound
 * whenever a selection changes. A click either returns a PPM package to the caller through
 * setResult or asks the packages fragment to confirm, sometimes after a dialog.
 */
package com.galvivan.live.elnonor

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.TranslatorHolder
import app.feed.TrackingHelper
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.elnonor.PremiumChatPackagesFragment
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.bliilngmatrix.BillingMatrixManager
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.customviews.FontTextView
import com.galvivan.live.live_elements.customviews.KeyTextView
import com.galvivan.live.live_elements.fragments.FilterSelectorFragment
import com.galvivan.live.models.Chat
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.elnonor.models.ChatInnerPackage
import com.galvivan.live.elnonor.models.PriceLevel
import com.galvivan.live.util.Util
import dialogs2.AlertDialogFragment
import gui.chat.actions.ActivityNavigator
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import net.cachapa.expandablelayout.ExpandableLayout

class ElnoNorPackagesActivity : BaseActivity() {

    //region Fields

    private var chatType: Int = 2
    /**
     * Only read when chatType is not 1, where it picks the tracking screen name and the info page
     * code.
     */
    private var isChannel: Boolean = false
    /**
     * Stays null when the intent has no chatId or the database has no such chat; the fields below
     * then keep their defaults.
     */
    private var currentChat: Chat? = null
    /**
     * Copied from the chat. It decides which saved selection is restored and which confirmation
     * path the set-prices button takes.
     */
    private var premiumChatState: Consts.PremiumChatState = Consts.PremiumChatState.PACKAGES_NOT_SET

    private var packagesFragment: PremiumChatPackagesFragment? = null
    /**
     * Set only for chatType 1 and only when a PPM chat package exists; while null,
     * updatePpmButtonState always disables the button.
     */
    private var ppmSelectorFragment: FilterSelectorFragment? = null

    /**
     * The radio handlers keep at most one of these two flags true. The restore paths never set
     * them, so the first radio click after a restore takes the not-yet-opened branch.
     */
    private var ppmExpanded: Boolean = false
    private var pppExpanded: Boolean = false

    /**
     * Caches findViewCached results by id; only non-null views are stored.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    //endregion

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium_chat_packages)

        applyLightStatusBar(findViewCached(ViewIds.rootView) as ConstraintLayout, findViewCached(ViewIds.header))

        // Must run first, because setupPackagesFragment reads currentChat and setupInitialState
        // branches on chatType.
        val userGender = extractIntentData()
        setupPackagesFragment()
        setupInitialState(userGender)

        (findViewCached(ViewIds.back_button) as ImageView).setOnClickListener { onBackClicked(it) }

        // A type-1 chat and a channel log the same screen name; every other chat logs the group
        // name.
        if (chatType == 1) {
            TrackingHelper.trackScreen("Set Prices for Premium Channel")
        } else if (isChannel) {
            TrackingHelper.trackScreen("Set Prices for Premium Channel")
        } else {
            TrackingHelper.trackScreen("Set Prices for Premium Group")
        }
    }

    //endregion

    //region Setup Steps

    private fun extractIntentData(): Int {
        val chatId = intent.getStringExtra("chatId")
        val userGender = intent.getIntExtra("userGender", 0)
        // The field is declared near the end of the class but is initialised at construction, so
        // it already holds false before this assignment.
        fromGroupCreateContext = intent.getBooleanExtra("fromGroupCreateContext", false)

        if (!chatId.isNullOrEmpty()) {
            currentChat = AppDatabase.getDatabase().userDao.getChatById(chatId)

            currentChat?.let {
                // Any type other than 1 maps to 2, so chatType is only ever 1 or 2.
                chatType = if (it.type == 1) {
                    1
                } else {
                    2
                }
                isChannel = it.isChannel
                premiumChatState = it.premiumChatState
            }
        }

        // Returned rather than stored; it reaches the info-icon listener through a closure.
        return userGender
    }

    private fun setupPackagesFragment() {
        // The id is null when no chat was loaded.
        packagesFragment = PremiumChatPackagesFragment.newInstance(
            currentChat?.id
        )

        // An empty selection disables the button and any other change enables it. The click
        // listener is not rebound here, so the button keeps the selectedId it was last bound with.
        packagesFragment?.listener = object : PremiumChatPackagesFragment.Listener {
            override fun onEmptySelection() {
                disableSetPricesButton()
            }

            override fun onSelectionChanged() {
                enableSetPricesButton()
            }
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.premiumChatPackagesFragment, packagesFragment!!, "PremiumChatPackagesFragment")
            .commit()
    }

    private fun setupInitialState(userGender: Int) {
        (findViewCached(ViewIds.infoIcon) as ImageView).setOnClickListener { onInfoIconClicked(it, userGender) }

        // Binds a listener before any PPM choice exists, so an early click reaches
        // onSetPricesClicked with selectedId 0.
        bindSetPricesButton(0)

        // Type-1 chats show both options and restore saved choices. All other chats hide every PPM
        // view and enable the button at once.
        if (chatType == 1) {
            setupPpmSelector()
            restoreExistingPppSelection()
        } else {
            (findViewCached(ViewIds.titleText) as TextViewFontNunitoRegular).visibility = View.GONE
            (findViewCached(ViewIds.separator1) as View).visibility = View.GONE
            (findViewCached(ViewIds.ppmRadio) as AppCompatRadioButton).visibility = View.GONE
            (findViewCached(ViewIds.ppmSubTitle) as TextViewFontNunitoRegular).visibility = View.GONE
            (findViewCached(ViewIds.ppmPackagesContainer) as ExpandableLayout).visibility = View.GONE
            (findViewCached(ViewIds.separator2) as View).visibility = View.GONE
            (findViewCached(ViewIds.pppRadio) as AppCompatRadioButton).visibility = View.GONE
            (findViewCached(ViewIds.separator3) as View).visibility = View.GONE
            (findViewCached(ViewIds.pppContainer) as ExpandableLayout).expand(false)

            enableSetPricesButton()
        }

        // Runs in both branches, so the radio labels are set even when the PPM radio is hidden.
        applyRadioLabels()
    }

    //endregion

    //region User Actions

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * On the first click it opens PPM, closes PPP, flips both flags and recomputes the button from
     * the selector. A second click while PPM is open clears the radio group, closes PPM and
     * disables the button.
     */
    fun onPPMRadioBtnClicked(view: View) {
        if (!ppmExpanded) {
            (findViewCached(ViewIds.ppmPackagesContainer) as ExpandableLayout).expand()
            (findViewCached(ViewIds.pppContainer) as ExpandableLayout).collapse()
            ppmExpanded = true
            pppExpanded = false
            updatePpmButtonState()
        } else {
            (findViewCached(ViewIds.radioGroup) as RadioGroup).clearCheck()
            (findViewCached(ViewIds.ppmPackagesContainer) as ExpandableLayout).collapse()
            ppmExpanded = false
            disableSetPricesButton()
        }
    }

    /**
     * Mirrors onPPMRadioBtnClicked, but the button depends on the packages fragment having a
     * selection.
     */
    fun onPPPRadioBtnClicked(view: View) {
        if (!pppExpanded) {
            (findViewCached(ViewIds.pppContainer) as ExpandableLayout).expand()
            (findViewCached(ViewIds.ppmPackagesContainer) as ExpandableLayout).collapse()
            pppExpanded = true
            ppmExpanded = false
            updatePppButtonState()
        } else {
            (findViewCached(ViewIds.radioGroup) as RadioGroup).clearCheck()
            (findViewCached(ViewIds.pppContainer) as ExpandableLayout).collapse()
            pppExpanded = false
            disableSetPricesButton()
        }
    }

    private fun onInfoIconClicked(view: View, userGender: Int) {
        // Passes 1, 5 or 3 for the same three cases that the tracking in onCreate distinguishes.
        if (chatType == 1) {
            ActivityNavigator.instance.openAboutPremium(this, 1, userGender)
        } else {
            if (isChannel) {
                ActivityNavigator.instance.openAboutPremium(this, 5, userGender)
            } else {
                ActivityNavigator.instance.openAboutPremium(this, 3, userGender)
            }
        }
    }

    /**
     * The checks run in order. PPM_ACTIVATED_BY_ME with the PPM container expanded finishes at
     * once. PPP_ACTIVATED_BY_ME_PAID shows a change warning. The group-create context confirms
     * without a dialog. Otherwise an activate-now-or-later dialog is shown. selectedId is whatever
     * bindSetPricesButton last captured.
     */
    private fun onSetPricesClicked(view: View, selectedId: Int) {
        if (premiumChatState == Consts.PremiumChatState.PPM_ACTIVATED_BY_ME) {
            if ((findViewCached(ViewIds.ppmPackagesContainer) as ExpandableLayout).isExpanded) {

                if ((findViewCached(ViewIds.ppmPackagesContainer) as ExpandableLayout).isExpanded) {
                    finishWithPackage(selectedId, false)
                } else {
                    packagesFragment?.confirmSelection(false)
                }

                // Reached only when the PPM container is expanded; when it is collapsed, control
                // falls through to the checks below.
                return
            }
        }

        if (premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_PAID) {
            // The single button finishes or confirms with activateNow false; this path never
            // activates.
            AlertDialogFragment.showCustom(
                supportFragmentManager,
                TranslatorHolder.getTranslator().invoke("change_premium_active_ttl"),
                TranslatorHolder.getTranslator().invoke("change_premium_active_msg"),
                arrayListOf(TranslatorHolder.getTranslator().invoke("lv_prices_set_btn")),
                {
                    if ((findViewCached(ViewIds.ppmPackagesContainer) as ExpandableLayout).isExpanded) {
                        finishWithPackage(selectedId, false)
                    } else {
                        packagesFragment?.confirmSelection(false)
                    }
                }
            )
            return
        }

        // When opened from group creation, the selection is confirmed with activation off and no
        // dialog.
        if (fromGroupCreateContext) {
            packagesFragment?.confirmSelection(false)
            return
        }

        val dialog = AlertDialogFragment.build(
            TranslatorHolder.getTranslator().invoke("lv_prices_set_head"),
            TranslatorHolder.getTranslator().invoke("lv_prices_set_message"),
            arrayListOf(TranslatorHolder.getTranslator().invoke("lv_prices_activate_btn")),
            TranslatorHolder.getTranslator().invoke("lv_prices_later_btn")
        )

        dialog.setButtonListener(object : AlertDialogFragment.ButtonListener {
            override fun onButtonClicked(buttonText: String) {
                // The main button passes true and the bottom button passes false. Each chooses the
                // PPM result or the fragment confirmation by whether the PPM container is
                // expanded.
                if ((findViewCached(ViewIds.ppmPackagesContainer) as ExpandableLayout).isExpanded) {
                    finishWithPackage(selectedId, true)
                } else {
                    packagesFragment?.confirmSelection(true)
                }
            }

            override fun onBottomButtonClicked() {
                if ((findViewCached(ViewIds.ppmPackagesContainer) as ExpandableLayout).isExpanded) {
                    finishWithPackage(selectedId, false)
                } else {
                    packagesFragment?.confirmSelection(false)
                }
            }
        })
        dialog.showIfAbsent(supportFragmentManager)
    }

    //endregion

    //region State Restore

    private fun restoreExistingPppSelection() {
        // Because && binds tighter than ||, PPP is restored when an activated-by-me state (not
        // paid, paid or expired) has a chatPackage, or when PPP_PACKAGES_SET_NOT_ACTIVATED has a
        // tempChatPackage. For example, EXPIRED with a null chatPackage restores nothing.
        currentChat?.let { chat ->
            if (
                (premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_NOT_PAID
                        || premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_PAID
                        || premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_EXPIRED)
                && chat.chatPackage != null

                || (premiumChatState == Consts.PremiumChatState.PPP_PACKAGES_SET_NOT_ACTIVATED
                        && chat.tempChatPackage != null)
            ) {
                (findViewCached(ViewIds.pppContainer) as ExpandableLayout).expand(false)
                (findViewCached(ViewIds.pppRadio) as AppCompatRadioButton).setChecked(true)
                enableSetPricesButton()
            }
        }
    }

    //endregion

    //region UI Helpers

    private fun updatePpmButtonState() {
        // A getSelectedId of -1 means nothing is selected. Otherwise the click listener is rebound
        // with the selected id before the button is enabled.
        if (
            ppmSelectorFragment == null ||
            ppmSelectorFragment!!.selectedId == -1
        ) {
            disableSetPricesButton()
            return
        }

        ppmSelectorFragment?.let {
            bindSetPricesButton(it.selectedId)
        }

        enableSetPricesButton()
    }

    private fun updatePppButtonState() {
        if (
            packagesFragment == null ||
            !packagesFragment!!.hasSelectedPackages()
        ) {
            disableSetPricesButton()
            return
        }

        enableSetPricesButton()
    }

    /**
     * Stores packageId so that lastPpmPrice preselects it on the next visit. It then wraps
     * packageId as the only PriceLevel of a "PPM" ChatInnerPackage stamped with the current time.
     * For example, a selection of 50 stores 50 and returns one level carrying 50.
     */
    private fun finishWithPackage(packageId: Int, activateNow: Boolean) {
        AppPreferences.getInstance().setInt("userLastChatPackagePPMPrice", packageId)

        val priceLevels = ArrayList<PriceLevel>()
        priceLevels.add(PriceLevel(emptyText, packageId, emptyText, 0))

        val tempChatPackage = ChatInnerPackage(
            "PPM",
            priceLevels,
            Util.getMyPhoneNumber(), false, Calendar.getInstance(),
            ArrayList()
        )

        val resultIntent = Intent().apply {
            putExtra("tempChatInnerPackage", tempChatPackage)
            putExtra("activateNow", activateNow)
        }

        // The result is set before onBackPressed so that the caller receives it with the extras.
        setResult(RESULT_OK, resultIntent)
        onBackPressed()
    }

    private fun setupPpmSelector() {
        // Without a PPM chat package the method returns before the selector lookup, so the PPM
        // option can never enable the button.
        val chatPackage = BillingMatrixManager.billingMatrix.value?.chatPackages?.firstOrNull { it.productId == "PPM" }
            ?: return

        val created = supportFragmentManager.findFragmentById(R.id.ppmSelector)
        // Expects the fragment declared at R.id.ppmSelector in the layout to be a
        // FilterSelectorFragment.
        ppmSelectorFragment = created as FilterSelectorFragment

        ppmSelectorFragment?.setSelectedStartBackground(R.drawable.ppm_seleced_left)
        ppmSelectorFragment?.setSelectedEndBackground(R.drawable.ppm_selected_right)
        ppmSelectorFragment?.setSelectedMiddleBackground(R.drawable.ppm_selected_center)
        ppmSelectorFragment?.setUnselectedStartBackground(R.drawable.premium_unselected_left)
        ppmSelectorFragment?.setUnselectedEndBackground(R.drawable.premium_unselected_right)
        ppmSelectorFragment?.setUnselectedMiddleBackground(R.drawable.premium_unselected_center)
        ppmSelectorFragment?.setBackground(R.drawable.premium_selector_bg)
        ppmSelectorFragment?.setUnselectedTextColor(R.color.prof_text_color_3)
        ppmSelectorFragment?.setSelectedTextColor(R.color.white_2)
        ppmSelectorFragment?.setTitleTextSize(16f)
        ppmSelectorFragment?.setTypeface(FontTextView.getRegularStyle())

        ppmSelectorFragment?.setContainerPadding(0)
        ppmSelectorFragment?.setItemPadding(2)

        // Each item uses the price as both its id and its label, so a price of 100 becomes id 100
        // shown as "100". A selected id is therefore a price.
        for (priceLevel in chatPackage.additional.priceLevels) {
            ppmSelectorFragment?.addItem(
                priceLevel.price,
                priceLevel.price.toString(),
                AppModelManager.getInstance().translate("truffles_key"),
                false
            )
        }

        // Every selection enables the button and rebinds it with the new id.
        ppmSelectorFragment?.setItemClickListener(object : FilterSelectorFragment.ItemClickListener {
            override fun onItemSelected(id: Int) {
                enableSetPricesButton()
                bindSetPricesButton(id)
            }
        })

        // Restore precedence: a not-yet-activated tempChatPackage, then the active chatPackage,
        // then the last stored price. Only the first pricing level is used.
        if (
            premiumChatState == Consts.PremiumChatState.PPM_PACKAGES_SET_NOT_ACTIVATED
            && currentChat!!.tempChatPackage != null
        ) {
            ppmSelectorFragment?.selectItem(currentChat?.tempChatPackage!!.packagePricingLevel[0].price)
            bindSetPricesButton(currentChat?.tempChatPackage!!.packagePricingLevel[0].price)

            (findViewCached(ViewIds.ppmPackagesContainer) as ExpandableLayout).expand(false)
            (findViewCached(ViewIds.ppmRadio) as AppCompatRadioButton).setChecked(true)
            updatePpmButtonState()
            return
        }

        if (
            premiumChatState == Consts.PremiumChatState.PPM_ACTIVATED_BY_ME
            && currentChat!!.chatPackage != null
        ) {
            val chatPackage = currentChat?.chatPackage

            ppmSelectorFragment?.selectItem(chatPackage!!.packagePricingLevel[0].price)
            bindSetPricesButton(chatPackage!!.packagePricingLevel[0].price)

            (findViewCached(ViewIds.ppmPackagesContainer) as ExpandableLayout).expand(false)
            (findViewCached(ViewIds.ppmRadio) as AppCompatRadioButton).setChecked(true)
            updatePpmButtonState()
            return
        }

        // 0 is the stored default, meaning no earlier price. This branch preselects the price but
        // neither checks the radio nor enables the button.
        if (0 != lastPpmPrice) {
            ppmSelectorFragment?.selectItem(lastPpmPrice)
            bindSetPricesButton(lastPpmPrice)
        }
    }

    /**
     * The enabled flag and the background are changed together, so the look always matches the
     * state.
     */
    private fun disableSetPricesButton() {
        (findViewCached(ViewIds.setPricesBtn) as KeyTextView).setEnabled(false)
        (findViewCached(ViewIds.setPricesBtn) as KeyTextView).setBackgroundResource(R.drawable.button_general_disabled_2)
    }

    private fun enableSetPricesButton() {
        (findViewCached(ViewIds.setPricesBtn) as KeyTextView).setEnabled(true)
        (findViewCached(ViewIds.setPricesBtn) as KeyTextView).setBackgroundResource(R.drawable.button_general)
    }

    /**
     * The listener captures selectedId at bind time, so a new selection needs a rebind.
     */
    private fun bindSetPricesButton(selectedId: Int) {
        (findViewCached(ViewIds.setPricesBtn) as KeyTextView).setOnClickListener { onSetPricesClicked(it, selectedId) }
    }

    private fun applyRadioLabels() {
        (findViewCached(ViewIds.ppmRadio) as AppCompatRadioButton).setText(TranslatorHolder.getTranslator().invoke("set_price_ppm"))
        (findViewCached(ViewIds.pppRadio) as AppCompatRadioButton).setText(TranslatorHolder.getTranslator().invoke("set_price_ppp"))
    }

    //endregion

    //region View Utils

    fun findViewCached(viewId: Int): View? {
        // A miss falls back to findViewById. A null result is not cached, so later calls retry the
        // lookup.
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    //endregion

    private val lastPpmPrice =
        AppPreferences.getInstance().getInt("userLastChatPackagePPMPrice", 0)

    /**
     * When true, onSetPricesClicked confirms through the packages fragment without showing a
     * dialog.
     */
    private var fromGroupCreateContext = false;
    /**
     * Passed as the text arguments of the PriceLevel built in finishWithPackage.
     */
    private val emptyText = "";

    companion object
}
