/*
 * Shows the user's interest tags as wrapped rows of chips and lets the user add, edit or remove a
 * tag, or open or create its group chat. Each time the screen resumes, loadUserHashTags fetches
 * the tags on a background coroutine, copies the selected ones onto the cached user and sets the
 * row width limit. It then switches to the UI thread, where it stores them in the shared companion
 * list and renderTags builds the chips. Tapping a chip either opens the tag editor or shows
 * an options overlay whose buttons are rebound to that tag on every tap. A successful removal
 * triggers the same reload.
 */
package com.galvivan.live.gui.activities.tags

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.api.AppComponentHolder
import app.api.JsonResponseHandler
import app.api.ServerApi
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.settings.EditUserDetailsActivity
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.models.HashTag
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import cz.msebera.android.httpclient.Header
import dialogs2.AlertDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import gui.chat.actions.ActivityNavigator
import org.json.JSONException
import org.json.JSONObject
import app.repositories.UserSupportersRepository
import androidx.core.content.ContextCompat
import app.ads.TranslatorHolder

class MyTagsActivity : BaseActivity() {
    init {
        // Injection runs in the constructor, so userSupportersRepository is set before any
        // lifecycle method uses it.
        AppComponentHolder.getComponent().inject(this)
    }

    /**
     * Pixel width a row of chips may reach before wrapping. It is zero until the first successful
     * load and is always set before renderTags runs.
     */
    private var maxWidth: Int = 0
    private var titleView: TextView? = null
    private var tagsContainer: LinearLayout? = null
    /**
     * Overlay of actions for one selected tag; every action hides it again.
     */
    private var optionsLayout: RelativeLayout? = null
    private var tagNameView: TextView? = null
    private var makeChatView: TextView? = null
    private var editDescriptionView: TextView? = null
    private var removeTagView: TextView? = null
    private var addTagWrapper: LinearLayout? = null

    @Inject
    lateinit var userSupportersRepository: UserSupportersRepository

    /**
     * bindViews must run before the lines below, because they dereference the bound fields with
     * !!. Tags are loaded in onResume, not here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_tags)
        bindViews()

        applyLightStatusBar(findViewById(R.id.rootView), findViewById(R.id.headerContainer))

        setupHeader("my_interests_header_title", null, null)
        headerBackButton?.setOnClickListener { finish() }

        titleView!!.text = AppModelManager.getInstance().translate("my_interests_inner_title") + " "
        // LinkMovementMethod makes any clickable spans in the title text respond to taps.
        titleView!!.movementMethod = LinkMovementMethod.getInstance()
        removeTagView!!.text = AppModelManager.getInstance().translate("remove_tag")

        addTagWrapper!!.setOnClickListener {
            openAddTagDialog()
        }
    }

    private fun bindViews() {
        titleView = findViewById(R.id.tvTitle)
        tagsContainer = findViewById<View>(R.id.tagsContainer) as LinearLayout
        optionsLayout = findViewById<View>(R.id.optionsLayout) as RelativeLayout
        tagNameView = findViewById<View>(R.id.tvOptionTagName) as TextViewFontNunitoRegular
        makeChatView = findViewById<View>(R.id.tvMakeTagChat) as TextViewFontNunitoRegular
        // The chat action starts hidden.
        makeChatView?.visibility = View.GONE
        editDescriptionView = findViewById<View>(R.id.tvEditDescription) as TextViewFontNunitoRegular
        removeTagView = findViewById<View>(R.id.tvRemoveTag) as TextViewFontNunitoRegular
        addTagWrapper = findViewById(R.id.addTagWrapper)
    }

    private fun openAddTagDialog() {
        // Opens the editor with no text, description or tag, in regular-tag mode, so that a new
        // tag is added.
        ActivityNavigator.getInstance().openEditUserDetails(this@MyTagsActivity, null, null, null, EditUserDetailsActivity.EditType.TYPE_REGULAR_TAG.type)
    }

    /**
     * Chooses one of three paths: the translated free-tag chip opens a blank editor bound to the
     * tag; an unselected tag opens the editor prefilled with its text and description; a selected
     * tag shows the options overlay.
     */
    private fun onTagClick(v: View) {
        val tag = v.tag as HashTag
        if (tag.text == AppModelManager.getInstance().translate("free_tag")) {
            ActivityNavigator.getInstance().openEditUserDetails(this@MyTagsActivity, null, null, tag, EditUserDetailsActivity.EditType.TYPE_REGULAR_TAG.type)
        } else if (!tag.isSelected) {
            ActivityNavigator.getInstance().openEditUserDetails(this@MyTagsActivity, tag.text, tag.description, tag, EditUserDetailsActivity.EditType.TYPE_REGULAR_TAG.type)
        } else {
            optionsLayout?.visibility = View.VISIBLE
            tagNameView?.text = tag.text
            // An empty or missing description shows the "add" label; any other value shows "edit".
            if (tag.description != null && tag.description != "")
                editDescriptionView!!.text = AppModelManager.getInstance().translate("edit_tag_description")
            else
                editDescriptionView!!.text = AppModelManager.getInstance().translate("add_tag_description")

            // A non-empty chatId means a chat already exists, so the action opens it; otherwise it
            // starts group creation.
            if (tag.chatId != null && tag.chatId != "") {
                makeChatView!!.text = AppModelManager.getInstance().translate("open_tag_chat")
                makeChatView!!.setOnClickListener { openTagChat(tag) }
            } else {
                makeChatView!!.text = AppModelManager.getInstance().translate("make_tag_group_chat")
                makeChatView!!.setOnClickListener(MakeTagChatListener(this, tag))
            }
            // Tapping the overlay outside its buttons closes it. All listeners are reassigned on
            // each tap so they act on the tag just tapped.
            optionsLayout!!.setOnClickListener(CloseOptionsListener(this))
            editDescriptionView?.setOnClickListener { openEditTag(tag) }
            removeTagView?.setOnClickListener { removeTag(tag) }
        }
    }

