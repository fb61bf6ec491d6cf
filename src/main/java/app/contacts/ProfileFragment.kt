/*
 * Shows one user's profile as a single RecyclerView whose ConcatAdapter holds a ProfileAdapter
 * header at child index 0 and, once the user has recordings, a LiveFeedAdapter at child index 1;
 * most methods rely on that order. onViewCreated registers result launchers and calls
 * loadProfileArguments, which picks the user from the activity's shared user list or the local database, asks
 * profileViewModel to load it and observes the response. The observer merges recordings and then
 * calls onUserLoaded, which builds or refreshes the adapters and wires own-profile buttons. The
 * userRecorded list is the same instance the feed adapter and autoplay read, so every insert,
 * replace or removal changes it first and then notifies adapters[1] with the same index. Result
 * launchers, the legacy onActivityResult codes and a WorkManager observer feed later changes back
 * into that list and the header.
 */
package app.contacts

import app.live.adapters.LiveFeedAdapter
import app.live.adapters.ProfileAdapter
import com.galvivan.live.content_packs.entities.MediaItem
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.api.AppComponentHolder
import app.api.ServerApi
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.utils.DiskCacheUtils
import com.nostra13.universalimageloader.utils.MemoryCacheUtils
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.UserRemoteAPIService
import com.galvivan.live.customviews.UserHeaderTrufflesCounter
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.activities.MaskCropActivity
import com.galvivan.live.gui.activities.ProfilePagerActivity
import com.galvivan.live.gui.fragments.DownloadStreamProgressChecker
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.PayedToView
import com.galvivan.live.live_elements.entities.PlayStreamParams
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.models.enums.VideoSearchType
import com.galvivan.live.models.enums.VideoSort
import com.galvivan.live.util.BitmapUtils
import com.galvivan.live.util.BroadcastUtils
import com.galvivan.live.util.GeneralPopupButton
import com.galvivan.live.util.ToolTipDisplayer
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import app.live.broadcast.AppPreferences
import app.live.broadcast.SdCardManager
import app.live.broadcast.ShareLauncher
import app.live.broadcast.StreamPlayerLauncher
import app.databinding.FragmentProfileBinding
import dialogs2.AlertDialogFragment
import externalcontent.ExternalContentManager
import app.feed.LiveFeedAutoPlay
import app.feed.TrackingHelper
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.chat.CloseListener
import gui.chat.actions.ActivityNavigator
import dialogs.GeneralPopupDialog
import dialogs.OptionsPopup
import app.repositories.ChatRepository
import app.repositories.LiveRepository
import app.repositories.UserRepository
import app.ads.PermissionManager
import app.ads.TranslatorHolder
import app.inject.GetUserViewModel

/**
 * Profile screen fragment; its onClose from CloseListener does nothing, so closing is left to the
 * host.
 */
class ProfileFragment : Fragment(), CloseListener {
    /**
     * Index into userListViewModel.users read from the "position" argument; -1 means no index
     * was given, so loadProfileArguments looks the user up by the "userPhone" argument instead.
     */
    private var position = -1

    /**
     * Snapshot of the signed-in user taken when the fragment is constructed and re-read in
     * setupOwnProfileActions and showMonetizeMenu; comparing its phoneNumber with the profile
     * user's decides every own-profile branch.
     */
    var myUser: User = Util.getMyUser()
        private set

    /**
     * Fragment-scoped model holding the profile user, its load call and the userResponse LiveData;
     * it lives as long as this fragment.
     */
    internal val profileViewModel: GetUserViewModel by viewModels()

    /**
     * Activity-scoped model shared with other fragments of the same activity; the response
     * observer writes the fresh user into its list so sibling pages see the update.
     */
    private val userListViewModel: GetUserViewModel by activityViewModels()

    /**
     * Page size for loadRecordings; the next page offset is the current list size, so with 40
     * items loaded the next request asks for 20 items starting at 40.
     */
    private val pageSize = 20

    /**
     * Sort used by addNewRecording to decide where a merged recording goes; it is never changed
     * here, so CREATED ordering applies.
     */
    private var sortOrder: VideoSort = VideoSort.CREATED


    /**
     * Gate for loading the next page when the feed reaches its bottom; refreshAll turns it back on
     * and setAutoLoadEnabled lets outside code turn it off.
     */
    private var autoLoadEnabled = true
    private var isFlagged = false
    private var isUserLoaded = false
    /**
     * Recording waiting for the storage permission result; onPermissionResult starts its download
     * only when this is non-null.
     */
    private var pendingItem: LiveItem? = null

    /**
     * Assigned only in setupRecordedFeed, so payForItem must not run before the feed exists or the
     * lateinit access throws.
     */
    private lateinit var liveFeedAdapter: LiveFeedAdapter

    private var profileAdapter: ProfileAdapter? = null
    /**
     * Same list instance handed to LiveFeedAdapter and LiveFeedAutoPlay; changes are made in place
     * on it and the feed adapter is then notified with indexes into it.
     */
    internal var userRecorded: ArrayList<LiveItem>? = null

    /**
     * Set on the first response passed to onUserLoaded, even if the fragment is no longer added.
     */
    private var userUpdated = false

    init {
        AppComponentHolder.getComponent().inject(this)
    }

