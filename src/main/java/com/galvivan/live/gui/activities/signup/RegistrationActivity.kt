/*
 * Runs the profile-registration screen: it collects a display name, a username, a gender option,
 * interest tags, an optional promo code and a profile picture, and sends them to the server.
 * onCreate reads the "user_id" extra, and populateFromUser pre-fills the form from the app's
 * current user and the suggested tags. The picture path runs from the photo dialog to the gallery
 * or camera, then through the crop screen, and back into onActivityResult, which saves the picture
 * to disk and sets photoPending. The done path runs validateForm, a bad-word check and
 * saveRegistration, which uploads any pending picture before submitProfile. A successful submit
 * stores the settings locally and on the server. The validity flags, selectedTags, gender and user
 * are shared state that the listeners write and these steps read.
 */
package com.galvivan.live.gui.activities.signup

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.work.WorkInfo
import androidx.work.WorkManager

import app.ads.PermissionManager
import app.api.AppComponentHolder
import app.api.JsonResponseHandler
import app.api.ServerApi
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.SdCardManager
import app.repositories.LiveRepository
import app.repositories.MireToRepository
import app.resources2.ViewIds
import app.databinding.ActivityRegistrationBinding
import app.model.TextFieldType
import callbacks.ActionCallback
import dialogs.GeneralPopupDialog
import dialogs2.AlertDialogFragment
import gui.chat.actions.ActivityNavigator
import ui.tags.MyTagsFragment
import tracing.ClickTracer

import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

import com.galvivan.live.R
import com.galvivan.live.customviews.CounterEditText
import com.galvivan.live.customviews.GeneralFormFieldV2
import com.galvivan.live.customviews.OptionField
import com.galvivan.live.customviews.SetUsernameField
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.activities.MaskCropActivity
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer
import com.galvivan.live.live_elements.entities.BaseTag
import com.galvivan.live.live_elements.fragments.SelectedTagsFragment
import com.galvivan.live.models.HashTag
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.BitmapUtils
import com.galvivan.live.util.GeneralPopupButton
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.KeyboardChangeHelper
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.mLogger

import cz.msebera.android.httpclient.Header

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import java.util.UUID

import javax.inject.Inject

/**
 * The injection in init runs while the activity is being constructed, before onCreate, so both
 * lateinit repositories are set before any lifecycle method or network callback uses them.
 */
class RegistrationActivity : BaseActivity() {
    /**
     * Used only by fetchUserProfile to send a stored referral code when the fetched user has no
     * agent.
     */
    @Inject
    lateinit var mireToRepository: MireToRepository

    @Inject
    lateinit var repository: LiveRepository

    internal lateinit var binding: ActivityRegistrationBinding
    /**
     * Passed as the last argument of sendAgentCode.
     */
    internal val screenName = "IML_IndependentHost_Landingpage_May_2023"
    /**
     * Written by the username field's state listener in setupListeners; validateForm only reads it
     * and writes back the same value.
     */
    private var isUsernameValid = false
    /**
     * The writers apply different rules. The text listener needs at least three
     * non-whitespace-trimmed characters, populateFromUser sets it to true for a restored name, and
     * validateForm applies the text listener's rule. Whichever runs last wins.
     */
    private var isNameValid = false
    private var imageAllowed = true
    internal var referral = ""
    private var dialog: Dialog? = null
    /**
     * Holds the picture decoded from the crop output, possibly resized. It is then written back to
     * the user picture file.
     */
    private var selectedBitmap: Bitmap? = null
    private var needsSaveOnResume = false
    /**
     * The profile that submitProfile sends. It comes from Util.getMyUser in populateFromUser, from
     * the server in fetchUserProfile, or from User.newUser in saveRegistration.
     */
    internal var user: User? = null
    private var userMissing = false
    /**
     * Created in onCreate. The camera paths and onRequestPermissionsResult dereference it, so they
     * must not run before onCreate.
     */
    private var permissionHelper: PermissionManager? = null
    /**
     * Set by the option listeners: 1 for the male option, 2 for the female option, 4 for the other
     * option, and 0 when a listener reports a deselection. selectOptionField maps the same values
     * back to options.
     */
    internal var gender = 0
    /**
     * When null, saveSettings leaves the agent and notification columns of the stored settings as
     * they were.
     */
    internal var settingsJson: JSONObject? = null
    internal var profileJson: JSONObject? = null
    /**
     * Copied into the local settings by saveSettings only when non-null.
     */
    internal var wantToGetNotifiedWhenLive: ArrayList<String>? = null

    /**
     * Plain tag texts. validateForm requires at least one, and saveRegistration stores them on the
     * user through setTags.
     */
    internal var selectedTags = arrayListOf<String>()
    /**
     * The suggested profile tags from loadSuggestedTags. mergeSelectedTags uses their order as the
     * base order of the displayed list.
     */
    private var tagList = arrayListOf<HashTag>()
    /**
     * Set only when the crop screen returns RESULT_OK. It makes saveRegistration upload the
     * picture and wait for it before it submits the profile.
     */
    private var photoPending = false

    init {
        AppComponentHolder.component().inject(this)
    }

    companion object {
        public var userId: String? = null
        @JvmField
        var instance: RegistrationActivity? = null
    }

