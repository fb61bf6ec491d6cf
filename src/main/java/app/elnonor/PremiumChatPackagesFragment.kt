/*
 * Shows premium chat packages as a price selector, with a grid of the chosen package's price
 * levels below it, and returns the user's choice to the hosting activity. onViewCreated picks a
 * starting package and price levels from the chat's stored package or from preferences, then calls
 * setupPackages and setupPriceSelector. Picking a selector item rebuilds the grid adapter,
 * re-attaches the click listener and recolors the subtitle, and each change is reported through
 * Listener. confirmSelection saves the choice to preferences, sets the activity result to a
 * ChatInnerPackage and triggers back navigation. Views are looked up through viewCache, which is
 * cleared when the view is destroyed.
 */
package app.elnonor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableString
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.ads.TranslatorHolder
import com.galvivan.live.R
import com.galvivan.live.bliilngmatrix.BillingMatrixManager
import com.galvivan.live.bliilngmatrix.ChatPackage
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.live_elements.customviews.FontTextView
import com.galvivan.live.live_elements.fragments.FilterSelectorFragment
import com.galvivan.live.models.Chat
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.elnonor.models.ChatInnerPackage
import com.galvivan.live.elnonor.models.PriceLevel
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import java.util.Calendar

/**
 * Lets the user pick a premium chat package and the price levels offered with it.
 */
class PremiumChatPackagesFragment : Fragment() {
    var listener: Listener? = null
    /**
     * Read once, when the fragment is constructed, from the billing matrix's current value, with
     * the "PPM" product left out. It is null when the matrix has no value yet, and every later
     * lookup then finds nothing.
     */
    private val chatPackages: List<ChatPackage>? =
        BillingMatrixManager.billingMatrix.value?.chatPackages?.filter {
            it.productId != "PPM"
        }
    /**
     * Starts as the preference value saved by confirmSelection, and onViewCreated may replace it
     * with the chat's own package id. It is compared with ChatPackage.productId, not with seq.
     */
    private var lastPackageId: String? = AppPreferences.getInstance().getStringOrNull("userLastChatPackagePPPId")
    /**
     * Ids of the price levels last chosen, kept alongside lastPackageId and replaced together with
     * it.
     */
    private var lastPriceLevels: ArrayList<String>? =
        AppPreferences.getInstance().getStringList("userLastChatPackagePPPPriceLevels")
    private var chatType : Int = 2
    private var chat: Chat? = null
    private var premiumChatState = Consts.PremiumChatState.PACKAGES_NOT_SET
    /**
     * Maps view ids to views found by findCachedView. It must be cleared with the view, or a
     * recreated view would be served stale views.
     */
    private var viewCache: MutableMap<Int, View?> = mutableMapOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_premium_chat_packages, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views so that findCachedView looks them up again in the next view
        // hierarchy.
        clearViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments come from newInstance, and a null or empty chatId skips straight to the
        // preference-based setup.
        val chatId = requireArguments().getString("chatId")
        if (!chatId.isNullOrEmpty()) {
            chat = AppDatabase.getDatabase().userDao.getChatById(chatId)

            if (chat != null) {
                chatType = if(chat!!.type == 1) {
                    1
                } else {
                    2
                }
                premiumChatState = chat!!.premiumChatState

                // For a package the user has already activated, the chat's active package
                // overrides the saved preferences, and setup runs here with an early return.
                if (premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_NOT_PAID ||
                    premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_PAID) {

                    val chatPackage = chat?.chatPackage
                    if (chatPackage != null) {
                        lastPackageId = chatPackage.packageId
                        lastPriceLevels = ArrayList(chatPackage.packagePricingLevel.map { it.id })
                        setupPackages()
                        setupPriceSelector()
                        return
                    }
                } else if (premiumChatState ==
                    Consts.PremiumChatState.PPP_PACKAGES_SET_NOT_ACTIVATED) {
                    // A package that is set but not activated is stored as tempChatPackage, and it
                    // only seeds the ids before the shared setup below.
                    val chatPackage = chat?.tempChatPackage
                    if (chatPackage != null) {
                        lastPackageId = chatPackage.packageId
                        lastPriceLevels = ArrayList(chatPackage.packagePricingLevel.map { it.id })
                    }
                }
            }
        }

