/*
 * Shows a donation history for the user passed in the intent: a total credit figure, a list of
 * related users with their amounts, or an empty-state message. onCreate stores that user in
 * otherUser, builds the list, registers the observer on the view model's users and only
 * then starts the load. The observer sets each user's amount, then sorts and filters the users
 * into items and refreshes the list. The isCharityUser flag picks the direction: a charity lists
 * the users who gave to it, and any other user lists the charities it gave to. When nothing
 * qualifies, showEmptyCase swaps the list for text with two $-delimited links, one opening a tip
 * dialog and one following the user.
 */
package com.galvivan.live.gui.activities.donations

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.live.adapters.DonationHistoryAdapter
import com.galvivan.live.R
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.models.User
import com.galvivan.live.models.credit.CreditFormatter
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import app.live.broadcast.AppModelManager
import app.api.AppComponentHolder
import app.ads.TranslatorHolder
import app.ads.CustomTypefaceSpan
import app.ads.PermissionManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import gui.chat.actions.ActivityNavigator
import gift.popup.GiftSendDialog
import app.repositories.DonationsRepository
import app.repositories.LiveRepository
import app.resources2.ViewIds
import app.inject.DonatorsViewModel

class DonationsHistoryActivity : BaseActivity() {

    /**
     * Created lazily by viewModels(), scoped to this activity, so it outlives configuration
     * changes while the activity's views do not.
     */
    private val viewModel: DonatorsViewModel by viewModels()

    /**
     * The rows for the list. The observer clears and refills this same list on every emission and
     * then calls notifyDataSetChanged.
     */
    private val items: ArrayList<User> = ArrayList()

    @Inject
    lateinit var donationsRepository: DonationsRepository

    @Inject
    lateinit var liveRepository: LiveRepository

    private val myPhoneNumber = Util.getMyPhoneNumber()

    private val donatedToIds = ArrayList<String>()

    /**
     * otherUser belongs to this instance of the activity. onCreate sets it when the intent has
     * extras, and it stays uninitialised if this instance received none.
     */
    private lateinit var otherUser: User

    init {
        AppComponentHolder.getComponent().inject(this)
        AppComponentHolder.getComponent().inject(this)
    }

