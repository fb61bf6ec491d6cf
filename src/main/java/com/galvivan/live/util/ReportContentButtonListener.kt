/*
 * Maps the string keys of a general popup dialog's buttons to actions on one live item and the
 * user who owns it: downloading the content, opening a report, sharing or buying it, blocking or
 * unblocking the user, toggling follow, and hiding the content. Keys not listed fall through
 * without effect, and the optional ThreeButtonListener is handed to the block context and also
 * signals hiding.
 */
package com.galvivan.live.util

import gui.chat.actions.ActivityNavigator
import app.live.broadcast.ShareLauncher
import callbacks.StartLiveCallback
import app.chat.ThreeButtonListener
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveUser
import dialogs.GeneralPopupDialog
import externalcontent.ExternalContentManager

class ReportContentButtonListener(
    private val liveItem: LiveItem,
    private val activity: BaseActivity,
    private val liveUser: LiveUser,
    private val reportContentOptionsListener: ThreeButtonListener?
) : GeneralPopupDialog.ButtonClickListener {
    override fun onButtonClicked(key: String) {
        // Each pair of keys, such as follow and following, shares one branch, so both button
        // labels run the same action.
        when (key) {
            "lv_rec_dtls_download", "lv_rec_change_opt_download" -> ExternalContentManager.downloadStream(
                liveItem,
                activity
            )
            "report_content" -> {
                ActivityNavigator.getInstance()
                    .openReport(activity, liveUser.id, null, null, null, liveItem.id, true, null)
            }
            "lv_share_content" -> if (liveItem.isPhoto) {
                ShareLauncher.showLiveItemShare(liveItem, activity.supportFragmentManager)
            } else {
                ShareLauncher.showLiveItemPurchase(liveItem, activity.supportFragmentManager)
            }
            "block_user_vid_menu", "unblock_user_vid_menu" -> UtilsV2.showBlockContext(
                activity,
                liveUser,
                liveItem.id!!,
                reportContentOptionsListener
            )
            "follow_me_prf", "following_me_prf" -> {
                // The flag flips before the request and its new value is what gets sent, so when
                // isFollowing was true, false is sent.
                liveUser.isFollowing = !liveUser.isFollowing
                UtilsV2.followLive(
                    activity,
                    liveUser.id!!,
                    liveUser.isFollowing,
                    object : StartLiveCallback {
                        override fun onSuccess(item: LiveItem?) {
                        }

                        // Reverts the optimistic follow toggle when the request fails
                        override fun onError() {
                            liveUser.isFollowing = !liveUser.isFollowing
                        }
                    })
            }
            "live_hide_content" -> {
                reportContentOptionsListener?.onThirdButton()
            }
        }
    }
}