    private fun openTagChat(tag: HashTag) {
        ActivityNavigator.getInstance().openChatInner(this@MyTagsActivity, tag.chatId, null, null, null, null, null)
        optionsLayout!!.visibility = View.GONE
    }

    private fun openEditTag(tag: HashTag) {
        ActivityNavigator.getInstance().openEditUserDetails(this@MyTagsActivity, tag.text, tag.description, tag, EditUserDetailsActivity.EditType.TYPE_EDIT_REGULAR_TAG.type)
        optionsLayout!!.visibility = View.GONE
    }

    private fun removeTag(tag: HashTag) {
        // Removal is allowed only while the cached user has more than one tag. These are the
        // selected tags copied in loadUserHashTags, so with exactly one tag the error dialog is
        // shown instead.
        if (Util.getMyUser().hashTags.size > 1) {
            // A tag whose group chat is still active cannot be removed
            if (tag.chatId != null && tag.chatId != "" && AppDatabase.requireDatabase().getUserDao().getChatById(tag.chatId!!) != null && AppDatabase.requireDatabase().getUserDao().getChatById(tag.chatId!!)!!.status == 1) {
                val builder = AlertDialog.Builder(this@MyTagsActivity)
                builder.setMessage(AppModelManager.getInstance().translate("remove_tag_with_group_popup_text"))
                // The single button has an empty handler, so it only dismisses the dialog.
                builder.setPositiveButton(AppModelManager.getInstance().translate("remove_tag_with_group_popup_ok")) { _, _ -> }
                val dialog = builder.create()
                dialog.show()
                // getButton is called after show(), once the dialog's buttons exist.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.black_9))
            } else {
                // Throws if the tag has no id.
                removeTagFromProfile(tag.id!!)
            }
        } else {
            val langAlertMessage = AlertDialogFragment.factory.build(TranslatorHolder.getTranslator().invoke("no_profile_tags_error_title"), TranslatorHolder.getTranslator().invoke("no_profile_tags_error_body"), ArrayList(), "OK")
            langAlertMessage.showIfAbsent(supportFragmentManager)
        }
    }

