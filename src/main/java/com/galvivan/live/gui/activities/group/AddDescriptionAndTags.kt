/*
 * Collects a group description and a set of hashtags, then either hands them back to the calling
 * screen as an activity result or creates a public group on the server. onCreate builds the tag
 * fragment, loads suggested tags on a background coroutine and wires the form, and onResume then
 * applies the intent extras on every resume. Suggested-tag chips, typed tags and the fragment's
 * remove callback all edit one shared list, selectedTags. updateHeaderButton enables submit only
 * when there is a description and at least one tag. Submitting runs a bad-word check, then
 * createGroup, an optional makeChatPaid call, an optional image upload through WorkManager and
 * setGroupPicture, then proceedWithChat and the share dialog, while isSubmitting blocks repeat
 * taps and back navigation.
 */
package com.galvivan.live.gui.activities.group

import gui.chat.actions.openChatWithHistory
import app.feed.TrackingHelper
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.api.ApiCallback
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.customviews.CounterEditText
import com.galvivan.live.customviews.EditTextFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer
import com.galvivan.live.live_elements.entities.BaseTag
import com.galvivan.live.live_elements.fragments.SelectedTagsFragment
import com.galvivan.live.models.Chat
import com.galvivan.live.models.CreateGroupRequest
import com.galvivan.live.models.Group
import com.galvivan.live.models.HashTag
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.KeyboardChangeHelper
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.mLogger
import cz.msebera.android.httpclient.Header
import app.databinding.AddDescriptionAndTagsBinding
import dialogs2.AlertDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import callbacks.ActionCallback
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import io.reactivex.android.schedulers.AndroidSchedulers
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.PubnubManager
import app.live.broadcast.ShareLauncher
import app.model.TextFieldType
import app.api.AppComponentHolder
import app.api.JsonResponseHandler
import app.api.ServerApi
import org.json.JSONObject
import io.reactivex.Single
import app.repositories.ChatRepository
import app.repositories.LiveRepository
import app.resources2.ViewIds
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import javax.inject.Inject

/**
 * Extras are read in onResume rather than onCreate, so each return to this screen applies them
 * again on top of whatever the user changed.
 */
class AddDescriptionAndTags : BaseActivity() {
    /**
     * Assigned in onCreate, so reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AddDescriptionAndTagsBinding
    /**
     * Shows the chosen tags as removable chips. It is created in setupTagsFragment and
     * dereferenced with !! in several places, so those paths must run after onCreate has built it.
     */
    private var selectedTagsFragment: SelectedTagsFragment<HashTag>? = null

    @Inject
    @JvmField
    var viewModel: LiveRepository? = null

    /**
     * Both server calls made after group creation go through this field with safe calls, so a null
     * value skips them without error.
     */
    @Inject
    @JvmField
    var chatApiService: ChatRepository? = null
    /**
     * The tags sent with the group. setupForm resets it to empty, onResume and onNewIntent replace
     * it wholesale from the "tags" extra, suggested chips and typed tags append to it, and the
     * fragment's remove callback removes from it.
     */
    private var selectedTags: ArrayList<HashTag> = ArrayList()
    /**
     * Filled from a background coroutine through setSuggestedTags, then read on the main thread by
     * refreshTagViews and the chip click handler.
     */
    private var suggestedTags: ArrayList<HashTag> = ArrayList()
    /**
     * Holds the makeChatPaid request started in createGroup, so the activity keeps a reference to
     * it while it runs.
     */
    private var pendingRequest: Single<BaseApiResponse>? = null
    private var groupName: String? = null
    /**
     * Holds a local picture reference until waitForImageUpload swaps it for the uploaded link.
     * uploadChatPicture then sets it to "". A non-empty value is what sends group creation through
     * the upload path.
     */
    private var groupPicture: String? = null
    /**
     * The cap is checked against the fragment's tag count, not selectedTags, both for typed tags
     * and for suggested chips.
     */
    private val maxTags = 20
    private var isChannel = false
    /**
     * Once true, the submit button returns description and tags as a result instead of creating a
     * group.
     */
    private var isFromGroupInfo = false
    /**
     * Read on every resume, with a default of true, and used when the share dialog is dismissed.
     */
    private var openChatAfterCreation = true

