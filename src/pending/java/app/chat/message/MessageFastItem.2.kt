/*
 * Builds the view of one chat message row for a chat adapter. bindMessage is the entry point: it
 * hides the shared gift and translate views, attaches click handlers, applies the general row
 * data, and then picks a renderer from the message's status, state and numeric type. Combined
 * messages of type 102 fill a text template from the message's extra params. User-mention rows
 * resolve a user from the activity's map, then the database, then the server. Lookups of users by
 * phone fill the adapter's shared usersByPhone cache on a hit. Row views are recycled, so each
 * branch sets the visibility it needs rather than relying on earlier state.
 */
package app.chat.message

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.api.ServerApi
import app.live.broadcast.AppModelManager
import app.resources2.ViewIds
import com.google.android.flexbox.FlexboxLayout
import com.squareup.picasso.Picasso
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.chatinner.ChatAdapter
import com.galvivan.live.gui.activities.chatinner.MessageItemBinder
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.EmojisDisplayer
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.mLogger
import items.BaseMessageAdapter
import io.github.rockerhieu.emojicon.EmojiconTextView

class MessageFastItem(private var message: Message, private var adapter: ChatAdapter) : BaseMessageAdapter<MessageFastItem.ChatViewHolder>() {
    private var outgoing: Boolean = false

    /**
     * Read once when the item is built; it is compared with message senders and with the phone
     * numbers of resolved users to detect the current user.
     */
    private val myPhoneNumber = Util.getMyPhoneNumber()

    private var emojisDisplayer: EmojisDisplayer? = null
    /**
     * Converted at construction from the server's dateCreated stamp, so a later change to
     * message.dateCreated does not update it.
     */
    private var messageDate = DateUtil.convertServerDateDateStampsUTC(message.dateCreated)

