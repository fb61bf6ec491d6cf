/*
 * Shows a full-screen, bottom-anchored dialog where the user picks hashtags from a suggested list
 * and types custom ones, then saves the result. onCreateView binds views into fields, and
 * onViewCreated reads the arguments and sets texts by mode. It then loads suggestions into
 * hashTags, from preferences or, asynchronously, from the app model. It lays them out in wrapping
 * rows once the container has a width. Tapping a suggestion toggles its selected flag and updates
 * selectedTags and selectedCount. Typed text must pass a bad-word check before it becomes a custom
 * tag in the child SelectedTagsFragment. saveTags merges both sources, hands them to
 * doneClickedListener and, for profile or group modes, sends them to the server before dismissing.
 * onStop runs the same save if Done was never pressed.
 */
package ui.tags

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.feed.TrackingHelper
import app.api.AppComponentHolder
import app.api.JsonResponseHandler
import app.api.ServerApi
import callbacks.ActionCallback
import app.colors.ColorPalettes
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.customviews.CounterEditText
import com.galvivan.live.customviews.EditTextFontNunitoRegular
import com.galvivan.live.customviews.GeneralFormFieldV2
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.broadcast.FollowersActivity
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer
import com.galvivan.live.live_elements.entities.BaseTag
import com.galvivan.live.live_elements.entities.ColorPallet
import com.galvivan.live.live_elements.fragments.SelectedTagsFragment
import com.galvivan.live.models.Chat
import com.galvivan.live.models.HashTag
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.mLogger
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import cz.msebera.android.httpclient.Header
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import gui.chat.actions.ActivityNavigator
import org.json.JSONObject
import app.ads.PermissionManager
import app.repositories.LiveRepository
import app.repositories.UserRepository
import app.model.TextFieldType
import app.resources2.ViewIds
import java.util.Locale
import java.util.UUID

/**
 * Dependencies arrive through the init block, and arguments come from newInstance in the
 * companion. The lifecycle order onCreateView, onViewCreated, onStart, onStop drives binding,
 * loading, window setup and the fallback save.
 */
class MyTagsFragment : DialogFragment() {

    /**
     * Root of the inflated layout; bindViews reads every view field from it.
     */
    private var contentView: View? = null

    /**
     * Suggested tags; the isSelected flag on each element marks the suggestions the user picked.
     * It holds an empty list until a loader fills it, or null if set so through setHashTags.
     */
    private var hashTags: ArrayList<HashTag>? = null
    /**
     * Tag names passed in through the arguments, and null when none were passed. Tag clicks add to
     * it and removals take names out.
     */
    private var selectedTags: ArrayList<String>? = null
    /**
     * Number of selected suggested tags. applySelectedTags and tag clicks raise it; deselect
     * clicks and removals of system tags lower it, and removals clamp it at zero.
     */
    private var selectedCount = 0
    /**
     * Set by saveTags so that onStop does not save a second time after Done.
     */
    private var doneClicked = false

    /**
     * Filled by the injection in the init block, so they are set before any lifecycle callback;
     * userRepository sends profile tags in saveTags.
     */
    lateinit var repository: LiveRepository
    lateinit var userRepository: UserRepository

