/*
 * Shows a searchable list of charity users and lets the current user pick one, in one of two modes
 * chosen by the "isFromSettings" extra. onCreate wires up the title link, the recycler, the
 * view-model observer and the search box, then asks the view model to load. Each list the view
 * model delivers refills the shared users list that the adapter was built on. In settings mode a
 * row tap only marks a selection, and Done returns it as the "charity" result unless the server
 * already lists a charity with that name. Otherwise a row tap opens a percentage dialog, and Done
 * sends an auto-donation request and finishes on success.
 */
package com.galvivan.live.gui.activities.donations

import app.live.adapters.DonateUserAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.DonationsApiService
import com.galvivan.live.connectivity.apiservices.ResponseBodyArray
import com.galvivan.live.customviews.EditTextFontNunitoRegular
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.WebViewActivity
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.live_elements.entities.DonationUser
import com.galvivan.live.models.User
import com.galvivan.live.util.KeyboardChangeHelper
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import app.ads.TranslatorHolder
import common.ViewUtils
import app.live.broadcast.AppModelManager
import app.api.AppComponentHolder
import dialogs2.AlertDialogFragment
import donations.dialog.SetDonateAmountDialog
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gui.chat.actions.ActivityNavigator
import app.api.ApiCallback
import app.repositories.DonationsRepository
import app.inject.DonationUsersViewModel
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class DonateToActivity : BaseActivity() {

    private val viewModel: DonationUsersViewModel by viewModels()
    private lateinit var charityAdapter: DonateUserAdapter
    /**
     * This list is refilled in place rather than reassigned, because this same instance is passed
     * to the adapter in setupRecycler.
     */
    private val users = ArrayList<User>()
    /**
     * Read once when the activity object is built. The non-settings flow edits this instance's
     * donationUser and saves it through Util.setMyUser only after the server accepts the request.
     */
    private val myUser = Util.getMyUser()
    /**
     * Set from the intent in onCreate before setupRecycler runs, so the adapter's selection mode
     * and the top-sorting rule both see the final value.
     */
    private var isFromSettings: Boolean = false
    /**
     * Holds the settings-mode choice. A row tap sets it, and Done puts it into the result intent
     * under "charity".
     */
    var selectedCharity: User? = null

    @Inject
    lateinit var donationsRepository: DonationsRepository
    /**
     * Holds the non-settings choice sent to autoDonate, which is the tapped row's phoneNumber. It
     * stays null until the amount dialog is confirmed, and while it is null Done sends nothing.
     */
    private var chosenCharityName: String? = null

    private val disposables = CompositeDisposable()

    /**
     * Injection runs at construction, before onCreate, so donationsRepository is ready by the time
     * submitAutoDonation uses it.
     */
    init {
        AppComponentHolder.getComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_donate_to)

        applyLightStatusBar(findViewById(R.id.rootView), findViewById(R.id.header))

        // When there are no extras the flag keeps its default of false, which selects the
        // auto-donation flow.
        if (intent.extras != null) isFromSettings =
            intent.extras!!.getBoolean("isFromSettings", false)

        findViewById<TextViewFontNunitoRegular>(R.id.addNewCharity).setOnClickListener { view ->
            onAddCharityClick(
                this,
                view
            )
        }

        setupTitleText()

        if (isFromSettings) {
            findViewById<TextViewFontNunitoRegular>(R.id.titleText).visibility = View.GONE
            findViewById<TextViewFontNunitoRegular>(R.id.cancelBtn).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.back_button).visibility = View.GONE
            findViewById<TextViewFontNunitoBold>(R.id.headertitleText2).visibility = View.VISIBLE
            findViewById<TextViewFontNunitoBold>(R.id.headertitleText).visibility = View.GONE
            findViewById<TextViewFontNunitoRegular>(R.id.cancelBtn).setOnClickListener { view ->
                onCancelClick(
                    this,
                    view
                )
            }
        } else {
            // Outside settings mode, the second header gets the list title only when the stored
            // user already has a non-empty charity id.
            if (Util.getMyUser().donationUser?.id?.isNotEmpty() == true) {
                findViewById<TextViewFontNunitoBold>(R.id.headertitleText2).text =
                    AppModelManager.getInstance().translate("charities_list_ttl")
            }
        }

        // The adapter must exist before the observer's callback touches the lateinit
        // charityAdapter, so the recycler is set up before observing and loading.
        setupRecycler()
        observeCharities()
        viewModel.loadDonateTo()

        setupSearch()

        findViewById<TextViewFontNunitoRegular>(R.id.done).setOnClickListener { view ->
            onDoneClick(
                this,
                view
            )
        }
        findViewById<ImageView>(R.id.back_button).setOnClickListener { view ->
            onBackClick(
                this,
                view
            )
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        ViewUtils.release(findViewById<TextViewFontNunitoRegular>(R.id.cancelBtn))
    }

    /**
     * Turns a title that contains a "<$ ... $>" marked span into plain text with that span
     * highlighted as a link to the charities web page, collapsed to three lines with more/less
     * labels. A title without "<$" is left untouched.
     */
    private fun setupTitleText() {

        val titleText = findViewById<TextViewFontNunitoRegular>(R.id.titleText)
        val titleString = titleText.text.toString()

        // The start index needs no adjustment, since nothing before the marker is removed.
        val startLinkIndex = titleString.indexOf("<$")
        // Subtracting 2 turns the "$>" position into an index in the cleaned string, because the
        // two characters of "<$" before it are removed. Example: in "Read <$terms$> here" the
        // start is 5 and "$>" is at 12, so the end is 10, and the cleaned "Read terms here" yields
        // "terms" for 5 until 10.
        val endLinkIndex = titleString.indexOf("$>") - 2
        val cleaned =
            titleString.replace("<\$", "").replace("\$>", "") // Remove the customTag symbols

        if (startLinkIndex != -1 && endLinkIndex >= startLinkIndex) {
            // The text between the markers becomes the clickable part
            val str = cleaned.subSequence(startLinkIndex, endLinkIndex).toString()

            findViewById<TextViewFontNunitoRegular>(R.id.titleText).text = cleaned

            findViewById<TextViewFontNunitoRegular>(R.id.titleText).let {
                // Tapping the highlighted span opens the web view with the "charities" external
                // URL and the translated request label.
                UtilsV2.makeTextViewResizable(
                    it,
                    3,
                    AppModelManager.getInstance().translate("donate_to_more"),
                    AppModelManager.getInstance().translate("donate_to_less"),
                    spannableClickableTexts = arrayListOf(str)
                ) {
                    ActivityNavigator.instance.openWebView(
                        this,
                        AppModelManager.getInstance().getExternalUrl("charities"),
                        TranslatorHolder.getTranslator()("settings_charity_request"),
                        WebViewActivity.HelpSection.NONE.value
                    )

                }
            }
        }


    }

    private fun observeCharities() {
        // Null emissions are ignored, so the loader stays visible until a real list arrives.
        viewModel.users.observe(this) { list ->
            list ?: return@observe

            findViewById<WaveLoader>(R.id.loadingProgress)?.visibility = View.GONE
            users.clear()
            users.addAll(list)
            // The list is reordered before resetFilter so the adapter starts from the sorted
            // order.
            moveMyCharityToTop()
            charityAdapter.resetFilter()
        }
    }

    /**
     * Moves the stored user's current charity to index 0, and only outside settings mode. If no id
     * matches, the order is unchanged.
     */
    private fun moveMyCharityToTop() {
        for (user in users) {
            if (myUser.donationUser != null && myUser.donationUser!!.id == user.id && !isFromSettings) {
                // The loop breaks right after changing the list, so the ArrayList iterator never
                // continues over a modified list, which would throw
                // ConcurrentModificationException.
                users.remove(user)
                users.add(0, user)
                break
            }
        }
    }

    private fun onAddCharityClick(activity: DonateToActivity, view: View) {
        ActivityNavigator.instance.openSettingsCharities(activity)
    }

    private fun onCancelClick(activity: DonateToActivity, view: View) {
        activity.onBackPressed()
    }

    /**
     * In settings mode the server's charity list is checked before the choice is returned.
     * Otherwise the auto-donation request is sent.
     */
    private fun onDoneClick(activity: DonateToActivity, view: View) {

        if (activity.isFromSettings) {

            val data = Intent()
            data.putExtra("charity", selectedCharity)

            GlobalScope.launch(Dispatchers.Main) {
                // The request runs on the IO dispatcher from a coroutine in GlobalScope, and the
                // body is cast to ResponseBodyArray of CharityResponse before its value is read.
                val response = try {
                    withContext(Dispatchers.IO) {
                        (viewModel.donationsRepository.requestCharities().body() as ResponseBodyArray<DonationsApiService.CharityResponse>).value
                    }
                } catch (e: Exception) {
                    AlertDialogFragment.showNetworkError(activity.supportFragmentManager)
                    return@launch
                }

                // A null list ends the coroutine with no result set, and the screen stays open.
                if (response == null) {
                    return@launch
                }

                response.forEach {
                    // A name match shows the dialog and ends the coroutine, so no result is set
                    // and the screen stays open. The comparison uses selectedCharity?.name.
                    if (it.additional.existingCharityName == selectedCharity?.name) {

                        AlertDialogFragment.showCustom(
                            activity.supportFragmentManager,
                            AppModelManager.getInstance().translate("lv_charity_already_title"),
                            AppModelManager.getInstance().translate("lv_charity_already_message"),
                            arrayListOf(" lv_charity_already_ok")
                        )

                        return@launch
                    }
                }

                // Reached only when no listed charity matched, so the caller receives "charity"
                // with RESULT_OK.
                setResult(Activity.RESULT_OK, data)
                finish()
            }

        } else {

            submitAutoDonation()

        }

    }

    private fun onBackClick(activity: DonateToActivity, view: View) {
        activity.onBackPressed()
    }

    /**
     * Does nothing unless the stored user has a donation entry and a charity name was chosen.
     * onAmountConfirmed sets both together.
     */
    private fun submitAutoDonation() {
        if (myUser.donationUser != null && chosenCharityName != null) {
            // Sends the chosen name and the percentage from myUser.donationUser, which
            // onAmountConfirmed replaced with the percent the user picked.
            val disposable = donationsRepository
                .autoDonate(chosenCharityName!!, myUser.donationUser!!.precentage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object :
                        ApiCallback<DonationsApiService.AutoDonationResponse>() {
                        override fun onSuccess(value: DonationsApiService.AutoDonationResponse) {
                            // The edited user object is persisted only here. On error a network
                            // dialog is shown, the in-memory change remains and the screen stays
                            // open.
                            Util.setMyUser(myUser)
                            finish()
                        }

                        override fun onError(e: Throwable) {
                            AlertDialogFragment.showNetworkError(supportFragmentManager)
                        }
                    })

            // The subscription is added to the activity's container, which is cleared in
            // onDestroy.
            disposables.add(disposable)
        }
    }

    private fun setupRecycler() {
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this)

        // The adapter gets selection mode only when the screen was opened from settings.
        charityAdapter =
            DonateUserAdapter(users, this, isFromSettings)
        findViewById<RecyclerView>(R.id.recycler).adapter = charityAdapter

        if (isFromSettings) {
            val extras = intent.extras
            if (extras != null) {
                // A "chosenCharity" extra pre-fills the adapter's search query in settings mode.
                extras.getString("chosenCharity")?.let { charityAdapter.updateSearchQuery(it) }
            }
        }

        // The divider direction is taken from the layout manager set above.
        findViewById<RecyclerView>(R.id.recycler).addItemDecoration(
            DividerItemDecoration(
                this,
                (findViewById<RecyclerView>(R.id.recycler).layoutManager as LinearLayoutManager).orientation
            )
        )

        charityAdapter.listener = object : DonateUserAdapter.DonateUserListener {
            override fun onRowClicked(user: User) {
                if (isFromSettings) {
                    // Keeps the tapped user as the pending choice and gives it a fresh
                    // DonationUser with the current time and percentage 0. It then sets the
                    // adapter query to the user's id and enables Done. The !! on the id throws if
                    // the row has no id.
                    selectedCharity = user
                    user.donationUser =
                        DonationUser(
                            user.id,
                            user.name,
                            user.picture,
                            Calendar.getInstance(),
                            0,
                            0.0
                        )
                    charityAdapter.updateSearchQuery(user.id!!)
                    enableDoneButton()

                } else {
                    // The dialog starts at the stored percentage, or at 10 when the user has no
                    // charity entry yet.
                    val makeDonateDialog = SetDonateAmountDialog
                        .newInstance(if (myUser.donationUser != null) myUser.donationUser!!.precentage else 10)

                    makeDonateDialog.setListener(object : SetDonateAmountDialog.AmountListener {
                        override fun onAmountConfirmed(percent: Int) {

                            // Replaces the stored user's charity entry with the tapped row and the
                            // chosen percent, which is what submitAutoDonation later reads.
                            myUser.donationUser = DonationUser(
                                user.id,
                                user.name,
                                user.picture,
                                Calendar.getInstance(),
                                percent,
                                0.0
                            )

                            chosenCharityName = user.phoneNumber

                            enableDoneButton()

                            // Passes the edited user to the adapter after the choice changes.
                            charityAdapter.updateMyUser(myUser)
                        }
                    })
                    makeDonateDialog.showOnce(supportFragmentManager)
                }

            }

            override fun onImageClicked(user: User) {
                // An image tap opens the row's profile in either mode, using phoneNumber as the
                // uid.
                ActivityNavigator.instance.openProfileFromUser(
                    this@DonateToActivity,
                    user.phoneNumber,
                    user.name,
                    user.gender,
                    null,
                    false,
                    0,
                    false,
                    false,
                    null,
                )
            }
        }
    }

    /**
     * Done is coloured red_4 and enabled only after a choice is made in either mode.
     */
    private fun enableDoneButton() {
        findViewById<TextViewFontNunitoRegular>(R.id.done)
            .setTextColor(ContextCompat.getColor(this, R.color.red_4))
        findViewById<TextViewFontNunitoRegular>(R.id.done).isEnabled = true
    }

    private fun setupSearch() {
        findViewById<View>(R.id.searchElement)
            .findViewById<LinearLayout>(R.id.searchUnselectedWrapper)
            .setOnClickListener { view -> onSearchClick(this, view) }

        findViewById<View>(R.id.searchElement)
            .findViewById<EditTextFontNunitoRegular>(R.id.searchEditText)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {}

                override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {}

                // Every edit, including the clear in hideSearchField, runs the adapter filter
                // again with the field's full current text.
                override fun afterTextChanged(s: Editable?) {
                    charityAdapter.filter
                        .filter(
                            findViewById<View>(R.id.searchElement)
                                .findViewById<EditTextFontNunitoRegular>(R.id.searchEditText)
                                .text
                        )
                }
            })

        // Closing the keyboard hides and clears the search field, which makes the watcher above
        // run the filter with empty text.
        KeyboardChangeHelper().setKeyboardChangeListener(
            findViewById<ConstraintLayout>(R.id.rootView)
        ) { isOpen -> onKeyboardChanged(this, isOpen) }
    }

    /**
     * Shows the edit wrapper, focuses the field and opens the keyboard. Util.showKeyboard gets the
     * field looked up directly on the activity.
     */
    private fun showSearchField(activity: DonateToActivity, view: View) {
        activity.findViewById<View>(R.id.searchElement)
            .findViewById<ConstraintLayout>(R.id.editTextWrapper)
            .visibility = View.VISIBLE
        activity.findViewById<View>(R.id.searchElement).findViewById<EditTextFontNunitoRegular>(
            R.id.searchEditText
        )
            .requestFocus()
        Util.showKeyboard(activity, activity.findViewById(R.id.searchEditText))
    }

    private fun hideSearchField(activity: DonateToActivity) {
        activity.findViewById<View>(R.id.searchElement)
            .findViewById<ConstraintLayout>(R.id.editTextWrapper)
            .visibility = View.GONE
        activity.findViewById<View>(R.id.searchElement).findViewById<EditTextFontNunitoRegular>(
            R.id.searchEditText
        )
            .setText("")
    }

    private fun onKeyboardChanged(activity: DonateToActivity, isOpen: Boolean) {
        if (!isOpen) {
            hideSearchField(activity)
        }
    }

    private fun onSearchClick(activity: DonateToActivity, view: View) {
        showSearchField(activity, view)
    }
}
