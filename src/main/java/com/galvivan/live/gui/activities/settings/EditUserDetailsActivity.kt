/*
 * Lets the signed-in user edit one piece of text on a single shared screen: a profile field (name,
 * about-me, motto or occupation), a hashtag with its motto, or a public group's description.
 * onCreate reads the edit mode and any starting text from the intent extras and wires the text
 * fields. configureEditType then picks the header, length limit, TextFieldType and save handler
 * for that mode. Profile edits go through setupEditHeader, which writes the trimmed text into the
 * cached user and hands it to saveUserProfile. Tag and group edits go through saveTag, which runs
 * the bad-word check on all three inputs and then calls the server. Typing in the tag-name field
 * fetches autocomplete suggestions, which HashTagSearchTask parses into the shared tagSuggestions
 * list shown in a ListView.
 */
package com.galvivan.live.gui.activities.settings

import android.content.Intent
import android.graphics.Paint
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import app.ads.LiveUtils
import app.api.AppComponentHolder
import app.api.JsonResponseHandler
import app.api.ServerApi
import app.live.adapters.HashTagAdapter
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.model.TextFieldType
import app.repositories.UserRepository

import com.google.gson.reflect.TypeToken

import com.galvivan.live.R
import com.galvivan.live.customviews.CounterEditText
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.activities.tags.AddTagActivity
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer
import com.galvivan.live.models.HashTag
import com.galvivan.live.models.User
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.KeyboardChangeHelper
import com.galvivan.live.util.TrackingUtils
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.mLogger

import cz.msebera.android.httpclient.Header

import gui.chat.actions.ActivityNavigator

import javax.inject.Inject

import org.droidparts.widget.ClearableEditText
import org.json.JSONException
import org.json.JSONObject

import callbacks.ActionCallback

class EditUserDetailsActivity : BaseActivity() {
    /**
     * Each mode is identified by its numeric type, and every branch compares that number with
     * editType, which arrives as an Int intent extra. Callers must therefore send these exact
     * numbers.
     */
    enum class EditType(val type: Int) {
        TYPE_EDIT_PUBLIC_GROUP(0), TYPE_EDIT_REGULAR_TAG(1), TYPE_REGULAR_TAG(2), NAME(3), ABOUT_ME(
            4
        ),
        MOTTO(5), OCCUPATION(6)
    }

    /**
     * Set to true on the first tap of the profile header button, and nothing in this class resets
     * it. Later taps are ignored while the loader shows and the screen finishes.
     */
    private var isSaving = false
    /**
     * Stays null in the two regular-tag modes, and configureEditType sets it for every other mode.
     * Its name labels each bad-word container and its value is passed to checkBadWords. While it
     * is null, the keyboard-hide check in onCreate is skipped.
     */
    private var textFieldType: TextFieldType? = null
    /**
     * Starts from the "name" extra and then mirrors the tag-name field through its TextWatcher.
     * saveTag sends it as the hashtag name.
     */
    private var tagName = ""
    /**
     * Nullable because it is read through intent.extras?. It is null only when the intent carries
     * no extras at all. When extras exist but lack the key, Bundle.getInt returns 0, which is
     * TYPE_EDIT_PUBLIC_GROUP.
     */
    private var editType: Int? = 0
    /**
     * Filled from the "hashTag" parcelable extra in setupPublicGroup. Its chatId drives the
     * group-description save path in saveTag.
     */
    private var hashTag: HashTag? = null
    /**
     * Built in onCreate over tagSuggestions. The tag-name onTextChanged clears it, so it must
     * exist before the user types, and onCreate creates it before returning.
     */
    lateinit var tagsAutoCompleteAdapter: HashTagAdapter
    /**
     * This same list instance backs the adapter, so after onCreate it is only changed in place
     * (clear, addAll) and never reassigned. That way adapter notifications reflect the new
     * contents.
     */
    private var tagSuggestions = ArrayList<HashTag>()
    /**
     * Holds the most recently parsed autocomplete response. Each search replaces it as a whole.
     */
    private var fetchedTags = ArrayList<HashTag>()