    /**
     * Cap on the number of tags held by the child fragment, checked on tag clicks and in
     * addCustomTag except in favorite mode.
     */
    private var maxTags = 0
    /**
     * Memoises views by id for findCachedView; entries point into the current view hierarchy, so
     * they must be cleared when that hierarchy is destroyed.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog attaches the returned view itself.
        contentView = inflater.inflate(R.layout.activity_my_tags_new, container, false)
        // Binding here, before onViewCreated, is what lets the rest of the setup use the view
        // fields.
        bindViews()
        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views of the destroyed hierarchy so a recreated view never gets stale
        // references.
        clearViewCache()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Forwards the dismissal to the external listener before the dialog's own handling.
        dismissListener?.onDismiss(dialog)
        super.onDismiss(dialog)
    }

    /**
     * Window attributes can only be set once the dialog exists. The dialog fills the screen, has a
     * transparent window background so the layout draws its own, slides with DialogAnimation and
     * sits at the bottom.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window: Window? = dialog.window
            if (window != null) {
                val width = ViewGroup.LayoutParams.MATCH_PARENT
                val height = ViewGroup.LayoutParams.MATCH_PARENT
                window.setLayout(width, height)
                val windowParams: WindowManager.LayoutParams = window.attributes
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                windowParams.windowAnimations = R.style.DialogAnimation
                windowParams.gravity = Gravity.BOTTOM

                // Group tags keep the background undimmed
                if (tagsFragmentType !== TagsFragmentType.GROUP)
                    windowParams.dimAmount = 0.7f
                window.attributes = windowParams
            }
        }
    }

    override fun onStop() {
        // Leaving without pressing Done still saves, including any text still in the input, unless
        // saveTags already ran.
        if (!doneClicked) checkInputAndSave()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child fragment must exist before its listener is set. On removal the listener drops
        // the name from selectedTags and restyles the matching suggestion as unselected. Only
        // system tags lower the count, because only they were counted when selected.
        initSelectedTagsFragment()
        selectedTagsFragment!!.setListener(object : SelectedTagsFragment.SelectedTagsListener {
            override fun onTagRemoved(hashTag: BaseTag, tagView: View?) {
                selectedTags?.remove(hashTag.text.toString())
                deselectTagView(hashTag as HashTag)
                if (hashTag.isSystem()) {
                    --selectedCount
                    // Keeps the count from going negative when removals outnumber counted
                    // selections.
                    if (selectedCount < 0) selectedCount = 0
                }
                updateDoneButton()
            }
        })
        headerBackButton!!.setOnClickListener { view ->
            onCloseClick(
                view
            )
        }
        // Header button related
        headerButton!!.apply {
            visibility = View.VISIBLE
            isEnabled = true
            setTextColor(this@MyTagsFragment.resources.getColor(R.color.button_enabled))
            text = AppModelManager.getInstance().getString("mtcl_nav_done")
            setOnClickListener { view ->
                onSubmitClick(view)
            }
        }
        // The booleans fall back to false without arguments, but the reads below use
        // requireArguments and throw then, so the fragment must be built through newInstance.
        isBroadcast = arguments != null && requireArguments().getBoolean(IS_BROADCAST, false)
        isFavorite = arguments != null && requireArguments().getBoolean(IS_FAVORITE, false)
        chatId = requireArguments().getString(CHAT_ID, "")
        if (!chatId.isEmpty()) {
            // The chat is looked up in the local database only for a non-empty id; the group save
            // later updates this record.
            chat = AppDatabase.getInstance().userDao.getChatById(chatId)
        }
        isPhoto = arguments != null && requireArguments().getBoolean(IS_PHOTO, false)
        // Type value 0, the default, maps to NOT_FROM_SETTINGS; an unknown value gives null and
        // the !! throws.
        tagsFragmentType = TagsFragmentType.fromValue(requireArguments().getInt(TAGS_FRAGMENT_TYPE, 0))!!
        selectedTags = requireArguments().getStringArrayList(SELECTED_TAGS)
        tagsEditText?.setHint(AppModelManager.getInstance().getString("add_tag_placeholder"))
        // Broadcast and group modes read suggestions synchronously from preferences and wait for
        // layout to draw them. Every other mode loads profile suggestions in the background.
        when {
            isBroadcast || tagsFragmentType === TagsFragmentType.GROUP -> {
                // No loader is needed in this branch because the suggestions are read
                // synchronously.
                val loadingProgressView = findCachedView(ViewIds.loadingProgress) as WaveLoader
                loadingProgressView.visibility = View.GONE
                when (tagsFragmentType) {
                    TagsFragmentType.GROUP -> {
                        headerTitleView?.text = AppModelManager.getInstance().getString("add_group_tags")
                        titleView?.visibility = View.GONE
                        headerView?.visibility = View.GONE
                    }

                    TagsFragmentType.EXPLORE_FILTER, TagsFragmentType.PROFILES_FILTER -> {
                        headerTitleView?.text = AppModelManager.getInstance().getString("filter_add_interests")
                        titleView?.visibility = View.GONE
                        headerView?.visibility = View.GONE
                    }

                    else -> if (isFavorite) {
                        headerTitleView?.text = AppModelManager.getInstance().getString("lv_add_profile_tags_title")
                        headerView?.text = AppModelManager.getInstance().getString("lv_add_profile_tags_head")
                        titleView?.text = AppModelManager.getInstance().getString("lv_add_profile_tags_desc")
                    } else if (tagsFragmentType !== TagsFragmentType.SETTINGS) {
                        headerTitleView?.text = AppModelManager.getInstance().getString("lv_add_stream_tags_title")
                        headerView?.text = AppModelManager.getInstance().getString("lv_add_stream_tags_head")
                        var descriptionText = AppModelManager.getInstance().getString("lv_add_stream_tags_desc")
                        descriptionText =
                            descriptionText.replace(
                                "<\$max_tags$>",
                                (AppModelManager.getInstance().liveSettings2?.broadcastTagsLimit?.max ?: 15).toString()
                            )
                        titleView?.text = descriptionText
                    } else {
                        headerTitleView?.text = AppModelManager.getInstance().getString("lv_add_global_tags_title")
                        headerView?.text = AppModelManager.getInstance().getString("lv_add_global_tags_head")
                        var descriptionText = AppModelManager.getInstance().getString("lv_add_global_tags_desc")
                        descriptionText =
                            descriptionText.replace("<\$max_tags$>", "5")
                        titleView?.text = descriptionText
                    }
                }
                // Falls back to 15 when the app model or its broadcast tag limit is null.
                maxTags =
                    AppModelManager.getInstance().liveSettings2?.broadcastTagsLimit?.max ?: 15
                // Favorite mode swaps the explanation for two navigation buttons and skips
                // updateDoneButton, which ignores favorite mode anyway.
                if (isFavorite) {
                    bottomExplanation?.visibility = View.GONE
                    findOutMoreButton?.visibility = View.VISIBLE
                    findOutMoreButton?.setOnClickListener { view -> onOpenSettingsClick(view) }
                    checkFollowersButton?.visibility = View.VISIBLE
                    checkFollowersButton?.setOnClickListener { view -> onFollowersClick(view) }
                } else {
                    bottomExplanation?.visibility = View.GONE
                    updateDoneButton()
                }
                // The order matters: loadSuggestedTags must fill hashTags before applySelectedTags
                // can mark the passed-in names as selected.
                loadSuggestedTags()
                applySelectedTags()
                tagsContainer?.getViewTreeObserver()
                    ?.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // Tags can only be laid out in rows once the container has a width
                            if (tagsContainer!!.measuredWidth > 0) {
                                // Removing the listener first makes the tags render once, instead
                                // of on every later layout pass.
                                tagsContainer!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                renderTags()
                                selectedTagsFragment!!.renderTags(
                                    true,
                                    false,
                                    null,
                                    true
                                )
                            }
                        }
                    })
            }

            else -> {
                // Profile mode; unlike the other branch this dereference requires the bottom
                // explanation view to exist in the layout.
                bottomExplanation!!.visibility = View.GONE
                headerView?.visibility = View.GONE
                headerContainerTitle?.text = AppModelManager.getInstance().getString("signup_add_interests")
                titleView?.visibility = View.GONE
                // Loading runs in the background and renders the tags and selections itself when
                // done.
                loadUserHashTags()
                TrackingHelper.trackEvent("Profile Tags added", null)
            }
        }

        // Set up the input field
        setupInputField()
        (tagsEditText?.findViewById<View>(ViewIds.counterEditText) as CounterEditText?)?.editText?.setOnEditorActionListener { v, actionId, event ->
            handleEditorAction(v, actionId, event)
        }
        if (isBroadcast) {
            TrackingHelper.trackEvent("Record Tag Selection", null)
        }
    }

    /**
     * Public so it can also be called from outside the fragment.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * On a miss it searches the fragment's current view and caches only non-null hits. When there
     * is no view or no such id it returns null and caches nothing, so the lookup is retried on
     * every call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache[id] == null) {
            val v = view ?: return null
            val foundView = v.findViewById<View>(id)

            if (foundView != null)
                viewCache[id] = foundView
            else
                return null
        }
        return viewCache[id]
    }

    /**
     * Resolves all view fields once from contentView. plusButton is nested two levels inside the
     * custom form field, found through that field's own cached lookup.
     */
    private fun bindViews() {
        contentView?.apply {
            titleView = findViewById(R.id.tvTitle)
            tagsContainer = findViewById(R.id.tagsContainer)
            optionsLayout = findViewById(R.id.optionsLayout)
            headerTitleView = findViewById(R.id.tvHeaderTitle)
            optionTagNameView = findViewById(R.id.tvOptionTagName)
            makeTagChatView = findViewById(R.id.tvMakeTagChat)
            // Inside apply the receiver is a View, whose own rootView property would shadow the
            // field, so the fragment's field is named explicitly.
            this@MyTagsFragment.rootView = findViewById(R.id.rootView)
            tagsEditText = findViewById(R.id.tagsEditText)
            plusButton =
                (tagsEditText?.findViewById<View>(ViewIds.counterEditText) as CounterEditText?)?.findViewById<View>(ViewIds.plus) as ImageView?
            makeTagChatView?.visibility = View.GONE
            editDescriptionView = findViewById(R.id.tvEditDescription)
            removeTagView = findViewById(R.id.tvRemoveTag)
            textCountView = findViewById(R.id.textCount)
            headerView = findViewById(R.id.header)
            // The header title here is the one nested inside headerContainer, separate from
            // headerTitleView.
            headerContainerTitle = findViewById<RelativeLayout>(R.id.headerContainer)?.findViewById(
                ViewIds.tvHeaderTitle
            )
            headerButton = findViewById(R.id.headerButton)
            headerBackButton = findViewById(R.id.headerBackButton)
            bottomExplanationAction = findViewById(R.id.bottomExplanationAction)
            bottomExplanation = findViewById(R.id.bottomExplanation)
            findOutMoreButton = findViewById(R.id.findOutMoreBtn)
            checkFollowersButton = findViewById(R.id.checkFollowersBtn)
        }
    }

