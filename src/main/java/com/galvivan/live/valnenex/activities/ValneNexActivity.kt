/*
 * Lets a user set up paid per-minute calls and their call availability, then saves both to the
 * server. onCreate inflates the binding, and setupViews fills the form from the cached user and
 * from the server-provided call settings. It wires switches, radios and date-range views so that
 * each change reruns validateForm, which turns the done button on or off. onDoneClicked writes the
 * form into the shared user object and sends the profile update, then the availability update.
 * Only after both succeed does it store the user and run the camera, microphone and notification
 * chain in checkMissingPermissions.
 */
package com.galvivan.live.valnenex.activities

import com.galvivan.live.live_elements.enums.StreamingType
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioGroup

import androidx.core.view.children
import androidx.lifecycle.Lifecycle

import app.calls.adapter.CallSessionAdapter
import app.live.broadcast.AppModelManager
import app.live.broadcast.BroadcastFlowManager
import app.databinding.ValneNexBinding
import app.api.AppComponentHolder
import dialogs2.AlertDialogFragment
import tracing.ClickTracer
import app.ads.PermissionManager
import app.ads.TranslatorHolder
import app.model.MediaSourceType
import app.repositories.PPMCallRepository
import app.repositories.UserRepository
import app.feed.TrackingHelper

import com.galvivan.live.customviews.AvailableCallTimeView
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.CallAvailability
import com.galvivan.live.models.CallType
import com.galvivan.live.models.DayOfWeek
import com.galvivan.live.models.StartEnd
import com.galvivan.live.models.Time
import com.galvivan.live.models.User
import com.galvivan.live.models.WorkDay
import com.galvivan.live.models.appmodel.LiveSettings
import com.galvivan.live.valnenex.entities.PayPerMinuteSettings
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2

import javax.inject.Inject

