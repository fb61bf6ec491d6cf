/*
 * A collapsible editor for one automated message: the user types text, may attach a group picked
 * from a dialog, and the view switches between an editable field and a read-only preview. Root
 * clicks step through expanding, editing, hiding the keyboard, previewing or collapsing, and
 * hiding the keyboard also triggers the preview when text exists. sharedChatId and chatLink are
 * shared by bind, the group dialog and the preview, and createBot reads the text and sharedChatId
 * back out. The context is cast directly to Activity and AppCompatActivity, so the view must live
 * in such an activity.
 */
package com.galvivan.live.automatedmessages.customviews

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.ads.TranslatorHolder
import app.chat.dao.ChatDao
import app.databinding.AutomatedMessageElementBinding
import jalrelor.dialogs.AutoMessageGroupsDialog
import com.galvivan.live.R
import com.galvivan.live.automatedmessages.entities.AutoMessageBot
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.util.Util
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

class AutomatedMessageView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private lateinit var binding: AutomatedMessageElementBinding
    /**
     * Id of the chosen group, set by bind or by a dialog selection; it is passed to the dialog as
     * the current choice and stored in the bot built by createBot.
     */
    private var sharedChatId: String? = null
    /**
     * Share URL appended under the message in the preview; when null or empty the invitation row
     * uses the "add" wording instead of "change".
     */
    private var chatLink: String? = null
    /**
     * Receives the full text after every edit, including the setText in bind and the clear button.
     */
    var autoMessageViewListener: AutoMessageViewListener? = null

    init {
        initViews()
    }

    interface AutoMessageViewListener {
        fun onTextChange(text: String)
    }

    private fun updateInvitationText() {
        if (chatLink.isNullOrEmpty()) {
            binding.addInvitationText.text = TranslatorHolder.translator("auto_add_invitation")
            binding.addInvitationChoose.visibility = VISIBLE
            binding.changeGroupArrow.visibility = View.GONE
        } else {
            binding.addInvitationText.text = TranslatorHolder.translator("auto_change_invitation")
            binding.addInvitationChoose.visibility = View.GONE
            binding.changeGroupArrow.visibility = VISIBLE
        }
    }

    /**
     * Runs when the keyboard hides and only previews if there is text, so an empty editor stays in
     * edit mode.
     */
    private fun refreshIfTextEntered() {
        if (binding.elementEditText.text.toString() != "") {
            showMessage()
        }
    }

    private fun initViews() {
        binding = AutomatedMessageElementBinding.inflate(LayoutInflater.from(this.context), this, true)

        binding.root.setOnClickListener {
            // Collapsed: expand and show the minus icon. Expanded with the preview shown: switch
            // to editing. Expanded while editing: the first click hides the keyboard, and a later
            // one previews the text or collapses if it is empty.
            if (binding.expandingLayout.isExpanded()) {
                // expanded
                if (binding.elementText.visibility == VISIBLE) {
                    binding.elementText.visibility = View.GONE
                    binding.elementEditable.visibility = VISIBLE
                    binding.elementIconTop.text = this.context.getString(R.string.awesome_minus)
                    binding.elementEditText.requestFocus()
                    updateInvitationText()
                } else {
                    // Hiding the keyboard here also fires the listener registered below, which
                    // previews the text when any was entered.
                    if ((KeyboardVisibilityEvent.isKeyboardVisible(context as Activity))) {
                        Util.hideKeyboard(context as Activity)
                    } else {
                        if (binding.elementEditText.text.toString().isNotEmpty()) {
                            showMessage()
                        } else {
                            binding.elementIconTop.text = this.context.getString(R.string.awesome_plus)
                            binding.expandingLayout.collapse()
                        }
                    }
                }
            } else {  // not expanded
                binding.elementIconTop.text = this.context.getString(R.string.awesome_minus)
                binding.expandingLayout.expand()
            }
        }

        binding.elementEditText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                autoMessageViewListener?.onTextChange(binding.elementEditText.text.toString())
            }

        })

        binding.clearText.setOnClickListener {
            binding.elementEditText.text.clear()
        }

        // The listener is attached to the activity and stays bound to this view's binding.
        KeyboardVisibilityEvent.setEventListener(context as Activity) { isVisible ->
            if (!isVisible) {
                refreshIfTextEntered()
            }
        }

        binding.invitationContainer.setOnClickListener {
            showChannelDialog()
        }
    }

    /**
     * Returns null for empty text, so callers can skip blank messages; sharedChatId may still be
     * null.
     */
    fun createBot(): AutoMessageBot? {
        return if (hasText()) {
            AutoMessageBot(binding.elementEditText.text.toString(), sharedChatId)
        } else {
            null
        }
    }

    fun hasText(): Boolean {
        return binding.elementEditText.text.toString().isNotEmpty()
    }

    private fun showMessage() {
        binding.elementEditable.visibility = View.GONE
        if (chatLink.isNullOrEmpty()) {
            binding.elementText.text = binding.elementEditText.text.toString()
        } else {
            // For text "Hi" and link "L" this builds "Hi\nL", and the span covers the link part to
            // the end of the string.
            val fullString = "${binding.elementEditText.text}\n$chatLink"
            val spannable = SpannableString(fullString)
            val chatLinkStartPos = spannable.length - chatLink!!.length

            // onClick does nothing, so the span only styles the link red and underlined.
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(textView: View) {
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.red)
                    ds.isUnderlineText = true
                }
            }

            spannable.setSpan(clickableSpan, chatLinkStartPos, spannable.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            binding.elementText.text = spannable
        }
        binding.elementText.visibility = VISIBLE
        binding.elementIconTop.text = context.getString(R.string.awesome_pencil)
    }

    private fun showChannelDialog() {
        val dialog = AutoMessageGroupsDialog.newInstance(sharedChatId)
        dialog.setListener(object: AutoMessageGroupsDialog.GroupSelectListener {
            // A selection stores both id and link, then refreshes the preview at once, even when
            // the text is empty.
            override fun onGroupSelected(channelId: String?, chatLink: String?) {
                sharedChatId = channelId
                this@AutomatedMessageView.chatLink = chatLink
                showMessage()
            }
        })
        dialog.show((context as AppCompatActivity).supportFragmentManager, "AutoMessageChannelDialog")
    }

    /**
     * With a null bot only the title and hint are set. With a bot the text is filled in, which
     * notifies the listener, the link is looked up through the DAO on the calling thread, and the
     * preview is shown collapsed.
     */
    fun bind(titleKey: String, hintKey: String, bot: AutoMessageBot?) {
        binding.elementTitle.text = TranslatorHolder.translator(titleKey)
        binding.elementEditText.hint = TranslatorHolder.translator(hintKey)
        bot?.let {
            binding.elementEditText.setText(it.message)
            sharedChatId = bot.sharedChatId
            if (!sharedChatId.isNullOrEmpty()) {
                val chatDao: ChatDao = AppDatabase.getInstance().userDao
                // When no chat matches the id, chatLink becomes null and the preview shows only
                // the text.
                chatLink = chatDao.getChatById(sharedChatId!!)?.shareUrl
            }
            showMessage()
            binding.expandingLayout.setExpanded(false)
        }
    }
}