    /**
     * Returns the suggested tags in their own order, replacing each one with the first picked tag
     * whose text contains it, and then adds the picked tags that matched nothing. It removes the
     * matched entries from the list passed in. Example: tagList [music, art] and picked [artwork,
     * travel] give [music, artwork, travel], because "artwork" contains "art".
     */
    private fun mergeSelectedTags(selectedHashTags: ArrayList<HashTag>): ArrayList<HashTag> {
        val updatedSelectedTags = arrayListOf<HashTag>()
        for (tag in tagList) {
            // A picked tag is removed once it matches, so it can replace only one suggestion. With
            // suggestions [art, artist] and picked [artist], the picked tag fills the "art" slot
            // and the "artist" slot keeps the suggested object.
            var foundTag = selectedHashTags.firstOrNull { it.text.contains(tag.text) }
            if (foundTag == null) {
                updatedSelectedTags.add(tag)
            } else {
                updatedSelectedTags.add(foundTag)
                selectedHashTags.remove(foundTag)
            }
        }
        // Picked tags that contain no suggested text keep the order in which they were picked,
        // after all the suggestions.
        updatedSelectedTags.addAll(selectedHashTags)

        return updatedSelectedTags
    }

    /**
     * Each flag only decides whether an error is shown for its field. Clearing errors and updating
     * the validity flags happen on every call. With no arguments, as the tag listener calls it,
     * errors can be hidden but not shown, except the username message below.
     */
    private fun validateForm(
        nameErrorCheck: Boolean? = null,
        usernameErrorCheck: Boolean? = null,
        tagsErrorCheck: Boolean? = null
    ): Boolean {
        // Check name field
        if (!isNameValidInput(binding.nameEditText.getText())) {
            // The text listener's three-character rule applies here, so a one-character name sets
            // isNameValid to false.
            if (nameErrorCheck == true) {
                binding.nameEditText.setErrorText("lv_namefields_err")
            }
            isNameValid = false
        } else {
            binding.nameEditText.setErrorText(null)
            isNameValid = true
        }

        // Check username field
        if (!isUsernameValid) {
            // Reads whatever message the inner field's error TextView currently shows. An empty
            // message tells the code that no error is on screen yet.
            val usernameError =
                binding.usernameEditText.binding.userNameField.findViewById<TextView>(ViewIds.tvError).text
            val usernameText = binding.usernameEditText.binding.userNameField.getEditTextText()
            val usernameLengthLimits =
                AppModelManager.getInstance().liveSettings2.userNameLengthLimits

            // When the settings give no length limits, a username is never treated as too short.
            val isUsernameTooShort =
                usernameLengthLimits != null && usernameText.length < usernameLengthLimits.min

            // A too-short username always gets the generic message, whatever the flag. Example:
            // with min 3, "ab" gets lv_usernamefield_err. Otherwise the generic message needs an
            // explicit request and an empty current error. Every other invalid case, silent calls
            // included, writes unique_name_err.
            if ((usernameErrorCheck == true && usernameError.isNullOrEmpty()) || isUsernameTooShort) {
                binding.usernameEditText.binding.userNameField.setErrorText("lv_usernamefield_err")
            } else {
                binding.usernameEditText.binding.userNameField.setErrorText("unique_name_err")
            }
            isUsernameValid = false
        } else {
            binding.usernameEditText.binding.userNameField.setErrorText(null)
            isUsernameValid = true
        }

        // At least one tag has to be selected
        val tagsValid: Boolean
        // An empty tag list hides nothing. The error label appears only when tagsErrorCheck is
        // true, and a non-empty list always hides it.
        if (selectedTags.isEmpty()) {
            if (tagsErrorCheck == true) {
                binding.tvTagsError.visibility = View.VISIBLE
            }
            tagsValid = false
        } else {
            binding.tvTagsError.visibility = View.GONE
            tagsValid = true
        }
        // Form is valid only if name, username and tags are valid
        return isNameValid && isUsernameValid && tagsValid
    }

