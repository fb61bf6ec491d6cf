/*
 * Holds one pending invitation selection and turns it into outgoing invites for a live item when
 * asked. setPendingModel stores the model. sendMessagesToInvitedUsers reads it, sends a bulk
 * message to followers and payers through the repository on a background coroutine, and opens a
 * share preview for directly picked users and chats. It then clears the stored model. The model
 * must be set before the send call, and the send call consumes it, so a second call does nothing
 * until a new model is set.
 */
package inviteusers

import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService
import com.galvivan.live.gui.dailogs.share.SharePreviewActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.repositories.UserSupportersRepository
import app.share2.ShareBroadcastInvite
import app.ads.TranslatorHolder

object InviteUsersHelper {
    /**
     * Failures inside the background send are only printed here and are not passed on to the
     * caller.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }

    /**
     * Shared state between the setter and the send method; null means there is nothing left to
     * send.
     */
    private var pendingModel: InvitedUsersModel? = null

    fun setPendingModel(model: InvitedUsersModel?) {
        pendingModel = model
    }

    fun sendMessagesToInvitedUsers(userSupportersRepository: UserSupportersRepository) {
        pendingModel?.let {
            // Without a live item nothing is sent, but the model is still cleared below. The
            // repository send runs only when at least one select-all flag is set or at least one
            // follower or payer was picked.
            it.liveItem?.let { liveItem ->
                if (!(!it.isFollowersSelectAll && !it.isPayingSelectAll
                            && it.selectedFollowers.isNullOrEmpty() && it.selectedPaying.isNullOrEmpty())
                ) {
                    // A fresh scope on the default dispatcher, so the method returns before the
                    // send finishes and the send is not tied to any screen's lifetime.
                    CoroutineScope(Dispatchers.Default + exceptionHandler).launch {
                        val excludedList = ArrayList<String>().apply {
                            addAll(it.excludedFollowers ?: listOf())
                            addAll(it.excludedPaying ?: listOf())
                        }
                        // Both select-all flags give FOLLOWERS_AND_PAYERS, and payer select-all
                        // alone gives PAYERS. Every other case, including explicit picks with no
                        // select-all, falls back to FOLLOWERS.
                        val type = if (it.isPayingSelectAll && it.isFollowersSelectAll)
                            UserSupportersAPIService.NotificationReceiverType.FOLLOWERS_AND_PAYERS
                        else if (it.isPayingSelectAll)
                            UserSupportersAPIService.NotificationReceiverType.PAYERS
                        else
                            UserSupportersAPIService.NotificationReceiverType.FOLLOWERS
                        // Only explicitly picked users are listed; a "select all" group is covered by the type
                        var phoneNumbers = if (it.isFollowersSelectAll || it.selectedFollowers.isNullOrEmpty())
                            null
                        else ArrayList<String>().apply { addAll(it.selectedFollowers.map { follower -> follower.phoneNumber }) }
                        // Example: two picked followers and one picked payer, with no select-all,
                        // give a list of three phone numbers. The list is created here only if the
                        // follower step left it null.
                        if (!it.isPayingSelectAll && !it.selectedPaying.isNullOrEmpty()) {
                            (phoneNumbers ?: ArrayList<String>().apply { phoneNumbers = this })
                                .addAll(it.selectedPaying.map { payer -> payer.phoneNumber })
                        }
                        userSupportersRepository.shareWithFollowers(
                            phoneNumbers,
                            excludedList,
                            it.liveItem!!.id!!,
                            TranslatorHolder.translator("share_exclusive_bc_message"),
                            UserSupportersAPIService.ShareWithFollowersType.LIVE,
                            type,
                            true
                        )
                    }
                }

                // Direct user and chat picks are shared on the calling thread, whether or not the
                // bulk send above ran.
                if (!it.selectedUsers.isNullOrEmpty() || !it.selectedGroups.isNullOrEmpty()) {
                    SharePreviewActivity.shareToChats(
                        it.selectedGroups,
                        it.selectedUsers,
                        ShareBroadcastInvite(liveItem),
                        TranslatorHolder.translator("share_exclusive_bc_message")
                    )
                }
            }
            pendingModel = null
        }
    }

}