        setupPackages()
        setupPriceSelector()
    }

    private fun setupPackages() {
        findCachedView<RecyclerView>(R.id.recyclerView)!!.layoutManager = GridLayoutManager(requireContext(), 2)

        // With a remembered package, an adapter is created only if that id is still among
        // chatPackages, so the grid may have no adapter. Without one, the first package is shown
        // with the ids of all its price levels.
        if (lastPackageId != null && lastPriceLevels != null) {
            val packageToSelect = chatPackages?.firstOrNull { it.productId == lastPackageId }
            if (packageToSelect != null) {
                findCachedView<RecyclerView>(R.id.recyclerView)!!.adapter =
                    ChatPackagePriceLevelAdapter(
                        packageToSelect,
                        lastPriceLevels!!
                    )
                updateSubtitle(packageToSelect)
            }
        } else if (!chatPackages.isNullOrEmpty()) {
            findCachedView<RecyclerView>(R.id.recyclerView)!!.adapter =
                ChatPackagePriceLevelAdapter(
                    chatPackages[0],
                    ArrayList(chatPackages[0].additional.priceLevels.map { it.id })
                )
            updateSubtitle(chatPackages[0])
        }

        // Called on every path, since it checks for a missing adapter itself.
        attachAdapterListener()
    }

    /**
     * Recolors the existing highlighted span of the subtitle with the new package's color, then
     * refreshes the base price title. The subtitle text is read as SpannedString or
     * SpannableString, and any other text type is left as it is.
     */
    private fun updateSubtitleColor(selectedPackage: ChatPackage) {
        val subTitle = findCachedView<TextViewFontNunitoRegular>(R.id.subTitle)!!

        val existingSpans = if (subTitle.text is SpannedString) {
            (subTitle.text as SpannedString).getSpans(0, subTitle.text.length, ForegroundColorSpan::class.java)
        } else if (subTitle.text is SpannableString) {
            (subTitle.text as SpannableString).getSpans(0, subTitle.text.length, ForegroundColorSpan::class.java)
        } else {
            null
        }
        // Only the first ForegroundColorSpan found is used, and its range is reused for the new
        // color span.
        if (!existingSpans.isNullOrEmpty()) {
            val spanStart = if (subTitle.text is SpannedString) {
                (subTitle.text as SpannedString).getSpanStart(existingSpans[0])
            } else {
                (subTitle.text as SpannableString).getSpanStart(existingSpans[0])
            }
            val spanEnd = if (subTitle.text is SpannedString) {
                (subTitle.text as SpannedString).getSpanEnd(existingSpans[0])
            } else {
                (subTitle.text as SpannableString).getSpanEnd(existingSpans[0])
            }
            // Only a mutable text can be recolored in place
            if (subTitle.text is SpannableString) {
                (subTitle.text as SpannableString).setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), selectedPackage.color)),
                    spanStart,
                    spanEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // The base price title is rebuilt from scratch, so it gets the new color whatever the
        // subtitle held.
        updateBasePriceTitle(selectedPackage)
    }

    /**
     * Builds the title from the translated text, whose '$' marks enclose the part to highlight in
     * the package color.
     */
    private fun updateBasePriceTitle(selectedPackage: ChatPackage) {
        val text = TranslatorHolder.getTranslator().invoke("premium_packages_prices_ttl")

        // The text between the first two '$' marks is highlighted
        val firstDollarPos = text.indexOf("$", 0)
        // The second position is shifted down by one because removing the first '$' moves the
        // later characters left. For "a $bc$ d" the marks sit at 2 and 5, giving the span 2..4,
        // which covers "bc" in "a bc d".
        val secondDollarPos = text.indexOf("$", firstDollarPos+1)-1

        // Replace all '$' symbols with an empty string
        val modifiedText = text.replace("$", "")
        val spannableString = SpannableString(modifiedText)

        // With one or no '$', secondDollarPos is -1 or -2 and no span is added.
        if (firstDollarPos != -1 && secondDollarPos >= 0) {
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), selectedPackage.color)),
                firstDollarPos,
                secondDollarPos,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Update the TextView with the modified SpannableString
        findCachedView<TextViewFontNunitoRegular>(R.id.basicPriceTitle)!!.text = spannableString
    }

    /**
     * Each new ChatPackagePriceLevelAdapter has no listener at first, so this must run after every
     * adapter swap.
     */
    private fun attachAdapterListener() {
        if (findCachedView<RecyclerView>(R.id.recyclerView)!!.adapter != null) {
            (findCachedView<RecyclerView>(R.id.recyclerView)!!.adapter as ChatPackagePriceLevelAdapter)
                .listener = object : ChatPackagePriceLevelAdapter.OnPriceLevelClickListener {
                    override fun onPriceLevelSelected(priceLevel: PriceLevel) {

                        // Reads the adapter's selection after each click, so a click that clears
                        // the last level reports onEmptySelection and any other click reports
                        // onSelectionChanged.
                        if ((findCachedView<RecyclerView>(R.id.recyclerView)!!.adapter as ChatPackagePriceLevelAdapter)
                                .selectedPriceLevels.isEmpty()) {
                            listener?.onEmptySelection()
                        } else {
                            listener?.onSelectionChanged()
                        }
                    }
                }
        }
    }

    /**
     * Sets the subtitle to a fixed text with its "24-hours" part highlighted, then makes the
     * subtitle collapsible.
     */
    private fun updateSubtitle(selectedPackage: ChatPackage) {
        val additionalText = "Define a base price for the $24-hours$ package to chatting" +
                " with you. You can offer up to 4 packages, depending on what timeframe you're willing" +
                " to commit to. The packages will have their prices adjusted according to the base price. "

        // The text between the first two '$' marks is highlighted
        val firstDollarPos = additionalText.indexOf("$", 0)
        // Here the first '$' is at 28 and the second at 37, so the span is 28..36. After both
        // marks are removed, that covers exactly "24-hours".
        val secondDollarPos = additionalText.indexOf("$", firstDollarPos+1)-1

        // Replace all '$' symbols with an empty string
        val modifiedText = additionalText.replace("$", "")
        val spannableString = SpannableString(modifiedText)

        if (firstDollarPos != -1 && secondDollarPos != -1) {
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), selectedPackage.color)),
                firstDollarPos,
                secondDollarPos,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Update the TextView with the modified SpannableString
        val subTitle = findCachedView<TextViewFontNunitoRegular>(R.id.subTitle)!!
        subTitle.text = spannableString
        // Clears the tag before the view is passed to makeTextViewResizable, so no tag from an
        // earlier call stays on the view.
        subTitle.setTag(null)

        // Limits the subtitle to 3 lines, with translated labels for expanding and collapsing it.
        UtilsV2.makeTextViewResizable(
            subTitle, 3,
            TranslatorHolder.getTranslator().invoke("see_more_prm_andr"),
            TranslatorHolder.getTranslator().invoke("see_less_prm_andr"))
        updateBasePriceTitle(selectedPackage)
    }

    private fun setupPriceSelector() {
        // The selector is a child fragment declared in the layout, and the cast throws if it is
        // absent or of another type.
        val basicPriceSelector = childFragmentManager.findFragmentById(R.id.basicPriceSelector) as
                FilterSelectorFragment

        if (lastPackageId != null) {
            val packageToSelect = chatPackages?.firstOrNull { it.productId == lastPackageId }
            // The centre highlight follows the remembered package: premium_selected_center_2 for
            // seq 3, premium_selected_center_1 otherwise.
            if (packageToSelect != null && packageToSelect.seq == 3) {
                basicPriceSelector.setSelectedMiddleBackground(R.drawable.premium_selected_center_2)
            } else {
                basicPriceSelector.setSelectedMiddleBackground(R.drawable.premium_selected_center_1)
            }
        } else {
            basicPriceSelector.setSelectedMiddleBackground(R.drawable.premium_selected_center_1)
        }
        basicPriceSelector.setSelectedStartBackground(R.drawable.premium_seleced_left)
        basicPriceSelector.setSelectedEndBackground(R.drawable.premium_selected_right)

        basicPriceSelector.setUnselectedStartBackground(R.drawable.premium_unselected_left)
        basicPriceSelector.setUnselectedEndBackground(R.drawable.premium_unselected_right)
        basicPriceSelector.setUnselectedMiddleBackground(R.drawable.premium_unselected_center)

        basicPriceSelector.setBackground(R.drawable.premium_selector_bg)

        basicPriceSelector.setUnselectedTextColor(R.color.prof_text_color_3)
        basicPriceSelector.setSelectedTextColor(R.color.white_2)
        basicPriceSelector.setTitleTextSize(16.0F)
        basicPriceSelector.setTypeface(FontTextView.getRegularStyle())

        basicPriceSelector.setItemMargin(0)
        basicPriceSelector.setMaxLines(2)

        // Each package becomes one item whose id is its seq, labelled with its price and the
        // translated unit. Only the seq 1 item is passed true for the last argument.
        chatPackages?.forEach { chatPackage ->
            basicPriceSelector.addItem(
                chatPackage.seq,
                "${chatPackage.price}",
                AppModelManager.getInstance().translate("truffles_key"),
                when (chatPackage.seq) {
                    1 -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            )
        }

        basicPriceSelector.setItemClickListener(object : FilterSelectorFragment.ItemClickListener {
            override fun onItemSelected(itemId: Int) {

                // Only ids 2 and 3 change the centre background; other ids keep the current one.
                when (itemId) {
                    2 -> {
                        basicPriceSelector.setSelectedMiddleBackground(R.drawable.premium_selected_center_1)
                    }
                    3 -> {
                        basicPriceSelector.setSelectedMiddleBackground(R.drawable.premium_selected_center_2)
                    }
                }

                val packageToSelect = chatPackages?.firstOrNull { it.seq == itemId }

                if (packageToSelect != null) {
                    // Returning to the remembered package restores the remembered price levels.
                    // Any other package starts with the ids of all its levels.
                    if (lastPackageId == packageToSelect.productId) {
                        findCachedView<RecyclerView>(R.id.recyclerView)!!.adapter =
                            ChatPackagePriceLevelAdapter(
                                packageToSelect,
                                lastPriceLevels!!
                            )
                    } else {
                        findCachedView<RecyclerView>(R.id.recyclerView)!!.adapter =
                            ChatPackagePriceLevelAdapter(
                                packageToSelect,
                                ArrayList(packageToSelect.additional.priceLevels.map { it.id })
                            )
                    }
                    attachAdapterListener()
                    updateSubtitleColor(packageToSelect)
                }
                // Called even when no package has this seq.
                listener?.onSelectionChanged()
            }
        })
        // Selects the remembered package's item after the items and the click listener are in
        // place.
        if (lastPackageId != null) {
            val packageSequence = chatPackages?.firstOrNull { it.productId == lastPackageId }?.seq
            if (packageSequence != null) {
                basicPriceSelector.selectItem(packageSequence)
            }
        }
    }

    /**
     * Implemented by the host to follow whether any price level is selected.
     */
    interface Listener {
        fun onSelectionChanged()
        fun onEmptySelection()
    }

    /**
     * False when the grid has no adapter, for example when the remembered package was not found.
     */
    fun hasSelectedPackages(): Boolean {
        val adapter =
            findCachedView<RecyclerView>(R.id.recyclerView)!!.adapter
        return adapter != null && (adapter as ChatPackagePriceLevelAdapter).selectedPriceLevels.isNotEmpty()
    }

    fun confirmSelection(activateNow: Boolean) {

        // Does nothing when the fragment is detached or the grid has no adapter, so no result is
        // set.
        if (!isAdded || findCachedView<RecyclerView>(R.id.recyclerView)!!.adapter == null) {
            return
        }

        val basicPriceSelector = childFragmentManager.findFragmentById(R.id.basicPriceSelector) as
                FilterSelectorFragment

        // The selected package is found through the selector's selected id, which equals the
        // package's seq.
        val chatPackageSelected = chatPackages?.firstOrNull { it.seq == basicPriceSelector.selectedId }

        val priceLevelsSelected =
            (findCachedView<RecyclerView>(R.id.recyclerView)!!
                .adapter as ChatPackagePriceLevelAdapter).selectedPriceLevels

        // Preferences are written before the null check, so a missing package still saves a null
        // id together with the current price level ids.
        AppPreferences.getInstance()
            .applyString("userLastChatPackagePPPId", chatPackageSelected?.productId)
        AppPreferences.getInstance()
            .saveStringList("userLastChatPackagePPPPriceLevels", priceLevelsSelected)

        if (chatPackageSelected == null) return

        // Keeps the package's full PriceLevel objects, in the package's own order, whose ids were
        // selected. This local list shadows the field of the same name.
        val lastPriceLevels = ArrayList(
            chatPackageSelected.additional.priceLevels.filter {
                it.id in priceLevelsSelected
            }
        )

        // Built from the selected product id, the chosen levels, the value of
        // Util.getMyPhoneNumber(), false, the current time and an empty list.
        val tempPackage = ChatInnerPackage(
            chatPackageSelected.productId,
            lastPriceLevels,
            Util.getMyPhoneNumber(),
            false,
            Calendar.getInstance(),
            ArrayList<String>()
        )

        val resultIntent = Intent()
        resultIntent.putExtra("tempChatInnerPackage", tempPackage)
        resultIntent.putExtra("activateNow", activateNow)

        // The result is set before back navigation, so the activity returns this intent with
        // RESULT_OK under the keys "tempChatInnerPackage" and "activateNow".
        requireActivity().setResult(Activity.RESULT_OK, resultIntent)

        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    fun clearViews() {
        viewCache.clear()
    }

    /**
     * Returns the cached view when there is one, otherwise searches the current view and caches
     * only a non-null result. Before onCreateView, or after onDestroyView, it returns null and
     * caches nothing. The cast to T is unchecked, so a wrong type fails where the result is used.
     */
    fun <T : View> findCachedView(id: Int): T? {
        return if (viewCache.containsKey(id)) {
            viewCache[id] as T
        } else {
            val view = view?.findViewById<T>(id)
            if (view != null) {
                viewCache[id] = view
            }
            view
        }
    }

    companion object {
        /**
         * Stores chatId, which may be null, as the "chatId" argument that onViewCreated reads
         * through requireArguments.
         */
        fun newInstance(chatId: String?) =
            PremiumChatPackagesFragment().apply {
                val bundle = Bundle()
                bundle.putString("chatId", chatId)
                arguments = bundle
            }
    }

}
