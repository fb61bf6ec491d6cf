/*
 * Shows an agent's page for one talent, found by the "user_phone" intent extra. onCreate reads the
 * phone number and calls getTalentSummary. That method loads the talent on an IO coroutine, stores
 * it and its promotions, builds the filter dialog and then fills the header views on the main
 * thread. The bottom statistics have two modes, picked by whether the shared promotions list is
 * empty: a date range (startDate to endDate) or a set of promotions. The filter dialog's callback
 * switches between the modes and reloads the statistics. The commission dialog updates the shown
 * commission and sends the new value to the repository.
 */
package com.galvivan.live.mireto.activities

import javax.inject.Inject
import dialogs2.AlertDialogFragment
import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import com.galvivan.live.R
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.User
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.Util
import mireto.dialogs.CommissionDialog
import app.databinding.MireToUserBinding
import app.api.AppComponentHolder
import dialogs.AgentFilterDialog
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import gui.chat.actions.ActivityNavigator
import app.repositories.ChatRepository
import app.repositories.MireToRepository
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MireToUserActivity : BaseActivity() {

    /**
     * Assigned in onCreate. Every coroutine that writes views depends on it being set first.
     */
    lateinit var binding: MireToUserBinding

    /**
     * Null until getTalentSummary returns, which happens on an IO thread.
     */
    private var user: User? = null
    @Inject
    lateinit var mireToRepository: MireToRepository
    @Inject
    lateinit var chatRepository: ChatRepository

    /**
     * Empty when the intent has no "user_phone" extra. Every loading coroutine returns early in
     * that case, so nothing is fetched.
     */
    private var phoneNumber = ""

    val decimalFormat = DecimalFormat("#.##")

    private val myUser = Util.getMyUser()

    private var promotionNames = ArrayList<String>()
    /**
     * When this list holds promotions, the bottom statistics are per promotion. When it is empty
     * they are by date. promotionNames only ever gets the first promotion's toString and is passed
     * to the filter dialog.
     */
    private var promotions = ArrayList<User.Promotion>()


    /**
     * The date range is used only in date mode. It is replaced when the user picks a range in the
     * filter dialog.
     */
    var startDate = Calendar.getInstance()
    var endDate = Calendar.getInstance()
    private var filterDialog: AgentFilterDialog? = null
    init {
        // The default range starts one month back at the start of that day and ends at the start
        // of today. Opened on 15 April, it runs from 15 March 00:00 to 15 April 00:00.
        startDate.add(Calendar.MONTH, -1)
        startDate = DateUtil.getStartOfTheDay(startDate)

        endDate = DateUtil.getStartOfTheDay(endDate)


        // Fills the lateinit repositories. Running in init guarantees they are set before onCreate
        // starts any loading.
        AppComponentHolder.instance.component.inject(this)
    }


    /**
     * Fetches on an IO coroutine and posts the results to the views through a Main coroutine. The
     * same views get different titles and values depending on the mode.
     */
    private fun getBottomLayoutStatistics() {
        if (promotions.isEmpty()) {
            // Date mode: one performance record for the phone and range. Days streamed has no
            // value here, so it shows a translated placeholder, and the last two tiles show PPM
            // calls and uploaded content.
            CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                if (phoneNumber.isEmpty()) {
                    return@launch
                }
                mireToRepository.getTalentPerformance(
                    phoneNumber,
                    startDate,
                    endDate
                )?.value?.let { statistics ->

                    CoroutineScope(Dispatchers.Main).launch {
                        binding.talentEarnings.text = statistics.totalEarned.toString()

                        binding.agentEarningsByDate.text = statistics.agentEarned.toString()

                        binding.daysStreamed.text=TranslatorHolder.translator("ag_tab_filter_na")
                        binding.timeStreamed.text = LiveUtils.formatSeconds(statistics.timeStream.toFloat())
                            .toString()
                        binding.ppmTitle.text =TranslatorHolder.translator("agnt_user_ppm")
                        binding.contentUploadedTitle.text =TranslatorHolder.translator("agnt_user_content_num")
                        binding.ppm.text = statistics.totalPPMCalls.toString()
                        binding.contentUploaded.text = statistics.contentUploaded.toString()
                    }
                }
            }
        } else {
            // Labels the dropdown with the first promotion in the list, whether that is all the
            // user's promotions or the single chosen one.
            binding.filterByDate.setFirstElementText(
                "${TranslatorHolder.translator("agnt_user_dialog_option2")} (${promotions[0]})"
            )

            CoroutineScope(Dispatchers.IO + exceptionHandler).launch {

                if (phoneNumber.isEmpty()) {
                    return@launch
                }
                // Requests data for every promotion currently in the list.
                val ids = ArrayList<String>()
                promotions.forEach {
                    ids.add(it.id)
                }
                mireToRepository.getTalentPromotions(
                    phoneNumber, ids
                )?.value?.let {
                    it.isEmpty()

                    CoroutineScope(Dispatchers.Main).launch {
                        // Each tile sums one field over the returned promotions, and an empty
                        // reply gives 0. Two promotions with credit 10 and 15 show 25. Here the
                        // last two tiles show followers and bonus.
                        binding.talentEarnings.text = it.map { agentPromotion -> agentPromotion.promotionData.credit }.sum().toString()

                        binding.agentEarningsByDate.text =it.map { agentPromotion -> agentPromotion.promotionData.agentIncome}.sum().toString()

                        binding.daysStreamed.text = it.map { agentPromotion -> agentPromotion.promotionData.totalStreamDays }.sum().toString()
                        binding.timeStreamed.text = LiveUtils.formatSeconds(it.map { agentPromotion -> agentPromotion.promotionData.streamDuration }.sum().toFloat()).toString()
                        binding.ppmTitle.text =TranslatorHolder.translator("agnt_user_followers")
                        binding.contentUploadedTitle.text =TranslatorHolder.translator("agnt_user_bonus")
                        binding.ppm.text =it.map { agentPromotion -> agentPromotion.promotionData.followers }.sum().toString()
                        binding.contentUploaded.text = it.map { agentPromotion -> agentPromotion.bonusAmount}.sum().toString()
                    }

                }

            }
        }

    }

    /**
     * Loads the talent once, then sets up everything that depends on it.
     */
    private fun getTalentSummary() {


            CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                if (phoneNumber.isEmpty()) {
                    return@launch
                }


                mireToRepository.getTalentSummary(
                    phoneNumber
                )?.value?.let {
                    user = it
                    // Copies the user's promotions so that promotion mode becomes the default when
                    // the talent has any.
                    this@MireToUserActivity.user?.additional?.promotions?.let {
                        if (it.isNotEmpty()) {
                            promotions =
                                ArrayList(it)
                            promotionNames.add(promotions[0].toString())
                        }
                    }

                    // These must run after promotions is set, so the dialog gets the names and the
                    // statistics load in the right mode. They are called on the main thread.
                    CoroutineScope(Dispatchers.Main).launch {
                        setupFilterDialog()
                        getBottomLayoutStatistics()
                    }

                    CoroutineScope(Dispatchers.Main).launch {
                        Util.setUserImage(it,
                            binding.ivUserImage
                            , null, 150, false)
                        binding.headerTitle.text = it.name
                        // Join date in dd/MM/yyyy using the device locale. It stays empty when
                        // there is no agent data.
                        binding.joinDate.text = it.agentData?.joinedDate?.time?.let { time ->
                            SimpleDateFormat(
                                "dd/MM/yyyy",
                                Locale.getDefault()
                            ).format(
                                time
                            )
                        }
                        binding.talentBalance.text =
                            decimalFormat.format(it.credit.redeemableCredit)
                        // The commission is cut to a whole number, so 12.7 shows 12.
                        binding.commission.text =
                            it.agentData?.commissionData?.currentCommission?.toInt()?.toString()
                        binding.agentEarnings.text =
                            decimalFormat.format(it.credit.totalAgentCommissionPaid)

                        binding.totalRedeemed.text =
                            decimalFormat.format(it.credit.totalRedeemedCredit)

                        binding.followers.text = it.followersCount.toString()

                    }

                }


            }
    }



    /**
     * Rebuilt each time the summary loads, with the user's promotions and the current names. The
     * callback receives a null date for a promotion pick and two calendars for a date pick. Either
     * way it reloads the bottom statistics afterwards.
     */
    private fun setupFilterDialog() {
        val userPromotions: List<User.Promotion>? =
            user?.additional?.promotions
        filterDialog = AgentFilterDialog.newInstance(true, userPromotions, promotionNames)

        filterDialog?.setCallback { date, stringList ->
            if (date == null) { // selected promotion
                user?.apply {
                    // Finds the promotion whose toString equals the picked string. If none
                    // matches, the promotions list is left as it was.
                    val selectedPromo = additional?.promotions?.firstOrNull {
                        it.toString() == stringList!![0]
                    }
                    selectedPromo?.let {
                        this@MireToUserActivity.promotions = ArrayList(listOf(it))
                    }
                }
                binding.filterByDate.setFirstElementText(
                    "${TranslatorHolder.translator("agnt_user_dialog_option2")} (${promotions[0]})"

                )

            } else {
                // Emptying promotions puts getBottomLayoutStatistics into date mode.
                promotionNames.clear()
                promotions = ArrayList()

                // The range covers the first chosen day from its start to the end of the second
                // chosen day.
                startDate = DateUtil.getStartOfTheDay(date[0])
                endDate = DateUtil.getEndOfTheDay(date[1])
                // Puts the dates into the "from - to" part of the translated label, in English "dd
                // MMMM" form, for example "01 March - 15 March".
                binding.filterByDate.setFirstElementText(

                    TranslatorHolder.translator("agnt_user_dialog_option1").replace("from - to", "${SimpleDateFormat("dd MMMM", Locale.ENGLISH).format(startDate.time)} - ${SimpleDateFormat("dd MMMM", Locale.ENGLISH).format(endDate.time)}")

                )
            }
            getBottomLayoutStatistics()
        }
    }

        /**
         * The dropdown only shows a label. Taps on the overlay view open the filter dialog
         * instead.
         */
        private fun setupDropDown() {
        binding.filterByDate.textGravity = Gravity.START
            binding.filterByDate.dropDownIcon = getString(R.string.awesome_dropdown_arrow)
            binding.filterByDate.textPaddingBottom = 10


            binding.filterByDate.setElementsType1(
                arrayListOf(
                    TranslatorHolder.translator("agnt_user_dialog_option1"),
                    TranslatorHolder.translator("agnt_user_dialog_option2")
                ),
                R.drawable.drop_down_bg_grey
            )

            binding.filterByDate.animateExpandable(300)


            binding.filterByDateOnClick.setOnClickListener {
                showFilterDialog()
            }

    }
    /**
     * Wires the header buttons. Back just finishes the activity.
     */
    private fun setupClickListeners() {
        setupDropDown()
        binding.chatButton.setOnClickListener {
            openChat()
        }
        binding.ivUserImage.setOnClickListener {
            openProfile()
        }
        binding.backButton.setOnClickListener {
            finish()
        }

        binding.editCommission.setOnClickListener {
            showCommissionDialog()
        }
    }


    // Method to show the dialog
    private  fun showCommissionDialog() {
        // The dialog starts at the current commission, or 0.0 if the talent has not loaded yet.
        val dialog = CommissionDialog.create(user?.agentData?.commissionData?.currentCommission ?: 0.0, CommissionDialog.Companion.DialogType.ChangeCommission, user, true)
        dialog.listener = object : CommissionDialog.CommissionListener {
            override fun onCommissionConfirmed(selectedValue: Double, checkBoxChecked: Boolean) {
                // The view and RESULT_OK are updated before the request is sent, so the caller is
                // told of a change even if the request then fails. A failure or null response only
                // shows a network error dialog.
                binding.commission.text = selectedValue.toInt().toString()
                setResult(Activity.RESULT_OK)
                dialog.dismissAllowingStateLoss()
                CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                    // The checkbox value is passed inverted as the third argument.
                    val response = mireToRepository.setTalentCommission(selectedValue, user?.phoneNumber ?: phoneNumber, !checkBoxChecked)
                    if (response == null || !response.isSuccess) {
                        CoroutineScope(Dispatchers.Main).launch { AlertDialogFragment.showNetworkError(supportFragmentManager) }
                    }
                }

            }
        }
        dialog.showIfAbsent(supportFragmentManager)
    }

    private fun showFilterDialog() {
        // The dialog is built only after the summary loads, so taps before then do nothing.
        filterDialog?.let {
            it.show(supportFragmentManager, "FilterElementDialog")

        }
    }




    /**
     * Opens the chat by the phone number from the intent, which may still be empty.
     */
    private fun openChat() {
        ActivityNavigator.instance.openChatWithPhone(
            this,
            phoneNumber,
            "",
           chatRepository
        )
    }
    private fun openProfile() {
        ActivityNavigator.instance.openProfileFromUser(
            this,
            phoneNumber,
            "",
            0,
            "",
            false,
            0,
            false,
            false,
            null
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before getTalentSummary, because its coroutines write views. The
        // phone number must be read first, or the load returns at once.
        binding = MireToUserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyLightStatusBar(binding.root, binding.header)

        phoneNumber = intent.getStringExtra("user_phone").orEmpty()
        getTalentSummary()
        setupClickListeners()
    }


}