import kotlin.sequences.last

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ValneNexActivity : BaseActivity() {

    /**
     * Assigned in onCreate before setupViews, so every method that touches views needs onCreate to
     * have run first.
     */
    private lateinit var binding: ValneNexBinding

    /**
     * Runs during construction, before the property initializers below it, so userRepository is
     * injected well before onCreate uses it.
     */
    init {
        AppComponentHolder.instance.getComponent().inject(this)
    }

    @Inject
    lateinit var userRepository: UserRepository
    /**
     * Created in onCreate, so checkMissingPermissions and onRequestPermissionsResult must not run
     * before onCreate.
     */
    private lateinit var permissionsManager: PermissionManager
    /**
     * User snapshot read at construction. Form setup reads it, and onDoneClicked mutates it in
     * place before sending it to the server.
     */
    private val user = Util.getMyUser()
    /**
     * Supplies the maximum price, suggested price, dollar rate and free-time range. It starts as a
     * default object and is replaced by the next init block when live settings provide call
     * settings.
     */
    private var callSettings: LiveSettings.PPMCallSettings = LiveSettings.PPMCallSettings()

    /**
     * Kotlin runs initializers and init blocks in textual order, so this runs after callSettings
     * gets its default and overwrites it, not the reverse.
     */
    init {
        val liveSettings = AppModelManager.getInstance().liveSettings2
        val ppmCallSettings = liveSettings?.ppmCallSettings
        if (ppmCallSettings != null) {
            callSettings = ppmCallSettings
        }
    }

    private fun initDoneButton() {
        binding.doneText.setOnClickListener { view ->
            clickDone(view)
        }
    }

    /**
     * Copies the form into user in two parts: the PPM settings, and the availability. The loading
     * overlay stays up on success while the permission chain runs, and is hidden only on failure.
     */
    private fun onDoneClicked() {
        binding.loadingLayout.root.visibility = View.VISIBLE

        if (binding.turnOnValneNexSwitch.isChecked) {

            // validateForm keeps done disabled for empty or zero text while the switch is on, so
            // this parse sees a non-empty value.
            val defaultPPM = binding.setPriceValue.getEditTextText().toDouble()

            // active is the inverse of the free checkbox. A checked box gives active=false and
            // startAsFree=true; an unchecked box gives active=true and startAsFree=false.
            val callForFreeChecked = !binding.callForFreeCheckBox.isChecked
            val isStartAsFree = binding.callForFreeCheckBox.isChecked

            user.ppmSetting = PayPerMinuteSettings(
                defaultPPM,
                callForFreeChecked,
                null,
                null,
                0,
                isStartAsFree
            )
        } else if (user.ppmSetting != null) { // PPM was switched off
            // Keeps the existing settings object and clears only its two flags, so the stored
            // price is kept while PPM is off.
            user.ppmSetting!!.active = false
            user.ppmSetting!!.startAsFree = false
        }

        // Makes callAvailability non-null so the !! accesses below cannot throw.
        if (user.callAvailability == null) {
            user.callAvailability = CallAvailability()
        }


        if (binding.availableSwitch.isChecked) {
            user.callAvailability!!.showMeAsAvailable = true
            user.callAvailability!!.alwaysAvailable =
                binding.myAvailabilityRadioGroup.checkedRadioButtonId == binding.availability247.id
            user.callAvailability!!.callType =
                if (binding.kindOfCallRadioGroup.checkedRadioButtonId == binding.radioAudioVideo.id) {
                    CallType.AudioAndVideo
                } else {
                    CallType.Audio
                }

            // A visible addDaysButton marks that at least one time range was picked. Without it,
            // any workDays saved earlier are left as they were.
            if (binding.myAvailabilityRadioGroup.checkedRadioButtonId == binding.availabilityPerDay.id
                && binding.addDaysButton.visibility == View.VISIBLE
            ) {
                // Groups ranges by day. Two views both set to the same day produce one WorkDay
                // holding two StartEnd entries, in view order.
                val daysMap = mutableMapOf<DayOfWeek, WorkDay>()
                for (child in binding.datesContainer.children) {
                    if (child is AvailableCallTimeView) {
                        val day = child.dayOfWeek
                        val times = child.startEnd
                        if (!daysMap.containsKey(day)) {
                            daysMap[day] = WorkDay(day, arrayListOf())
                        }
                        // An end hour of 24 is stored as 23:59, so 18:00–24:00 is saved as
                        // 18:00–23:59. The StartEnd taken from the view is changed in place.
                        if (times.end.hour == 24) {
                            times.end = Time(23, 59)
                        }
                        daysMap[day]!!.times.add(times)
                    }
                }
                user.callAvailability!!.workDays = daysMap.values.toList()
            }
        } else {
            user.callAvailability!!.showMeAsAvailable = false
        }

        // The two requests run one after the other on IO, and availability is sent only after the
        // profile update succeeds. These scopes are not bound to the activity lifecycle, hence the
        // state checks before showing dialogs.
        CoroutineScope(Dispatchers.IO.plus(UtilsV2.coroutineExceptionHandler)).launch {
            val updateResponse = userRepository.updateProfile(user)

            // A null response counts as failure just like an unsuccessful one.
            if (updateResponse == null || !updateResponse.isSuccess) {
                CoroutineScope(Dispatchers.Main).launch {
                    binding.loadingLayout.root.visibility = View.GONE
                    // isAtLeast(CREATED) is false once the activity is destroyed, so no dialog is
                    // attached to a dead fragment manager.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        AlertDialogFragment.showNetworkError(
                            supportFragmentManager
                        )
                    }
                }
            } else {

                val availabilityResponse =
                    PPMCallRepository().updateCallAvailability(user.callAvailability!!)

                val success =
                    availabilityResponse != null && availabilityResponse.isSuccess

                CoroutineScope(Dispatchers.Main).launch {
                    if (success) {
                        // The user is cached and RESULT_OK is set only when both the profile and
                        // availability updates succeed.
                        Util.setMyUser(user)
                        setResult(Activity.RESULT_OK)
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                            checkMissingPermissions()
                        }
                    } else {
                        binding.loadingLayout.root.visibility = View.GONE
                        if (lifecycle.currentState
                                .isAtLeast(Lifecycle.State.CREATED)
                        ) {
                            AlertDialogFragment.showNetworkError(
                                supportFragmentManager
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Dims the button to half opacity as well as disabling it, so the state is visible.
     */
    private fun setDoneButtonEnabled(enabled: Boolean) {
        if (enabled) {
            binding.doneText.alpha = 1f
            binding.doneText.isEnabled = true
        } else {
            binding.doneText.alpha = 0.5f
            binding.doneText.isEnabled = false
        }
    }

    private fun initFirstDateView() {
        binding.dateView.setHint(TranslatorHolder.getTranslator()("set_worktime_hint"))

        setupDateView(binding.dateView)
    }

    private fun setupPriceField() {
        // A stored price of 0.0 counts as unset and shows the suggested price as a hint. A stored
        // price is shown truncated, so 12.7 becomes "12", and the same integer goes to the
        // sessions adapter.
        if (user.ppmSetting != null && user.ppmSetting!!.defaultPrice != 0.0) {
            binding.setPriceValue.setText(user.ppmSetting!!.defaultPrice.toInt().toString())

            val adapter = binding.callSessionsRecycler.adapter
            if (adapter is CallSessionAdapter) {
                adapter.trufflesPerMinute = user.ppmSetting!!.defaultPrice.toInt()
            }
        } else {
            binding.setPriceValue.setHint(callSettings.suggestedPricePerMinute.toInt().toString())
        }

        binding.setPriceValue.setInputTypeType(InputType.TYPE_CLASS_NUMBER)

        // Takes the translated explanation text and replaces its placeholder token with the user's
        // credit-to-USD rate.
        binding.setPriceValue.setExplanationText(
            (TranslatorHolder.getTranslator()("truffle_to_usd")).replace(
                TranslatorHolder.getTranslator()(
                    "replace_num"
                ), user.credit.creditToUSDRate.toString()
            )
        )

        binding.setPriceValue.textChangeListener = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                try {
                    // Parsed as Int, so empty text or a decimal such as "1.5" throws and ends in
                    // the catch branch with the generic price error.
                    val currentPrice = binding.setPriceValue.getEditTextText().toInt()

                    // show error
                    if (currentPrice <= 0) {
                        binding.setPriceValue.showErrorState()

                        binding.setPriceValue.setErrorText(
                            TranslatorHolder.getTranslator()(
                                "price_per_minute_error"
                            )
                        )

                    }

                    // show error
                    else if (callSettings.callPricePerMinute.max < currentPrice) {
                        // With a maximum of 100, entering 150 shows the top-price error with "100"
                        // put in place of the placeholder token.
                        binding.setPriceValue.showErrorState()
                        binding.setPriceValue.setErrorText(
                            (TranslatorHolder.getTranslator()(
                                "price_per_minute_error_top"
                            )).replace(
                                TranslatorHolder.getTranslator()(
                                    "replace_num"
                                ), callSettings.callPricePerMinute.max.toString()
                            )
                        )
                    }
                    else {
                        // Shows the dollar equivalent using the default locale's format. For
                        // example, 30 with a dollarPerTruffle of 0.01 gives "= $0.30".
                        binding.setPriceValue.setEndText("= $" + String.format("%.2f", currentPrice * callSettings.dollarPerTruffle))
                        binding.setPriceValue.showValidState()
                        binding.setPriceValue.setErrorText(null)
                    }
                } catch (e: java.lang.NumberFormatException) {
                    binding.setPriceValue.showErrorState()

                    binding.setPriceValue.setErrorText(
                        TranslatorHolder.getTranslator()("price_per_minute_error")
                    )

                }
                // Runs after every edit, whatever the parse result, so the done button always
                // follows the current field text.
                validateForm()
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        }
        binding.setPriceValue.attachTextChangeListener()
    }

    private fun setupAvailabilityRadios() {
        // The listener is registered before the saved choice is restored, so restoring runs
        // onAvailabilityChanged and sets the container's visibility.
        binding.myAvailabilityRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            onAvailabilityChanged(group, checkedId)
        }

        // With no saved availability, the form defaults to 24/7 and to audio plus video.
        if (user.callAvailability == null) {
            binding.availability247.isChecked = true
        } else {
            if (user.callAvailability!!.alwaysAvailable) {
                binding.availability247.isChecked = true
            } else {
                binding.availabilityPerDay.isChecked = true
            }
        }

        if (user.callAvailability == null) {
            binding.radioAudioVideo.isChecked = true
        } else {
            if (user.callAvailability!!.callType == CallType.AudioAndVideo) {
                binding.radioAudioVideo.isChecked = true
            } else {
                binding.radioAudioOnly.isChecked = true
            }
        }

        binding.kindOfCallRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            onCallTypeChanged(group, checkedId)
        }
    }

    /**
     * Choosing per-day shows the container but not addDaysButton. That button appears only once a
     * range is picked or saved days are loaded, and validateForm needs it in per-day mode.
     */
    private fun onAvailabilityChanged(group: RadioGroup, checkedId: Int) {
        TransitionManager.beginDelayedTransition(binding.root)

        if (checkedId == binding.availability247.id) {
            binding.datesContainer.visibility = View.GONE
            binding.addDaysButton.visibility = View.GONE

        } else if (checkedId == binding.availabilityPerDay.id) {
            binding.datesContainer.visibility = View.VISIBLE
        }

        validateForm()
    }

    private fun onCallTypeChanged(group: RadioGroup, checkedId: Int) {
        validateForm()
    }

    private fun setupRadioLabels() {
        binding.radioAudioOnly.text = TranslatorHolder.getTranslator()("kind_audio_only")
        binding.radioAudioVideo.text = TranslatorHolder.getTranslator()("kind_audio_video")

        binding.availability247.text =
            TranslatorHolder.getTranslator()("availability_twenty_four_seven")
        binding.availabilityPerDay.text =
            TranslatorHolder.getTranslator()("availability_per_day")
    }

    private fun setupStartSwitch() {

        // The click listener fires on user taps only, not when isChecked is set in code. It runs
        // after the switch has already toggled, so onStartSwitchOff handles the new state.
        binding.turnOnValneNexSwitch.setOnClickListener { view -> clickStartSwitchOff(view) }

        // Registered before the saved state is restored below, so restoring also shows
        // contentWrapper and validates.
        binding.turnOnValneNexSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onStartSwitchChanged(buttonView, isChecked)
        }

        // Checked when the saved settings are active or start-as-free, or when the launching
        // intent's "switchedOn" extra is true.
        if ((user.ppmSetting != null && (user.ppmSetting!!.active || user.ppmSetting!!.startAsFree))
            ||
            intent.getBooleanExtra("switchedOn", false)
        ) {
            binding.turnOnValneNexSwitch.isChecked = true
        }

        // Set before its listener is attached, so restoring this value does not trigger
        // validation.
        binding.callForFreeCheckBox.isChecked =
            user.ppmSetting != null && user.ppmSetting!!.startAsFree

        binding.callForFreeCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onFreeSwitchChanged(buttonView, isChecked)
        }
    }

    /**
     * A checked state here means the user just turned the switch on. It is turned back off, and
     * the confirm flow's callback turns it on again. Turning it off needs no confirmation.
     */
    private fun onStartSwitchOff(view: View) {
        if (binding.turnOnValneNexSwitch.isChecked) {
            binding.turnOnValneNexSwitch.isChecked = false
            showConfirmDialog()
        }
    }

    /**
     * Hides or shows the whole price section and revalidates the form in both cases.
     */
    private fun onStartSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        TransitionManager.beginDelayedTransition(binding.root)
        if (isChecked) {
            binding.contentWrapper.visibility = View.VISIBLE
            validateForm()
        } else {
            binding.contentWrapper.visibility = View.GONE
            validateForm()
        }
    }

    private fun onFreeSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        validateForm()
    }

    private fun setupDateView(dateView: AvailableCallTimeView) {
        dateView.setContainingViewRoot(binding.root)

        // Opening one view's pickers closes the pickers of all other date views, so at most one is
        // expanded. It also reveals addDaysButton, which marks the form as having a picked time.
        dateView.availableCallTimeViewListener = object : AvailableCallTimeView.OnPickersShownListener {
            override fun onPickersShown() {
                binding.addDaysButton.visibility = View.VISIBLE

                // hide the pickers of all other date views
                for (child in binding.datesContainer.children) {
                    if (child is AvailableCallTimeView && child != dateView) {
                        child.hidePickers()
                    }
                }

                validateForm()
            }
        }
    }

    /**
     * setupPriceField runs before setupStartSwitch because restoring the switch calls
     * validateForm, which reads the price field. The date views are filled last, after the radios
     * have set the container's visibility.
     */
    private fun setupViews() {
        setupRadioLabels()

        setupPriceField()

        setupStartSwitch()

        setupAvailabilitySwitch()


        initDoneButton()

        setupAvailabilityRadios()

        setupAddButton()

        // The layout's built-in date view gets its remove handler here. populateWorkDays later
        // removes it when saved days exist.
        setupDateRemoveClick(binding.dateView)

        if (user.callAvailability?.workDays.isNullOrEmpty()) {
            initFirstDateView()
        } else {
            populateWorkDays()
        }

        setupAmazonasOption()
    }

    private fun setupAmazonasOption() {
        // The switch row is shown and wired only for users of this subtype; for others it stays as
        // laid out.
        if (user.additional.subType == User.SubUserType.Amazonas) {

            binding.amazonWrapper.visibility = View.VISIBLE

            binding.amazonSwitch.isChecked =
                user.additional.amazonaOptions?.isActive ?: false

            binding.amazonSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                onAmazonasSwitchChanged(buttonView, isChecked)
            }
        }
    }

    private fun onAmazonasSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        CoroutineScope(
            Dispatchers.IO
        ).launch {
            val r = userRepository.updateAmazona(binding.amazonSwitch.isChecked)

            // A null response counts as failure just like an unsuccessful one.
            if (r == null || !r.isSuccess) {

                CoroutineScope(
                    Dispatchers.Main
                ).launch {
                    // Flips the switch back to its previous state before showing the error.
                    binding.amazonSwitch.setOnCheckedChangeListener(null)
                    binding.amazonSwitch.isChecked = !binding.amazonSwitch.isChecked
                    binding.amazonSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                        onAmazonasSwitchChanged(buttonView, isChecked)
                    }
                    AlertDialogFragment.showNetworkError(
                        supportFragmentManager
                    )
                }
            } else {
                if (user.additional.amazonaOptions == null) {
                    user.additional.amazonaOptions =
                        User.AmazonasUserOptions()
                }
                user.additional.amazonaOptions?.isActive = binding.amazonSwitch.isChecked

                // Caches the user with the new flag and revalidates the form from the main thread.
                Util.setMyUser(user)

                CoroutineScope(
                    Dispatchers.Main
                ).launch { validateForm() }
            }
        }
    }

    /**
     * Returns false, and disables done, on the first rule that fails. The price must be non-empty
     * and non-zero. Free time, if filled, must lie within [min, max], so with min 1 and max 10,
     * "12" fails. Per-day availability needs a picked time. With both switches off, it returns
     * true.
     */
    private fun validateForm(): Boolean {
        if (binding.turnOnValneNexSwitch.isChecked) {
            // expect ppm
            if (binding.setPriceValue.getEditTextText().isEmpty()) {
                setDoneButtonEnabled(false)

                return false
            }

            // Parsed as Double here, so "0" and "0.0" both count as an unset price.
            if (binding.setPriceValue.getEditTextText().toDouble() == 0.0) {
                setDoneButtonEnabled(false)

                return false
            }

            try {
                if (!binding.freeTimeValue.getEditTextText().isEmpty()) {
                    // expect free time
                    if (binding.freeTimeValue.getEditTextText().toInt() > callSettings.paidCallFreeTime.max) {
                        setDoneButtonEnabled(false)

                        return false
                    }
                    if (binding.freeTimeValue.getEditTextText().toInt() < callSettings.paidCallFreeTime.min) {
                        setDoneButtonEnabled(false)

                        return false
                    }
                }

                // Done may be enabled here and still be disabled again by the availability rule
                // below.
                setDoneButtonEnabled(true)
            } catch (e: NumberFormatException) {
                setDoneButtonEnabled(false)

                return false
            }
        }

        if (binding.availableSwitch.isChecked) {
            // per-day availability needs at least one picked date
            val checkedId = binding.myAvailabilityRadioGroup.checkedRadioButtonId
            if (checkedId == binding.availabilityPerDay.id) {
                // addDaysButton visibility is the form's marker that at least one time range has
                // been picked.
                if (binding.addDaysButton.visibility != View.VISIBLE) {
                    setDoneButtonEnabled(false)

                    return false
                }
            }
        }

        setDoneButtonEnabled(true)

        return true
    }

    /**
     * Replaces every child, including the built-in view, with one view per saved time range and
     * skips ranges whose day is null. Each new view's pickers are collapsed, and showing
     * addDaysButton marks the form as having picked times.
     */
    private fun populateWorkDays() {
        val workdays = user.callAvailability?.workDays

        if (workdays == null) return
        if (workdays.isEmpty()) return

        binding.datesContainer.removeAllViews()

        for (day in workdays) {
            val times = day.times

            for (time in times) {
                if (day.day == null) continue

                val newDateView = createDateView(day.day!!, time)

                newDateView.hidePickers()

                binding.datesContainer.addView(newDateView)
            }
        }

        binding.addDaysButton.visibility = View.VISIBLE
        validateForm()
    }

    /**
     * Deals with at most one missing permission per call: camera, then microphone, then
     * notification. A request's result comes back through onRequestPermissionsResult, which calls
     * this again, so the chain moves forward until all are granted or one is denied. When PPM is
     * not active, no permission is checked.
     */
    private fun checkMissingPermissions() {
        // Refreshes first so the has* checks reflect grants made since the previous pass.
        permissionsManager.refreshPermissionStates()
        if (user.ppmSetting == null || !user.ppmSetting!!.active) {
            onBackPressedDispatcher.onBackPressed()
        } else {
            if (!permissionsManager.hasCameraPermission()) {
                if (permissionsManager.canRequestCameraPermission()) {
                    // After the request callback, waits 100 ms on the main thread before calling
                    // onBackPressedDispatcher.onBackPressed().
                    permissionsManager.requestCameraPermission {
                        CoroutineScope(
                            Dispatchers.Main
                        ).launch {
                            delay(100)
                            onBackPressedDispatcher.onBackPressed()
                        }
                    }
                } else {
                    // When the manager reports that the permission cannot be requested, a dialog
                    // is shown instead, and its callback ends the flow the same way.
                    permissionsManager.showCameraPermissionDialog {
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            } else if (!permissionsManager.hasMicrophonePermission()) {
                if (permissionsManager.canRequestMicrophonePermission()) {
                    permissionsManager.requestMicrophonePermission {
                        CoroutineScope(
                            Dispatchers.Main
                        ).launch {
                            delay(100)
                            onBackPressedDispatcher.onBackPressed()
                        }
                    }
                } else {
                    permissionsManager.showMicrophonePermissionDialog {
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            } else if (!permissionsManager.hasNotificationPermission()) {

                if (permissionsManager.canRequestNotificationPermission()) {
                    permissionsManager.requestNotificationPermission(notificationPermissionLauncher) {
                        CoroutineScope(
                            Dispatchers.Main
                        ).launch {
                            delay(100)
                            onBackPressedDispatcher.onBackPressed()
                        }
                    }
                } else {
                    permissionsManager.showNotificationPermissionDialog {
                        onBackPressedDispatcher.onBackPressed()
                    }
                }

            } else {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK for request codes 139 or 170 restarts the confirm flow; all other
        // results are ignored.
        if (resultCode == Activity.RESULT_OK
            &&
            (requestCode == 139 || requestCode == 170)
        ) {
            showConfirmDialog()
        }
    }

    /**
     * The callback ignores both arguments and checks the switch in code, which shows
     * contentWrapper through onStartSwitchChanged without firing the click listener again.
     */
    private fun showConfirmDialog() {
        BroadcastFlowManager.checkAgeAndRun(
            this,
            StreamingType.None,
            null,
            supportFragmentManager,
            true,
            false,
            true
        ) { _, _ ->
            binding.turnOnValneNexSwitch.isChecked = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ValneNexBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Created before any code path can reach the permission checks, since onDoneClicked and
        // the permission results depend on it.
        permissionsManager = PermissionManager(this)

        applyLightStatusBar(binding.root, binding.header)

        setupViews()

        binding.backButton.setOnClickListener { view -> clickBack(view) }

        TrackingHelper.trackScreen("Configure Premium Call")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // If request is cancelled, the result arrays are empty.
        for (p in grantResults) {
            // The first denied entry ends the handling. For codes 3, 4 and 9, a denial flag is
            // saved under the named permission, then onBackPressedDispatcher.onBackPressed() is called. If
            // every entry is granted, or the array is empty, the chain continues.
            if (p != PackageManager.PERMISSION_GRANTED) {
                when (requestCode) {
                    3 -> permissionsManager.setDeniedFlag("camera")
                    4 -> permissionsManager.setDeniedFlag("microphone")
                    9 -> permissionsManager.setDeniedFlag("bluetooth")
                }

                onBackPressedDispatcher.onBackPressed()
                return
            }
        }

        checkMissingPermissions()
    }

    /**
     * Each click wrapper pairs onClickEnter with onClickExit in finally, so the exit is recorded
     * even if the handler throws.
     */
    private fun clickBack(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            goBack(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun clickAddDate(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            addDateAfterLast(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun clickRemoveDate(dateView: AvailableCallTimeView, view: View) {
        ClickTracer.onClickEnter(view)
        try {
            removeDateView(dateView, view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun clickDone(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onDoneClicked()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun clickStartSwitchOff(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onStartSwitchOff(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun goBack(view: View) {
        onBackPressed()
    }

    private fun setupAddButton() {
        binding.addDaysButton.setOnClickListener { view -> clickAddDate(view) }
    }

    /**
     * Adds a view for the day after the one held by the view returned by last() over the
     * container's children, copying that view's time range. Ordinal 6 wraps to Sunday; any other
     * ordinal n uses DayOfWeek.fromInt(n + 1).
     */
    private fun addDateAfterLast(view: View) {
        val firstDateView =
            binding.datesContainer.children.last() as AvailableCallTimeView

        val dayOfPreviousView: AvailableCallTimeView?

        val newValue = firstDateView.dayOfWeek.ordinal

        val nextDay: DayOfWeek

        if (newValue < 6) {
            nextDay = DayOfWeek.fromInt(newValue + 1)!!
        } else {
            nextDay = DayOfWeek.Sunday
        }

        val firstValue =
            binding.datesContainer.children.last() as AvailableCallTimeView
        dayOfPreviousView = firstValue
        val time: StartEnd

        time = dayOfPreviousView.startEnd

        TransitionManager.beginDelayedTransition(binding.root)

        binding.datesContainer
            .addView(createDateView(nextDay, time))

        // Revalidates after the add, since the new view can change the per-day availability state.
        validateForm()
    }

    private fun setupAvailabilitySwitch() {
        // Registered before the saved flag is restored, so restoring also shows
        // availableForCallsContent.
        binding.availableSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onShowAvailableChanged(buttonView, isChecked)
        }

        if (user.callAvailability != null && user.callAvailability!!.showMeAsAvailable) {
            binding.availableSwitch.isChecked = true
        }
    }

    private fun onShowAvailableChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Revalidates before animating, so the done button reflects the new switch state at once.
        validateForm()

        TransitionManager.beginDelayedTransition(binding.root)

        if (isChecked) {
            binding.availableForCallsContent.visibility = View.VISIBLE
        } else {
            binding.availableForCallsContent.visibility = View.GONE
        }
    }

    private fun setupDateRemoveClick(dateView: AvailableCallTimeView) {
        dateView.binding.clearButton.setOnClickListener {
            clickRemoveDate(dateView, it)
        }
    }

    /**
     * The last remaining view is reset instead of removed, so the container always keeps one view
     * for new picks. Hiding addDaysButton puts the form back to "nothing picked", which
     * validateForm and onDoneClicked both read.
     */
    private fun removeDateView(dateView: AvailableCallTimeView, view1: View) {
        if (binding.datesContainer.childCount == 1) {
            // last remaining view: reset it instead of removing it
            TransitionManager.beginDelayedTransition(binding.root)

            dateView.binding.pickersContainer.visibility = View.GONE
            dateView.setHint(TranslatorHolder.getTranslator()("set_worktime_hint"))
            dateView.binding.field.visibility = View.GONE
            binding.addDaysButton.visibility = View.GONE
            dateView.binding.clearButton.visibility = View.GONE

            // Disables done directly instead of through validateForm, since no range is picked
            // after the reset.
            setDoneButtonEnabled(false)
        } else {

            // detach the hidden pickers layout from its parent
            if (dateView.binding.pickersContainer.visibility != View.VISIBLE) {
                (dateView.binding.pickersContainer.parent as ViewGroup).removeView(dateView.binding.pickersContainer)
            }

            // remove it
            TransitionManager.beginDelayedTransition(binding.root)
            // Removing one of several views leaves addDaysButton as it is, so the form still
            // counts as having picked times.
            binding.datesContainer.removeView(dateView)
        }
    }

    /**
     * The new view opens its pickers and collapses those of the current last child. The caller
     * adds it to the container afterwards, so the new view is the only expanded one. Every child
     * is assumed to be an AvailableCallTimeView.
     */
    private fun createDateView(
        nextDay: DayOfWeek,
        time: StartEnd
    ): AvailableCallTimeView {
        val newDateView = AvailableCallTimeView(this, nextDay, time)
        newDateView.setHint(TranslatorHolder.getTranslator()("set_worktime_hint"))

        // set up the click listener on the remove button
        setupDateRemoveClick(newDateView)

        newDateView.showPickers()

        setupDateView(newDateView)

        if (binding.datesContainer.childCount > 0) {
            // hide the pickers of the current last view
            (binding.datesContainer.getChildAt(binding.datesContainer.childCount - 1) as AvailableCallTimeView).hidePickers()
        }

        return newDateView
    }
}