    /**
     * The field is assigned right away, though commit only schedules the transaction that attaches
     * the child to its container.
     */
    private fun initSelectedTagsFragment() {
        selectedTagsFragment = SelectedTagsFragment<HashTag>()
            .apply { setCanRemoveLast(true) }
            .also {
                childFragmentManager
                    .beginTransaction()
                    .add(R.id.selectedTagsFragmentContainer, it)
                    .commit()
            }
    }

    /**
     * Matches the passed-in names against the suggestions without regard to case. Matching
     * suggestions are marked selected and counted; the remaining names become new custom tags in
     * the child fragment. Example: selectedTags ["Music","travel"] and suggestions ["music","art"]
     * give "music" selected, selectedCount raised by 1, and "travel" added as a custom tag. Each
     * matching name counts, so duplicate names raise the count more than once.
     */
    private fun applySelectedTags() {
        if (hashTags != null && selectedTags != null) {
            // Removals work on a copy so selectedTags itself keeps every name.
            val existingTags: MutableList<String> = ArrayList(selectedTags!!)
            val suggestedTags = hashTags!!

            for (tag in suggestedTags) {
                for (userTag in selectedTags!!) {
                    if (userTag.equals(tag.text, ignoreCase = true)) {
                        existingTags.remove(userTag)
                        tag.setSelected(true)
                        selectedCount++
                    }
                }
            }
            updateDoneButton()
            existingTags.forEach { name ->
                val userTag = HashTag()
                userTag.setId(UUID.randomUUID().toString())
                userTag.text = name
                userTag.setSelected(true)
                userTag.applyColorPallet(-1)
                selectedTagsFragment!!.addTag(userTag)
            }
        }
    }