    private fun bindCombinedMessage(itemView: View, message: Message, adapter: ChatAdapter) {
        // The template path runs only when the combined initiator, extra.initiator and
        // extra.nonInitiator are all present. Otherwise the else branch hides the image and clears
        // the text, so a recycled row shows none of the previous message's content.
        if (message.extra?.combinedMessageExtraParams?.initiator != null && message.extra?.initiator != null && message.extra?.nonInitiator != null) {
            val combinedMessageExtraParams = message.extra!!.combinedMessageExtraParams!!
            val initiator = combinedMessageExtraParams.initiator!!
            val nonInitiator = combinedMessageExtraParams.nonInitiator;
            val initiatorUsername = combinedMessageExtraParams.initiatorUsername;
            val nonInitiatorUsername = combinedMessageExtraParams.nonInitiatorUsername;
            val initiatorExtra = message.extra!!.initiator!!;
            // When the extra params carry no chat id, the id of the adapter's current chat fills
            // the chatid placeholder.
            val chatId = combinedMessageExtraParams.chatid ?: adapter.chat.id;
            val groupName = combinedMessageExtraParams.groupname;
            val nonInitiatorExtra = message.extra!!.nonInitiator!!;
            val reactionUserFroInitiatorSide: User?
            var picStringIfExist: String?
            var textIfExist: String?
            if (initiator == adapter.myPhoneNumber) {
                reactionUserFroInitiatorSide = Util.getMyUser()
                textIfExist = AppModelManager.getInstance().getText(initiatorExtra.text)
                picStringIfExist = initiatorExtra.pic
            } else {
                // The user is looked up in the adapter cache, then the database, where a hit is
                // also cached by phone. If both miss, a new user is built from the initiator's
                // phone, named with initiatorUsername when that is given.
                var tempUser = adapter.usersByPhone[initiator]
                if (tempUser == null) {
                    tempUser = AppDatabase.getDatabase().notificationDao.getUserByPhone(initiator)

                    if (tempUser != null) {
                        adapter.usersByPhone.put(tempUser.phoneNumber, tempUser)
                    }

                }

                if (tempUser == null) {
                    tempUser = User.newUser(initiator, "")
                    if (initiatorUsername != null) {
                        tempUser.name = initiatorUsername
                    }
                }

                reactionUserFroInitiatorSide = tempUser
                picStringIfExist = null
                textIfExist = ""
            }
            val reactionUserForotherSide: User?

            // The current user is the other side when the initiator is someone else
            if (initiator != adapter.myPhoneNumber && (nonInitiator == null || nonInitiator == adapter.myPhoneNumber)) {
                reactionUserForotherSide = Util.getMyUser()
                textIfExist = AppModelManager.getInstance().getText(nonInitiatorExtra.text)
                picStringIfExist = nonInitiatorExtra.pic
            } else if (nonInitiator != null) {
                var tempUser = adapter.usersByPhone[nonInitiator]
                if (tempUser == null) {
                    tempUser = AppDatabase.getDatabase().notificationDao.getUserByPhone(nonInitiator)

                    if (tempUser != null) {
                        adapter.usersByPhone.put(tempUser.phoneNumber, tempUser)
                    }

                }

                if (tempUser == null) {
                    tempUser = User.newUser(nonInitiator, "")
                    if (nonInitiatorUsername != null) {
                        tempUser.name = nonInitiatorUsername
                    }
                }

                reactionUserForotherSide = tempUser
            } else {
                // The other side is null only when the current user is the initiator and
                // nonInitiator is null. The noninitiator placeholders are then left unreplaced.
                reactionUserForotherSide = null
            }

            val imageUrl = Util.fixImageUrl(picStringIfExist)
            val extraUserName = TextUtils.htmlEncode(message.extraUserName)

            // Fill the text template placeholders with the chat and user data
            var combinedText = textIfExist!!.replace("<\$Talent\$>", extraUserName).replace("<\$username\$>", extraUserName)
            // The num placeholder takes the price of the first pricing level, and only when the
            // chat package has a non-empty level list.
            if (!adapter.chat.chatPackage?.packagePricingLevel.isNullOrEmpty()) {
                combinedText = combinedText.replace("<\$num\$>", adapter.chat.chatPackage?.packagePricingLevel!![0].price.toString())
            }
            combinedText = combinedText.replace("<\$chatid\$>", TextUtils.htmlEncode(chatId))
            // Gender comes from the initiator unless the initiator is the current user, in which
            // case it comes from the other side. A missing user or gender passes 0 to
            // replaceGender.
            if (reactionUserFroInitiatorSide?.phoneNumber != myPhoneNumber) {
                combinedText = combinedText.replace("<\$gender\$>", UtilsV2.replaceGender(reactionUserFroInitiatorSide?.gender ?: 0))
            } else {
                combinedText = combinedText.replace("<\$gender\$>", UtilsV2.replaceGender(reactionUserForotherSide?.gender ?: 0))
            }
            combinedText = combinedText.replace("<\$groupname\$>", TextUtils.htmlEncode(groupName ?: ""))
            if (reactionUserForotherSide != null) {
                combinedText = combinedText.replace("<\$noninitiator\$>", TextUtils.htmlEncode(reactionUserForotherSide.phoneNumber))
                // When the other side is the current user, its name becomes the localized you_key
                // string. If it has no name, the placeholder stays in the text.
                if (reactionUserForotherSide.phoneNumber == myPhoneNumber) {
                    combinedText = combinedText.replace("<\$noninitiatorusername\$>", AppModelManager.getInstance().getString("you_key"))
                } else if (reactionUserForotherSide.name != null) {
                    combinedText = combinedText.replace("<\$noninitiatorusername\$>", TextUtils.htmlEncode(reactionUserForotherSide.name))
                }
            }
            combinedText = combinedText.replace("<\$initiator\$>", TextUtils.htmlEncode(reactionUserFroInitiatorSide!!.phoneNumber))
            if (reactionUserFroInitiatorSide.phoneNumber == myPhoneNumber) {
                combinedText = combinedText.replace("<\$initiatorusername\$>", AppModelManager.getInstance().getString("you_key"))
            } else {
                combinedText = combinedText.replace("<\$initiatorusername\$>", TextUtils.htmlEncode(reactionUserFroInitiatorSide.name))
            }
            combinedText.contains("<\$amount\$>")

            val combinedMessageText = itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.combinedMessageText)
            // The item context is cast to AppCompatActivity to supply a fragment manager to
            // setTextViewHTML, along with the initiator user.
            Util.setTextViewHTML(combinedMessageText, combinedText, reactionUserFroInitiatorSide, true, (itemView.context as AppCompatActivity).supportFragmentManager)
            // The width query is appended to whatever fixImageUrl returns. The picture is null
            // whenever the current user is not on either side.
            Picasso.get().load(imageUrl + "?w=original").into(itemView.findViewById<ImageView>(ViewIds.combinedMessageImage))
            itemView.findViewById<ImageView>(ViewIds.combinedMessageImage).visibility = View.VISIBLE
        } else {
            val combinedMessageImage = itemView.findViewById<ImageView>(ViewIds.combinedMessageImage)
            val combinedMessageText = itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.combinedMessageText)
            combinedMessageImage.visibility = View.GONE
            combinedMessageText.text = ""

        }
    }

    /**
     * message.text holds the key of the mentioned user. It is looked up in the activity's
     * usersById map, then in the database by phone. A hit is bound right away; a miss asks the
     * server, and UserFetchHandler receives the result for this itemView.
     */
    private fun bindUserMention(itemView: View, message: Message) {
        try {
            itemView.findViewById<RelativeLayout>(ViewIds.dotsWrapper).visibility = View.GONE
            itemView.findViewById<FlexboxLayout>(ViewIds.textWrapper).visibility = View.VISIBLE
            itemView.findViewById<EmojiconTextView>(ViewIds.tvText).setTextColor(ContextCompat.getColor(itemView.context, R.color.black_9))

            var users: User? = null
            // The item context must be a BaseActivity. A failed cast or any other exception ends
            // binding inside the try with nothing shown.
            if ((itemView.context as BaseActivity).usersById != null) {
                if ((itemView.context as BaseActivity).usersById!!.containsKey(message.text)) {
                    users = (itemView.context as BaseActivity).usersById!![message.text]
                }
            }
            if (users == null) {
                users = AppDatabase.getDatabase().notificationDao.getUserByPhone(message.text)
            }
            if (users != null) {
                MessageItemBinder.bindContactJoined(itemView, users)
            } else {
                ServerApi.getUser(message.text, false, false, null, false, false,
                        UserFetchHandler(itemView))
            }

        } catch (e: Exception) {
        }
    }

    /**
     * Resetting the gift and translate views before branching keeps a recycled row from showing
     * another message's gift or translation. setGeneralRowData runs for every type, so unlisted
     * types get only that shared data.
     */
    private fun bindMessage(itemView: View, message: Message, position: Int, adapter: ChatAdapter) {
        try {
            itemView.findViewById<ImageView>(ViewIds.messageGift).visibility = View.GONE
            itemView.findViewById<LinearLayoutCompat>(ViewIds.translateContainer).visibility = View.GONE
            MessageItemBinder.bindLongClick(itemView, message)
            MessageItemBinder.bindItemClick(adapter, itemView, itemView, message, true)
            setGeneralRowData(itemView, message, position, adapter)
            // Deleted rows (status 99) and state-4 rows from other senders take the placeholder
            // path. Example: a state-4 message sent by the current user skips it and goes on to
            // the type dispatch.
            if (message.status == 99 || (message.state == 4 && message.sender != myPhoneNumber)) {
                if (message.state == 4) {
                    // A positive uncoverCost takes precedence over the type-specific text and also
                    // hides the link metadata wrapper when the layout has one.
                    if (message.uncoverCost > 0) {
                        if (itemView.findViewById<RelativeLayout>(ViewIds.metadataWrapper) != null)
                            itemView.findViewById<RelativeLayout>(ViewIds.metadataWrapper)
                                    .visibility = View.GONE
                        itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text = AppModelManager.getInstance().getString("content_uncovered_and_dissapear")
                    } else if (message.type == 3) {//image
                        itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text = AppModelManager.getInstance().getString("timed_message_viewed_image")
                    } else if (message.type == 4) {
                        itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text = AppModelManager.getInstance().getString("timed_message_viewed_video")
                    } else if (message.type == 5) {//audio
                        itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text = AppModelManager.getInstance().getString("timed_message_viewed_audio")
                    } else {
                        itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text = AppModelManager.getInstance().getString("timed_message_viewed_text")
                    }
                    itemView.findViewById<ImageView>(ViewIds.timer).setImageResource(R.drawable.timer)
                } else if (message.status == 99) {
                    itemView.findViewById<ImageView>(ViewIds.timer).setImageResource(R.drawable.ic_del_msg_icon)
                    itemView.findViewById<EmojiconTextView>(ViewIds.tvText).text = AppModelManager.getInstance().getString("message_delete")
                    itemView.findViewById<ConstraintLayout>(ViewIds.translationBox).visibility = View.GONE
                    itemView.findViewById<LinearLayoutCompat>(ViewIds.translateContainer).visibility = View.GONE
                }
                // Both placeholder cases show the timer icon, hide the destroy-encode icon and
                // grey the text. Type 1 rows additionally swap the dots view for the text wrapper.
                itemView.findViewById<ImageView>(ViewIds.timer).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.ivDestroyMessageEncode).visibility = View.GONE
                itemView.findViewById<EmojiconTextView>(ViewIds.tvText).setTextColor(itemView.context.resources.getColor(R.color.text_color_grey))
                if (message.type == 1) {
                    itemView.findViewById<RelativeLayout>(ViewIds.dotsWrapper).visibility = View.GONE
                    itemView.findViewById<FlexboxLayout>(ViewIds.textWrapper).visibility = View.VISIBLE
                }
            } else if (message.type == 1 || message.type == 13) {
                bindMessage(adapter, itemView, message, position)
                if (message.extra != null && message.extra!!.siteMetadata != null
                        && message.status != 99) {
                    MessageItemBinder.bindLinkMetadata(itemView, message)
                } else {
                    itemView.findViewById<RelativeLayout>(ViewIds.metadataWrapper).visibility = View.GONE
                    // Here a state of 4 can only belong to a message sent by the current user, and
                    // its text colour is left as setGeneralRowData set it.
                    if (message.state != 4 && message.status != 99) {
                        itemView.findViewById<EmojiconTextView>(ViewIds.tvText).setTextColor(ContextCompat.getColor(itemView.context, R.color.black_9))
                    }
                }
            } else if (message.type == 33) {//contact message
                MessageItemBinder.bindContactMessage(adapter, itemView, message, outgoing)
            } else if (message.type == 38 || message.type == 40 || message.type == 41) {
                bindMetadataMessage(itemView, message, adapter)
            } else if (message.type == 43) {
                bindAutoMessage(itemView, message, adapter)
            } else if (message.type == 3) {
                bindImage(adapter, itemView, message, position)
            } else if (message.type == 4) {
                bindDownloadState(itemView, message, position)
            } else if (message.type == 5) {
                bindVoiceRow(itemView, message, adapter, position)
            } else if (message.type == 6) {
                bindLocation(itemView, message, adapter)
            } else if (message.type == 14 || message.type == 16 || message.type == 39) {
                bindHtmlMessage(itemView, message, adapter)
            } else if (message.type == 34) {
                bindUserMention(itemView, message)
            } else if (message.type == 36) {
                bindPollMessage(itemView, message, adapter)
            } else if (message.type == 100) {
                bindGiftMessage(itemView, message, adapter)
            } else if (message.type == 101) {
                bindTipView(itemView, message, adapter)
            } else if (message.type == 102) {
                bindCombinedMessage(itemView, message, adapter)

            }

            // The log line reads the answer container's visibility, so a layout without that view
            // throws. The catch below reports it and leaves the row as bound so far.
            mLogger.printInfo("replied1", message.text + " " + message.repliedMessage + "     " + itemView.findViewById<FlexboxLayout>(ViewIds.answerContainer).visibility)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