    /**
     * Registered as a property initializer, that is before the fragment is created, as the
     * Activity Result API requires; it is passed into ProfileAdapter, which launches the media
     * picker with it.
     */
    internal val mediaSelectLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onMediaSelectResult(result)
    }

    /**
     * Also passed to ProfileAdapter and to the media editor opened from onMediaSelectResult, so
     * both flows end in onProfileUpdateResult.
     */
    private val profileUpdateLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onProfileUpdateResult(result)
    }

    /**
     * Registered in onViewCreated only when the host is MainActivity, for the local broadcast
     * action "newCreditsTag"; it reacts only while the fragment is added and its activity is at
     * least RESUMED.
     */
    private val creditsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (isAdded && requireActivity().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                isHidden
            }
        }
    }

    /**
     * Set in onViewCreated and exposed through getPermissionLauncher; the download option passes
     * it to PermissionManager.requestWriteStorage.
     */
    private var permissionLauncher: ActivityResultLauncher<String>? = null

    private var profileEditLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Used by onSecondButtonClick with a non-null assertion, so the settings button must not be
     * clicked before onViewCreated has run.
     */
    private var settingsLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Stops loadRecordings from sending a second page request while one is in flight; it is set
     * from outside through setFeedLoading.
     */
    private var feedLoading = false

    /**
     * Inflated in onCreateView; every method that touches views assumes that has already happened.
     */
    lateinit var binding: FragmentProfileBinding

    @Inject
    lateinit var liveRepository: LiveRepository

    /**
     * uploadingImage belongs to the companion, so the flag is shared by every ProfileFragment
     * instance rather than held per profile.
     */
    companion object {
        private var uploadingImage = false

        /**
         * Builds the fragment with the four argument keys that loadProfileArguments reads; a
         * position of -1 makes the phone number the lookup key.
         */
        fun newInstance(
            userPhone: String,
            userId: String,
            position: Int,
            showConnectionPopup: Boolean
        ): ProfileFragment {
            val profileFragment = ProfileFragment()
            val bundle = Bundle()
            bundle.putString("userId", userId)
            bundle.putString("userPhone", userPhone)
            bundle.putInt("position", position)
            bundle.putBoolean("showConnectionPopup", showConnectionPopup)
            profileFragment.arguments = bundle
            return profileFragment
        }

        fun setUploadingImage(uploading: Boolean) {
            ProfileFragment.uploadingImage = uploading
        }

        fun isUploadingImage(): Boolean {
            return ProfileFragment.uploadingImage
        }
    }

    @Inject
    lateinit var userRepository: UserRepository


    /**
     * Stores the recording to download once storage permission is granted.
     */
    fun setPendingItem(pendingItem: LiveItem?) {
        this.pendingItem = pendingItem
    }

    /**
     * Stores whether a notification count was passed at all, not its value; bindProfileAdapter
     * calls it with no argument, so that path always writes false.
     */
    fun setUserNotifications(userNotifications: Int? = null) {
        CoroutineScope(Dispatchers.Main).launch {
            AppPreferences.getInstance().setBoolean("userNotifications", userNotifications != null)
        }
    }

    /**
     * Shows the notification badge with count, or with the user's own notification count when
     * none is given, on the main thread (BadgeNotificationCoroutine).
     */
    fun refreshBadges(count: Int? = null) {
        CoroutineScope(Dispatchers.Main).launch { BadgeNotificationCoroutine(count, this@ProfileFragment).run() }
    }

    /**
     * First call builds the ConcatAdapter and does nothing if the profile user is still null;
     * later calls keep the existing adapters and only push the current user into the header on the
     * main thread.
     */
    fun bindProfileAdapter() {
        setUserNotifications()
        if (binding.profileRecyclerView.adapter == null) {
            if (profileViewModel.user != null) {
                val adapter = ProfileAdapter(
                    profileViewModel.user!!,
                    myUser,
                    position,
                    isFlagged,
                    requireActivity() as BaseActivity,
                    parentFragmentManager,
                    object : ProfileAdapter.ProfileListener {
                        // Opens the link with a plain ACTION_VIEW intent, so the system picks the
                        // app that handles it.
                        override fun onLinkClick(link: String) {
                            super.onLinkClick(link)
                            requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                        }

                        // Retry from the header reloads the profile, whose response goes back
                        // through the observer set up in loadProfileArguments.
                        override fun onRetry() {
                            profileViewModel.triggerLoad()
                        }

                        // Looks the group id up in the local user table and, depending on that
                        // result, opens the chat screen straight away or goes through openChat,
                        // which loads the chat from the host activity first.
                        override fun onGroupClick(groupId: String) {
                            val newUser =
                                AppDatabase.requireDatabase().notificationDao.getUserByOriginalPhone(groupId) != null
                            if (newUser) {
                                ActivityNavigator.getInstance()
                                    .openChatInner(
                                        context as Activity, groupId,
                                        null, null, null, null, null
                                    )
                            } else {
                                openChat(groupId)
                            }
                        }
                    },
                    profileViewModel,
                    mediaSelectLauncher,
                    profileUpdateLauncher
                )

                // Kept so adapterPosition and refreshCurrentTab can reach the header without
                // casting through the ConcatAdapter.
                profileAdapter = adapter
                // SHARED_STABLE_IDS makes header and feed share one id space, and ConcatAdapter
                // requires each child to report stable ids in this mode, which is why
                // setHasStableIds(true) is called on both before they are added.
                val profileConfig = ConcatAdapter.Config.Builder()
                    .setStableIdMode(ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS)
                    .build()

                val concatAdapter = ConcatAdapter(profileConfig)
                adapter.setHasStableIds(true)
                // The header is added first, so it is always child index 0 of the ConcatAdapter.
                concatAdapter.addAdapter(adapter)

                // The feed adapter is added only when recordings exist, so the ConcatAdapter may
                // hold a single child; onPause, onDestroyView and refreshAll check the size before
                // touching index 1.
                if (profileViewModel.user!!.additional.recorded != null) {
                    val recordings = profileViewModel.user!!.additional.recorded!!
                    setupRecordedFeed(recordings, concatAdapter)
                }
                (binding.profileRecyclerView.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(
                    false
                )
                // Setting the adapter last means the RecyclerView sees both children and the
                // animator setting on its first layout.
                binding.profileRecyclerView.adapter = concatAdapter
            }
        } else {
            // Later loads reuse the bound adapters: the name field stops its loading state and the
            // header receives the newest user.
            CoroutineScope(Dispatchers.Main).launch {
            binding.userNameField.stopLoading()
            val concatAdapter = binding.profileRecyclerView.adapter as ConcatAdapter
            val adapter = concatAdapter.adapters[0] as ProfileAdapter
            adapter.setUser(profileViewModel.user)
            }
        }
    }

    /**
     * Creates the feed child for the given list, wires autoplay, click handling and paging, and
     * appends it as ConcatAdapter child 1.
     */
    private fun setupRecordedFeed(
        recordings: java.util.ArrayList<LiveItem>,
        concatAdapter: ConcatAdapter
    ) {
        // Keeps the same list object, so later in-place changes to userRecorded are seen by the
        // adapter and by LiveFeedAutoPlay.
        userRecorded = recordings

        liveFeedAdapter = LiveFeedAdapter(
            userRecorded!!,
            2, true, requireContext(), null
        )

        liveFeedAdapter.setHasStableIds(true)
        // Autoplay is attached to the whole RecyclerView and to the same list, so it sees header
        // rows as well as feed rows.
        LiveFeedAutoPlay.attachAutoPlay(
            requireContext(), binding.profileRecyclerView,
            liveFeedAdapter, userRecorded!!
        )
        liveFeedAdapter.setItemClickListener(object : LiveFeedAdapter.ItemClickListener {
            override fun onUserClick(
                phone: String?,
                name: String?,
                gender: Int
            ) {
            }

            // Recordings the signed-in phone number created open the owner's options menu; anyone
            // else's open report options, falling back to a live user built from the profile user
            // when the item carries none.
            override fun onItemClick(
                liveItem: LiveItem?,
                liveItemPosition: Int
            ) {
                liveItem ?: return
                if (liveItem.creator == Util.getMyPhoneNumber()) {
                    showRecordingOptions(liveItem, liveItemPosition)
                } else {
                    var liveUser = liveItem.liveUser
                    if (liveUser == null) {
                        liveUser = profileViewModel.user!!.generateLiveUser()
                    }
                    UtilsV2.showReportContentOptions(
                        requireActivity() as BaseActivity,
                        liveItem, liveUser, LiveItemMoreActionsListener(
                            this@ProfileFragment,
                            liveUser, liveItem, liveItemPosition
                        )
                    )
                }
            }

            override fun onTagClick(tag: String) {
            }

            // Opens the pay dialog only when the paying text is shown, the asking price is above
            // 0, the viewer is not the creator and there is no still-valid purchase; for example a
            // price of 5 on another user's item with no purchase opens the dialog, while a price
            // of 0 falls through to playback.
            override fun onPayClick(
                liveItem: LiveItem?, position: Int,
                isPayingTextShowed: Boolean?
            ) {
                liveItem ?: return
                if (isPayingTextShowed == true && liveItem.record?.payToViewAskingPrice != null && liveItem.record?.payToViewAskingPrice!! > 0 && liveItem.creator != myUser.phoneNumber && !(liveItem.payedToView != null && liveItem.payedToView!!.checkIfValid())) {
                    UtilsV2.openPayForVideoDialog(
                        requireActivity(),
                        liveItem,
                        LiveItemViewUpdater(
                            this@ProfileFragment,
                            liveItem, recordings, position, concatAdapter
                        )
                    )
                } else {
                    // Items whose state is "recording" are not played from here; every other state
                    // goes to playLiveStream.
                    if (liveItem.state != "recording") {
                        playLiveStream(liveItem)
                    }
                }
            }
        })

        // Reaching the bottom of the feed loads the next page only while autoLoadEnabled is true;
        // loadRecordings itself also drops the call while a page is loading.
        liveFeedAdapter.setBottomReachedListener(object : LiveFeedAdapter.BottomReachedListener {
            override fun onBottomReached(position: Int) {
                if (autoLoadEnabled) {
                    loadRecordings(false)
                }
            }
        })

        // Added after the header, so the feed is always child index 1, which every adapters[1]
        // access depends on.
        concatAdapter.addAdapter(liveFeedAdapter)
    }

    /**
     * Nothing happens unless the picker returned RESULT_OK with a non-empty "selectedMediaItems"
     * list; that list goes to the media editor, whose result comes back through
     * profileUpdateLauncher.
     */
    private fun onMediaSelectResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            val mediaItems = intent
                ?.getParcelableArrayListExtra<MediaItem>("selectedMediaItems")
            if (mediaItems != null && !mediaItems.isEmpty()) {
                ActivityNavigator.getInstance()
                    .openCreateContentPack(
                        requireActivity(), false, null,
                        mediaItems, profileUpdateLauncher
                    )
            }
        }
    }

    /**
     * Re-reads the signed-in user from Util and passes it to the adapter only when the
     * RecyclerView's adapter is itself a ProfileAdapter.
     */
    private fun onProfileEditResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val user = Util.getMyUser()
            val adapter = binding.profileRecyclerView.adapter
            if (adapter is ProfileAdapter) {
                adapter.setUser(user)
            }
        }
    }

    /**
     * After an edit or media update returns RESULT_OK, the stored signed-in user is read again and
     * applied only if this fragment shows that same user.
     */
    private fun onProfileUpdateResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val user = Util.getMyUser()
            refreshIfMyUser(user)
        }
    }

    /**
     * The string under the "1156" extra is handed to MainActivity.handleSettingsResult; without a
     * live MainActivity instance the result is dropped.
     */
    private fun onSettingsResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val activity = MainActivity.instance
            if (activity != null) {
                activity.handleSettingsResult(result.data?.getStringExtra("1156"))
            }
        }
    }


    /**
     * Only runs while added; the chat is loaded from the server as a Single on the io scheduler,
     * success opens the chat screen and errors are ignored.
     */
    fun openChat(chatId: String) {
        if (isAdded) {
            ChatRepository().getChat(chatId).subscribeOn(Schedulers.io())
                .subscribe(object : SingleObserver<Chat> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(chat: Chat) {
                        activity?.runOnUiThread {
                            if (isAdded) {
                                chatModelSelected(chat)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {}
                })
        }
    }

    /**
     * Opens the chat screen for the loaded chat's id; the remaining arguments are passed as null.
     */
    private fun chatModelSelected(chat: Chat) {
        ActivityNavigator.getInstance().openChatInner(
            activity,
            chat.id, null,
            null, null, null, null
        )
    }


    override fun onClose() {
    }


    /**
     * Current tab index of the header, or 0 before the header adapter exists.
     */
    val adapterPosition: Int
        get() = if (profileAdapter != null) profileAdapter!!.getCurrentTab() else 0

    /**
     * Linear search by id through the recordings; returns null when the list is null or no item
     * matches.
     */
    private fun findLiveItemById(id: String?): LiveItem? {
        if (userRecorded != null) {
            for (newLiveItem in userRecorded!!) {
                if (newLiveItem.id == id) {
                    return newLiveItem
                }
            }
        }
        return null
    }

    /**
     * Two guards come first: nothing happens when the fragment is detached or a page is already
     * loading. A reload clears the shared list, refreshes the feed and shows the spinner before
     * the request, so the old rows vanish at once.
     */
    fun loadRecordings(reload: Boolean) {
        if (!isAdded) return
        if (feedLoading) return

        if (reload) {
            userRecorded?.size
            userRecorded?.clear()
            // The feed is read as ConcatAdapter child 1 and refreshed as a whole because every row
            // was just removed from the list.
            val adapter = binding.profileRecyclerView.adapter
            if (adapter != null) {
                val feedAdapter = (adapter as ConcatAdapter).adapters[1]
                feedAdapter.notifyDataSetChanged()
            }
            // The spinner is looked up by id in the fragment view and left alone if that view does
            // not contain it.
            view?.findViewById<LinearLayoutCompat>(R.id.recordingsLoading)?.visibility =
                View.VISIBLE
        }
        // Without a profile user there is nobody to query, so the method stops after any reload
        // clearing.
        val user = profileViewModel.user ?: return

        // Offset is 0 on reload and otherwise the number already loaded; for the signed-in user's
        // own profile the boolean flag is true and the filter is "live|recorded|recording", while
        // other profiles send false and an empty filter. LivesLoadResponseHandler receives the
        // reload flag with this fragment.
        ServerApi.searchLives(
            pageSize,
            if (reload) 0 else userRecorded!!.size,
            VideoSearchType.ALL.value,
            sortOrder.value,
            null,
            null,
            arrayListOf(user.phoneNumber),
            null,
            user.phoneNumber == myUser.phoneNumber,
            if (user.phoneNumber == myUser.phoneNumber) "live|recorded|recording" else "",
            true,
            LivesLoadResponseHandler(user, this, reload)
        )
    }

    /**
     * True once a response has reached onUserLoaded.
     */
    val isUserUpdated: Boolean
        get() = userUpdated

    val profileUser: User?
        get() = profileViewModel.user

    /**
     * Exposes the shared recordings list itself, so callers that change it must notify the feed
     * adapter.
     */
    val liveItems: ArrayList<LiveItem>?
        get() = userRecorded

    fun getPermissionLauncher(): ActivityResultLauncher<String>? {
        return permissionLauncher
    }

    /**
     * Legacy request codes: 6599 is the code startMaskCrop uses, while 142 carries changes made on
     * another screen back into the feed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // On RESULT_OK the image is read from the file startMaskCrop gave the crop as output,
            // decoded through BitmapUtils and uploaded; a null bitmap skips the upload.
            Consts.MASK_CROP_ACTIVITY -> if (resultCode == Activity.RESULT_OK) {

                val imageFile = Uri.parse(
                    "file://" + SdCardManager.getInstance(requireContext()).userPicPath
                )
                val bitmap = BitmapUtils.decodeSampledBitmap(
                    requireContext(),
                    imageFile
                )
                if (bitmap != null) {
                    updateProfileImage(bitmap)
                }

            } else if (data != null && data.hasExtra("retake")) {
                // A "retake" result reopens the source named in "imageSrc"; any other value, or a
                // missing one, does nothing.
                data.getStringExtra("imageSrc")?.let { source ->
                    when (source) {
                        "gallery" -> {
                            ActivityNavigator.getInstance()
                                .openImagePicker(requireActivity(), 6598, true)
                        }
                        "camera" -> {
                            ActivityNavigator.getInstance().captureImage(
                                requireActivity(), 3265,
                                SdCardManager.getInstance(requireContext())
                                    .getTempImageFile()
                            )
                        }
                        "truffleGallery" -> {
                            ActivityNavigator.getInstance().openTruffleGallery(
                                requireActivity(), Util.getMyUser().name, true, false
                            )
                        }
                        else -> {}
                    }
                }
            }
            // Each extra is handled on its own, in order: scroll position, deleted ids, paid
            // items, then a replaced item.
            142 -> {
                if (data != null && data.hasExtra("currentPosition") && userRecorded != null) {
                    val position = data.getIntExtra("currentPosition", 0)
                    // Positions at or past the list size are ignored. The scroll target is one
                    // more than the feed index, so feed position 3 scrolls the RecyclerView to 4,
                    // and the row is redrawn either way.
                    if (position < userRecorded!!.size) {
                        val concatAdapter =
                            binding.profileRecyclerView.adapter as ConcatAdapter
                        val adapter = concatAdapter.adapters[1] as LiveFeedAdapter
                        if (adapter.getCurrentPositionValue() != position) {
                            binding.profileRecyclerView.scrollToPosition(position + 1)
                        }
                        adapter.notifyItemChanged(position)
                    }
                }
                // removeDeletedItemIds removes matching items at once; removeDeletedItems is
                // posted to the RecyclerView's queue and tells the host BaseActivity about every
                // id, so ids already removed by the first pass are not found there and only that
                // call remains.
                if (data != null && data.hasExtra("deletedItems")) {
                    val deletedItems = data.getStringArrayListExtra("deletedItems")
                    if (deletedItems != null) {
                        removeDeletedItemIds(deletedItems)
                    }
                    if (userRecorded != null && !userRecorded!!.isEmpty()) {
                        if (deletedItems != null && !deletedItems.isEmpty() && binding.profileRecyclerView.adapter != null) {
                            val adapterApply: RecyclerView.Adapter<*> =
                                binding.profileRecyclerView.adapter!!
                            binding.profileRecyclerView.post {
                                removeDeletedItems(
                                    deletedItems,
                                    this,
                                    adapterApply
                                )
                            }
                        }
                    }
                }
                // Each paid item gets a local purchase window through payForItem, which needs the
                // feed adapter to exist.
                if (data != null && data.hasExtra("paidItems")) {
                    val paidItems = data.getParcelableArrayListExtra<LiveItem>("paidItems")
                    if (paidItems != null) {
                        for (paidItem in paidItems) {
                            payForItem(paidItem)
                        }
                    }
                }
                // Finds the item with the same id and replaces it in place, then redraws only that
                // feed row; an id not in the list is ignored.
                if (data != null && data.hasExtra("liveItem")) {
                    val liveItem =
                        data.getParcelableExtra<Parcelable>("liveItem")!! as LiveItem
                    if (userRecorded != null) {
                        val oldItem = userRecorded!!.stream().filter { item: LiveItem ->
                            item.id == liveItem.id
                        }.findFirst().orElse(null)
                        if (oldItem != null) {
                            val index = userRecorded!!.indexOf(oldItem)
                            if (index != -1) {
                                userRecorded!![index] = liveItem
                                val adapter = binding.profileRecyclerView.adapter as ConcatAdapter
                                (adapter.adapters[1] as LiveFeedAdapter).notifyItemChanged(index)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated without a parent, so the root's layout params are not taken from the container.
        binding = FragmentProfileBinding.inflate(inflater)

        return binding.getRootLayout()
    }

    /**
     * Releases every active player the feed adapter holds when the view goes away; this only
     * happens when the feed child exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("ProfileFragment", "onDestroyView")
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(creditsReceiver)
        if (binding.profileRecyclerView.adapter != null) {
            val userRecordingAdapter =
                binding.profileRecyclerView.adapter as ConcatAdapter?
            if (userRecordingAdapter!!.adapters.size > 1) {
                val adapter = userRecordingAdapter.adapters[1] as LiveFeedAdapter
                Log.d(
                    "ProfileFragment", "onDestroyView, exoplyaersSize: " +
                            adapter.getActivePlayers().size
                )
                for (player in adapter.getActivePlayers()) {
                    player.release()
                }
            }
        }
    }

    /**
     * All work happens only when the fragment becomes visible: download progress, the MainActivity
     * callback, tracking and the header offer.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            val downloadChecker = DownloadStreamProgressChecker
            // Progress is shown when the checker fragment exists, is not canceled and is running
            // or not finished; otherwise a canceled or finished checker hides it. For example
            // running and not finished shows it, finished and not canceled hides it.
            if (childFragmentManager
                    .findFragmentById(R.id.downloadVideoProgressChecker) != null &&
                !downloadChecker.canceled &&
                (downloadChecker.running || !downloadChecker.finished)
            ) {
                (childFragmentManager
                    .findFragmentById(R.id.downloadVideoProgressChecker)
                        as DownloadStreamProgressChecker).showProgress()
            } else if (downloadChecker.canceled || downloadChecker.finished) {
                (childFragmentManager
                    .findFragmentById(R.id.downloadVideoProgressChecker)
                        as? DownloadStreamProgressChecker)?.hideProgress()
            }
            if (binding.profileRecyclerView.adapter != null) {
                val concatAdapter =
                    binding.profileRecyclerView.adapter as ConcatAdapter
                if (concatAdapter.adapters.size > 1) {
                    if (hidden) {
                        (concatAdapter.adapters[1] as LiveFeedAdapter).stopPlayback(
                            false,
                            false
                        )
                    } else {
                        // With a feed present and a MainActivity host, the activity is told the
                        // profile is shown again.
                        if (requireActivity() is MainActivity) {
                            (requireActivity() as MainActivity).onProfileShown()
                        }
                    }
                }
            }
            // Views inside ProfilePagerActivity are not tracked here; elsewhere a visible profile
            // with a loaded user is tracked.
            if (requireActivity() !is ProfilePagerActivity) {
                if (!isHidden && profileViewModel.user != null) {
                    trackProfileView()
                }
            }
            // The header counter is found by view tag, so this does nothing while that row is not
            // laid out.
            val header: UserHeaderTrufflesCounter? =
                binding.rootLayout.findViewWithTag("UserHeaderTrufflesCounter")
            header?.showSpecialOfferIfNeeded()

        }
    }

    /**
     * Stops inline feed playback whenever the fragment pauses, but only if the feed child exists.
     */
    override fun onPause() {
        super.onPause()
        if (binding.profileRecyclerView.adapter != null) {
            val concatAdapter =
                binding.profileRecyclerView.adapter as ConcatAdapter
            if (concatAdapter.adapters.size > 1) {
                (concatAdapter.adapters[1] as LiveFeedAdapter).stopPlayback(
                    false,
                    false
                )
            }
        }
    }

    /**
     * Order matters: launchers are registered first, loadProfileArguments then reads the arguments
     * and observes on viewLifecycleOwner, which exists only from this point, and the receiver and
     * refresh listener are wired after it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        permissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { granted: Boolean ->
                onPermissionResult(
                    granted
                )
            }
        settingsLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                onSettingsResult(
                    result
                )
            }
        profileEditLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                onProfileEditResult(
                    result
                )
            }

        loadProfileArguments()
        // The credits receiver is registered only for a MainActivity host.
        if (context != null && context is MainActivity) {
            LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(creditsReceiver, IntentFilter("newCreditsTag"))
        }
        // Pull-to-refresh resets the stored refresh state and reloads; the observer clears the
        // spinner when the response arrives.
        binding.swipeContainer.setOnRefreshListener {
            AppPreferences.getInstance().markProfileRefreshed()
            refreshAll()
        }
        if (requireActivity() !is ProfilePagerActivity) {
            if (!isHidden) {
                trackProfileView()
            }
        }
    }

    /**
     * A grant starts the download of the remembered item; a denial does nothing, and pendingItem
     * is not cleared in either case.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            if (pendingItem != null) {
                ExternalContentManager.downloadStream(
                    pendingItem!!,
                    requireActivity() as AppCompatActivity
                )
            }
        }
    }

    /**
     * Builds a local purchase window from now: a positive payToViewDurationHours adds that many
     * hours, zero, a negative value or null adds 30 years. For example 48 hours bought now expires
     * two days later. The asking price is asserted non-null, then the feed redraws the item.
     */
    fun payForItem(liveItem: LiveItem) {
        val purchasedDate = Calendar.getInstance()
        if (liveItem.record?.payToViewDurationHours != null) {
            if (liveItem.record?.payToViewDurationHours!! > 0) {
                purchasedDate.add(
                    Calendar.HOUR,
                    liveItem.record?.payToViewDurationHours!!
                )
            } else {
                purchasedDate.add(Calendar.YEAR, 30)
            }
        } else {
            purchasedDate.add(Calendar.YEAR, 30)
        }
        val startTime = Calendar.getInstance()
        liveItem.payedToView =
            PayedToView(
                startTime, purchasedDate,
                liveItem.record?.payToViewAskingPrice!!
            )

        liveFeedAdapter.updatePayedToView(liveItem)
    }

    /**
     * Looks the image view up inside the RecyclerView, so it only finds it while the header row is
     * attached.
     */
    fun setProfileImage(bitmap: Bitmap) {
        (binding.profileRecyclerView.findViewById<ImageView>(R.id.profileImage))
            .setImageBitmap(bitmap)
    }

    /**
     * Shows the new picture at once with a loader, saves it, stores its path in settings, starts
     * the upload and waits on the "ChatMediaWorker" WorkManager tag for the result.
     */
    fun updateProfileImage(bitmapArg: Bitmap) {
        var bitmap = bitmapArg
        binding.profileRecyclerView.findViewById<WaveLoader>(R.id.loadingProgress)?.visibility =
            View.VISIBLE
        uploadingImage = true
        val profileImage = binding.profileRecyclerView.findViewById<ImageView>(R.id.profileImage)
        ((binding.profileRecyclerView.adapter as ConcatAdapter).adapters[0] as ProfileAdapter)
            .setImageLoading(true)
        profileImage.setImageBitmap(bitmap)
        val imagePath = SdCardManager.getInstance(requireContext()).userPicPath
        // Removing the file URI from both image caches makes the next display read the newly saved
        // file instead of the old cached picture.
        MemoryCacheUtils.removeFromCache("file://" + imagePath, ImageLoader.getInstance().memoryCache)
        DiskCacheUtils.removeFromCache("file://" + imagePath, ImageLoader.getInstance().diskCache)
        // Large images are scaled down before they are saved and uploaded
        if (bitmap.width > 1280 || bitmap.height > 1280) {
            bitmap = BitmapUtils.resize(bitmap, 1280, 720) ?: bitmap
        }
        SdCardManager.getInstance(requireContext()).saveUserPicture(bitmap)
        val settings = AppDatabase.requireDatabase().paymentDao.getSettings()!!
        settings.imagePath = imagePath
        AppDatabase.requireDatabase().paymentDao.updateSettings(settings)
        UtilsV2.uploadProfileImage(requireContext(), imagePath)
        val workInfos = WorkManager.getInstance(requireContext())
            .getWorkInfosByTagLiveData("ChatMediaWorker")
        // Observed with this fragment as the owner. Each SUCCEEDED entry copies the returned
        // "link" into the user's picture, saves it through updateUser and refreshes the header;
        // FAILED or CANCELLED entries hide the loader; other states are skipped. The observer is
        // removed once an entry has finished, so later uploads do not stack observers.
        workInfos.observe(this) { list: List<WorkInfo> ->
            for (workInfo in list) {
                if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                    val user = Util.getMyUser()
                    if (workInfo.outputData.getString("link") != null) {
                        user.picture = workInfo.outputData.getString("link")
                    }
                    updateUser(user)
                    setUploadingImage(false)
                    ((binding.profileRecyclerView.adapter as ConcatAdapter).adapters[0] as ProfileAdapter)
                        .setUser(profileViewModel.user)
                    ((binding.profileRecyclerView.adapter as ConcatAdapter).adapters[0] as ProfileAdapter)
                        .setImageLoading(false)
                    // The picture URL joins the server image base, the picture path and a width
                    // query computed by Util.dpToPx from 100.
                    ImageLoader.getInstance().displayImage(
                        ServerApi.webUrl + user.picture + "?w=" + Util.dpToPx(100, requireContext()),
                        profileImage
                    )
                    continue
                }
                if (workInfo.state != WorkInfo.State.FAILED && workInfo.state != WorkInfo.State.CANCELLED) {
                    continue
                }
                binding.profileRecyclerView.findViewById<WaveLoader>(R.id.loadingProgress)?.visibility =
                    View.GONE
                setUploadingImage(false)
                ((binding.profileRecyclerView.adapter as ConcatAdapter).adapters[0] as ProfileAdapter)
                    .setImageLoading(false)
            }
            if (list.any { it.state.isFinished }) workInfos.removeObservers(this)
        }
    }

    /**
     * Marks the external activity as opening on BaseActivity, then starts the crop with the source
     * URI, the profile image path as output and the source name; the result returns through
     * request code 6599.
     */
    fun startMaskCrop(imageUri: Uri, imageSrc: String) {
        BaseActivity.setOpeningExternalActivity(true)
        val intent = Intent(requireContext(), MaskCropActivity::class.java)
        intent.putExtra("imageUri", imageUri)
        intent.putExtra(
            "outputUri",
            Uri.parse("file://" + SdCardManager.getInstance(requireContext()).userPicPath)
        )
        intent.putExtra("imageSrc", imageSrc)
        startActivityForResult(intent, Consts.MASK_CROP_ACTIVITY)
    }

    fun updateUser(myUser: User) {
        CoroutineScope(
            Dispatchers.IO
                .plus(UtilsV2.coroutineExceptionHandler)
        ).launch {
            val response = userRepository.updateProfile(myUser)
            if (response != null && response.isSuccess) {
                AppPreferences.getInstance().setBoolean("moreRefreshed", true)
                if (!myUser.userName.isNullOrEmpty()) {
                    if (myUser.userName != null && !myUser.userName!!.contains("@")) {
                        myUser.userName = "@" + myUser.userName
                    }
                }
                Util.setMyUser(myUser)
                refreshIfMyUser(myUser)
                CoroutineScope(
                    Dispatchers.Main
                        .plus(UtilsV2.coroutineExceptionHandler)
                ).launch {
                    if (!isAdded) return@launch
                    // View work is switched back to the main dispatcher, and nothing is done if
                    // the fragment was removed meanwhile.
                    MainActivity.instance?.binding?.loadingProgress?.visibility = View.GONE
                }
            } else {
                CoroutineScope(
                    Dispatchers.Main
                        .plus(UtilsV2.coroutineExceptionHandler)
                ).launch {
                    if (!isAdded || isDetached
                    ) return@launch
                    Toast.makeText(
                        requireActivity(),
                        requireActivity().getString(R.string.connection_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Applies the user only when it has the same id as the displayed profile, so updates to the
     * signed-in user never overwrite someone else's profile; the global loading layout is shown
     * and then hidden around it.
     */
    fun refreshIfMyUser(user: User) {
        CoroutineScope(
            Dispatchers.Main
                .plus(UtilsV2.coroutineExceptionHandler)
        ).launch {
            MainActivity.instance?.binding?.loadingProgress?.visibility = View.VISIBLE
            if (profileViewModel.user != null && profileViewModel.user?.id == user.id) {
                profileViewModel.user = user
                if (binding.profileRecyclerView.adapter != null) {
                    val profileAdapter: ProfileAdapter =
                        (binding.profileRecyclerView.adapter as ConcatAdapter).adapters[0] as ProfileAdapter
                    profileAdapter.setUser(profileViewModel.user)
                }
            }
            MainActivity.instance?.binding?.loadingProgress?.visibility = View.GONE
        }
    }

    fun getPageSize(): Int {
        return pageSize
    }

    fun isAutoLoadEnabled(): Boolean {
        return autoLoadEnabled
    }

    fun setAutoLoadEnabled(autoLoadEnabled: Boolean) {
        this.autoLoadEnabled = autoLoadEnabled
    }

    /**
     * Set by the page-load path so loadRecordings can refuse overlapping requests.
     */
    fun setFeedLoading(loading: Boolean) {
        feedLoading = loading
    }

    /**
     * Re-enables paging, and for other users' profiles clears both recording lists before
     * reloading; the count is taken before clearing, so 12 old items become
     * notifyItemRangeRemoved(0, 12). Own recordings stay and are merged by id when the reload
     * arrives.
     */
    fun refreshAll() {
        autoLoadEnabled = true
        if (isAdded) {
            // Other users' recordings are dropped before reloading the profile
            if (profileViewModel.user?.phoneNumber != Util.getMyPhoneNumber()) {
                val removedCount = userRecorded?.size ?: 0
                userRecorded?.clear()
                profileViewModel.user?.additional?.recorded?.clear()
                val adapter = binding.profileRecyclerView.adapter
                if (adapter != null) {
                    val concatAdapter = adapter as ConcatAdapter
                    if (concatAdapter.adapters.size > 1) {
                        val feedAdapter = concatAdapter.adapters[1]
                        feedAdapter.notifyItemRangeRemoved(0, removedCount)
                    }
                }
            }
            profileViewModel.triggerLoad()
        }
    }

    /**
     * Re-selects the header's current tab with the refresh flag set, which does nothing before the
     * header exists.
     */
    fun refreshCurrentTab() {
        if (profileAdapter != null) {
            profileAdapter!!.selectTab(profileAdapter!!.getCurrentTab(), true)
        }
    }

    /**
     * Assumes the ConcatAdapter and header are already bound; otherwise the casts throw.
     */
    fun updateProfileUser(user: User) {
        val profileAdapter: ProfileAdapter =
            (binding.profileRecyclerView.adapter as ConcatAdapter).adapters[0] as ProfileAdapter
        profileAdapter.setUser(user)
    }

    /**
     * Sends a "Profile viewed" event with the user's tracking data, then names the screen
     * "Profile" for the signed-in user and "User Profile" for anyone else.
     */
    fun trackProfileView() {
        if (profileViewModel.user != null) {
            TrackingHelper.trackEvent(
                "Profile viewed",
                profileViewModel.user!!.getTargetTrackingData(requireContext())
            )
            if (profileViewModel.user!!.phoneNumber == myUser.phoneNumber) {
                TrackingHelper.trackScreen("Profile")
            } else {
                TrackingHelper.trackScreen("User Profile")
            }
        }
    }

    /**
     * Fills a missing default live group from the signed-in user; it is called by the response
     * observer on the main thread.
     */
    private fun updateDefaultLiveGroup(response: UserRemoteAPIService.GetUserResponse) {
        if (response.value?.defaultLiveGroup == null) {
            response.value?.defaultLiveGroup = myUser.defaultLiveGroup
        }
    }

    /**
     * For each deleted id, first informs the host BaseActivity, then removes the first matching
     * recording and notifies the feed child with that index; ids not in the list only reach the
     * activity.
     */
    private fun removeDeletedItems(
        deletedItems: java.util.ArrayList<String>,
        profileFragment: ProfileFragment,
        adapterApply: RecyclerView.Adapter<*>
    ) {
        for (i in deletedItems) {
            if (profileFragment.requireActivity() is BaseActivity) {
                (profileFragment.requireActivity() as BaseActivity).onItemClicked(i)
            }
            // Matching uses the list as it is at that moment, so earlier removals in the same loop
            // have already shifted the later indexes.
            val index = profileFragment.userRecorded!!.indexOfFirst { it ->
                it.id == i
            }
            if (index != -1) {
                profileFragment.userRecorded?.removeAt(index)
                (adapterApply as ConcatAdapter).adapters[1].notifyItemRemoved(
                    index
                )
            }
        }
    }

    /**
     * Leaves without changes when there is no list, no adapter, the adapter is not a ConcatAdapter
     * or the feed child is missing.
     */
    private fun removeDeletedItemIds(removedItemsIds: ArrayList<String>) {
        val adapter = binding.profileRecyclerView.adapter
        if (userRecorded == null || adapter == null ||
            !(adapter is ConcatAdapter) || adapter.adapters.size < 2
        ) {
            return
        }

        for (id in removedItemsIds) {
            val deletedItem = findLiveItemById(id)
            if (deletedItem != null) {
                // The index is looked up again for each id because every removal shifts the items
                // after it.
                val itemIndex = userRecorded!!.indexOf(deletedItem)
                userRecorded!!.removeAt(itemIndex)
                (binding.profileRecyclerView.adapter as ConcatAdapter).adapters[1].notifyItemRemoved(
                    itemIndex
                )
            }
        }

        // Once the list is empty the whole ConcatAdapter is refreshed so the header and feed can
        // redraw their empty state.
        if (userRecorded != null && userRecorded!!.isEmpty()) {
            binding.profileRecyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Stops inline playback, carries its position over to the full player and opens it on the
     * visible recordings; the profile user comes from the header adapter and is asserted non-null
     * when an item lacks a live user.
     */
    private fun playLiveStream(liveItem: LiveItem) {
        val concatAdapter =
            binding.profileRecyclerView.adapter as ConcatAdapter
        val adapter = concatAdapter.adapters[1] as LiveFeedAdapter
        if (adapter.getCurrentItem() != null) {
            adapter.getCurrentItem()!!.isPlayingInLiveFeed = false
        }
        adapter.stopPlayback(true, false)
        val profileAdapter =
            (binding.profileRecyclerView.adapter as ConcatAdapter).adapters[0] as ProfileAdapter
        val user = profileAdapter.getUser()
        var currentPlayerPosition = 0L
        if (adapter.getPlayer() != null) {
            // The start position is the inline player's position plus 2000, so 5000 becomes 7000;
            // with no inline player it starts at 0.
            currentPlayerPosition = adapter.getPlayer()!!.currentPosition + 2000
        }
        // View counters are raised locally only for other creators' items that carry counters, so
        // the feed shows the new count at once.
        if (liveItem.counters != null && liveItem.creator != myUser.phoneNumber) {
            liveItem.counters?.recviews = liveItem.counters?.recviews!! + 1
            liveItem.counters?.views = liveItem.counters?.views!! + 1
        }
        // Hidden items are left out, so the index passed to the player is looked up in this
        // filtered list, not in userRecorded.
        val streamList = ArrayList(userRecorded!!.filter { !it.isHidden })
        for (item in streamList) {
            if (item.liveUser == null) {
                item.liveUser = user!!.generateLiveUser()
            }
        }
        if (adapter.getPlayer() != null) {
            adapter.getPlayer()!!.isPlaying
        }
        val playStreamParams =
            PlayStreamParams()
        liveItem.startPosition = currentPlayerPosition
        playStreamParams.startWithSound = true
        playStreamParams.itemIndex = UtilsV2.getItemPosition(streamList, liveItem.id!!)
        playStreamParams.userId = liveItem.creator
        StreamPlayerLauncher.playLiveItem(
            this, streamList,
            playStreamParams
        )
        if (Util.isDebug()) {
            Log.d("liveItemCheck", "playing liveItem")
        }
    }

    /**
     * Merges one recording into the list: the same id replaces the entry in place and keeps its
     * playingInLiveFeed state; otherwise it goes in front of the first item it sorts ahead of, or
     * at the end.
     */
    fun addNewRecording(newRecording: LiveItem, liveFeedAdapter: LiveFeedAdapter) {
        var isAdded = false
        for (i in userRecorded!!.indices) {
            val existingItem = userRecorded!![i]
            if (newRecording.id == existingItem.id) {
                newRecording.isPlayingInLiveFeed = existingItem.isPlayingInLiveFeed
                userRecorded!![i] = newRecording
                liveFeedAdapter.notifyItemChanged(i)
                isAdded = true
                break
            } else if (sortOrder == VideoSort.CREATED
                && newRecording.started != null
                && newRecording.started!!.after(existingItem.started)
            ) {
                userRecorded!!.add(i, newRecording)
                liveFeedAdapter.notifyItemInserted(i)
                isAdded = true
                break
            } else if (sortOrder == VideoSort.CREDITS &&
                newRecording.counters!!.credits >= existingItem.counters!!.credits
            ) {
                userRecorded!!.add(i, newRecording)
                liveFeedAdapter.notifyItemInserted(i)
                isAdded = true
                break
            } else if (sortOrder == VideoSort.VIEWS &&
                newRecording.counters!!.views >= existingItem.counters!!.views
            ) {
                userRecorded!!.add(i, newRecording)
                liveFeedAdapter.notifyItemInserted(i)
                isAdded = true
                break
            }
        }
        // Nothing earlier matched, so the item is appended and the last position is announced.
        if (!isAdded) {
            userRecorded!!.add(newRecording)
            liveFeedAdapter.notifyItemInserted(userRecorded!!.size - 1)
        }
    }

    /**
     * Re-reads the signed-in user first; own profiles get the tooltip tour, the header flag and
     * the notification, settings and monetize buttons, while other profiles hide the talent
     * header.
     */
    private fun setupOwnProfileActions() {
        myUser = Util.getMyUser()
        if (profileViewModel.user?.phoneNumber == myUser.phoneNumber) {
            showBlackTour()
            markOwnProfile()
            binding.notificationBtn.setOnClickListener(::onFirstButtonClick)
            binding.settingsButton.setOnClickListener(::onSecondButtonClick)
            // The transactions button is shown for a talent with broadcasterStatus above 0 or for
            // anyone with at least one recording; it is never hidden here.
            if (myUser.isTalent
                && myUser.broadcasterStatus > 0
            ) {
                binding.transactionsButton.visibility = View.VISIBLE
            } else if (myUser.additional.recorded != null
                && myUser.additional.recorded!!.size > 0
            ) {
                binding.transactionsButton
                    .visibility = View.VISIBLE
            }
            binding.transactionsButton.setOnClickListener(::showMonetizeMenu)
        } else {
            binding.headerTalent.visibility = View.GONE
        }
    }

    /**
     * Reaches the header through child 0 with a safe cast, so nothing happens before the adapter
     * is bound.
     */
    private fun markOwnProfile() {
        val adapter = binding.profileRecyclerView.adapter
        if (adapter != null) {
            val ownProfileAdapter = (adapter as ConcatAdapter).adapters[0] as? ProfileAdapter
            ownProfileAdapter?.setOwnProfile(true)
        }
    }

    /**
     * Waits two seconds on the main dispatcher, then starts the tooltips only if the fragment is
     * still added.
     */
    private fun showBlackTour() {
        CoroutineScope(Dispatchers.Main).launch {
            delay(2000)
            if (isAdded && activity != null) {
                ToolTipDisplayer(requireActivity(), null).startDisplayingTooltips()
            }
        }
    }

    private fun showLoadingView() {
        binding.profileRecyclerView.findViewById<WaveLoader>(R.id.loadingProgress)?.visibility = View.VISIBLE
    }

    private fun onFirstButtonClick(v: View) {
        ActivityNavigator.getInstance().openNotifications(requireActivity())
    }

    private fun onSecondButtonClick(v: View) {
        ActivityNavigator.getInstance().openSettings(requireActivity(), settingsLauncher!!)
    }

    /**
     * Re-reads the user and builds the menu keys; broadcasterStage above 0 adds the two
     * paid-content and level entries to the five base ones.
     */
    private fun showMonetizeMenu(v: View) {
        myUser = Util.getMyUser()
        binding.transactionsButton
            .setBackgroundResource(R.drawable.badge_shape_circle_light)
        val options: MutableList<String> = mutableListOf()
        options.add("ways_to_monetize")
        options.add("automated_messages_option")
        options.add("settings_balance")
        options.add("lv_area_contact_audience")
        options.add("broadcast_management")
        if (myUser.broadcasterStage > 0) {
            options.add("paid_content_package_ttl")
            options.add("lv_area_user_lvl")
        }
        val popupMenu = OptionsPopup(requireActivity(), options, myUser)
        popupMenu.showAnchored(binding.transactionsButton)
        popupMenu.setOnDismissCallback {
        }
        popupMenu.setOnOptionSelected(MenuItemClickHandler(this, popupMenu))
    }

    /**
     * True when the profile user's block list contains the signed-in phone number; a null user is
     * never blocked.
     */
    private fun isBlockedUser(user: User?): Boolean {
        return user != null && user.myBlocks.contains(myUser.phoneNumber)
    }

    /**
     * Resolves the initial user from the arguments, starts the remote load and observes its
     * responses for this view's lifecycle.
     */
    private fun loadProfileArguments() {
        if (arguments != null) {
            position = requireArguments().getInt("position", -1)
            if (position != -1) {
                // The store index is used only when it is inside the list, so a stale position
                // leaves the user unset.
                if (position < userListViewModel.users.size && userListViewModel.users.size > 0) {
                    profileViewModel.user = userListViewModel.users[position]
                    userListViewModel.user = userListViewModel.users[position]
                }
                var user: User? = null
                if (profileViewModel.user != null && profileViewModel.user!!.phoneNumber != null) {
                    user = AppDatabase.requireDatabase()
                        .notificationDao
                        .getUserByPhone(profileViewModel.user!!.phoneNumber)
                }
                // A local database copy is preferred, but the broadcaster status and stage are
                // copied onto it from the store copy so the local record does not roll them back.
                if (user != null) {
                    isUserLoaded = true
                    profileViewModel.user?.let { remoteUser ->
                        user.broadcasterStatus = remoteUser.broadcasterStatus
                        user.broadcasterStage = remoteUser.broadcasterStage
                        profileViewModel.user = user
                        userListViewModel.user = user
                    }
                }
            } else if (requireArguments().containsKey("userPhone")) {
                // Without a position the database is searched by phone; if nothing is found a bare
                // User is built from the phone and the "userId" argument, or an empty id.
                profileViewModel.user =
                    AppDatabase.requireDatabase()
                        .notificationDao
                        .getUserByPhone(requireArguments().getString("userPhone")!!)
                userListViewModel.user =
                    AppDatabase.requireDatabase()
                        .notificationDao
                        .getUserByPhone(requireArguments().getString("userPhone")!!)
                if (profileViewModel.user == null) {
                    if (requireArguments().containsKey("userId")) {
                        val userPhone = requireArguments().getString("userPhone")!!
                        val userId = requireArguments().getString("userId")
                        profileViewModel.user = User(userPhone, userId)
                    } else {
                        val userPhone = requireArguments().getString("userPhone")!!
                        profileViewModel.user = User(userPhone, "")
                    }
                } else {
                    isUserLoaded = true
                }
            }
            if (activity is MainActivity) {
                showLoadingView()
            }
            // The profile is requested either by phone number or, without one, by id
            if (!profileViewModel.user?.phoneNumber.isNullOrEmpty()) {
                profileViewModel.user?.id = null
            } else if (!profileViewModel.user?.id.isNullOrEmpty()) {
                profileViewModel.user?.phoneNumber = ""
            }

            // After the rule above, exactly one of phone and id is sent whenever either was
            // present.
            val phone: String? = profileViewModel.user?.phoneNumber
            val userId: String? = profileViewModel.user?.id
            profileViewModel.load(phone, userId, true, true, false, true, null)

            // Runs on every response: it stops the refresh spinner and ignores empty responses or
            // ones arriving after detachment.
            profileViewModel.userResponse.observe(viewLifecycleOwner)
            { response ->
                binding.swipeContainer.isRefreshing = false
                if (response?.value != null && isAdded) {

                    if (response.value!!.phoneNumber == myUser.phoneNumber) {
                        updateDefaultLiveGroup(response)
                    }
                    // The entry in the shared user list that matches by id or phone is replaced
                    // with the fresh user, and the list is written back even when no entry
                    // matched.
                    val userList: ArrayList<User> = userListViewModel.users
                    val user: User? =
                        userList.stream().filter { u -> u.id == response.value?.id || u.phoneNumber == response.value?.phoneNumber }
                            .findFirst().orElse(null)
                    val userIndex: Int = userList.indexOf(user)
                    if (userIndex != -1) {
                        userList[userIndex] = response.value!!
                    }
                    userListViewModel.users = userList
                    // A status of 99 stops processing; when the other user in the model has this
                    // same phone, the unavailable dialog is opened and finishes the activity once
                    // closed.
                    if (response.value != null && response.value!!.status == 99) {
                        if (profileViewModel.otherUser != null
                            && (profileViewModel.otherUser!!.phoneNumber ==
                                    response.value?.phoneNumber)
                        ) {
                            if (isAdded) {
                                UtilsV2.openProfileUnavailableDialog(
                                    parentFragmentManager
                                ) { requireActivity().finish() }
                            }
                        }
                        return@observe
                    }
                    // Each recording gets a live user when it has none or its name is empty. The
                    // first time, the feed is created from the response list itself, and then each
                    // item is merged through addNewRecording, which finds its own id and replaces
                    // it in place.
                    val recorded = response.value?.additional?.recorded
                    if (recorded != null) {
                        for (item in recorded) {
                            if (item.liveUser != null) {
                                if (item.liveUser!!.name.isNullOrEmpty()) {
                                    item.liveUser =
                                        response.value!!.generateLiveUser()
                                }
                            } else {
                                item.liveUser = response.value!!.generateLiveUser()
                            }
                            if (binding.profileRecyclerView.adapter != null) {
                                if (userRecorded == null) {
                                    setupRecordedFeed(
                                        recorded,
                                        binding.profileRecyclerView.adapter as ConcatAdapter
                                    )
                                }
                                addNewRecording(
                                    item,
                                    ((binding.profileRecyclerView.adapter as ConcatAdapter).adapters[1] as LiveFeedAdapter)
                                )
                            }
                        }
                    }

                    // Hides the global loading layout and, in a pager host, the loading view for
                    // this page.
                    MainActivity.instance?.binding?.loadingProgress?.visibility = View.GONE

                    val hostActivity = activity
                    if (hostActivity is ProfilePagerActivity) {
                        hostActivity.setLoadingVisibility(
                            this@ProfileFragment,
                            View.GONE
                        )
                    }

                    onUserLoaded(response.value!!)
                }

            }

            // Own-profile actions are wired right away from the argument user, and again in
            // onUserLoaded with the fresh data.
            if (profileViewModel.user != null) {
                setupOwnProfileActions()
            }
        }
    }

    /**
     * Marks the user as updated before the attachment check. Blocked viewers get the inaccessible
     * dialog and nothing is bound; otherwise the fresh user replaces both models' users before the
     * adapters are built or refreshed.
     */
    private fun onUserLoaded(tempUser: User) {
        userUpdated = true
        if (!isAdded) {
            return
        }
        if (isBlockedUser(tempUser)) {
            UtilsV2.openDialogProfileInaccessible(
                activity as AppCompatActivity,
                tempUser.name,
                true
            )
            return
        }
        if (profileViewModel.user?.state != null) {
            // When the current user carries this local state, its name and state are kept over the
            // server values.
            if (profileViewModel.user?.state == "truffle contact") {
                tempUser.name = profileViewModel.user?.name!!
                tempUser.state = profileViewModel.user?.state!!
            }
        }
        profileViewModel.user = tempUser
        userListViewModel.user = tempUser
        bindProfileAdapter()
        setupOwnProfileActions()
    }

    /**
     * Builds the owner's option list for one recording from its flags, shows it in a popup and
     * handles each key; liveItemPosition is the index in the feed child.
     */
    private fun showRecordingOptions(
        liveItem: LiveItem,
        liveItemPosition: Int
    ) {
        val options = arrayListOf(
            GeneralPopupButton(
                "lv_rec_change_opt_view",
                R.color.prof_text_color
            )
        )
        // Share is offered only for a public, approved item that was approved before and is not a
        // paid photo.
        if (!liveItem.isPrivate && liveItem.isRecordApproved && liveItem.wasApproved
            && !(liveItem.isPhoto && liveItem.isPayed)
        ) {
            options.add(
                GeneralPopupButton(
                    "lv_rec_change_opt_share",
                    R.color.prof_text_color
                )
            )
        }
        val user = profileViewModel.user!!
        var allowDownload = false
        // Download is offered on one's own profile, or for a public non-photo whose asking price
        // is null or 0; a price of 5 on someone else's item hides it.
        if (user.phoneNumber == myUser.phoneNumber || (!liveItem.isPhoto && !liveItem.isPrivate
                    && (liveItem.record?.payToViewAskingPrice == null || (liveItem.record != null && liveItem.record!!.payToViewAskingPrice == 0)))
        ) {
            allowDownload = true
        }
        if (allowDownload) {
            options.add(
                GeneralPopupButton(
                    "lv_rec_change_opt_download",
                    R.color.prof_text_color
                )
            )
        }

        options.add(
            GeneralPopupButton(
                "lv_rec_manage_opt",
                R.color.prof_text_color
            )
        )
        // Unapproved items get publish, approved items get hide, so exactly one of the two
        // appears.
        if (!liveItem.isRecordApproved) {
            options.add(
                GeneralPopupButton(
                    "lv_rec_change_opt_publish",
                    R.color.prof_text_color
                )
            )
        } else {
            options.add(
                GeneralPopupButton(
                    "lv_rec_change_opt_hide",
                    R.color.prof_text_color
                )
            )
        }
        // Save is offered only when the record exists and is not already kept FOREVER.
        if (liveItem.record != null && liveItem.record!!.type != BroadcastSettings.RecordedSaveDuration.FOREVER) {
            options.add(
                GeneralPopupButton(
                    "lv_rec_change_opt_save",
                    R.color.prof_text_color
                )
            )
        }
        options.add(
            GeneralPopupButton(
                "lv_rec_change_opt_delete",
                R.color.red_3
            )
        )

        val popup = GeneralPopupDialog.create(options, "lv_rec_change_opt_cancel")
        popup.setListener(object : GeneralPopupDialog.ButtonClickListener {
            override fun onButtonClicked(key: String) {
                when (key) {
                    "lv_rec_change_opt_view" -> {
                        playLiveStream(liveItem)
                    }
                    "lv_rec_manage_opt" -> {
                        ActivityNavigator.getInstance()
                            .openRecordManagement(requireActivity(), liveItem.id)
                    }
                    "lv_rec_change_opt_share" -> {
                        ShareLauncher.showLiveItemShare(liveItem, parentFragmentManager)
                    }
                    "lv_rec_change_opt_download" -> {
                        // The item is remembered first so a later permission grant can download
                        // it; without permission the app either asks for it or, when it should not
                        // ask, opens the permission settings.
                        setPendingItem(liveItem)
                        val permissionManager =
                            PermissionManager(requireActivity())
                        if (permissionManager.hasStoragePermission()) {
                            ExternalContentManager.downloadStream(
                                liveItem, requireActivity()
                                        as AppCompatActivity
                            )
                        } else if (permissionManager.shouldRequestStoragePermission()) {
                            permissionManager.requestWriteStorage(permissionLauncher)
                        } else {
                            permissionManager.openPermissionSettings()
                        }
                    }
                    "lv_rec_change_opt_save" -> {
                        // The type is changed locally before the server call so the redrawn row
                        // already shows the saved state.
                        liveItem.record!!.type = BroadcastSettings.RecordedSaveDuration.FOREVER
                        run {
                            ServerApi.updateLiveRecord(
                                liveItem.id,
                                BroadcastSettings.RecordedSaveDuration.FOREVER,
                                EmptyJsonResponseHandler()
                            )
                        }
                        // Only the changed feed row is redrawn, and only when a valid position and
                        // an adapter exist.
                        if (liveItemPosition != -1 && binding.profileRecyclerView.adapter != null) {
                            val concatAdapter =
                                binding.profileRecyclerView.adapter as ConcatAdapter
                            concatAdapter.adapters[1].notifyItemChanged(liveItemPosition)
                        }
                    }
                    "lv_rec_change_opt_publish" -> {
                        BroadcastUtils().publishVideo(
                            liveItem.id!!, requireActivity() as AppCompatActivity,
                            parentFragmentManager, ApprovedVideoCallListener(
                                liveItem, liveItemPosition, this@ProfileFragment
                            ), true)
                    }
                    "lv_rec_change_opt_hide" -> {

                        if (liveItem.record != null) {
                            BroadcastUtils().unPublishToServer(liveItem.id!!, requireActivity(),
                                liveItem.record!!.type, parentFragmentManager, UnapprovedVideoCallListener(
                                    liveItem, this@ProfileFragment, liveItemPosition
                                ))
                        }
                    }
                    "lv_rec_change_opt_delete" -> {
                        // Items without a record are not deleted; photos get the image title,
                        // others the recording title, and RecordConfirmDialogListener handles the
                        // confirmation.
                        if (liveItem.record == null) return
                        val title: String = if (liveItem.isPhoto) TranslatorHolder.getTranslator().invoke("lv_ru_sure_delete_ttl_image")
                        else TranslatorHolder.getTranslator().invoke("lv_ru_sure_delete_ttl")

                        val dialogFragment: AlertDialogFragment =
                            AlertDialogFragment.build(
                                title,
                                TranslatorHolder.getTranslator().invoke("lv_ru_sure_delete_rec"),
                                arrayListOf(TranslatorHolder.getTranslator().invoke("lv_ru_sure_delete_ok")),
                                TranslatorHolder.getTranslator().invoke("lv_ru_sure_delete_rec_cancel")
                            )
                        dialogFragment.setButtonListener(RecordConfirmDialogListener(
                            dialogFragment, liveItem, liveItemPosition, this@ProfileFragment))
                        dialogFragment.showIfAbsent(parentFragmentManager)
                    }
                }
            }
        })

        // The popup is shown on the parent fragment manager under the literal tag "javaClass".
        popup.show(parentFragmentManager, "javaClass")
    }

}
