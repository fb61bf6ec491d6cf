/*
 * Relays PremiumChatStrip callbacks to GroupInfoActivity. An updated chat is passed to the
 * activity's setChat, the hide-bar call runs a transaction chain on the activity's fragment
 * manager with the strip fragment, and the other callbacks do nothing.
 */
package com.galvivan.live.gui.activities.group

import com.galvivan.live.models.Chat
import app.elnonor.PremiumChatStrip

class FragmentListener(val activity: GroupInfoActivity, private val fragment: PremiumChatStrip) :
        PremiumChatStrip.Listener {


    override fun showMessage(message: String?) {
        //nothing to do
    }

    override fun hideChatBar() {
        activity.supportFragmentManager.beginTransaction().remove(fragment).commit()
    }

    override fun onPopupDismissed() {}

    override fun refreshChat() {}

    override fun onPackageStateChanged() {
    }

    override fun onChatUpdated(chat: Chat) {
        GroupInfoActivity.setChat(activity, chat)
    }

    override fun setBlurred(blur: Boolean) {}

}