    /**
     * If the input holds non-blank text, addCustomTag and saveTags run only from the bad-word
     * check's success callback, so the typed tag is added before saving. Otherwise it saves at
     * once. The trim predicate strips spaces and control characters from both ends.
     */
    private fun checkInputAndSave() {
        // If input text is not empty, check it, add the tag and then save
        if (tagsEditText?.getEditTextText()?.toString()?.trim { it <= ' ' }?.isNotEmpty() == true) {
            val callback = object : ActionCallback {
                override fun onAction() {
                    addCustomTag()
                    saveTags()
                }
            }
            val fields = arrayListOf(
                BadWordEditTextContainer(
                    (tagsEditText!!.findViewById<View>(ViewIds.counterEditText) as CounterEditText).editText,
                    "LIVE_TAGS",
                    false
                )
            )
            UtilsV2.checkBadWords(
                callback,
                fields,
                requireActivity() as AppCompatActivity,
                TextFieldType.LIVE_TAGS.value,
                "",
                "",
                "",
                true
            )
        } else {
            saveTags()
        }
    }

    private fun updateDoneButton() {
        if (!isFavorite) {
            // Broadcast modes other than the filters count only selected suggestions. The others
            // add the child fragment's tags. Example: a filter mode with 2 custom tags and
            // selectedCount 0 counts 2, so Done is enabled.
            val count = if (isBroadcast && tagsFragmentType != TagsFragmentType.EXPLORE_FILTER && tagsFragmentType != TagsFragmentType.PROFILES_FILTER) {
                selectedCount
            } else {
                selectedTagsFragment!!.getTags().size + selectedCount
            }
            // With nothing selected Done is disabled and dimmed, except in photo mode where an
            // empty selection is allowed.
            if (count <= 0 && !isPhoto) {
                headerButton!!.apply {
                    isEnabled = false
                    alpha = 0.5f
                }
            } else {
                headerButton!!.apply {
                    isEnabled = true
                    alpha = 1f
                }
            }
        }
    }

    /**
     * Each row wraps its content and is centred, so renderTags can measure it to decide when to
     * start a new row.
     */
    private fun createTagRow(): LinearLayout {
        val row = LinearLayout(context)
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.CENTER
        row.orientation = LinearLayout.HORIZONTAL
        row.layoutParams = lp
        return row
    }

    private fun loadSuggestedTags() {
        // Starting from an empty list means a failure below still leaves an empty, non-null list.
        hashTags = ArrayList()

        try {
            hashTags = when (tagsFragmentType) {
                TagsFragmentType.GROUP -> {
                    // Each suggestion gets a fresh random id.
                    val groupTags = AppPreferences.getInstance().getStringList("suggestedGroupTags").map { str -> HashTag(str, true, UUID.randomUUID()) }
                    val groupTagsExtended = AppPreferences.getInstance().getStringList("suggestedGroupTagsExtended").map { str -> HashTag(str, true, UUID.randomUUID()) }

                    // Remove duplicates and convert to ArrayList
                    (groupTags + groupTagsExtended).distinctBy { it.text }
                }
                else -> {
                    val liveTagsExtended = AppPreferences.getInstance().getStringList("suggestedLiveTagsExtended").map { str -> HashTag(str, true, UUID.randomUUID()) }
                    liveTagsExtended
                }
            }.let { ArrayList(it) }
        } catch (e: Exception) {
            // Errors are only logged, and the dialog shows no suggestions.
            Log.d(MyTagsFragment::class.java.name, "Error reading recommended hashtags list")
        }
    }

    /**
     * Asks at most once: the pn_tags flag is set after the first attempt, even when the host is
     * not a BaseActivity and no request was made.
     */
    private fun requestNotificationPermission() {
        val activity = requireActivity()
        val pm = PermissionManager(activity)
        if (!pm.hasNotificationPermission() && !AppPreferences.getInstance().getBoolean("pn_tags")) {
            if (activity is BaseActivity) pm.requestPostNotifications(
                activity.permissionLauncher
            ) {}
            AppPreferences.getInstance().setBoolean("pn_tags", true)
        }
    }

    private fun loadUserHashTags() {
        if (activity == null) {
            return
        }
        // The coroutine runs on the IO dispatcher with the host's exception handler; the cast
        // requires the host to be a BaseActivity.
        CoroutineScope(Dispatchers.IO + (activity as BaseActivity).getExceptionHandler()).launch {
            val userTags = if (isBroadcast) {
                ArrayList(AppPreferences.getInstance().getStringList("suggestedLiveTagsExtended").map { str -> HashTag(str) })
            } else {
                val extendedTags: LiveAPIServices.SuggestedTags? =
                    AppModelManager.getInstance().suggestedTags.extendedTags
                // Profile suggestions come from the tag settings; a missing profile list leaves
                // userTags null.
                extendedTags?.profile?.map { str -> HashTag(str) }?.let { ArrayList(it) }
            }
            setHashTags(userTags)
            // View changes must happen on the main thread, so the rest runs there.
            requireActivity().runOnUiThread {
                val loadingProgressView = findCachedView(ViewIds.loadingProgress) as WaveLoader
                loadingProgressView.visibility = View.GONE
                val mTags = getHashTags()
                if (mTags != null) {
                    // In this mode the cap equals the number of suggestions.
                    maxTags = mTags.size
                    if (arguments != null && requireArguments().containsKey(SELECTED_TAGS)) {
                        selectedTags = requireArguments().getStringArrayList(SELECTED_TAGS)
                    }
                    // A tag ends up selected only if some name matches it without regard to case.
                    // The false set before each non-matching name is overridden by a later match,
                    // which breaks out. When selectedTags is null every tag is unselected.
                    for (tag in mTags) {
                        if (selectedTags != null) {
                            for (selected in selectedTags!!) {
                                if (selected.equals(tag.text, true)) {
                                    tag.setIsSelected(true)
                                    break
                                }
                                tag.setIsSelected(false)
                            }
                            continue
                        }
                        tag.setIsSelected(false)
                    }
                }
                renderTags()
                // Rendering runs before applySelectedTags, so the views are styled from the flags
                // set just above.
                applySelectedTags()
                selectedTagsFragment!!.renderTags(true)
            }
        }
    }