    /**
     * Filled by the init block through the injection component.
     */
    @JvmField
    @Inject
    var userRepository: UserRepository? = null

    /**
     * Shared by the about-me, motto, name and occupation modes, and all of them read their text
     * from tagDescriptionText. It adds the clear button, a translated title, and a header button
     * that writes the edited value onto the cached user before saving.
     */
    private fun setupEditHeader(editText: String) {
        setupClearButton()
        LiveUtils.focusEditText((findViewById<View>(R.id.tagDescriptionText) as CounterEditText).editText)
        setupHeader(
            AppModelManager.getInstance().translate(editText),
            "add_tag_done",
            null
        )
        headerButton?.setOnClickListener {
            if (!isSaving) {
                isSaving = true

                // The trimmed text is assigned onto this user object before the bad-word check
                // runs. saveUserProfile later receives this same object through the callback.
                var myUser = Util.getMyUser()

                // The description field is always in the check list. In NAME mode the unique-name
                // field may be added to it.
                val badWordEditTextContainers = ArrayList<BadWordEditTextContainer>()
                badWordEditTextContainers.add(
                    BadWordEditTextContainer(
                        (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).editText,
                        "${textFieldType?.name}", false
                    )
                )

                // Handed to UtilsV2.checkBadWords, which decides when to invoke it. The profile is
                // saved only through this callback, except for occupation.
                val okButtonClickCallback = ActionCallback {
                    saveUserProfile(myUser)
                }
                // The loader is shown on every save tap. Nothing here hides it again because
                // saving ends with finish().
                val waveLoader = findViewById<View>(R.id.loadingProgress) as WaveLoader?
                if (waveLoader != null) {
                    waveLoader.visibility = View.VISIBLE
                }
                if (editType == EditType.ABOUT_ME.type) {
                    val aboutMeText = (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).editText.text.trim().toString()
                    myUser.aboutMe = aboutMeText
                    UtilsV2.checkBadWords(
                        okButtonClickCallback,
                        badWordEditTextContainers,
                        this,
                        textFieldType!!.value,
                        "",
                        "",
                        ""
                    )
                } else if (editType == EditType.MOTTO.type) {
                    val mottoText = (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).editText.text.trim().toString()
                    myUser.myMotto = mottoText
                    UtilsV2.checkBadWords(
                        okButtonClickCallback,
                        badWordEditTextContainers,
                        this,
                        textFieldType!!.value,
                        "",
                        "",
                        ""
                    )
                } else if (editType == EditType.NAME.type) {
                    val nameText = (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).editText.text.trim().toString()
                    myUser.name = nameText

                    // This tests the cached user's userName, not the display name assigned just
                    // above. Only a user without a userName can set one here.
                    val isNameEmpty = myUser.userName.isNullOrEmpty()

                    // A non-empty uniqueName field becomes the new userName and is added to the
                    // bad-word check. An empty field leaves userName untouched.
                    if (isNameEmpty) {
                        if(findViewById<CounterEditText>(R.id.uniqueName).editText.text.isNotEmpty()) {
                            val nameText = findViewById<CounterEditText>(R.id.uniqueName).editText.text.trim().toString()
                            myUser.userName = nameText
                            badWordEditTextContainers.add(
                                    BadWordEditTextContainer(
                                            findViewById<CounterEditText>(
                                                    R.id.uniqueName
                                            ).editText, "${textFieldType?.name}", false
                                    )
                            )
                        }

                    }
                    UtilsV2.checkBadWords(
                        okButtonClickCallback,
                        badWordEditTextContainers,
                        this,
                        textFieldType!!.value,
                        "",
                        "",
                        ""
                    )
                } else if (editType == EditType.OCCUPATION.type) {
                    // Occupation skips the bad-word check and saves immediately.
                    val occupationText = (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).editText.text.trim().toString()
                    myUser.occupation = occupationText
                    saveUserProfile(myUser)
                }
            }
        }
    }

