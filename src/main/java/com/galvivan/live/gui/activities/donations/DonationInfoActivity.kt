/*
 * Shows the signed-in user's donation summary and a list of their credit transactions. The user is
 * read once when the activity is built. bindDonationSummary fills the header and charity card from
 * that user and picks the layout for charity users, donors with a chosen charity, and donors
 * without one. The transaction list has a specific setup order. The RecyclerView gets its adapter
 * over the shared transactions list first, then the ViewModel's donations LiveData is observed,
 * and only then is loading started. Later updates replace that list's contents in place.
 */
package com.galvivan.live.gui.activities.donations

import app.live.adapters.DonationsAdapter
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ServerApi
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.customviews.TextViewFontNunitoSemiBold
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.User
import com.galvivan.live.models.broadcast.CreditTransaction
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.nostra13.universalimageloader.core.ImageLoader
import gui.chat.actions.ActivityNavigator
import app.resources2.ViewIds
import app.ads.TranslatorHolder
import app.inject.DonationsViewModel
import java.text.DecimalFormat
import java.util.ArrayList

class DonationInfoActivity : BaseActivity() {
    /**
     * Views are added lazily by findCachedView and keyed by resource id. Only ids that resolve to
     * a view are stored.
     */
    val viewCache = mutableMapOf<Int, View>()

    lateinit var donationInfoViewModel: DonationsViewModel