    private class CloseOptionsListener(private val activity: MyTagsActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            activity.optionsLayout!!.visibility = View.GONE
        }
    }

    /**
     * Listeners hold a reference to the activity so they can hide its overlay after acting.
     */
    private class MakeTagChatListener(private val activity: MyTagsActivity, private val tag: HashTag) : View.OnClickListener {
        override fun onClick(v: View) {
            // Starts group creation for the tag with fixed arguments, then hides the overlay.
            ActivityNavigator.getInstance().openGroupCreate(activity, tag, 2, false, false, null, true)
            activity.optionsLayout!!.visibility = View.GONE
        }
    }

    /**
     * Each row is horizontal, wraps its content and sits 5dp below the previous row.
     */
    private fun createTagRow(): LinearLayout {
        val rowLayout = LinearLayout(this)
        val rowParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        rowParams.topMargin = Util.dpToPx(5, this)
        rowLayout.orientation = LinearLayout.HORIZONTAL
        rowLayout.layoutParams = rowParams
        return rowLayout
    }

    /**
     * Rebuilds all chips from the shared list. It needs hashTags to be non-null and maxWidth to be
     * already computed.
     */
    private fun renderTags() {
        tagsContainer!!.removeAllViews()
        var tagsRow = createTagRow()

        var interestLayout: View
        var tagText: TextView
        var tagArrow: TextView

        for (i in 0 until hashTags!!.size) {
            val tag = hashTags!![i]

            // Passing tagsRow as parent without attaching gives the chip
            // LinearLayout.LayoutParams, which the margin cast below relies on.
            interestLayout = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.interest_profile_closed, tagsRow, false)
            tagText = interestLayout.findViewById(R.id.interestText)
            tagArrow = interestLayout.findViewById(R.id.interestArrow)
            tagText.text = tag.text
            interestLayout.layoutParams.height = Util.dpToPx(30, this)
            (interestLayout.layoutParams as LinearLayout.LayoutParams).rightMargin = Util.dpToPx(3, this)

            // The styling blocks run in order and later ones override earlier ones. A selected tag
            // ends up white on tag_bg with its arrow visible, even if it is a system or free tag.
            if (tag.isSystem()) {
                interestLayout.background = ContextCompat.getDrawable(tagText.context, R.drawable.interest_profile_bg_open)
                tagText.setTextColor(resources.getColor(R.color.grey_tag))
                tagArrow.visibility = View.GONE
            }

            if (tag.text == AppModelManager.getInstance().translate("free_tag")) {
                tagText.setTextColor(resources.getColor(R.color.red_3))
                interestLayout.background = resources.getDrawable(R.drawable.tag_bg_white_red_frame)
            }

            // The arrow glyph signals whether a description exists: a down arrow when it does, a
            // plus when it does not.
            if (tag.description != null && tag.description != "") {
                tagArrow.text = getString(R.string.awesome_arrow_down_full)
            } else {
                tagArrow.text = getString(R.string.awesome_plus)
            }

            if (tag.isSelected()) {
                tagText.setTextColor(resources.getColor(R.color.white_2))
                interestLayout.background = resources.getDrawable(R.drawable.tag_bg)
                tagArrow.setTextColor(resources.getColor(R.color.white_2))
                tagArrow.visibility = View.VISIBLE
            }

            // onTagClick reads the HashTag back from the view's tag.
            interestLayout.tag = tag
            interestLayout.setOnClickListener { onTagClick(it) }

            tagsRow.addView(interestLayout)
            // measure(0, 0) uses UNSPECIFIED specs, so measuredWidth is the row's natural width
            // including the new chip.
            tagsRow.measure(0, 0)

            // Move the tag to a new row once the current row is wider than allowed
            if (tagsRow.measuredWidth > maxWidth) {
                tagsRow.removeView(interestLayout)
                tagsContainer!!.addView(tagsRow)
                tagsRow = createTagRow()
                tagsRow.addView(interestLayout)
            }
        }

        // Commits the last, partly filled row. With an empty list, this adds one empty row.
        tagsContainer!!.addView(tagsRow)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so edits made in the editor or group screens appear on return.
        loadUserHashTags()
    }

    private fun loadUserHashTags() {
        // Runs on Dispatchers.Default. View work is handed to the UI thread through runOnUiThread.
        CoroutineScope(Dispatchers.Default + exceptionHandler).launch {
            // A network error counts as a failed fetch.
            val response = try { userSupportersRepository.getUserHashTags() } catch (e: Exception) { null }

            if (response != null && response.isSuccess) {
                // An unchecked cast of the repository result.
                val objects: ArrayList<HashTag>? = response.value as ArrayList<HashTag>?
                try {
                    if (objects != null) {
                        // Only the selected tags are copied onto the cached user, and removeTag's
                        // count depends on this.
                        val selectedTags = objects.filter { it.isSelected }
                        val myUser: User = Util.getMyUser()
                        if (selectedTags != null)
                            myUser.hashTags = ArrayList(selectedTags)
                        Util.setMyUser(myUser)
                    }
                    // Example: a screen 1080px wide gives (1080 × 0.9).toInt() = 972.
                    maxWidth = ((Util.getScreenDimensions(this@MyTagsActivity).x * 0.9).toInt())
                    // When the fetch fails, nothing here runs; the else branch hides the loader
                    // and no chips are drawn. The companion list is written on the UI thread.
                    runOnUiThread {
                        hashTags = objects
                        hideLoaderAndRenderTags()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                runOnUiThread { findViewById<WaveLoader>(R.id.loadingProgress).visibility = View.GONE }
            }
        }
    }

    private fun hideLoaderAndRenderTags() {
        findViewById<WaveLoader>(R.id.loadingProgress).visibility = View.GONE
        renderTags()
    }

    private fun removeTagFromProfile(hashTagId: String) {
        ServerApi.removeHashtag(hashTagId, object : JsonResponseHandler(this@MyTagsActivity, false) {
            // A true "isSuccess" flag sets the tagsRefreshed preference, hides the overlay and
            // reloads the tags. A missing key raises JSONException, which is caught and printed.
            override fun onSuccess(statusCode: Int, headers: Array<Header>, jsonObject: JSONObject) {
                super.onSuccess(statusCode, headers, jsonObject)
                try {
                    val wasSuccess = jsonObject.getBoolean("isSuccess")
                    if (wasSuccess) {
                        AppPreferences.getInstance().setBoolean("tagsRefreshed", true)
                        optionsLayout!!.visibility = View.GONE
                        loadUserHashTags()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
    }

    companion object {
        /**
         * A static field shared by all instances, exposed to Java as a plain field. It stays null
         * until the first successful load.
         */
        @JvmField
        var hashTags: ArrayList<HashTag>? = null
    }
}