    /**
     * Passes the updated user to the profile fragment of the current MainActivity, if there is
     * one. It records the tracking event for about-me edits and closes the screen.
     */
    private fun saveUserProfile(myUser: User) {
        var profileFragment = MainActivity.instance?.profileFragment
        if (profileFragment != null) {
            profileFragment.updateUser(myUser)
        }

        if (editType == EditType.ABOUT_ME.type) {
            TrackingUtils.trackAboutMeAddedEvent(myUser.aboutMe)
        }
        finish()
    }


    /**
     * With a known tag name, the header shows that name, the name input is hidden and Done is
     * enabled. Without one, the header shows a generic title, the name input stays visible and
     * Done is disabled and greyed.
     */
    private fun updateTagNameHeader() {
        val tagNameLayout = findViewById<View>(R.id.tagNameLayout) as LinearLayout
        if (tagName.length > 0) {
            setupHeader(
                tagName,
                AppModelManager.getInstance()
                    .translate("add_activities_sub_categories_done_button"), null
            )
            tagNameLayout.visibility = View.GONE
            headerButton?.isEnabled = (true)
            headerButton?.setTextColor(resources.getColor(R.color.button_enabled))
        } else {
            setupHeader(
                AppModelManager.getInstance().translate("add_tag_title"),
                AppModelManager.getInstance().translate("add_activities_sub_categories_done_button"), null
            )
            headerButton?.isEnabled = (false)
            tagNameLayout.visibility = View.VISIBLE
            headerButton?.setTextColor(resources.getColor(R.color.button_disabled))
        }
    }

    /**
     * The description title names the tag when tagName is set, for example "<adding_motto_to>
     * cats". Otherwise it shows the fixed "Adding a focus" text. The motto explanation is always
     * made visible.
     */
    private fun setupTitles() {
        (findViewById<View>(R.id.tagNameTitle) as TextViewFontNunitoRegular).text =
            AppModelManager.getInstance().translate("tag_hint")
        if (tagName.isNotEmpty()) {
            (findViewById<View>(R.id.tagDescriptionTitle) as TextViewFontNunitoRegular).text =
                AppModelManager.getInstance().translate("adding_motto_to") + " " + tagName
        } else {
            (findViewById<View>(R.id.tagDescriptionTitle) as TextViewFontNunitoRegular).text =
                "Adding a focus"
        }
        val mottoExplanation = (findViewById<View>(R.id.tagMottoExplanation) as TextViewFontNunitoRegular)
        mottoExplanation.visibility = View.VISIBLE
        mottoExplanation.text =
            AppModelManager.getInstance().translate("interest_motto_description")
    }