    /**
     * The adapter holds this exact list instance. Updates must therefore mutate it in place rather
     * than reassign it, or the adapter would keep showing the old rows.
     */
    private val transactions = arrayListOf<CreditTransaction>()
    /**
     * The user is captured when the activity is constructed, so the summary reflects the user's
     * state at that moment and is not refreshed afterwards.
     */
    private val currentUser: User = Util.getMyUser()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_donation_info)

        val rootView: ConstraintLayout = findCachedView(ViewIds.rootView) as ConstraintLayout
        applyLightStatusBar(rootView, findCachedView(ViewIds.header))

        bindDonationSummary()

        donationInfoViewModel = ViewModelProvider(this).get(DonationsViewModel::class.java)

        // The adapter must be attached before observing and loading, so the first delivered list
        // has somewhere to go.
        setupRecycler()
        observeTransactions()

        donationInfoViewModel.loadDonations()

        (findCachedView(ViewIds.back_button) as ImageView).setOnClickListener { onBackButtonClick(); }
    }

    private fun observeTransactions() {
        donationInfoViewModel.donations.observe(this) { onTransactionsChanged(it) }
    }

    /**
     * A null or empty list is ignored, so whatever rows are already shown stay in place. A
     * non-empty list replaces all rows and triggers a full rebind.
     */
    private fun onTransactionsChanged(list: ArrayList<CreditTransaction>?) {
        if (list != null && list.isNotEmpty()) {
            transactions.clear()
            transactions.addAll(list)
            (findCachedView(ViewIds.recycler) as RecyclerView).adapter?.notifyDataSetChanged()
        }
    }

    private fun setupRecycler() {
        (findCachedView(ViewIds.recycler) as RecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        val itemDecorator = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        (findCachedView(ViewIds.recycler) as RecyclerView).addItemDecoration(itemDecorator)

        (findCachedView(ViewIds.recycler) as RecyclerView).adapter = DonationsAdapter(transactions, currentUser.donationUser)
    }

    private fun bindDonationSummary() {
        // Non-charity users see their total donated. Charity users see the total received, with
        // the header relabelled. toInt truncates, so 12.9 credits displays as "12".
        if (!currentUser.isCharityUser) {
            (findCachedView(ViewIds.totalSentValue) as TextViewFontNunitoBold).text = currentUser.credit.totalDonatedCredit.toInt().toString()

            // With nothing donated, the list is hidden and a translated empty-case message is
            // shown instead.
            if (currentUser.credit.totalDonatedCredit <= 0) {
                (findCachedView(ViewIds.recycler) as RecyclerView).visibility = View.GONE


                (findCachedView(ViewIds.emptyCase) as TextViewFontNunitoRegular).visibility = View.VISIBLE
                (findCachedView(ViewIds.emptyCase) as TextViewFontNunitoRegular).text = TranslatorHolder.translator("donation_info_empty_case")
            }
        } else {
            (findCachedView(ViewIds.emptyCase) as TextViewFontNunitoRegular).visibility = View.GONE
            (findCachedView(ViewIds.recycler) as RecyclerView).visibility = View.VISIBLE

            (findCachedView(ViewIds.totalSentHdr) as TextViewFontNunitoSemiBold).text = getLocalizedString("total_received_ttl")
            (findCachedView(ViewIds.totalSentValue) as TextViewFontNunitoBold).text = currentUser.credit.totalReceivedDonationCredit.toInt().toString()
        }

        // The charity card and its statistics appear only for donors who have a donation target.
        // Everyone else gets the card and statistics hidden.
        if (currentUser.donationUser != null && !currentUser.isCharityUser) {
            (findCachedView(ViewIds.currentCharity) as TextViewFontNunitoRegular).text = currentUser.donationUser!!.name

            // Without a real picture, show an avatar with the first letter of the name
            if (currentUser.donationUser!!.picture.isNullOrBlank() || currentUser.donationUser!!.picture!!.contains("letter=")) {
                // If the name is null, no image is loaded. Otherwise the avatar URL carries the
                // name's first character as its letter parameter.
                currentUser.donationUser!!.name?.let {
                    ImageLoader.getInstance().displayImage(ServerApi.webUrl + "/colors/pallete400/3.jpg?watermark=ol&letter=" + it[0], findCachedView(ViewIds.donationImage) as PorterShapeImageView)
                }
            } else {
                // Requests the stored picture at a width of 50dp converted to pixels for this
                // screen.
                ImageLoader.getInstance().displayImage(ServerApi.webUrl + currentUser.donationUser!!.picture + "?w=" + Util.dpToPx(50, this), findCachedView(ViewIds.donationImage) as PorterShapeImageView)
            }

            (findCachedView(ViewIds.incomePercent) as TextViewFontNunitoRegular).text = currentUser.donationUser!!.precentage.toString()

            // The "#.##" pattern shows at most two decimals and drops trailing zeros, so 2.0
            // formats as "2" and 3.5 as "3.5".
            val df = DecimalFormat("#.##")
            df.roundingMode = Consts.roundingMode
            (findCachedView(ViewIds.total) as TextViewFontNunitoRegular).text = df.format(currentUser.donationUser!!.totalDonatedToCurrentUser)

            (findCachedView(ViewIds.currentCharityWrapper) as ConstraintLayout).setOnClickListener { onCurrentCharityClick(); }
        } else {
            (findCachedView(ViewIds.transaction) as TextViewFontNunitoRegular).text = TranslatorHolder.translator("donator_row")

            (findCachedView(ViewIds.currentCharityWrapper) as ConstraintLayout).visibility = View.GONE
            (findCachedView(ViewIds.incomePercent) as TextViewFontNunitoRegular).visibility = View.GONE
            (findCachedView(ViewIds.totalTrufflesLayout) as LinearLayout).visibility = View.GONE
            (findCachedView(ViewIds.incomePercentTitle) as TextViewFontNunitoRegular).visibility = View.GONE
            (findCachedView(ViewIds.total) as TextViewFontNunitoRegular).visibility = View.GONE
            (findCachedView(ViewIds.totalTitle) as TextViewFontNunitoRegular).visibility = View.GONE

            // Charity users skip this, so only donors without a chosen charity see this empty-case
            // text. Dollar signs are stripped from the layout text, and the phrase passed below is
            // made tappable.
            if (!currentUser.isCharityUser) {
                (findCachedView(ViewIds.noCharityEmptyCase) as TextViewFontNunitoRegular).visibility = View.VISIBLE
                (findCachedView(ViewIds.noCharityEmptyCase) as TextViewFontNunitoRegular).text =
                    (findCachedView(ViewIds.noCharityEmptyCase) as TextViewFontNunitoRegular).text.toString().replace("$", "")

                (findCachedView(ViewIds.noCharityEmptyCase) as TextViewFontNunitoRegular).movementMethod = LinkMovementMethod.getInstance();
                UtilsV2.setClickableRedText((findCachedView(ViewIds.noCharityEmptyCase) as TextViewFontNunitoRegular), listOf(
                    "please select one from our list",
                )) {
                    // Tapping the phrase opens the screen for choosing a donation target.
                    ActivityNavigator.instance.openDonateTo(this)
                }
            }
        }
    }

    private fun onCurrentCharityClick() {
        // The non-null assertion holds because this listener is only attached in the branch that
        // checked donationUser for null.
        ActivityNavigator.instance.openProfilePager(this , currentUser.donationUser!!.id, false, -1, false)
    }

    private fun onBackButtonClick() {
        finish()
    }

    /**
     * Returns the view from the cache when present, otherwise looks it up and caches it. An id
     * that is not found returns null and is looked up again on every call.
     */
    fun findCachedView(id: Int): View? {
        var v = viewCache[id]
        if (v == null) {
            v = findViewById(id)
            if (v != null) {
                viewCache[id] = v
            }
        }
        return v
    }
}