    /**
     * Hides the wrapper for an empty list. Otherwise it uses the SelectedTagsFragment declared in
     * the layout, installs a new listener on every call, sets the tags, merges the user's saved
     * hash tags, and renders them once the wrapper has a width. If the fragment lookup or cast
     * fails, only the wrapper's visibility changes.
     */
    private fun showSelectedTags(
        selectedHashTags: ArrayList<HashTag>,
        scrollOnUpdate: Boolean?
    ) {
        if (selectedHashTags.isEmpty()) {
            binding.selectedTagsWrapper.visibility = View.GONE
        } else {
            // Show the wrapper
            binding.selectedTagsWrapper.visibility = View.VISIBLE

            // Use the fragment that's initialized in the XML
            val fragment = supportFragmentManager.findFragmentById(R.id.selectedTagsFragmentView) as? SelectedTagsFragment<HashTag>
            fragment?.let {
                it.setListener(object : SelectedTagsFragment.SelectedTagsListener {
                    override fun onAddClicked() {
                        showTagPicker()
                    }

                    // Appends the text with no duplicate check, so selecting the same text twice
                    // stores it twice in selectedTags.
                    override fun onTagSelected(hashTag: BaseTag) {
                        selectedTags.add(hashTag.text.toString())
                        hideKeyboard(
                            binding.nameEditText.findViewById<CounterEditText>(ViewIds.counterEditText).editText
                        )
                        validateForm()
                    }

                    // Acts only for tags already in selectedTags. The chip view is removed here
                    // only when the tag contains no suggested tag's text. remove drops the first
                    // matching entry only.
                    override fun onTagRemoved(tag: BaseTag, view: View?) {
                        if (selectedTags.contains(tag.text)) {
                            val foundTag = tagList.firstOrNull { it.text.contains(tag.text) }
                            if (foundTag == null) view?.let { tagView -> it.removeTag(tag, tagView) }
                            hideKeyboard(
                                binding.nameEditText.findViewById<CounterEditText>(ViewIds.counterEditText).editText
                            )
                            selectedTags.remove(tag.text)
                            validateForm()
                        }
                    }
                })

                // Set tags in the fragment
                fragment.setTags(selectedHashTags)
                // Merge user tags if available
                user?.getHashTags()?.let { userTags ->
                    fragment.mergeTags(ArrayList(userTags.toList()))
                }
                // Render tags
                if (binding.selectedTagsWrapper.measuredWidth > 0) {
                    fragment.renderTags(false, scrollOnUpdate, R.drawable.ic_more_tags, true)
                } else {
                    binding.selectedTagsWrapper.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            if (binding.selectedTagsWrapper.measuredWidth > 0) {
                                // The listener removes itself on the first layout that has a
                                // width, so tags are rendered once for each showSelectedTags call.
                                binding.selectedTagsWrapper.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                fragment.renderTags(false, scrollOnUpdate, R.drawable.ic_more_tags, true)
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Returns without changes when the settings carry no profile suggestions. Otherwise it
     * replaces tagList and shows the suggestions with scrolling. populateFromUser calls it before
     * restoring the user's own tags, so those replace this display.
     */
    private fun loadSuggestedTags() {
        val tagList2 = AppModelManager.getInstance().suggestedTags?.tags?.profile
        if (tagList2 == null) return

        val suggestedTags =
            AppModelManager.getInstance().suggestedTags.tags
        // Add all suggested tags
        tagList =
            ArrayList(suggestedTags?.profile!!.map { HashTag(it) })
        // Show tags in the UI
        showSelectedTags(tagList, true)
    }

    /**
     * Trims every character up to and including the space (controls as well) from both ends, then
     * requires three characters. Example: "  ab " becomes "ab" and fails; " Ann" passes.
     */
    private fun isNameValidInput(str: CharSequence): Boolean {
        val trimmed = str.toString().trim { it <= ' ' }
        return trimmed.length >= 3
    }

    /**
     * Fetches the user by id. On a success flag with a usable "value", it parses the User,
     * overlays the form's gender and username, and stores the result as the app user. It also
     * handles a stored referral and the name. A JSONException is only printed, and user keeps its
     * previous value.
     */
    internal fun fetchUserProfile(userId: String) {
        ServerApi.getUser(
            userId,
            true,
            false,
            null,
            true,
            true,
            object : JsonResponseHandler(this, true) {
                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<Header>,
                    jsonObject: JSONObject
                ) {
                    super.onSuccess(statusCode, headers, jsonObject)
                    mLogger.printResonce("GETUSER SignUp4CreateProfileActivity \n$jsonObject")
                    try {
                        val isSuccess: Boolean = jsonObject.getBoolean("isSuccess")
                        if (isSuccess) {

                            // A missing "value" key, or one whose string form is the text null,
                            // takes the userMissing branch below.
                            if (jsonObject.has("value") && jsonObject.getString("value") != null && jsonObject.getString(
                                    "value"
                                ) != "null"
                            ) {
                                val valueJson = jsonObject.getJSONObject("value")

                                // Parsed with the app's full Gson serializer. The form's gender
                                // and chosen username then replace the server's values before
                                // Util.setMyUser stores the user.
                                user = GsonHelper.getFullGsonSerializer().fromJson(
                                    valueJson.toString(),
                                    User::class.java
                                )
                                user?.setGender(gender)
                                user?.setUserName(binding.usernameEditText.selectedUsername)

                                Util.setMyUser(user)

                                // The referral comes from preferences under "referral", not from
                                // the promo code field, and nothing is sent when it is absent.
                                val sentReferral = AppPreferences.getInstance().getStringWithDefault(
                                    "referral",
                                    null
                                )

                                if (sentReferral != null) {
                                    val originType =
                                        AppPreferences.getInstance().getInt("origin_type", 0)
                                    val originId = AppPreferences.getInstance().getStringWithDefault(
                                        "origin_id",
                                        null
                                    )

                                    // The agent code is only sent when the user has no agent yet
                                    if (user?.agentData == null || user?.agentData?.agent == null || user?.agentData?.agent!!.isEmpty()) {
                                        // The launch is not awaited: the log line below runs at
                                        // once, and any failure goes to exceptionHandler on the
                                        // Default dispatcher.
                                        CoroutineScope(Dispatchers.Default + exceptionHandler).launch {
                                            mireToRepository.addAgentByCode(
                                                sentReferral,
                                                originType,
                                                originId,
                                                true
                                            )
                                        }
                                        Log.d("SentAgentCode", "Sent agent code: $sentReferral")
                                    }
                                }

                                if (user?.getPicture() == null || user?.getPicture() == "" || user?.getPicture() == "null") {
                                    imageAllowed = true
                                }
                                // The "~" characters are stripped before the name fills the field.
                                // A null name passes the comparisons, but ?.let then skips the
                                // assignment.
                                if (user?.getName() != "" && user?.getName() != "null") {
                                    user?.getName()?.replace("~", "")?.let { name ->
                                        binding.nameEditText.setText(name)
                                    }
                                }
                            } else {
                                userMissing = true
                            }


                        } else {
                            userMissing = true
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Hides the soft keyboard for the window that the given view is attached to.
     */
    private fun hideKeyboardFromView(view: View?) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Each track method wraps one handler between DebugClickTracer enter and exit. The finally
     * block makes the exit run even when the handler throws. This one reveals the promo code
     * field.
     */
    private fun trackPhotoClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            showUsernameField(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun trackNoOpClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            noOp(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    /**
     * Runs the full done flow: validation with errors shown, then the bad-word check, then the
     * registration.
     */
    private fun trackDoneClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onDoneClicked(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    /**
     * Wired to replaceImage by showFormViews. It reopens the photo choice through
     * checkInputAndSave.
     */
    private fun trackSaveClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onDoneClickHandler(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }


    /**
     * Wired to the profile image until showFormViews replaces it. It leads through
     * checkInputAndSave to the photo options dialog.
     */
    private fun trackBackClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            validateUsernameAndNext()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    /**
     * Request code 5558 is matched in onActivityResult, which passes the returned Uri to the crop
     * screen with the source "gallery". The chooser title is empty.
     */
    private fun openGalleryPicker() {
        var intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, ""), 5558)
    }

    /**
     * The crop screen always writes to the fixed user picture path. It gets imageSrc so that a
     * "retake" result can reopen the same source. Its result comes back under 6599.
     */
    private fun openCropScreen(imageUri: Uri?, imageSrc: String?) {
        val intent = Intent(this, MaskCropActivity::class.java)
        intent.putExtra("imageUri", imageUri)
        intent.putExtra(
            "outputUri",
            Uri.parse("file://" + SdCardManager.getInstance(applicationContext).userPicPath)
        )
        intent.putExtra("imageSrc", imageSrc)
        this@RegistrationActivity.startActivityForResult(intent, Consts.MASK_CROP_ACTIVITY)
    }

    /**
     * Reads the single local settings row, sets the picture path and visibility, overlays the
     * flags from settingsJson, saves the row, and sends it to the server. A missing notification
     * key counts as on, and a missing isAgent counts as off. Example:
     * {"notifications":{"newMessage":false}} gives newMessagesAlert 0 and 1 for the other four
     * alerts.
     */
    private fun saveSettings() {
        val settings = AppDatabase.getInstance().paymentDao.orCreateSettings
        settings.imagePath = SdCardManager.getInstance(applicationContext).userPicPath
        settings.profileVisibility = 1
        settingsJson?.let { json ->
            settings.isAgent = if (json.optBoolean("isAgent", false)) 1 else 0
            val notifications = settingsJson?.optJSONObject("notifications")
            notifications?.let { notif ->
                settings.newMessagesAlert = if (notif.optBoolean("newMessage", true)) 1 else 0
                settings.groupMessagesAlert = if (notif.optBoolean("groupMessage", true)) 1 else 0
                settings.callRequestAlert = if (notif.optBoolean("callRequest", true)) 1 else 0
                settings.incomingCallsAlert = if (notif.optBoolean("incomingCalls", true)) 1 else 0
                settings.notifyWhenLive = if (notif.optBoolean("notifyWhenLive", true)) 1 else 0
            }
        }
        wantToGetNotifiedWhenLive?.let {
            settings.wantToGetnotifedWhenLive = it
        }
        AppDatabase.getInstance().paymentDao.updateSettings(settings)
        // The server reply is handed only to the base handler, and the local row is already
        // updated whatever the server returns.
        ServerApi.updatePrivacy(
            settings,
            object : JsonResponseHandler(this@RegistrationActivity, true) {
                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<Header>,
                    jsonObject: JSONObject
                ) {
                    super.onSuccess(statusCode, headers, jsonObject)
                }
            })
    }

    /**
     * onCreate calls this after populateFromUser, so these handlers replace any set earlier. The
     * keyboard helper drives the done button's visibility through onKeyboardChanged.
     */
    private fun setupClickListeners() {
        binding.promoCodeBtn.setOnClickListener { view ->
            trackPhotoClick(view)
        }

        binding.nameEditText.enableBadWordCheck()

        binding.doneButton.setOnClickListener { view -> trackDoneClick(view) }
        // This replaces the photo handler only until showFormViews sets a no-op after a picture
        // exists.
        binding.ivUserImage.setOnClickListener { view -> trackBackClick(view) }

        setupOptionFields()

        val keyboardHelper = KeyboardChangeHelper()
        keyboardHelper.setKeyboardChangeListener(binding.contentRoot, { onKeyboardChanged(it) })
    }

    /**
     * Swaps the promo button for the promo field. Only a valid code overwrites referral, so an
     * invalid entry leaves the last valid code in place.
     */
    private fun showUsernameField(view: View) {
        binding.promoCodeBtn.visibility = View.GONE
        binding.promoCodeField.visibility = View.VISIBLE
        binding.promoCodeField.stateChangedListener = PromoCodeListener(this)
    }

    /**
     * When the keyboard closes, the done button fades in (0 is View.VISIBLE) and the name is
     * checked for bad words. When the keyboard opens, the button fades out over 100 ms.
     */
    private fun onKeyboardChanged(keyboardVisible: Boolean) {
        if (!keyboardVisible) {
            with(UtilsV2) { binding.doneButton.fadeVisibility(View.VISIBLE, 100) }
            checkBadWordsAndSave(binding.nameEditText.findViewById<CounterEditText>(ViewIds.counterEditText).editText)
        } else {
            with(UtilsV2) { binding.doneButton.fadeVisibility(View.GONE, 100) }
        }
    }

    /**
     * Passes a null action to UtilsV2.checkBadWords, so only the check runs and no save follows
     * it.
     */
    private fun checkBadWordsAndSave(editText: EditText) {
        // Check for bad words in the profile name
        val editTextContainers = ArrayList<BadWordEditTextContainer>()
        editTextContainers.add(
            BadWordEditTextContainer(
                editText,
                "PROFILE_NAME",
                true
            )
        )

        UtilsV2.checkBadWords(
            null,
            editTextContainers,
            this,
            TextFieldType.PROFILE_NAME.value,
            "",
            "",
            "",
            true,
        )
    }


    /**
     * Validates first with every error shown, and stops on any invalid field. Then it checks both
     * the name and the username for bad words, with the registration (SubmitClickListener) as the
     * action to run; its reply leads on to saveRegistration.
     */
    private fun onDoneClicked(view: View) {
        if (!validateForm(true, true, true)) return

        // Check for bad words in the profile name and the username
        val editTextContainers = ArrayList<BadWordEditTextContainer>()
        editTextContainers.add(
            BadWordEditTextContainer(
                binding.nameEditText.findViewById<CounterEditText>(ViewIds.counterEditText).editText,
                "PROFILE_NAME",
                true
            )
        )
        editTextContainers.add(
            BadWordEditTextContainer(
                binding.usernameEditText.findViewById<CounterEditText>(ViewIds.counterEditText).editText,
                "PROFILE_NAME",
                true
            )
        )

        UtilsV2.checkBadWords(
            SubmitClickListener(this),
            editTextContainers,
            this,
            TextFieldType.PROFILE_NAME.value,
            "",
            "",
            "",
            true,
        )
    }

    /**
     * The three options behave like a radio group. Selecting one resets the other two to normal
     * and stores its value in gender. Any listener call with selected false sets gender to 0.
     * Every change also hides the keyboard.
     */
    private fun setupOptionFields() {
        binding.femaleOption.selectedChangeListener = object :
            OptionField.SelectionListener {
            override fun onSelectedChanged(selected: Boolean) {
                var gender = 0
                if (selected) {
                    binding.maleOption.showNormal()
                    binding.otherOption.showNormal()
                    gender = 2
                }
                this@RegistrationActivity.gender = gender
                hideKeyboard(
                    binding.nameEditText.findViewById<CounterEditText>(
                        ViewIds.counterEditText
                    ).editText
                )
            }
        }

        binding.maleOption.selectedChangeListener = object :
            OptionField.SelectionListener {
            override fun onSelectedChanged(selected: Boolean) {
                var gender = 0
                if (selected) {
                    binding.femaleOption.showNormal()
                    binding.otherOption.showNormal()
                    gender = 1
                }

                this@RegistrationActivity.gender = gender
                hideKeyboard(
                    binding.nameEditText.findViewById<CounterEditText>(
                        ViewIds.counterEditText
                    ).editText
                )
            }
        }

        binding.otherOption.selectedChangeListener = object :
            OptionField.SelectionListener {
            override fun onSelectedChanged(selected: Boolean) {
                var gender = 0
                if (selected) {
                    binding.maleOption.showNormal()
                    binding.femaleOption.showNormal()
                    gender = 4
                }
                this@RegistrationActivity.gender = gender
                hideKeyboard(
                    binding.nameEditText.findViewById<CounterEditText>(
                        ViewIds.counterEditText
                    ).editText
                )
            }
        }
    }

    /**
     * Marks the restored choice using the option's error style. A gender of 0, or any value other
     * than 1, 2 or 4, marks nothing.
     */
    private fun selectOptionField() {
        when (gender) {
            1 -> binding.maleOption.showError()
            2 -> binding.femaleOption.showError()
            4 -> binding.otherOption.showError()
        }
    }

    /**
     * Called once a picture is shown, either cropped or loaded. The image tap becomes a no-op, and
     * replaceImage takes over as the way to choose another picture.
     */
    private fun showFormViews() {
        binding.welcomeText.visibility = View.VISIBLE
        // Hide "Add Photo" bottom container
        binding.createProfileAddPhotoLayout.visibility = View.GONE
        binding.imageText.visibility = View.GONE
        binding.ivUserImage.setOnClickListener { view -> trackNoOpClick(view) }
        binding.replaceImage.visibility = View.VISIBLE
        // Update photo container click listener
        binding.replaceImage.setOnClickListener { v -> trackSaveClick(v) }
        // Show background gradient top
        binding.gradientTop.visibility = View.VISIBLE
        binding.gradient.visibility = View.VISIBLE
    }

    private fun noOp(view: View) {}
    private fun onDoneClickHandler(view: View) {
        checkInputAndSave()
    }

    /**
     * Loads the suggestions first, then restores the app user's name, username, tags and gender,
     * and starts the picture download when there is one. setupListeners runs last, so the setText
     * calls here do not fire the name listener; isNameValid is therefore set by hand.
     */
    private fun populateFromUser() {
        loadSuggestedTags()

        binding.progressBar.indeterminateDrawable.setColorFilter(
            resources.getColor(R.color.red_3),
            PorterDuff.Mode.SRC_ATOP
        )

        val myUser = Util.getMyUser()
        if (myUser != null) {
            user = Util.getMyUser()
            user?.let { currentUser ->
                if (currentUser.getName().length > 0) {
                    userMissing = false
                    isNameValid = true
                    binding.nameEditText.setText(currentUser.getName().replace("~", ""))

                    // Any "@" is removed. selectedUsername, which saveRegistration reads, is
                    // assigned separately from the field's text, after the text changes that
                    // reset it.
                    val cleanUsername = currentUser.getUserName()?.replace("@", "")
                    if (!cleanUsername.isNullOrEmpty()) {
                        binding.usernameEditText.findViewById<GeneralFormFieldV2>(ViewIds.userNameField).clearText()
                        binding.usernameEditText.findViewById<GeneralFormFieldV2>(ViewIds.userNameField)
                            .setText(currentUser.getUserName()?.replace("@", "").toString())
                        binding.usernameEditText.selectedUsername =
                            currentUser.getUserName()?.replace("@", "").toString()
                    }

                    selectedTags = currentUser.getTags()
                    gender = currentUser.getGender()
                    selectOptionField()
                    // Shows the user's tags without scrolling, replacing the suggested tags that
                    // loadSuggestedTags displayed just before.
                    showSelectedTags(toHashTags(currentUser.getTags()), false)
                }

                if (!currentUser.getPicture().isNullOrEmpty()) {
                    loadProfilePicture()
                }
            }
        } else {
            userMissing = true
        }
        setupListeners()
    }

    private fun validateUsernameAndNext() {
        checkInputAndSave()
    }

    /**
     * Runs UtilsV2.checkFieldBeforeAction on the name field. The action it is given sets
     * imageAllowed to false and opens the photo options dialog.
     */
    private fun checkInputAndSave() {
        UtilsV2.checkFieldBeforeAction(
            this@RegistrationActivity,
            binding.nameEditText.findViewById<CounterEditText>(ViewIds.counterEditText).editText,
            TextFieldType.PROFILE_NAME,
            object : ActionCallback {
                override fun onAction() {
                    imageAllowed = false
                    showPhotoOptionsDialog()
                }
            })
    }

    /**
     * Opens the picker with the current tag texts. On done, selectedTags is rebuilt from the picks
     * before mergeSelectedTags consumes that list. The tag error is hidden once any tag is picked.
     */
    private fun showTagPicker() {
        ActivityNavigator.getInstance().openHashTagPicker(
            selectedTags,
            this,
            object : MyTagsFragment.OnDoneClickedListener {
                override fun onDoneClicked(
                    selectedHashTags: ArrayList<HashTag>,
                    notifyWhenLive: Boolean
                ) {
                    selectedTags = UtilsV2.turnHashtagsIntoStringsList(selectedHashTags)
                    if (selectedTags.isNotEmpty()){
                        if(binding.tvTagsError.visibility==View.VISIBLE)binding.tvTagsError.visibility = View.GONE
                    }

                    // Use the fragment when tags are selected after onDone is clicked
                    showSelectedTags(mergeSelectedTags(selectedHashTags),false)

                }
            })
    }

    /**
     * Button keys are plain strings, and the click handler compares against the same strings.
     * Gallery turns debug logging off; onActivityResult turns it back on. Camera captures at once
     * when checkCamera is true and otherwise asks for permission. Either button dismisses the
     * dialog.
     */
    private fun showPhotoOptionsDialog() {
        val buttons = ArrayList<GeneralPopupButton>()
        buttons.add(
            GeneralPopupButton(
                "create_profile_phone_gallery_button",
                R.color.black, true, 20
            )
        )
        buttons.add(
            GeneralPopupButton(
                "create_profile_take_image_button",
                R.color.black, true, 20
            )
        )

        val dialog = GeneralPopupDialog.newInstance(buttons, "lv_blocked_users_alert_cancel")
        dialog.setListener(object : GeneralPopupDialog.ButtonClickListener {
            override fun onButtonClicked(key: String) {
                if (key == "create_profile_phone_gallery_button") {
                    BaseActivity.setDebugLogging(false)
                    openGalleryPicker()
                    dialog.dismiss()
                } else if (key == "create_profile_take_image_button") {
                    if (permissionHelper?.checkCamera() == true) {
                        onReadyForCalls()
                    } else {
                        permissionHelper?.requestCameraPermission()
                    }
                    dialog.dismiss()
                }
            }
        })
        dialog.showSafely(supportFragmentManager)
    }

    /**
     * Without an app user, it stores user or a new User built from userId. A null userId becomes
     * the text "null", and the trimmed name, gender and username are applied to it. Otherwise it writes the
     * trimmed name to both objects, but gender and username only to the app user. Tags are set on
     * user in both branches.
     */
    fun saveRegistration() {
        if (Util.getMyUser() == null) {
            if (user == null) {
                user = User.newUser(RegistrationActivity.userId.toString(), "")
            }
            user?.setName(binding.nameEditText.getEditTextText().trim { it <= ' ' }.toString())
            user?.setGender(gender)
            user?.setUserName(binding.usernameEditText.selectedUsername)
            Util.setMyUser(user)
        } else {
            user?.setName(binding.nameEditText.getEditTextText().trim { it <= ' ' }.toString())
            user?.setPhoneNumber(RegistrationActivity.userId.toString())
            val myUser = Util.getMyUser()
            myUser.setName(binding.nameEditText.getEditTextText().trim { it <= ' ' }.toString())
            myUser.setGender(gender)
            myUser.setUserName(binding.usernameEditText.selectedUsername)
            Util.setMyUser(myUser)
        }
        user?.setTags(selectedTags)
        // The upload result is read from WorkManager work tagged "ChatMediaWorker", observed for
        // the activity's lifecycle. Work that had already succeeded before this upload is ignored,
        // and submitProfile runs once, with the picture link from the first newly SUCCEEDED
        // entry's "link" output.
        if (photoPending) {
            val staleIds = WorkManager.getInstance(this@RegistrationActivity)
                .getWorkInfosByTag("ChatMediaWorker").get()
                .filter { it.state == WorkInfo.State.SUCCEEDED }.map { it.id }
            // Submit the profile once the picture upload has finished
            UtilsV2.uploadProfileImage(
                this,
                SdCardManager.getInstance(applicationContext).userPicPath
            )
            var submitted = false
            WorkManager.getInstance(this@RegistrationActivity)
                .getWorkInfosByTagLiveData("ChatMediaWorker").observe(this) { workInfos ->
                    for (workInfo in workInfos) {
                        if (!submitted && workInfo.state == WorkInfo.State.SUCCEEDED && workInfo.id !in staleIds) {
                            submitted = true
                            user?.let { user ->
                                user.setPicture(workInfo.outputData.getString("link"))
                            }
                            Util.setMyUser(user)
                            submitProfile()
                        }
                    }
                }
        } else {
            submitProfile()
        }
    }

    /**
     * Sends user to the server. On success it hides the keyboard, saves the settings, and starts
     * contact and PubNub setup. A false isSuccess shows the network error dialog. A missing
     * errorCode is read as an empty string.
     */
    private fun submitProfile() {
        ServerApi.updateProfile(
            user,
            object : JsonResponseHandler(this@RegistrationActivity, true) {
                public override fun onSuccess(
                    statusCode: Int,
                    headers: Array<Header>,
                    json: JSONObject
                ) {
                    super.onSuccess(statusCode, headers, json)

                    try {
                        val isSuccess = json.getBoolean("isSuccess")
                        val errorCode = json.optString("errorCode")

                        if (isSuccess) {
                            hideKeyboard(
                                binding.nameEditText.findViewById<CounterEditText>(ViewIds.counterEditText).editText
                            )
                            saveSettings()
                            with(UtilsV2) { this@RegistrationActivity.initContactsAndPubnub() }
                        } else {
                            AlertDialogFragment.showNetworkError(supportFragmentManager)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            })
    }

    /** A typed name is checked for bad words once the registration is accepted. */
    internal fun shouldCheckProfileName(): Boolean = binding.nameEditText.getEditTextText().isNotBlank()

    /**
     * Installed after populateFromUser has restored the fields. The username listener mirrors each
     * state into isUsernameValid and the welcome text; a null username shows as "null".
     */
    private fun setupListeners() {
        binding.usernameEditText.stateChangedListener = object : SetUsernameField.StateChangedListener {
            override fun onStateChanged(isValid: Boolean, username: String) {
                isUsernameValid = isValid
                binding.welcomeText.text = username.toString()
            }
        }

        binding.nameEditText.textChangeListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Reads the field's full text instead of s, and trims it by hand the same way
            // isNameValidInput does. Example: "  Ann " moves startIdx to 2 and endIdx to 4, giving
            // "Ann", which is valid. Text that is all blank or empty ends with startIdx past
            // endIdx and gives "", which is invalid.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val text = binding.nameEditText.getEditTextText()
                var startIdx = 0
                var endIdx = text.length - 1
                var started = false
                
                while (startIdx <= endIdx) {
                    val char = if (!started) text[startIdx] else text[endIdx]
                    val whitespace = char <= ' '
                    
                    if (!started) {
                        if (!whitespace) {
                            started = true
                        } else {
                            startIdx++
                        }
                    } else {
                        if (!whitespace) {
                            break
                        } else {
                            endIdx--
                        }
                    }
                }
                
                val trimmedText = text.substring(startIdx, endIdx + 1)
                isNameValid = isNameValidInput(trimmedText)
            }
            override fun afterTextChanged(s: Editable) {}
        }

        binding.nameEditText.focusChangeListener = object : GeneralFormFieldV2.FocusChangeListener {
            override fun onFocusChange(hasFocus: Boolean) {}
        }
    }

    /**
     * Lets code off the main thread run saveRegistration. The LiveData observe inside it must be
     * called on the main thread.
     */
    public fun refreshOnUiThread() {
        runOnUiThread {
            saveRegistration()
        }
    }
    /**
     * Restores debug logging, then dispatches on the request code. 3164 (camera) and 5558
     * (gallery) open the crop screen. 6599 (crop done) loads the picture and marks it for upload.
     * A cancelled crop with a "retake" extra reopens the source named by imageSrc.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        BaseActivity.setDebugLogging(true)
        mLogger.printInfo("BlicBug", "SignUp4 onActivityResult " + BaseActivity.isDebugLogging())
        if (resultCode == Activity.RESULT_OK) {
            // The camera writes straight into the user picture file, so the crop starts from that
            // file with the source "camera".
            if (requestCode == 3164) {
                openCropScreen(
                    Uri.parse(
                        "file://" + SdCardManager.getInstance(applicationContext)
                            .getUserPicFile().absolutePath
                    ), "camera"
                )
                imageAllowed = true
            }
            if (requestCode == 5558) {
                if (data != null) {
                    openCropScreen(data.getData(), "gallery")
                }
                imageAllowed = true
            } else if (requestCode == Consts.MASK_CROP_ACTIVITY) {
                photoPending = true
                selectedBitmap = BitmapUtils.decodeSampledBitmap(
                    this,
                    Uri.parse(
                        "file://" + SdCardManager.getInstance(applicationContext)
                            .getUserPicFile().absolutePath
                    )
                )
                binding.ivUserImage.setImageBitmap(selectedBitmap)
                showFormViews()
                selectedBitmap?.apply {
                    // Resizes when either side is over 1280. Example: 3000x2000 and 1000x1500 are
                    // both resized with targets 1280 and 720, while 1200x1200 is kept.
                    if (width > 1280)
                        selectedBitmap = BitmapUtils.resize(selectedBitmap, 1280, 720)
                    else if (height > 1280)
                        selectedBitmap = BitmapUtils.resize(selectedBitmap, 1280, 720)
                }

                // Overwrites the user picture file. saveRegistration later uploads that same path.
                SdCardManager.getInstance(applicationContext).saveUserPicture(selectedBitmap)
                imageAllowed = true
            }
        } else {
            // 0 is Activity.RESULT_CANCELED. Only the crop screen's cancel is handled, and only
            // when it carries a "retake" extra.
            if (resultCode == 0 && requestCode == Consts.MASK_CROP_ACTIVITY) {
                if (data != null && data.hasExtra("retake")) {
                    val src = data.getStringExtra("imageSrc")
                    if (src != null) {
                        if (src == "camera") {
                            onReadyForCalls()
                        } else if (src == "gallery") {
                            openGalleryPicker()
                        }
                    }
                }
            }
        }
    }

    /**
     * Finishes the MainActivity instance, if one exists, before the normal back handling closes
     * this screen.
     */
    public override fun onBackPressed() {
        MainActivity.instance?.finish()
        super.onBackPressed()
    }

    /**
     * The binding must be inflated before any view access. instance and userId are set before
     * populateFromUser, and setupClickListeners runs after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegistrationBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        permissionHelper = PermissionManager(this)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        AppPreferences.getInstance().setInt("11121", 2)

        instance = this
        val bundle = intent.extras
        RegistrationActivity.userId = bundle?.getString("user_id")

        populateFromUser()
        setupClickListeners()
        BaseActivity.syncPending = false
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        super.onDestroy()
    }

    public override fun onPause() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        super.onPause()
        mLogger.printInfo("BlicBug", "SignUp4 onPause " + BaseActivity.isDebugLogging())
    }

    /**
     * Handles only request code 3. 0 is PERMISSION_GRANTED, and a grant starts the capture. When
     * denied, the settings prompt appears if isCameraAllowed is false and checkCamera is false.
     * The rationale appears if isCameraAllowed is true and checkCamera is false.
     */
    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 3) {
            if (grantResults.size <= 0 || grantResults[0] != 0) {
                if (permissionHelper!!.checkCamera() || !permissionHelper!!.isCameraAllowed()) {
                    if (!permissionHelper!!.checkCamera()) {
                        permissionHelper?.showCameraSettingsPrompt()
                    }
                } else {
                    permissionHelper?.showCameraRationale({}, null)
                }
            } else {
                onReadyForCalls()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before saving, so one request triggers one save even if onResume
        // runs again.
        if (needsSaveOnResume) {
            needsSaveOnResume = false
            saveRegistration()
        }
        mLogger.printInfo("BlicBug", "SignUp4 onResume " + BaseActivity.isDebugLogging())
    }

    override fun onStop() {
        super.onStop()
        mLogger.printInfo("BlicBug", "SignUp4 onStop " + BaseActivity.isDebugLogging())
    }

    /**
     * Starts the camera capture into the user picture file with request code 3164, which
     * onActivityResult sends on to the crop screen.
     */
    public override fun onReadyForCalls() {
        val bm = BitmapUtils.decodeSampledBitmap(
            SdCardManager.getInstance(applicationContext)
                .getUserPicFile().absolutePath
        )
        ActivityNavigator.getInstance().captureImage(
            this,
            3164,
            SdCardManager.getInstance(applicationContext).getUserPicFile().absoluteFile
        )
    }

    /**
     * The URL is the server base, the user's picture path, and a width query of 145 dp converted
     * by Util.dpToPx. Every outcome hides the progress bar. Only a successful load switches to the
     * form views; failure leaves the photo prompt in place.
     */
    public fun loadProfilePicture() {
        ImageLoader.getInstance().displayImage(
            ServerApi.webUrl + user?.getPicture() + "?w=" + Util.dpToPx(145, this),
            binding.ivUserImage,
            object : ImageLoadingListener {
                public override fun onLoadingCancelled(imageUri: String, view: View) {
                    binding.progressBar.visibility = View.GONE
                }

                public override fun onLoadingComplete(
                    imageUri: String,
                    view: View,
                    loadedImage: Bitmap
                ) {
                    binding.progressBar.visibility = View.GONE
                    imageAllowed = true
                    showFormViews()
                }

                public override fun onLoadingFailed(
                    imageUri: String,
                    view: View,
                    failReason: FailReason
                ) {
                    binding.progressBar.visibility = View.GONE
                    imageAllowed = true
                }

                public override fun onLoadingStarted(imageUri: String, view: View) {
                    binding.progressBar.visibility = View.VISIBLE
                }
            })
    }

    /**
     * Handler() binds to the calling thread's Looper, so callers must be on a Looper thread. The
     * post defers hiding until the current event has been handled.
     */
    public fun hideKeyboard(view: View?) {
        Handler().post { hideKeyboardFromView(view) }
    }

    /**
     * A null list gives an empty result. Each text becomes a selected, white-paletted HashTag with
     * a fresh random id, so converting the same texts twice gives tags with different ids.
     */
    private fun toHashTags(tags: ArrayList<String>?): ArrayList<HashTag> {
        val tagList = ArrayList<HashTag>()
        var query: HashTag
        tags?.forEach { tagString ->
            query = HashTag().also { hashTag ->
                hashTag.setId(UUID.randomUUID().toString())
                hashTag.text = tagString
                hashTag.setSelected(true)
                hashTag.applyColorPallet(Color.WHITE)
            }
            tagList.add(query)
        }
        return tagList
    }
}