    /**
     * Per-mode character limits are 120 for tags and group descriptions, 250 for about-me, 80 for
     * motto, 30 for name and 25 for occupation. The regular-tag modes leave textFieldType null and
     * save through saveTag. Must run after editType and tagName are set.
     */
    private fun configureEditType() {
        if (editType == EditType.TYPE_REGULAR_TAG.type || editType == EditType.TYPE_EDIT_REGULAR_TAG.type) {
            (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).setMaxChars(120)
            setupTitles()
            updateTagNameHeader()
            // Replaces whatever click listener updateTagNameHeader's setupHeader left, so Done
            // saves the tag without opening a group.
            headerButton?.setOnClickListener { v: View? -> saveTag(false) }
        } else if (editType == EditType.TYPE_EDIT_PUBLIC_GROUP.type) {
            textFieldType = TextFieldType.GROUP_TOPICS
            (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).setMaxChars(120)
            setupHeader(
                AppModelManager.getInstance().translate("edit_group_description"),
                "add_tag_done",
                null
            )
            headerButton?.setOnClickListener { saveTag(false) }
        } else if (editType == EditType.ABOUT_ME.type) {
            textFieldType = TextFieldType.PROFILE_ABOUT_ME
            (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).setMaxChars(250)
            setupEditHeader("edit_about_me")
        } else if (editType == EditType.MOTTO.type) {
            textFieldType = TextFieldType.PROFILE_MOTTO
            (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).setMaxChars(80)
            setupEditHeader("edit_motto")
        } else if (editType == EditType.NAME.type) {
            textFieldType = TextFieldType.PROFILE_NAME
            (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).setMaxChars(30)
            (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).constrainCharCounter()
            (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).editText.inputType = InputType.TYPE_CLASS_TEXT
            // An existing unique name is shown but disabled, so it cannot be edited. Without one,
            // the container is shown so one can be entered.
            var uniqueName = Util.getMyUser().userName
            if (uniqueName.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.uniqueNameContainer).visibility = View.VISIBLE
            } else {
                findViewById<CounterEditText>(R.id.uniqueName).editText.setText(Util.getMyUser().userName)
                findViewById<CounterEditText>(R.id.uniqueName).editText.isEnabled = false
                findViewById<CounterEditText>(R.id.uniqueName).editText.setClickable(false)
                findViewById<LinearLayout>(R.id.uniqueNameContainer).visibility = View.VISIBLE
            }
            setupEditHeader("edit_name")
        } else if (editType == EditType.OCCUPATION.type) {
            textFieldType = TextFieldType.PROFILE_OCCUPATION
            (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).setMaxChars(25)
            (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).constrainCharCounter()
            setupEditHeader("edit_occupation")
        }
    }

    /**
     * The response is parsed in HashTagSearchTask off the main thread rather than inside this
     * callback.
     */
    private fun fetchHashTags(name: String?) {
        ServerApi.hashtagAutoComplete(
            name,
            1,
            object : JsonResponseHandler(this@EditUserDetailsActivity, false) {
                override fun onSuccess(statusCode: Int, headers: Array<Header>, jsonObject: JSONObject) {
                    super.onSuccess(statusCode, headers, jsonObject)
                    HashTagSearchTask().execute(jsonObject)
                }
            })
    }

    /**
     * A tag that already has a non-empty chatId, in group-edit mode, switches the layout to the
     * group-description editor, prefilled with the passed description, and returns early. In every
     * other case the create-group button is given its text and a saveTag(true) listener but is
     * hidden, and the already-created notice is hidden too.
     */
    private fun setupPublicGroup(description: String?) {
        hashTag = intent.extras?.getParcelable("hashTag")
        if (hashTag != null && hashTag?.chatId != null && hashTag?.chatId != "") {
            if (editType == EditType.TYPE_EDIT_PUBLIC_GROUP.type) {
                (findViewById<View>(R.id.tvCreatePublicGroup) as TextViewFontNunitoRegular).visibility =
                    View.GONE
                val tvAlreadyCreatedGroup =
                    findViewById<View>(R.id.tvAlreadyGroupCreated) as TextViewFontNunitoRegular
                tvAlreadyCreatedGroup.text =
                    AppModelManager.getInstance().translate("tag_group_exist")
                tvAlreadyCreatedGroup.visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.scrollviewTag).visibility = View.GONE
                if (description != null) {
                    findViewById<ClearableEditText>(R.id.etTagDescription).setText(description)
                }
                findViewById<RelativeLayout>(R.id.tagDescriptionContainerforgroupInfo).visibility =
                    View.VISIBLE
                return
            }
        }
        val tvCreatePublicGroup = findViewById<View>(R.id.tvCreatePublicGroup) as TextViewFontNunitoRegular
        tvCreatePublicGroup.text = AppModelManager.getInstance().translate("save_and_create_public_group_button")
        tvCreatePublicGroup.visibility = View.GONE
        (findViewById<View>(R.id.tvAlreadyGroupCreated) as TextViewFontNunitoRegular).visibility =
            View.GONE
        tvCreatePublicGroup.setOnClickListener { saveTag(true) }
    }

    /**
     * Strips one trailing underscore when the name is longer than one character. For example,
     * "cats_" becomes "cats", while "_" alone stays unchanged.
     */
    private fun saveTag(openGroupAfter: Boolean) {
        if (tagName.length > 1 && tagName.endsWith("_")) {
            tagName = tagName.substring(0, tagName.length - 1)
        }
        // Runs after the bad-word check. Non-group modes post the tag name and motto. Group-edit
        // mode updates the local chat record and then the server description.
        val okButtonClickCallback = ActionCallback {
            if (editType != EditType.TYPE_EDIT_PUBLIC_GROUP.type) {
                val motto = (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).editText.text.toString().trim { it <= ' ' }
                // Collapses any run of two or more newlines into a single one. For example,
                // "a\n\n\nb" becomes "a\nb".
                val filteredMotto = Regex("[\n]{2,}").replace(motto, "\n")

                ServerApi.addHashtag(
                    tagName,
                    filteredMotto,
                    object : JsonResponseHandler(this@EditUserDetailsActivity, false) {
                        override fun onSuccess(
                            statusCode: Int,
                            headers: Array<Header>,
                            response: JSONObject
                        ) {
                            super.onSuccess(statusCode, headers, response)
                            try {
                                // The refresh flag is set as soon as any response arrives, before
                                // isSuccess is read.
                                AppPreferences.getInstance().setBoolean("tagsRefreshed", true)

                                val isSuccess = response.optBoolean("isSuccess")
                                // getString throws JSONException when "value" is absent, and the
                                // catch below handles it. Parsing happens before the isSuccess
                                // test.
                                val value = response.getString("value")
                                val newHashTag = GsonHelper.getFullGsonSerializer().fromJson(value, HashTag::class.java)
                                if (isSuccess) {
                                    if (openGroupAfter) {
                                        ActivityNavigator.getInstance()
                                            .openGroupCreate(this@EditUserDetailsActivity, newHashTag, 2, false, false, null, true)
                                    }
                                    val myUser = Util.getMyUser()
                                    val tags = myUser.hashTags
                                    // indexOf depends on HashTag equality. The cached user is
                                    // updated only when the tag is already in its list, so a new
                                    // tag is not appended here.
                                    val index = tags.indexOf(newHashTag)
                                    if (index != -1) {
                                        tags[index] = newHashTag
                                        myUser.hashTags = tags
                                        Util.setMyUser(myUser)
                                        AppPreferences.getInstance().setBoolean("tagsRefreshed", true)
                                    }
                                    // Closes the AddTagActivity screen too, if one is open, so
                                    // both screens leave together on success.
                                    AddTagActivity.instance?.finish()
                                    Util.hideKeyboard(
                                        this@EditUserDetailsActivity,
                                        findViewById<View>(R.id.tagDescriptionText) as CounterEditText?,
                                        0
                                    )
                                    finish()
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    })
                // Leaves the lambda so the group-description code below runs only in group-edit
                // mode.
                return@ActionCallback
            }
            val description = findViewById<ClearableEditText>(R.id.etTagDescription).text.toString().trim { it <= ' ' }
            val filteredDescription = Regex("[\n]{2,}").replace(description, "\n")

            // Reads the chat by the tag's chatId synchronously. hashTag must be non-null here,
            // which holds only when the intent supplied it.
            val chat = AppDatabase.getInstance().userDao.getChatById(
                hashTag!!.chatId
            )
            // The local copy gets the new description before, and regardless of, the server
            // result.
            if (chat != null) {
                chat.dictionaryInsert("hashTagDescription", filteredDescription)
                chat.description = filteredDescription
                AppDatabase.getInstance().userDao.updateChat(chat)
            }

            ServerApi.setPublicGroupDescription(
                hashTag!!.chatId,
                filteredDescription,
                object : JsonResponseHandler(this@EditUserDetailsActivity, false) {
                    override fun onSuccess(statusCode: Int, headers: Array<Header>, response: JSONObject) {
                        super.onSuccess(statusCode, headers, response)
                        mLogger.printResonce("setPublicGroupDescription AddTagDescriptionActivity $response")
                        if (response.optBoolean("isSuccess")) {
                            Util.hideKeyboard(
                                this@EditUserDetailsActivity,
                                findViewById<View>(R.id.tagDescriptionText) as CounterEditText?,
                                0
                            )
                            // Returns the filtered description to the caller as the "description"
                            // result extra.
                            val intent = Intent()
                            intent.putExtra("description", filteredDescription)
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                    }
                })
        }

        // All three inputs are always checked, and GROUP_TOPICS is passed as the field type
        // whatever the mode.
        val badWordEditTextContainers: ArrayList<BadWordEditTextContainer> = ArrayList<BadWordEditTextContainer>()
        badWordEditTextContainers.add(
            BadWordEditTextContainer(
                findViewById<View>(
                    R.id.tagNameText
                ) as EditText, "${textFieldType?.name}", false
            )
        )
        badWordEditTextContainers.add(
            BadWordEditTextContainer(
                (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).editText,
                "${textFieldType?.name}",
                false
            )
        )
        badWordEditTextContainers.add(
            BadWordEditTextContainer(
                findViewById<View>(R.id.etTagDescription) as ClearableEditText,
                "${textFieldType?.name}",
                false
            )
        )
        UtilsV2.checkBadWords(
            okButtonClickCallback,
            badWordEditTextContainers,
            this,
            TextFieldType.GROUP_TOPICS.value,
            "",
            "",
            ""
        )
    }

    /**
     * Wires the clear icon to empty the description field and makes the icon visible.
     */
    fun setupClearButton() {
        val clearButton = findViewById<View>(R.id.clearText) as TextViewFontAwesomeSolid
        clearButton.setOnClickListener {
            (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).editText.setText("")
        }
        clearButton.visibility = View.VISIBLE
    }

    /**
     * Order matters here. editType and tagName must be read before configureEditType, and the
     * header colour set after it overrides the colour updateTagNameHeader chose.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_tag_description)
        var descriptionText = intent.extras?.getString("description")

        (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).constraintCounter?.setBackgroundResource(R.drawable.add_tags_edittext_bg_grey)
        (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).editText.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).constraintCounter?.setBackgroundResource(R.drawable.edittext_bg_hollow_red)
            } else {
                (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).constraintCounter?.setBackgroundResource(R.drawable.add_tags_edittext_bg_grey)
            }
        }

        // The mode is read from the int extra under this key.
        editType = intent.extras?.getInt("11141")
        if (intent.extras?.getString("name") != null) {
            tagName = intent.extras?.getString("name") as String
        }
        configureEditType()

        (findViewById<View>(R.id.tagNameText) as EditText).requestFocus()

        // The keyboard is shown for the tag-name field. Focus then moves to the description field
        // with the cursor placed after any prefilled text.
        Util.showKeyboard(this, findViewById(R.id.tagNameText) as EditText)
        if (descriptionText != null) {
            (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).editText.setText(descriptionText)
        }
        (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).editText.requestFocus()
        (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).editText.setSelection(
            (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).editText.text.length
        )
        headerBackButton?.isEnabled = (true)
        headerButton?.setTextColor(resources.getColor(R.color.red_3))

        (findViewById<View>(R.id.tagNameText) as EditText).setText(tagName)
        (findViewById<View>(R.id.tagNameText) as EditText).addTextChangedListener(object :  TextWatcher{
            // Any space clears the whole field. For example, typing "my tag" leaves "", so tag
            // names cannot contain spaces.
            override fun afterTextChanged(s: Editable) {
                val str = s.toString()
                var newstr = str
                if (str.contains(" ")) {
                    newstr = ""
                }

                // Drop a trailing space that follows an underscore.
                if (newstr.endsWith(" ") && newstr[newstr.length - 2] == '_') {
                    newstr = newstr.substring(0, newstr.length - 1)
                }

                if (s.toString() != newstr) { // to avoid recursion using afterTextChanged again after setText in this scope.
                    (findViewById<View>(R.id.tagNameText) as EditText).setText(newstr)
                    (findViewById<View>(R.id.tagNameText) as EditText).setSelection(newstr.length) // set new cursor position.
                }

                // Keeps tagName in step with the field after any rewrite.
                tagName = newstr

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }


            // A trimmed length of 2 or more triggers a server search. A length of 1 empties the
            // suggestion list. Blank text resets the description title.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                if (s.toString().trim { it <= ' ' }.isNotEmpty()) {
                    if (s.toString().trim { it <= ' ' }.length >= 2) fetchHashTags(s.toString().trim { it <= ' ' })
                    else {
                        tagsAutoCompleteAdapter.clear()
                        tagsAutoCompleteAdapter.notifyDataSetChanged()
                    }
                }else{
                    (findViewById<View>(R.id.tagDescriptionTitle) as TextViewFontNunitoRegular).text =
                        "Adding a focus"
                }
            }
        })

        (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).editText.setOnEditorActionListener { v, actionId, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                // Enter or IME Done saves the profile in profile modes and the tag otherwise.
                // Returning false lets the default editor handling continue.
                if (editType == EditType.ABOUT_ME.type || editType == EditType.MOTTO.type ||
                    editType == EditType.NAME.type || editType == EditType.OCCUPATION.type) {
                    if (headerButton?.isEnabled == true) headerButton?.performClick()
                } else {
                    saveTag(false)
                }
            }
            false
        }

        // The underlined "save tag" link saves without opening a group.
        val tvJustSave = findViewById<TextViewFontNunitoRegular>(R.id.tvJustSave)
        tvJustSave.text = AppModelManager.getInstance().translate("save_tag")
        tvJustSave.paintFlags = tvJustSave.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        tvJustSave.setOnClickListener { saveTag(false) }
        // Runs after the other listeners are set so it can override button visibility for group
        // mode.
        setupPublicGroup(descriptionText)

        findViewById<ClearableEditText>(R.id.etTagDescription).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Done is enabled only while the group-description field has text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val text = findViewById<ClearableEditText>(R.id.etTagDescription).text
                if (text.isNotEmpty()) {
                    headerButton?.isEnabled = (true)
                    headerButton?.setTextColor(resources.getColor(R.color.button_enabled))
                } else {
                    headerButton?.isEnabled = (false)
                    headerButton?.setTextColor(resources.getColor(R.color.button_disabled))
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).editText.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Only NAME mode ties Done to the field, so an empty name cannot be saved.
                if (editType == EditType.NAME.type) {
                    val text = (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).editText.text
                    if (text.isNotEmpty()) {
                        headerButton?.isEnabled = (true)
                        headerButton?.setTextColor(resources.getColor(R.color.button_enabled))
                    } else {
                        headerButton?.isEnabled = (false)
                        headerButton?.setTextColor(resources.getColor(R.color.button_disabled))
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Hides the keyboard before closing without saving.
        headerBackButton?.setOnClickListener{
            Util.hideKeyboard(this, findViewById<View>(R.id.tagDescriptionText) as CounterEditText?, 0)
            finish()
        }

        val categoryNameText: EditText = findViewById<EditText>(R.id.tagNameText)
        val categoryNameTextCharCount: TextViewFontNunitoRegular = findViewById<TextViewFontNunitoRegular>(R.id.tvSubCategoryCharactersCountTitle)
        // The counter shows the same 25-character limit that the LengthFilter below enforces.
        setupCharacterCounter(categoryNameText, categoryNameTextCharCount, 25, true)

        // The length filter cuts input past 25 characters. This also applies to text set from a
        // suggestion.
        val categoryNameTextFilters = arrayOfNulls<InputFilter>(1)
        categoryNameTextFilters[0] = InputFilter.LengthFilter(25)
        findViewById<EditText>(R.id.tagNameText).filters = categoryNameTextFilters

        tagSuggestions = ArrayList()
        fetchedTags = ArrayList()
        tagsAutoCompleteAdapter = HashTagAdapter(this, this, tagSuggestions)
        findViewById<ListView>(R.id.autoCompleteListView).adapter = tagsAutoCompleteAdapter
        // Setting the chosen text fires the name watchers, which update tagName and, for two or
        // more characters, start another search. Clearing afterwards hides the stale list.
        findViewById<ListView>(R.id.autoCompleteListView).setOnItemClickListener { adapterView: AdapterView<*>?, view: View?, index: Int, l: Long ->
            mLogger.printInfo("AddTag", "itemClick " + tagSuggestions[index])
            val selectedTag = tagSuggestions[index]
            (findViewById<View>(R.id.tagNameText) as EditText).setText(selectedTag?.text)
            tagSuggestions.clear()
            tagsAutoCompleteAdapter.notifyDataSetChanged()
        }

        // When the keyboard closes, all three fields are checked with no callback, so nothing is
        // saved from here. The check is skipped in the regular-tag modes, where textFieldType is
        // null.
        val changeHelper = KeyboardChangeHelper()
        changeHelper.setKeyboardChangeListener(findViewById(R.id.nameContainer)) {isVisible ->
            if (!isVisible) {
                if (textFieldType != null) {
                    val badWordEditTextContainers: ArrayList<BadWordEditTextContainer> =
                        ArrayList<BadWordEditTextContainer>()
                    badWordEditTextContainers.add(
                        BadWordEditTextContainer(
                            findViewById<View>(
                                R.id.tagNameText
                            ) as EditText, "${textFieldType?.name}", false
                        )
                    )
                    badWordEditTextContainers.add(
                        BadWordEditTextContainer(
                            (findViewById<View>(R.id.tagDescriptionText) as CounterEditText).editText,
                            "${textFieldType?.name}",
                            false
                        )
                    )
                    badWordEditTextContainers.add(
                        BadWordEditTextContainer(
                            findViewById<View>(R.id.etTagDescription) as ClearableEditText,
                            "${textFieldType?.name}",
                            false
                        )
                    )
                    UtilsV2.checkBadWords(
                        null,
                        badWordEditTextContainers,
                        this,
                        textFieldType!!.value,
                        "",
                        "",
                        ""
                    )
                }

            }
        }

    }

    /**
     * Keeps counterView in step with editText: the characters left (showRemaining, as the
     * CounterEditText fields count) or "typed/maxChars" as the add-tag screen shows it.
     */
    private fun setupCharacterCounter(editText: EditText, counterView: TextView, maxChars: Int, showRemaining: Boolean) {
        val update = { length: Int ->
            counterView.text = if (showRemaining) (maxChars - length).toString() else "$length/$maxChars"
        }
        update(editText.text.length)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) = update(s.length)
        })
    }

    /**
     * Makes sure the soft keyboard does not outlive the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        Util.hideKeyboard(this)
    }

    /**
     * Turns the value.counts array of an autocomplete response into HashTag objects. It swaps them
     * into the shared suggestion list, makes the list visible on the UI thread, and notifies the
     * adapter in onPostExecute.
     */
    inner class HashTagSearchTask : AsyncTask<JSONObject?, Void?, Void?>() {
        override fun doInBackground(vararg jsonObjects: JSONObject?): Void? {
            try {
                val jsonObject = jsonObjects[0]
                val counts =
                    if (jsonObject != null) jsonObject.optJSONObject("value") else null
                // getJSONArray throws JSONException when "counts" is missing, and the catch below
                // handles it.
                val mTagCountsJSONArray = counts?.getJSONArray("counts")
                val listType = object :
                    TypeToken<ArrayList<HashTag>>() {}.type
                val parsedTags: ArrayList<HashTag>? =
                    if (mTagCountsJSONArray == null) null
                    else GsonHelper.getFullGsonSerializer().fromJson(
                        mTagCountsJSONArray.toString(),
                        listType
                    )
                val newTags = parsedTags ?: ArrayList()
                fetchedTags = newTags
                runOnUiThread {
                    // Cleared and refilled in place because the adapter holds this exact list.
                    tagSuggestions.clear()
                    tagSuggestions.addAll(newTags)
                    tagsAutoCompleteAdapter.notifyDataSetChanged()
                    if (findViewById<View>(R.id.autoCompleteListView).visibility == View.GONE) {
                        findViewById<View>(R.id.autoCompleteListView).visibility = View.VISIBLE
                    }
                }
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            tagsAutoCompleteAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Injection runs at construction, so userRepository is filled before onCreate.
     */
    init {
        AppComponentHolder.getComponent().inject(this)
    }
}