    /**
     * Injection runs when the object is constructed, before onCreate, so the injected fields are
     * already set when the lifecycle starts.
     */
    init {
        AppComponentHolder.component.inject(this)
        AppComponentHolder.component.inject(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddDescriptionAndTagsBinding.inflate(layoutInflater)
        setContentView(binding.rootFrame)
        // Publishes this activity through the companion object so other code can reach the running
        // screen.
        instance = this

        // setupTagsFragment must come first: the suggested-tag rendering that loadSuggestedTags
        // posts back calls styleTagView and then selectedTagsFragment!!. setupForm also empties
        // selectedTags before any extras are applied in onResume.
        setupTagsFragment()
        loadSuggestedTags()
        setupForm()
        setupListeners()
        // Fires on every creation of this activity, including recreation after a configuration
        // change.
        TrackingHelper.trackEvent("Channel Tags added", null)
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        super.onDestroy()
        pendingRequest = null
    }

    /**
     * Runs after onCreate and after every return to the foreground. Each extra that is present
     * overwrites the current state, and the unconditional reads below reset missing flags to their
     * defaults.
     */
    override fun onResume() {
        super.onResume()

        if(intent.hasExtra("tags")) {
            // The keyboard is closed when tags arrive from the intent, so the tag list is not
            // hidden behind it.
            Util.hideKeyboard(BaseActivity.currentInstance, binding.tagDescription, 0L)
            val tags = intent.getParcelableArrayListExtra<HashTag>("tags")
            if (tags != null) {
                selectedTags = tags
            }
        }
        // Runs whether or not tags were passed in, so the suggested chips are rebuilt on every
        // resume.
        refreshTagViews()
        if (intent.hasExtra("description")) {
            // When the "description" key is present, its value must be a non-null string, or the
            // !! throws.
            binding.tagDescription.setText(intent.getStringExtra("description")!!)
        }
        if (intent.hasExtra("name")) {
            groupName = intent.getStringExtra("name")
        }
        if (intent.hasExtra("pic")) {
            groupPicture = intent.getStringExtra("pic")
        }
        // Only a true value is applied here. After that, nothing in this class sets the flag back
        // to false.
        if (intent.getBooleanExtra("fromGroupInfo", false)) {
            isFromGroupInfo = intent.getBooleanExtra("fromGroupInfo", false)
            val text = AppModelManager.getInstance().translate("create_group_submit")
            binding.headerContainer.headerButton.setText(text)
        }
        if (intent.hasExtra("isChannel")) {
            // The true default only matters when the key exists but does not hold a boolean.
            // Without the key, isChannel keeps its previous value.
            isChannel = intent.getBooleanExtra("isChannel", true)
        }
        isPremiumChat = intent.getBooleanExtra("isPremiumChat", false)
        isLiveGroupDefault = intent.getBooleanExtra("isLiveGroupDefault", false)
        isApprovalRequired = intent.getBooleanExtra("isApprovalRequired", false)
        openChatAfterCreation = intent.getBooleanExtra("openChatAfterCreation", true)
        // Called after the description extra is applied, so the button reflects the restored text
        // and tags.
        updateHeaderButton()

    }

    override fun onBackPressed() {
        // While a submission is in flight, back presses are ignored. The header back button goes
        // through here as well.
        if (!isSubmitting) {
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent replaces the stored one, so the onResume that follows reads its extras.
        // The chips are redrawn by the refreshTagViews call there.
        setIntent(intent)
        if(intent.getParcelableArrayListExtra<HashTag>("tags") != null) {
            val tags = intent.getParcelableArrayListExtra<HashTag>("tags")
            if(tags != null) {
                selectedTags = tags
            }
        }
    }

    private var isLiveGroupDefault = false
    private var isApprovalRequired = false

    private fun setupTagsFragment() {
        selectedTagsFragment = SelectedTagsFragment()
        // Restricting the fragment to its list keeps it to the tags it is given through addTag and
        // addUniqueTag.
        selectedTagsFragment!!.setRestrictToList(true)

        selectedTagsFragment?.setListener(object : SelectedTagsFragment.SelectedTagsListener {
            override fun onTagRemoved(hashTag: BaseTag, tagView: View?) {
                // Removing a chip in the fragment removes the same tag from selectedTags, so it is
                // no longer sent with the group.
                getSelectedTags().remove(hashTag)
                updateHeaderButton()
            }
        })

        // commit() is asynchronous, so the fragment's views do not exist yet when the rest of
        // onCreate runs.
        supportFragmentManager.beginTransaction()
            .add(R.id.selectedTagsFragmentContainer, selectedTagsFragment!!)
            .commit()
    }

    private fun setupForm() {
        val tagGroupAddDescriptionTranslation: String =
            AppModelManager.getInstance().translate("tag_group_add_description")
        binding.tagDescription.setHint(tagGroupAddDescriptionTranslation)
        binding.tagsEditText.setHint(AppModelManager.getInstance().translate("add_your_tags"))
        // Start with empty tags for selection
        selectedTags = ArrayList()

        // Header setup
        binding.headerContainer.title.text = AppModelManager.getInstance().translate("description_and_tags_header")
        // This default label is replaced in onResume when the screen was opened with
        // "fromGroupInfo".
        binding.headerContainer.headerButton.text = AppModelManager.getInstance().translate("new_tag_group_create")
        // The button starts disabled. Only updateHeaderButton enables it, once a description and a
        // tag exist.
        binding.headerContainer.headerButton.setEnabled(false)


        // Every edit re-evaluates the submit button, so clearing the description disables it at
        // once.
        binding.tagDescription.textChangeListener = (object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateHeaderButton()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        val keyboardHelper = KeyboardChangeHelper()

        // Each time the keyboard closes, the description goes through the bad-word check with no
        // follow-up action. Only the boolean result is used, and when it is true the submission
        // guard is cleared.
        keyboardHelper.setKeyboardChangeListener(
            binding.rootFrame
        ) { isKeyboardVisible: Boolean ->
            if (!isKeyboardVisible) {
                val inputs: ArrayList<BadWordEditTextContainer> = ArrayList()
                inputs.add(
                    BadWordEditTextContainer(
                        binding.tagDescription.getEditText(),
                        "GROUP_DESCRIPTION",
                        false
                    )
                )
                if (UtilsV2.checkBadWords(
                        null,
                        inputs,
                        this@AddDescriptionAndTags,
                        TextFieldType.GROUP_DESCRIPTION.value, "", "", "", true
                    )
                ) {
                    isSubmitting = false
                }
            }
        }

        binding.headerContainer.headerButton.setOnClickListener { view1: View ->
            if (isSubmitting) {
                return@setOnClickListener
            }
            Util.hideKeyboard(BaseActivity.currentInstance, binding.tagDescription, 0L)
            isSubmitting = true
            // bad words check
            val onValidationComplete = ActionCallback {
                binding.shadowBackground.setVisibility(View.VISIBLE)
                binding.loadingProgress.setVisibility(View.VISIBLE)
                if (isFromGroupInfo) {
                    isSubmitting = false
                    binding.shadowBackground.setVisibility(View.GONE)
                    binding.loadingProgress.setVisibility(View.GONE)
                    val resultIntent = Intent()
                    // trim with it <= ' ' strips spaces and control characters at both ends. The
                    // regex then collapses blank-line runs, for example "a\n\n\nb" becomes "a\nb".
                    val description = binding.tagDescription.editTextText.toString().trim { it <= ' ' }
                    resultIntent.putExtra("description", description.replace("[\n]{2,}".toRegex(), "\n"))
                    // Only the tag texts are returned, built by selectedTagNames, which skips tags
                    // with null text.
                    resultIntent.putExtra("tags", selectedTagNames)
                    setResult(RESULT_OK, resultIntent)
                    finish()
                } else {
                    createGroup()
                }
            }

            val inputs: ArrayList<BadWordEditTextContainer> = ArrayList()
            inputs.add(
                BadWordEditTextContainer(
                    binding.tagDescription.getEditText(),
                    "GROUP_NAME",
                    true
                )
            )
            // A true result releases the guard immediately. Otherwise the guard stays set until
            // the callback path or the server response releases it.
            if (UtilsV2.checkBadWords(
                    onValidationComplete,
                    inputs,
                    this@AddDescriptionAndTags,
                    TextFieldType.GROUP_DESCRIPTION.value, "", "", "", true
                )
            ) {
                isSubmitting = false
            }
        }
        binding.headerContainer.backButton.setOnClickListener { view: View -> onBackButtonClick(view) }
    }

    /**
     * Routes the header back button through onBackPressed, so the isSubmitting guard applies to it
     * too.
     */
    private fun onBackButtonClick(unused: View) {
        onBackPressed()
    }

    private fun setupListeners() {
        // refreshTagViews wraps chips by comparing against the container's measuredWidth, which is
        // 0 before layout. This listener waits for a real width, removes itself so it runs once,
        // then redraws both the suggested chips and the fragment's chips.
        binding.tagsContainer.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if ((binding.tagsContainer.measuredWidth) > 0) {
                    binding.tagsContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    refreshTagViews()
                    val whenOneTag = selectedTagsFragment
                    if (whenOneTag!=null)
                        whenOneTag.renderTags(true, false, null, true)
                }
            }
        })

        // Configures the tag field's character limit, text normalisation and plus button before
        // the Done handler below is attached.
        setupTagInput()

        (binding.tagsEditText.findViewById<View>(ViewIds.counterEditText) as CounterEditText?)?.editText?.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The Done key only adds a tag when the field holds non-blank text. The tag is
                // added through the bad-word check's callback, so rejected text never becomes a
                // tag.
                if (binding.tagsEditText.editTextText.trim { it <= ' ' }.isNotEmpty()) {

                    val actionCallback =
                        ActionCallback { addTagFromInput() }
                    val inputs: ArrayList<BadWordEditTextContainer> = ArrayList()
                    inputs.add(
                        BadWordEditTextContainer(
                            (binding.tagsEditText.findViewById<View>(ViewIds.counterEditText) as CounterEditText?)?.editText!!,
                            "LIVE_TAGS",
                            false
                        )
                    )

                    UtilsV2.checkBadWords(actionCallback,inputs,this, TextFieldType.LIVE_TAGS.value,"", "", "", true)

                }
            }
            // Returning false leaves the event unconsumed, so the keyboard's default Done handling
            // still runs.
            false
        }
    }

    /**
     * The limit comes from the live settings with !!, so those settings must be loaded before this
     * screen opens.
     */
    private fun setupTagInput() {
        (binding.tagsEditText.findViewById<View>(ViewIds.counterEditText) as CounterEditText?)?.setMaxChars(AppModelManager.getInstance().liveSettings2.broadcastTagCharsLimit!!.max)
        binding.tagsEditText.textChangeListener = (object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Spaces turn into underscores as the user types, for example "new york" becomes
                // "new_york". Each setText call below fires this watcher again, and that second
                // pass sees already-normalised text.
                val input = s.toString()
                val changedInput = input.replace(Regex(" "), "_")

                // a typed comma is dropped instead of becoming part of the tag
                if (changedInput.endsWith(",")) {
                    (binding.tagsEditText.findViewById<View>(ViewIds.counterEditText) as CounterEditText?)?.editText
                        ?.setText(changedInput.substring(0, changedInput.length - 1))
                    (binding.tagsEditText.findViewById<View>(ViewIds.counterEditText) as CounterEditText).editText
                        .setSelection(binding.tagsEditText.editTextText.length)
                    return
                }
                // Only rewriting when the text actually changed is what ends the re-entry: on the
                // second pass input equals changedInput and no setText happens.
                if (input != changedInput) {
                    (binding.tagsEditText.findViewById<View>(ViewIds.counterEditText) as CounterEditText).editText
                        .setText(changedInput)
                    (binding.tagsEditText.findViewById<View>(ViewIds.counterEditText) as CounterEditText).editText
                        .setSelection(changedInput.length)
                }

                val taginput = binding.tagsEditText.editTextText

                // The plus button is dimmed to half opacity and made unclickable while the field
                // is blank or only whitespace.
                if (taginput.trim { it <= ' ' }.isEmpty()) {
                    ((binding.tagsEditText.findViewById<View>(ViewIds.counterEditText) as CounterEditText?)?.findViewById<View>(
                        ViewIds.plus
                    ) as ImageView?)?.setAlpha(0.5f)
                    ((binding.tagsEditText.findViewById<View>(ViewIds.counterEditText) as CounterEditText?)?.findViewById<View>(
                        ViewIds.plus
                    ) as ImageView?)?.setClickable(false)
                } else {
                    ((binding.tagsEditText.findViewById<View>(ViewIds.counterEditText) as CounterEditText?)?.findViewById<View>(
                        ViewIds.plus
                    ) as ImageView?)?.setAlpha(1f)
                    ((binding.tagsEditText.findViewById<View>(ViewIds.counterEditText) as CounterEditText?)?.findViewById<View>(
                        ViewIds.plus
                    ) as ImageView?)?.setClickable(true)
                }
                binding.tagsEditText.performClick()
            }
        })


        ((binding.tagsEditText.findViewById<View>(ViewIds.counterEditText) as CounterEditText?)?.findViewById<View>(ViewIds.plus) as ImageView?)
            ?.setOnClickListener { view: View -> onTagPlusButtonClick(view) }
    }

    private fun onTagPlusButtonClick(view1: View) {
        // One trailing underscore, left over from a trailing space, is removed before the check.
        // For example "rock_" becomes "rock". This setText also runs the text watcher again.
        if ((binding.tagsEditText.findViewById<View>(ViewIds.counterEditText) as CounterEditText?)
                ?.editText?.text.toString().endsWith("_")
        ) {
            (binding.tagsEditText.findViewById<View>(ViewIds.counterEditText) as CounterEditText?)?.editText
                ?.setText(
                    binding.tagsEditText.editTextText.substring(
                        0, binding.tagsEditText.editTextText.length - 1
                    )
                )

        }

        val actionCallback = ActionCallback {
            addTagFromInput()
        }
        val inputs: ArrayList<BadWordEditTextContainer> = ArrayList()
        inputs.add(
            BadWordEditTextContainer(
                (binding.tagsEditText.findViewById<View>(ViewIds.counterEditText) as CounterEditText).editText,
                "LIVE_TAGS",
                false
            )
        )

        // The tag is added only through the callback, after the bad-word check accepts the field's
        // text.
        UtilsV2.checkBadWords(actionCallback,inputs,this, TextFieldType.LIVE_TAGS.value,"", "", "", true)
    }

    private fun addTagFromInput() {
        // The cap counts the fragment's tags, so once 20 chips are shown, typed input is ignored.
        if (selectedTagsFragment!!.getTags().size >= maxTags) return

        val typedInput = binding.tagsEditText.editTextText
        // Trimming happens before spaces are replaced, so only inner spaces become underscores.
        // For example "  hip hop " becomes "hip_hop".
        var inputText = typedInput.trim { it <= ' ' }.toString().replace(" ", "_")
        if (inputText.isEmpty()) {
            return
        }
        // At most one trailing separator is dropped: "jazz_" becomes "jazz", while "jazz__"
        // becomes "jazz_".
        if (inputText.last() == '_' || inputText.last()==' ') {
            // drop the trailing separator
            inputText = inputText.substring(0, inputText.length - 1)
        }
        // A text already shown in the fragment is not added twice.
        if (selectedTagsFragment!!.containsTagText(inputText)) return

        val newTag: HashTag = HashTag()
        // Typed tags get a random UUID as their id, since they have no server id.
        newTag.id = UUID.randomUUID().toString()
        newTag.text = inputText
        newTag.isSelected = true
        newTag.applyColorPallet(Color.WHITE)

        selectedTagsFragment?.addUniqueTag(newTag, true)

        (binding.tagsEditText.findViewById<View>(
            ViewIds.editText
        ) as EditTextFontNunitoRegular?)?.setText("")
        // The tag is added to both the fragment and selectedTags, because the list, not the
        // fragment, is what createGroup sends and what enables submit.
        selectedTags.add(newTag)
        updateHeaderButton()
        Util.hideKeyboard(this)
    }

    /**
     * Maps view ids to views for findViewCachedById. Only views that were found are stored, so a
     * lookup that misses is retried on the next call.
     */
    private val viewCache: MutableMap<Int, View?> = LinkedHashMap()
    /**
     * Set when submit is tapped. It blocks further submits and back navigation until a failure
     * path, the fromGroupInfo branch or a true bad-word result clears it.
     */
    private var isSubmitting = false
    private var isPremiumChat: Boolean = false

    /**
     * Builds a simple flow layout. Each chip is added to a horizontal row and the row is measured
     * with unspecified specs. If the row gets wider than the container, the chip moves to a fresh
     * row. Example: with a 300px container and chips of 120, 120 and 100px, the third chip would
     * make 340px, so the first row is closed and the third chip starts a new one.
     */
    private fun refreshTagViews() {
        binding.tagsContainer.removeAllViews()
        var rowLayout = createRowLayout()

        for (i in suggestedTags.indices) {
            val tag = suggestedTags[i]
            val tagView = layoutInflater.inflate(R.layout.hashtag_unit_colored, null)
            val innerLayout = tagView.findViewById<View>(R.id.innerLayout)
            val tagX: TextView = tagView.findViewById(R.id.tag_x)
            val tvName: TextView = tagView.findViewById(R.id.tvName)
            tvName.text = tag.text
            styleTagView(i, tag, innerLayout, tvName)
            // The view stores the tag text rather than the tag object. The click handler looks it
            // up in the current suggestedTags, so it still works after that list is replaced.
            tagView.tag = tag.text
            tagView.setOnClickListener(View.OnClickListener { view1: View ->
                val selectedTagsFragment = this@AddDescriptionAndTags.selectedTagsFragment
                // Once the fragment shows maxTags tags, taps on suggested chips do nothing,
                // including taps that would deselect a chip.
                if (selectedTagsFragment!!.getTags().size >= maxTags) {
                    return@OnClickListener
                }

                val tagText = view1.tag as String
                var tag: HashTag? = null //find tag whose text matches the view's tag string
                for (t in getSuggestedTags()) {
                    if (t.text == tagText) {
                        tag = t
                        break
                    }
                }
                if (tag == null) return@OnClickListener

                // Selecting restyles the chip and adds the tag to selectedTags. Deselecting
                // restores the suggested style and removes it. The flag is flipped after styling,
                // so the branch is chosen by the old state.
                if (!tag.isSelected) {
                    // Select it
                    innerLayout.setBackgroundResource(R.drawable.tag_bg_selected)
                    tvName.setTextColor(
                        ContextCompat.getColor(this@AddDescriptionAndTags, R.color.tag_bg_color)
                    )
                    getSelectedTags().add(tag)
                } else {
                    // Deselect it
                    tvName.setTextColor(
                        ContextCompat.getColor(
                            this@AddDescriptionAndTags, R.color.tag_suggested
                        )
                    )
                    innerLayout.setBackgroundResource(R.drawable.tag_bg_unselected)
                    getSelectedTags().remove(tag)
                }

                tag.isSelected = !tag.isSelected
                Util.hideKeyboard(this@AddDescriptionAndTags)
                updateHeaderButton()
            })

            // measure(0, 0) passes UNSPECIFIED specs, so measuredWidth is the row's natural width
            // with this chip in it.
            rowLayout.addView(tagView)
            rowLayout.measure(0, 0)

            // The overflowing chip is taken out and the row without it is attached. When the
            // container width is still 0, every chip overflows, which is why setupListeners
            // redraws once the real width is known.
            if ((rowLayout.measuredWidth) > binding.tagsContainer.measuredWidth) {
                rowLayout.removeView(tagView)
                binding.tagsContainer.addView(rowLayout)

                rowLayout = createRowLayout()
                rowLayout.addView(tagView)
            }
        }

        // The last row is attached even when it holds fewer chips than fit.
        binding.tagsContainer.addView(rowLayout)
    }

    /**
     * Unselected chips get the unselected background only. Selected chips get the highlight, and a
     * selected tag whose text is not among the suggested texts is also added to the fragment.
     */
    private fun styleTagView(
        position: Int,
        tag: HashTag,
        innerLayout: View,
        tvName: TextView
    ) {
        if (!tag.isSelected) {
            innerLayout.setBackgroundResource(R.drawable.tag_bg_unselected)
        } else {
            innerLayout.setBackgroundResource(R.drawable.tag_bg_selected)
            tvName.setTextColor(ContextCompat.getColor(this, R.color.tag_bg_color))
            val tagText: MutableList<String> = ArrayList()
            for (tag1 in suggestedTags) {
                tagText.add(tag1.text)
            }
            if (!tagText.contains(tag.text)) {
                selectedTagsFragment!!.addTag(tag)
            }
        }
    }

    /**
     * Each row wraps its content and is centred, so rows narrower than the container sit in the
     * middle.
     */
    private fun createRowLayout(): LinearLayout {
        val rowLayout = LinearLayout(this)
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER
        rowLayout.orientation = LinearLayout.HORIZONTAL
        rowLayout.layoutParams = params
        return rowLayout
    }

    /**
     * Builds the request from the extras and form state, then calls the server. proceedWithChat
     * only finishes the flow for chats whose type is 5, the same value set here.
     */
    private fun createGroup() {
        val newGroup = CreateGroupRequest()

        newGroup.name = (groupName)
        newGroup.chatType = 5

        // Cleaned the same way as the fromGroupInfo result: both ends trimmed and runs of newlines
        // collapsed to one.
        newGroup.description = binding.tagDescription
            .editTextText
            .toString()
            .trim { it <= ' ' }
            .replace("[\n]{2,}".toRegex(), "\n")

        newGroup.tags = selectedTags
        newGroup.isChannel = isChannel
        newGroup.isLiveGroupDefault = isLiveGroupDefault
        newGroup.setIsApprovalRequired(isApprovalRequired)

        ServerApi.createPublicGroup(newGroup, object : JsonResponseHandler(this, true) {
            override fun onSuccess(responseCode: Int, headers: Array<Header>, response: JSONObject) {
                super.onSuccess(responseCode, headers, response)
                val responseString = "AddDescriptionAndTags createPublicGroup \n$response"
                mLogger.printResonce(responseString)

                try {
                    // Any missing key or non-object "value" throws JSONException, which is caught
                    // below and resets the loading state. getString on an object returns its JSON
                    // text, so the empty-string test passes for any object.
                    val isSuccess = response.getBoolean("isSuccess")
                    val value = response.getString("value")
                    val jsonArray = response.getJSONObject("value").optJSONArray("admins")
                    val shareUrl = response.getJSONObject("value").optString("shareUrl")

                    if (isSuccess && (value != "")) {
                        val adminArray = Util.parseJsonArrayToArrayList(jsonArray)
                        val gson = GsonHelper.getFullGsonSerializer()
                        val group = gson.fromJson(
                            response.getJSONObject("value").toString(),
                            Group::class.java
                        )
                        // The channel is subscribed here and again in proceedWithChat.
                        PubnubManager.subscribeChannel(group.id)

                        // Handle premium chat logic
                        if (this@AddDescriptionAndTags.isPremiumChat) {
                            val userLastSelectedPackage =
                                AppPreferences.getInstance().getString("userLastChatPackagePPPId")
                            val priceList =
                                AppPreferences.getInstance()
                                    .getStringList("userLastChatPackagePPPPriceLevels")
                            this@AddDescriptionAndTags.pendingRequest = this@AddDescriptionAndTags.chatApiService?.makeChatPaid(
                                group.id,
                                userLastSelectedPackage,
                                priceList,
                                false
                            )
                            this@AddDescriptionAndTags.pendingRequest?.subscribeOn(Schedulers.io())
                                ?.observeOn(AndroidSchedulers.mainThread())
                                ?.subscribeWith(object : ApiCallback<BaseApiResponse>() {
                                    override fun onSuccess(baseApiResponse: BaseApiResponse) {
                                        if (baseApiResponse.isSuccess) {
                                            // A non-empty picture reference sends the flow through
                                            // the upload first. Otherwise the chat is finished
                                            // directly.
                                            if ((groupPicture != null) && groupPicture!!.isNotEmpty()) {
                                                waitForImageUpload(group, adminArray, shareUrl)
                                            } else {
                                                proceedWithChat(group, adminArray, shareUrl)
                                            }
                                        } else {
                                            AlertDialogFragment.showNetworkError(supportFragmentManager)
                                        }
                                    }

                                    override fun onError(e: Throwable) {
                                        isSubmitting = false
                                        binding.shadowBackground.visibility = View.GONE
                                        binding.loadingProgress.visibility =  View.GONE
                                        AlertDialogFragment.showNetworkError(supportFragmentManager)
                                    }
                                })
                        } else {
                            if ((groupPicture != null) && groupPicture!!.isNotEmpty()) {
                                waitForImageUpload(group, adminArray, shareUrl)
                            } else {
                                proceedWithChat(group, adminArray, shareUrl)
                            }
                        }
                    } else {
                        // An unsuccessful create releases the guard and hides the overlay, so the
                        // user can submit again.
                        isSubmitting = false
                        binding.shadowBackground.visibility = View.GONE
                        binding.loadingProgress.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    if (Util.isDebug()) e.printStackTrace()
                    isSubmitting = false
                    binding.shadowBackground.visibility = View.GONE
                    binding.loadingProgress.visibility = View.GONE
                }
            }
        })
    }

    private fun waitForImageUpload(group: Chat, adminArray: ArrayList<String>, shareUrl: String?) {
        // The picture reference must be non-null here, because of the !!.
        UtilsV2.uploadGroupImage(this, group.id, groupPicture!!, 5)
        // The unique work name must match the one uploadGroupImage enqueues under. The observer is
        // bound to this activity's lifecycle, so it stops when the activity is destroyed.
        WorkManager.getInstance(this).getWorkInfosForUniqueWorkLiveData(
            "ChatMediaWorker" + group.id + "5"
        )
            .observe(this) { workInfos: List<WorkInfo> ->
                for (workInfo in workInfos) {
                    if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                        // uploadChatPicture later sets groupPicture to "", so SUCCEEDED emissions
                        // that arrive after that fail the isNotEmpty test and are ignored. Work
                        // that succeeds without a "link" output never continues the flow.
                        if (groupPicture!!.isNotEmpty() && workInfo.outputData.getString("link") != null) {
                            groupPicture = workInfo.outputData.getString("link")
                            uploadChatPicture(group, adminArray, shareUrl)
                        }
                    } else if ((workInfo.state == WorkInfo.State.FAILED || workInfo.state == WorkInfo.State.CANCELLED) && groupPicture!!.isNotEmpty()) {
                        // A failed or cancelled upload finishes the flow without the picture, as
                        // the setGroupPicture error path does.
                        groupPicture = ""
                        isSubmitting = false
                        binding.shadowBackground.visibility = View.GONE
                        binding.loadingProgress.visibility = View.GONE
                        proceedWithChat(group, adminArray, shareUrl)
                    }
                }
            }
    }

    /**
     * Both the success and the error callback record the picture on the chat, clear groupPicture
     * and continue to proceedWithChat. A failed picture update therefore still opens the share
     * dialog; the error path also releases the guard and hides the loading views first.
     */
    private fun uploadChatPicture(chat: Chat, adminArray: ArrayList<String>, shareUrl: String?) {
        if ((groupPicture != null) && groupPicture!!.isNotEmpty()) {
            chatApiService?.setGroupPicture(
                chat.id,
                groupPicture!!,
                ""
            )
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : ApiCallback<BaseApiResponse>() {
                    override fun onSuccess(baseApiResponse: BaseApiResponse) {
                        chat.picture = groupPicture
                        groupPicture = ""
                        proceedWithChat(chat, adminArray, shareUrl)
                    }

                    override fun onError(e: Throwable) {
                        chat.picture = groupPicture
                        groupPicture = ""

                        isSubmitting = false
                        binding.shadowBackground.visibility = View.GONE
                        binding.loadingProgress.visibility = View.GONE
                        proceedWithChat(chat, adminArray, shareUrl)
                    }
                })
        }
    }

    /**
     * Hides only the overlay, not the indicator, subscribes to the channel and stores the chat
     * locally. The default-group handling, description storage and share dialog happen only for
     * chats of type 5.
     */
    private fun proceedWithChat(chat: Chat, adminArray: ArrayList<String>, shareUrl: String?) {
        binding.shadowBackground.visibility = View.GONE
        PubnubManager.subscribeChannel(chat.id)
        Util.addNewGroupChat(chat, adminArray, shareUrl, true)
        if (chat.type == 5) {
            // Only one chat may be the default live group: if the self chat is a different chat,
            // its flag is cleared and saved.
            if (chat.isLiveGroupDefault) {
                // only one chat may be the default live group
                val selfChat = AppDatabase.requireDatabase()
                    .userDao
                    .getSelfChat(Util.getMyPhoneNumber())

                if ((selfChat != null) && selfChat.id!= chat.id) {
                    selfChat.isLiveGroupDefault = false
                    AppDatabase.requireDatabase().userDao.updateChat(selfChat)
                }
            }
            chat.dictionaryInsert("hashTagDescription", chat.description)
            AppDatabase.requireDatabase().userDao.updateChat(chat)
            showSuccessDialog(chat)
        }
    }


    private fun loadSuggestedTags() {
        // Reading preferences and building tags runs on the Default dispatcher. The UI work is
        // posted back with runOnUiThread.
        CoroutineScope(Dispatchers.Default + coroutineExceptionHandler()).launch {
            val combined: List<String> =
                AppPreferences.getInstance().getStringList("suggestedGroupTags") + AppPreferences.getInstance().getStringList(
                    "suggestedGroupTagsExtended"
                )
            // Duplicates are removed by exact text, keeping the first. For example ["music","art"]
            // plus ["art","food"] gives music, art, food. The selection match below ignores case,
            // unlike this step.
            val tags: List<HashTag> = ArrayList(combined)
                .map {
                    HashTag(it)
                }
                .distinctBy { it.text }
            setSuggestedTags(ArrayList(tags))

            // run on mainthread, render suggested tags
            this@AddDescriptionAndTags.runOnUiThread {

                (findViewCachedById(ViewIds.loadingProgress) as WaveLoader).visibility =  View.GONE
                for (tag in getSuggestedTags()) {
                    // A non-matching selected tag sets false, and a later match sets true and
                    // breaks. Each suggested tag therefore ends up selected if any selected tag
                    // matches it ignoring case. When selectedTags is empty, the loop body never
                    // runs and the flag keeps the value the HashTag constructor gave it.
                    for (selectedTag in getSelectedTags()) {
                        if (selectedTag.text.equals(tag.text, ignoreCase = true)) {
                            tag.setIsSelected(true)
                            break
                        }
                        tag.setIsSelected(false)
                    }
                }
                refreshTagViews()
            }
        }
    }

    fun updateHeaderButton() {
        val descriptionAndTags = binding.tagDescription.editTextText.toString()
        // The raw description is tested without trimming, so a description of a single space
        // counts as non-empty.
        if (!descriptionAndTags.isEmpty() && selectedTags.size > 0) {
            binding.headerContainer.headerButton.isEnabled = true
            binding.headerContainer.headerButton.setTextColor(resources.getColor(R.color.button_enabled))
        } else {
            binding.headerContainer.headerButton.isEnabled = false
            binding.headerContainer.headerButton.setTextColor(resources.getColor(R.color.button_disabled))
        }
        mLogger.printInfo(
            "ADDDESRIPTIONANDTASK",
            "setHeaderButton " + selectedTags.size + " " + binding.tagDescription.editTextText
        )
    }

    /**
     * The group-creation screen is finished right away, while this screen finishes only when the
     * share dialog is dismissed. After that, the chat opens if openChatAfterCreation is true.
     */
    private fun showSuccessDialog(chat: Chat) {
        binding.shadowBackground.visibility = View.GONE
        ShareLauncher.showChatShare(chat, supportFragmentManager, true, false).setDismissListener(
            object : DismissListener {
                override fun onDismiss() {
                    finish()
                    if (openChatAfterCreation) {
                        openChatWithHistory(
                            chat,
                            chat.id,
                            chat.name,
                            null
                        )
                    }
                }
            })
        val groupCreateActivity = GroupCreateActivity.instance
        groupCreateActivity?.finish()
    }

    /**
     * Returns the backing list itself, so changes made by callers change the state this activity
     * submits.
     */
    fun getSelectedTags(): ArrayList<HashTag> {
        return selectedTags
    }



    fun getSuggestedTags(): ArrayList<HashTag> {
        return suggestedTags
    }

    /**
     * Tags with null text are skipped. For example tags "a", null and "b" give ["a","b"].
     */
    val selectedTagNames: ArrayList<String>
        get() {
            val names = ArrayList<String>()
            for (i in selectedTags.indices) {
                if (selectedTags[i].text != null) {
                    names.add(selectedTags[i].text)
                }
            }
            return names
        }

    /**
     * Called from the background coroutine in loadSuggestedTags. It only replaces the reference,
     * and the chips change when refreshTagViews runs.
     */
    fun setSuggestedTags(suggestedTags: ArrayList<HashTag>) {
        this.suggestedTags = suggestedTags
    }

    /**
     * The first successful lookup is cached for the activity's lifetime and later calls return the
     * cached view. Misses are not cached, so they fall back to findViewById on every call and
     * return null.
     */
    fun findViewCachedById(i: Int): View? {
        var cachedView: View? = viewCache[i]
        if (cachedView == null) {
            cachedView = this.findViewById(i)
            if (cachedView != null) {
                viewCache[i] = cachedView
                return cachedView
            }
        } else {
            return cachedView
        }
        return null
    }

    companion object {
        @JvmField
        var instance: AddDescriptionAndTags? = null
    }
}