    private fun onCloseClick(view: View) {
        // The keyboard is hidden first so it does not stay open after the dialog goes.
        Util.hideKeyboard(requireActivity(), tagsEditText, 0L)
        // Allowing state loss lets the dialog close even after the host has saved its state.
        dismissAllowingStateLoss()
    }

    private fun onSubmitClick(view: View) {
        checkInputAndSave()
    }

    private fun onOpenSettingsClick(view: View) {
        ActivityNavigator.getInstance().openSuggestedTagsInfo(requireActivity())
    }

    private fun onFollowersClick(view: View) {
        // Inside the followers screen, closing the dialog is enough to reveal it; elsewhere that
        // screen is opened first.
        if (activity != null && activity is FollowersActivity) {
            dismissAllowingStateLoss()
        } else {
            ActivityNavigator.getInstance().openFollowersFromFragment(this, Util.getMyUser(), FollowersActivity.MODE_MY_FOLLOWERS)
            dismissAllowingStateLoss()
        }
    }

    fun setHashTags(hashTags: ArrayList<HashTag>?) {
        // Replaces the list reference; loadUserHashTags calls it from the background coroutine.
        this.hashTags = hashTags
    }

    /**
     * Reacts only to the keyboard's Done action with non-blank text: after a successful bad-word
     * check the text becomes a tag, but nothing is saved.
     */
    private fun handleEditorAction(
        view: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (tagsEditText?.getEditTextText()?.toString()?.trim { it <= ' ' }?.isNotEmpty() == true) {
                val callback = object : ActionCallback {
                    override fun onAction() {
                        addCustomTag()
                    }
                }
                val fields = arrayListOf(
                    BadWordEditTextContainer(
                        (tagsEditText?.findViewById<View>(ViewIds.counterEditText) as CounterEditText?)?.editText!!,
                        "LIVE_TAGS",
                        false
                    )
                )
                UtilsV2.checkBadWords(
                    callback,
                    fields,
                    requireActivity() as AppCompatActivity,
                    TextFieldType.LIVE_TAGS.value,
                    "",
                    "",
                    "",
                    true
                )
            }
        }
        // Returning false leaves the event unconsumed, so the editor's default Done handling still
        // runs.
        return false
    }

    /**
     * Clears the selected flag. It finds the suggestion view by its text, which renderTags stores
     * as the view's tag, and restores the filled palette background and white text. Custom tags
     * have no such view, so only the flag changes for them.
     */
    private fun deselectTagView(tag: HashTag) {
        tag.setSelected(false)
        val tagView = tagsContainer!!.findViewWithTag<View>(
            tag.text
        )
        if (tagView != null) {
            val innerLayout =
                tagView.findViewById<View>(R.id.innerLayout)
            val finalTagName = tagView.findViewById<TextView>(R.id.tvName)
            val colorPalette: ColorPallet? = tag.colorPallet
            if (colorPalette != null) {
                innerLayout.setBackgroundResource(colorPalette.tagColorDrawable)
            }
            finalTagName.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), R.color.white_2
                )
            )
        }
    }

    private fun styleTagView(
        position: Int,
        tag: HashTag,
        innerLayout: View,
        finalTagName: TextView
    ) {
        // Unselected tags get the filled palette background; selected ones get the stroked
        // background and tag_bg_color text.
        if (!tag.isSelected) {
            val colorPalette: ColorPallet? = tag.colorPallet
            if (colorPalette != null) {
                innerLayout.setBackgroundResource(colorPalette.tagColorDrawable)
            }
        } else {
            val colorPalette: ColorPallet? = tag.colorPallet
            if (colorPalette != null) {
                innerLayout.setBackgroundResource(colorPalette.tagColorStroked)
                finalTagName.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.tag_bg_color
                    )
                )
            }
            // A selected tag whose text is not among the suggestions is handed to the child
            // fragment, outside broadcast mode.
            val contains: Boolean =
                hashTags?.map { hashTag: HashTag -> hashTag.text }?.contains(tag.text) ?: false
            if (!contains && !isBroadcast) {
                selectedTagsFragment!!.addTag(tag)
            }
        }
        // colorIndex cycles through the palette indexes; with 4 palettes, 3 becomes 4 and wraps to
        // 0.
        if (++colorIndex >= ColorPalettes.getInstance().bgColors.size) colorIndex =
            0
    }


    private fun renderTags() {
        // Views are only built while the fragment is attached; the inflater and resources need it.
        if (!isAdded) return

        tagsContainer?.removeAllViews()
        var row = createTagRow()
        // With no suggestions the container stays empty, because this return comes before any row
        // is added.
        if (hashTags == null) return
        for (i in 0 until hashTags!!.size) {
            val tag: HashTag = hashTags!![i]
            tag.applyColorPallet(-1)
            // In broadcast mode a selected non-system tag appears only in the child fragment, with
            // no view of its own.
            if (!tag.isSystem() && tag.isSelected() && isBroadcast) {
                selectedTagsFragment!!.addTag(tag)
            } else {
                val tagView =
                    getLayoutInflater().inflate(R.layout.hashtag_unit_colored, null)
                val innerLayout =
                    tagView.findViewById<View>(R.id.innerLayout)
                val tagReminder = tagView.findViewById<TextView>(R.id.tag_x)
                val finalTagName = tagView.findViewById<TextView>(R.id.tvName)
                finalTagName.text = tag.text
                styleTagView(position = i, tag = tag, innerLayout = innerLayout, finalTagName = finalTagName)
                // The text stored as the view's tag is how clicks, deselectTagView and
                // addCustomTag find the view again.
                tagView.tag = tag.text
                tagView.setOnClickListener { v ->
                    if (!isFavorite) {
                        // Outside favorite mode, once the child fragment holds maxTags or more
                        // tags, a click that would select a tag is ignored.
                        if (selectedTagsFragment!!.getTags().size >= maxTags &&
                            getHashTags()?.firstOrNull { it.text == v.tag }?.isSelected() != true
                        ) return@setOnClickListener
                    }
                    val tagText = v.tag as String
                    // The tag is looked up by text in the current list, because hashTags may have
                    // been replaced after the view was built.
                    val clickedTag = getHashTags()?.firstOrNull { it.text == tagText }
                    if (clickedTag != null) {
                        if (!clickedTag.isSelected()) {
                            clickedTag.colorPallet?.let {
                                innerLayout.setBackgroundResource(it.tagColorStroked)
                            }
                            finalTagName.setTextColor(
                                ContextCompat.getColor(requireContext(), R.color.tag_bg_color)
                            )
                            if (isBroadcast) {
                                requestNotificationPermission()
                            }
                            // Selecting appends the name and raises the count; deselecting removes
                            // every name equal to it when lowercased and lowers the count.
                            selectedTags?.add(clickedTag.text.toString())
                            selectedCount += 1
                        } else {
                            finalTagName.setTextColor(
                                ContextCompat.getColor(requireContext(), R.color.tag_suggested)
                            )
                            tag.colorPallet?.let {
                                innerLayout.setBackgroundResource(it.tagColorDrawable)
                            }
                            selectedTags?.let { current ->
                                val matching = current.filter {
                                    it.lowercase(Locale.getDefault()) ==
                                        clickedTag.text?.lowercase(Locale.getDefault()).toString()
                                }
                                selectedTags?.removeAll(matching)
                            }
                            selectedCount -= 1
                        }
                        // The flag flips only after styling, so the branch above ran on the old
                        // state.
                        clickedTag.setSelected(!clickedTag.isSelected())
                        updateDoneButton()
                    }
                }
                row.addView(tagView)
                // measure(0, 0) uses UNSPECIFIED in both directions, so the row reports its
                // natural width.
                row.measure(0, 0)
                // Start a new row when the tag does not fit in the current one
                if (row.measuredWidth > tagsContainer!!.measuredWidth) {
                    row.removeView(tagView)
                    tagsContainer!!.addView(row)
                    row = createTagRow()
                    row.addView(tagView)
                }
            }
        }
        // The last row, never committed by the loop, is added here.
        tagsContainer!!.addView(row)
    }

    companion object Factory {
        /**
         * Argument keys; only the type key is public.
         */
        const val TAGS_FRAGMENT_TYPE: String = "tagsFragmentType"
        private const val IS_BROADCAST = "isBroadcast"
        private const val IS_FAVORITE = "isFavorite"
        private const val IS_PHOTO = "isPhoto"
        private const val CHAT_ID = "chatId"
        private const val SELECTED_TAGS: String = "selectedTags"
        fun newInstance(
            isBroadcast: Boolean,
            isFavorite: Boolean,
            tagsFragmentType: TagsFragmentType,
            selectedTags: ArrayList<String>?,
            isPhoto: Boolean,
            chatId: String? = ""
        ): MyTagsFragment {
            // The type is stored as its int value and read back through fromValue.
            return MyTagsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_BROADCAST, isBroadcast)
                    putInt(TAGS_FRAGMENT_TYPE, tagsFragmentType.value)
                    putBoolean(IS_FAVORITE, isFavorite)
                    putBoolean(IS_PHOTO, isPhoto)
                    putString(CHAT_ID, chatId)
                    putStringArrayList(SELECTED_TAGS, selectedTags)
                }
            }
        }
    }

    private fun setupInputField() {
        tagsEditText?.apply {
            // Set character limit
            (findViewById<View>(ViewIds.counterEditText) as CounterEditText?)
                ?.setMaxChars(AppModelManager.getInstance().liveSettings2.broadcastTagCharsLimit!!.max)
        }
        textCountView?.text = "20"
        tagsEditText?.apply {
            // Add text change listener
            textChangeListener = (object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                // Spaces become underscores. When the text contains a comma, the commas are
                // removed, wherever they are, and the method stops. Setting
                // the text calls this watcher again; the second pass finds nothing to change and
                // does not loop. Example: typing "rock n" leaves "rock_n".
                override fun afterTextChanged(s: Editable) {
                    var text: String = s.toString().replace(" ", "_")
                    if (text.contains(",")) {
                        (findViewById<View>(ViewIds.counterEditText) as CounterEditText?)
                            ?.editText?.setText(text.replace(",", ""))
                        (findViewById<View>(ViewIds.counterEditText) as CounterEditText).editText.setSelection(
                            getEditTextText().length
                        )
                        return
                    }
                    if (s.toString() != text) {
                        (findViewById<View>(ViewIds.counterEditText) as CounterEditText).editText
                            .setText(text)
                        (findViewById<View>(ViewIds.counterEditText) as CounterEditText).editText
                            .setSelection(text.length)
                    }

                    val counter = getEditTextText()

                    // The plus button is dimmed and unclickable while the input is blank.
                    if (counter.toString().trim { it <= ' ' }.isEmpty()) {
                        plusButton?.apply {
                            alpha = 0.5f
                            isClickable = false
                        }
                    } else {
                        plusButton?.apply {
                            alpha = 1f
                            isClickable = true
                        }
                    }
                    performClick()
                }
            })
        }
        // Set plus button listener
        plusButton?.setOnClickListener { view -> onPlusClick(view) }
    }

    /**
     * Same bad-word check as the Done action; addCustomTag runs only from the success callback.
     */
    private fun onPlusClick(view: View) {
        val callback = object : ActionCallback {
            override fun onAction() {
                addCustomTag()
            }
        }
        val fields = arrayListOf(
            BadWordEditTextContainer(
                (tagsEditText!!.findViewById<View>(ViewIds.counterEditText) as CounterEditText).editText,
                "LIVE_TAGS",
                false
            )
        )
        UtilsV2.checkBadWords(
            callback,
            fields,
            requireActivity() as AppCompatActivity,
            TextFieldType.LIVE_TAGS.value,
            "",
            "",
            "",
            true
        )
    }

    /**
     * Outside favorite mode it does nothing once the cap is reached. The text is trimmed, spaces
     * become underscores and one trailing underscore is dropped: "indie rock_" becomes
     * "indie_rock". The input is cleared before the duplicate check, so a duplicate entry is also
     * wiped.
     */
    private fun addCustomTag() {
        if (!isFavorite && selectedTagsFragment!!.getTags().size >= maxTags) return
        val text: String =
            tagsEditText!!.getEditTextText().toString().trim { it <= ' ' }.replace(" ", "_")

        if (text.isEmpty()) return
        var input = text
        if (input.last() == '_' || input.last() == ' ') {
            input = input.dropLast(1)
        }

        (tagsEditText?.findViewById<View>(ViewIds.editText) as EditTextFontNunitoRegular?)
            ?.setText("")

        // If it's already part of the selected tags do
        // nothing, it can be also a suggested tag also
        if (selectedTagsFragment!!.containsTagText(input) || selectedTags != null && selectedTags!!.contains(
                input
            )
        ) {
            return
        }

        val tag = HashTag()
        tag.setId(UUID.randomUUID().toString())
        tag.text = input
        tag.setSelected(true)
        tag.applyColorPallet(-1)

        // If it's one of the suggested tags, click its view to select it
        val contains = hashTags?.contains(tag) ?: false
        if (contains) {
            val tagView = tagsContainer?.findViewWithTag<View>(
                input
            )
            tagView?.performClick()
            // If not part of selected tags or the suggested one, then add new custom tag
        } else selectedTagsFragment?.addUniqueTag(tag, true)
        // Refreshed even when the tag went to the child fragment, since that count feeds the
        // button in most modes.
        updateDoneButton()
    }

    /**
     * Marks Done so onStop will not save again. It merges the child fragment's tags with the
     * selected suggestions, or with the passed-in names while hashTags is null, and hands them
     * to the listener.
     * The next steps depend on the mode: profile modes send the names through userRepository,
     * group mode sends them through ServerApi for chatId, and the rest just dismiss.
     */
    private fun saveTags() {
        if (!isAdded) return
        doneClicked = true
        Util.hideKeyboard(requireActivity(), tagsEditText, 0L)
        val hTags: ArrayList<HashTag> = ArrayList()
        // All selected tags are distributed between suggested and to add custom tags
        hTags.addAll(selectedTagsFragment!!.getTags())
        if (hashTags != null) {
            hashTags?.run { hTags.addAll(filter { it.isSelected }) }
        } else {
            selectedTags?.forEach { hTags.add(HashTag(it)) }
        }
        doneClickedListener?.onDoneClicked(hTags, false)

        // Show progress while the tags are sent to the server
        if (!isBroadcast && tagsFragmentType !== TagsFragmentType.GROUP && tagsFragmentType != TagsFragmentType.EXPLORE_FILTER && tagsFragmentType != TagsFragmentType.PROFILES_FILTER) {
            findCachedView(ViewIds.shadowBackground)!!.visibility = View.VISIBLE
            (findCachedView(ViewIds.loadingProgress) as WaveLoader).visibility = View.VISIBLE
            // Submit new tag to server
            CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                // Only the tag texts are sent; the user record is replaced only when the response
                // reports success.
                val tagsList = ArrayList(hTags.map { it.text.toString() })
                val response = userRepository.updateUserTags(tagsList)
                if (response.isSuccess) Util.setMyUser(response.value)
                // isAdded is checked on the IO thread and again on the main thread, because the
                // fragment can detach between the two.
                if (isAdded) {
                    CoroutineScope(Dispatchers.Main).launch {
                        if (isAdded) dismissAllowingStateLoss()
                    }
                }
            }
        } else if (tagsFragmentType === TagsFragmentType.GROUP) {
            // Rebuilds the same merged list as hTags, from the child fragment plus the selected
            // suggestions.
            val tagsToAdd: ArrayList<HashTag> = ArrayList()
            if (hashTags != null) {
                // All selected tags are distributed between suggested and to add custom tags
                tagsToAdd.addAll(selectedTagsFragment!!.getTags())
                if (hashTags != null) {
                    for (tag in hashTags!!) {
                        if (!tag.isSelected()) continue
                        tagsToAdd.add(tag)
                    }
                }
            }
            val resultTags: ArrayList<String> =
                ArrayList(tagsToAdd.map { hashTag: HashTag -> hashTag.text.toString() })

            // Submit new tag to server
            ServerApi.updatePublicGroupTags(
                resultTags,
                chatId,
                object : JsonResponseHandler(requireActivity(), false) {
                    override fun onSuccess(statusCode: Int, headers: Array<Header>, jsonObject: JSONObject) {
                        super.onSuccess(statusCode, headers, jsonObject)
                        mLogger.printResonce("updatePublicGroupTags AddTag $jsonObject")
                        // The stored chat takes the same merged list that was sent.
                        chat?.tags = resultTags
                        if (chat != null) {
                            AppDatabase.getInstance().userDao
                                .updateChat(chat!!)
                        }
                        // The dialog closes only in the success callback.
                        dismissAllowingStateLoss()
                    }
                }
            )
        } else dismissAllowingStateLoss()
    }

    /**
     * Stays NOT_FROM_SETTINGS until onViewCreated reads the arguments; onStart and
     * updateDoneButton branch on it.
     */
    private var tagsFragmentType = TagsFragmentType.NOT_FROM_SETTINGS

    /**
     * The view fields below are filled by bindViews and stay null if an id is missing from the
     * layout.
     */
    private var titleView: TextView? = null

    private var headerTitleView: TextView? = null
    private var headerContainerTitle: TextView? = null
    private var bottomExplanation: LinearLayout? = null
    private var headerView: TextView? = null
    private var bottomExplanationAction: TextView? = null
    private var tagsContainer: LinearLayout? = null
    private var optionsLayout: RelativeLayout? = null
    private var optionTagNameView: TextView? = null
    private var makeTagChatView: TextView? = null
    private var editDescriptionView: TextView? = null
    private var removeTagView: TextView? = null
    private var textCountView: TextView? = null
    private var tagsEditText: GeneralFormFieldV2? = null
    private var rootView: RelativeLayout? = null
    private var plusButton: ImageView? = null
    private var headerButton: Button? = null
    private var headerBackButton: ImageButton? = null
    private var findOutMoreButton: TextView? = null
    private var checkFollowersButton: View? = null
    /**
     * Child fragment that holds custom and removable tags; created in initSelectedTagsFragment
     * before any use.
     */
    private var selectedTagsFragment: SelectedTagsFragment<HashTag>? = null

    // Broadcasting params
    private var isBroadcast = false
    private var isFavorite = false
    private var isPhoto = false
    /**
     * Empty means no chat, so no database lookup happens.
     */
    private var chatId: String = ""
    private var chat: Chat? = null

    // Listeners
    private var doneClickedListener: OnDoneClickedListener? = null

    private var dismissListener: DialogInterface.OnDismissListener? = null

    /**
     * Palette index advanced once per styled tag; it is not reset between renders.
     */
    private var colorIndex = 0

    /**
     * The int values travel in the arguments. fromValue(3) gives EXPLORE_FILTER; an unknown value
     * such as 9 gives null.
     */
    enum class TagsFragmentType(val value: Int) {
        NOT_FROM_SETTINGS(0),
        SETTINGS(1),
        GROUP(2),
        EXPLORE_FILTER( 3),
        PROFILES_FILTER(4) ;

        companion object {
            /**
             * Sized to the number of constants and filled once in the companion's init block,
             * before any lookup.
             */
            private val map: MutableMap<Int, TagsFragmentType?> =
                HashMap(values().size)

            fun fromValue(type: Int): TagsFragmentType? {
                return map[type]
            }

            init {
                for (t in values()) {
                    map[t.value] = t
                }
            }
        }
    }

    /**
     * Called from saveTags, the only caller shown, which passes false for notifyWhenLive.
     */
    interface OnDoneClickedListener {
        fun onDoneClicked(selectedHashTags: ArrayList<HashTag>, notifyWhenLive: Boolean)
    }

    /**
     * This init block comes after every property initializer, so it runs last in construction and
     * leaves the lateinit repositories set before any callback.
     */
    init {
        AppComponentHolder.getComponent().inject(this)
    }

    /**
     * Read by the tag click listener and by loadUserHashTags after the background load.
     */
    fun getHashTags(): ArrayList<HashTag>? {
        return hashTags
    }

    /**
     * Must be set before a save for the host to receive the chosen tags; otherwise the call is
     * skipped.
     */
    fun setOnDoneClickedListener(onDoneClickedListener: OnDoneClickedListener) {
        doneClickedListener = onDoneClickedListener
    }
}