    @SuppressLint("SetTextI18n", "UseKtx")
    override fun
          onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_donation_history)
        applyLightStatusBar(findViewById(ViewIds.rootView), findViewById(ViewIds.header))
        // Without extras, the list, the observer and the load are all skipped, and only the back
        // button gets wired.
        if (intent != null && intent.extras != null) {
            // The intent must carry a parcelable under "otherUser". If it is missing, the !!
            // throws before anything else is set up.
            otherUser = intent.extras!!.getParcelable("otherUser")!!
               // A charity shows the credit it received and anyone else shows the credit they
               // donated. Both are formatted as Long by CreditFormatter.
               if (otherUser.isCharityUser) {
                   findViewById<TextViewFontNunitoBold>(ViewIds.totalSentValue).text =
                       CreditFormatter.format(otherUser.credit.totalReceivedDonationCredit.toLong())
               } else {
                   findViewById<TextViewFontNunitoBold>(ViewIds.totalSentValue).text =
                       CreditFormatter.format(otherUser.credit.totalDonatedCredit.toLong())
               }

            // Must run after otherUser is assigned, because the adapter reads
            // otherUser.donationUser and isCharityUser. It also runs before the observer is
            // registered, so an early emission finds the adapter already in place.
            setupRecyclerView()

            observeDonationList()

            // Charities load their donators by phone number. Other users instead build a list of
            // the charity ids they gave to.
            if(otherUser.isCharityUser) {
                viewModel.loadDonators(otherUser.phoneNumber)
            } else {
                // Starts with every key of donatedToCharities. The current donationUser's id is
                // added only if it is not already there, so no id appears twice. For example, keys
                // {a, b} plus donationUser c give [a, b, c], while donationUser a leaves [a, b].
                otherUser.donatedToCharities?.let { donatedToIds.addAll(it.keys) }

                if(otherUser.donationUser != null  && !donatedToIds.contains(otherUser.donationUser!!.id)){
                    donatedToIds.add(otherUser.donationUser!!.id!!)
                }

                viewModel.donateTo(null, false, donatedToIds)
            }
        }


        findViewById<ImageView>(ViewIds.back_button).setOnClickListener {
            onBackPressed()
        }
    }

    @SuppressLint("UseKtx")
    private fun observeDonationList() {
        // A null emission is ignored and leaves the current rows in place.
        viewModel.users.observe(this){res ->
            if(res!=null) {
                items.clear()
                if (!otherUser.isCharityUser) {
                    // Writes the amount straight into each user's additional object. The current
                    // donationUser is checked first, so its totalDonatedToCurrentUser wins over
                    // any entry in donatedToCharities. For example, with the map {a: 50, b: 0} and
                    // donationUser a with a total of 80, a gets 80 and b gets 0.0. Users in
                    // neither source get 0.0.
                    res.forEach { user ->
                        if (otherUser.donationUser != null &&
                            user.id == otherUser.donationUser!!.id) {
                            user.additional.donatedToThisUser =
                                otherUser.donationUser!!.totalDonatedToCurrentUser
                            return@forEach
                        }
                        
                        if (otherUser.donatedToCharities?.containsKey(user.id) == true) {
                            user.additional.donatedToThisUser =
                                otherUser.donatedToCharities!![user.id]!!.toDouble()

                            return@forEach
                        }
                        user.additional.donatedToThisUser = 0.0
                    }

                    // Shows the empty state when there are no users, or when the only user has an
                    // amount of zero or less. With two or more users, the list path runs even if
                    // every amount is zero.
                    if (res.isEmpty() || (res.size == 1 && res[0].additional.donatedToThisUser <= 0.0)) {
                        showEmptyCase()
                    } else {
                        // Sorts by amount, highest first, and then drops users whose
                        // creditSpentOnMe and donatedToThisUser are both 0.0. In the example
                        // above, b is dropped unless its creditSpentOnMe is nonzero.
                        val resList =
                            res.sortedByDescending { it.additional.donatedToThisUser }
                                .filter { user -> !(user.additional.creditSpentOnMe == 0.0 && user.additional.donatedToThisUser == 0.0) }
                        items.addAll(resList)
                    }

                } else {
                    // The empty state is shown here, but the code below still runs and adds the
                    // (empty) result to items.
                    if(res.isEmpty()){
                        showEmptyCase()
                    }
                    // Charity rows are ordered by donatedByThisUser, highest first.
                    val resList = res.sortedByDescending { it.additional.donatedByThisUser }
                        .filter { user -> !(user.additional.creditSpentOnMe == 0.0 && user.additional.donatedToThisUser == 0.0) }
                    items.addAll(resList)
                }

                if (findViewById<RecyclerView>(ViewIds.recycler).adapter != null) {
                    findViewById<RecyclerView>(ViewIds.recycler).adapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    private fun setupRecyclerView() {
        // Builds the adapter, layout manager, divider and listener only once. Later calls just
        // refresh the rows that are already bound.
        if (findViewById<RecyclerView>(ViewIds.recycler).adapter == null) {
            findViewById<RecyclerView>(ViewIds.recycler).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(ViewIds.recycler).adapter =
                DonationHistoryAdapter(items,
                    otherUser.donationUser,
                    otherUser.isCharityUser, this)
            // The divider follows the layout manager's orientation, which is vertical for a
            // default LinearLayoutManager.
            findViewById<RecyclerView>(ViewIds.recycler).addItemDecoration(
                DividerItemDecoration(this,
                    (findViewById<RecyclerView>(
                        ViewIds.recycler).layoutManager!! as LinearLayoutManager).orientation))
            (findViewById<RecyclerView>(ViewIds.recycler).adapter as DonationHistoryAdapter).listener =
                object :
                    DonationHistoryAdapter.DonationActionListener {
                    // Selecting a row does nothing.
                    override fun onSelect(user: User) {
                    }

                    // Opens the tapped user's profile through ActivityNavigator.
                    override fun onDonate(user: User) {
                        ActivityNavigator.getInstance()
                            .openProfileFromUser(
                                this@DonationsHistoryActivity,
                                user.phoneNumber,
                                user.name,
                                user.gender, null, false,
                                0,
                                false, false, null)
                    }
                }
            
        } else {
            findViewById<RecyclerView>(ViewIds.recycler).adapter?.notifyDataSetChanged()
        }
    }

    private fun showEmptyCase() {
        // Hides the total and the list and shows the message view in their place.
        findViewById<ConstraintLayout>(ViewIds.totalSentContainer).visibility = View.GONE
        findViewById<RecyclerView>(ViewIds.recycler).visibility = View.GONE
        findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCase).visibility = View.VISIBLE
        // With a donationUser, the message gets two links and bolded names. Without one, it is a
        // plain translated string.
        if(otherUser.donationUser != null) {

            // The placeholders are replaced before any $ is searched for, so only the link
            // delimiters remain. After substitution the template must hold exactly four $ signs,
            // and neither name may contain one, or the offsets below go wrong.
            val txtPattern =  AppModelManager.getInstance().getTextForGender("donation_history_empty_case", otherUser.gender).replace("<\$username\$>", otherUser.name).replace("<\$charityname\$>",otherUser.donationUser!!.name!!)

            // Each offset is moved back by the number of $ signs before it, so it points into the
            // text with the delimiters removed. In "a $gift$ or $follow$" the $ signs sit at 2, 7,
            // 12 and 19. That gives 2, 6, 10 and 16, which cover "gift" and "follow" in "a gift or
            // follow".
            val openModalIndex = txtPattern.indexOf("\$")
            val closeModalIndex = txtPattern.indexOf("\$", openModalIndex + 1)-1
            val openFollowIndex = txtPattern.indexOf("\$", closeModalIndex + 2)-2
            val closeFollowIndex = txtPattern.indexOf("\$", openFollowIndex + 3)-3

            val txtPatternWithoutDelim = txtPattern.replace("\$", "")

            // Create a SpannableString from the text pattern without the delimiter symbols

            val spannableString = SpannableString(txtPatternWithoutDelim)

            // Apply the bold span to the username and the charity name
            val boldTypefaceSpan = CustomTypefaceSpan(null,Typeface.createFromAsset(assets, "fonts/Nunito-Bold.ttf"))
            // Bolds the first occurrence of the user's name, using an offset found in the text
            // with its delimiters removed.
            spannableString.setSpan(
                boldTypefaceSpan,
                txtPatternWithoutDelim.indexOf(otherUser.name),
                txtPatternWithoutDelim.indexOf(otherUser.name) + otherUser.name.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val boldTypefaceSpan2 = CustomTypefaceSpan(null,Typeface.createFromAsset(assets, "fonts/Nunito-Bold.ttf"))
            spannableString.setSpan(
                boldTypefaceSpan2,
                txtPatternWithoutDelim.indexOf(otherUser.donationUser!!.name!!),
                txtPatternWithoutDelim.indexOf(otherUser.donationUser!!.name!!) + otherUser.donationUser!!.name!!.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Apply the clickable modal span to the modal link text
            spannableString.setSpan(
                object : ClickableSpan() {
                    // Opens a tip dialog from the PROFILE area, aimed at otherUser's gift receiver
                    // and built from otherUser's live-user form. It is shown with the support
                    // fragment manager.
                    override fun onClick(widget: View) {
                        // Open the gift dialog to donate
                        val newTip: GiftSendDialog = GiftSendDialog.FACTORY.newInstance(
                            CreditTrsArea.PROFILE,
                            otherUser.userGiftReceiver,
                            null,
                            null,
                            null,
                            -100,
                            4,
                            Util.getScreenDimensions(this@DonationsHistoryActivity).x / 2,
                            Util.getScreenDimensions(this@DonationsHistoryActivity).y,
                            false,
                            true,
                            "donation",
                            "gift",
                            otherUser.generateLiveUser()
                        )
                        newTip.showTipDialog(supportFragmentManager)
                    }

                    // Draws both link texts red and underlined in place of the default link style.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ContextCompat.getColor(this@DonationsHistoryActivity, R.color.red)
                        ds.isUnderlineText = true
                    }
                },
                openModalIndex,
                closeModalIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Apply the underline and red color span to the follow link text
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {

                        val myUser = Util.getMyUser()
                        // If the current user already follows otherUser, this link just leaves the
                        // screen without setting a result.
                        if(!myUser.isFollowingOtherUser(otherUser.phoneNumber)) {

                            val activity = this@DonationsHistoryActivity

                            // The follow request runs on the main thread (followLive goes to IO
                            // itself), with UtilsV2's exception handler attached. If the response is not a success,
                            // nothing else happens and the screen stays open.
                            lifecycleScope.launch(Dispatchers.Main + UtilsV2.coroutineExceptionHandler) {
                                val followResponse =
                                    liveRepository.followLive(otherUser.phoneNumber, true)
                                if (followResponse.isSuccess) {
                                    val permissionManager = PermissionManager(activity)
                                    // Asks for notification permission only when notifications are
                                    // currently disabled.
                                    if (!permissionManager.areNotificationsEnabled()) {
                                        permissionManager.requestNotifications(notificationPermissionLauncher) {}
                                    }

                                    // Update the current user's follow state
                                    myUser.followOtherUser(otherUser.phoneNumber, true)
                                    // Saves the updated follow state through Util.setMyUser, so
                                    // later Util.getMyUser calls see the follow.
                                    Util.setMyUser(myUser)

                                    // Display first time following dialog
                                    UtilsV2.onFirstTimeFollowTalentOrTagOpenDialog(supportFragmentManager)
                                    UtilsV2.sendFollowBroadcast(activity,otherUser.phoneNumber, true)

                                    // RESULT_OK is set only after a successful follow, before the
                                    // activity closes.
                                    setResult(RESULT_OK)
                                    onBackPressed()
                                }
                            }
                        }
                        else{
                            onBackPressed()
                        }
                    }
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ContextCompat.getColor(this@DonationsHistoryActivity, R.color.red)
                        ds.isUnderlineText = true
                    }
                },
                openFollowIndex,
                closeFollowIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Set the spannable string to the text view
            findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCase).movementMethod = LinkMovementMethod.getInstance()
            findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCase).text = spannableString
        }
        else{
            // Used when there is no donationUser to name, so there are no links to build.
            findViewById<TextViewFontNunitoRegular>(ViewIds.emptyCase).text =
               TranslatorHolder.getTranslator().invoke("no_donations_recieved")
        }

    }
}
