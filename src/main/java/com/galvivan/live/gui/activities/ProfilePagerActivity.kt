/*
 * Shows a swipeable pager of user profiles, one ProfileFragment per entry in the shared
 * GetUserViewModel user list. onCreate fills that list from the people feed, or with one user
 * built from intent extras, and reads the search filters, name and picture flag. It then attaches
 * the adapter and the page callback. The adapter creates fragments lazily and stores each in
 * fragmentsByPosition. When it builds the fifth-from-last page, it fetches more users in the
 * background and appends them on the main thread. Page changes rebind the header buttons, and
 * activity results send picked or captured images to the current page's fragment.
 */
package com.galvivan.live.gui.activities

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import app.feed.TrackingHelper
import dialogs.DialogHelper
import app.api.AppComponentHolder
import app.live.broadcast.SdCardManager
import app.live.broadcast.ShareLauncher
import gui.chat.actions.ActivityNavigator
import app.groups.PeopleFeedFragment
import app.ads.PermissionManager
import app.contacts.ProfileFragment
import app.resources2.ViewIds
import app.repositories.SearchRepository
import tracing.ClickTracer
import app.inject.GetUserViewModel

import com.google.gson.reflect.TypeToken
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.SearchApiService
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.models.FilterObject
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.TrackingUtils
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.DialogsExtension

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProfilePagerActivity : BaseActivity() {
    /**
     * Sent as showPics on every load-more search. It is set only from the "usersWithPictures"
     * extra.
     */
    private var showUsersWithPictures: Boolean = false
    /**
     * Name sent with the load-more search. It stays null unless the intent carries "name".
     */
    var searchName: String? = null
        private set
    /**
     * Created at construction with this activity and used only in onRequestPermissionsResult.
     */
    private val permissionManager: PermissionManager = PermissionManager(this)
    /**
     * Compared against each user's phoneNumber to tell whether a page is the viewer's own profile.
     */
    var myPhoneNumber: String? = null
        private set
    /**
     * Holds the user list the pager indexes into, plus otherUser. Because it comes from
     * viewModels(), it outlives configuration changes of this activity.
     */
    val userViewModel: GetUserViewModel by viewModels()
    /**
     * Fragment that may toggle the shared loader and that receives permission results. It is set
     * when the visible page's fragment is created and again on each page selection.
     */
    var currentProfileFragment: ProfileFragment? = null

    /**
     * The item count reads userViewModel.users directly. Any change to that list must be followed
     * by a notify call on the adapter, as the load-more path does with notifyItemRangeInserted.
     */
    inner class ProfilePagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fm, lifecycle) {
        override fun getItemCount(): Int {
            return userViewModel.users.size
        }


        override fun createFragment(position: Int): Fragment {
            // Load-more trigger. With 24 users loaded, it fires when the page at index 19 is
            // created, so fetching starts before the user reaches the last page.
            if (position == userViewModel.users.size - 5 && canLoadMore) {
                if (Util.isDebug()) {
                    Log.d(
                        "ProfilePagerActivity",
                        "triggering search"
                    )
                }
                // The search runs off the main thread, with the handler from getExceptionHandler
                // attached to the scope.
                CoroutineScope(Dispatchers.Default + getExceptionHandler()).launch {
                    // startFrom is the current size minus one. For example, with 24 users loaded
                    // the request asks for up to 24 users starting at index 23.
                    val extractFilters = SearchApiService.SearchRequest(
                        start = userViewModel.users.size - 1,
                        rows = 24,
                        filters = filters,
                        isPictureOnly = showUsersWithPictures,
                        name = searchName
                    )

                    // If any step of the result chain is null, nothing is appended.
                    searchRepository.searchHashTags(extractFilters)?.value?.users?.let {
                        // The list change and the adapter notification both happen on the main
                        // thread, where the pager reads the list.
                        CoroutineScope(Dispatchers.Main).launch {
                            // The size is taken before addAll so the inserted range starts at the
                            // old end. For example, an old size of 24 plus 10 results notifies
                            // positions 24 to 33.
                            val previousUsersSize = userViewModel.users.size
                            userViewModel.users.addAll(it)
                            findViewById<ViewPager2?>(ViewIds.profilesViewPager)?.adapter?.notifyItemRangeInserted(
                                previousUsersSize,
                                it.size
                            )
                        }
                    }

                }
            }


            // A missing id becomes an empty string rather than null.
            val userId = userViewModel.users[position].id ?: ""
            // The third argument is the page position only when the activity was opened from the
            // people feed, otherwise -1. The last argument passes on the connection-popup flag.
            val profileFragment = ProfileFragment.newInstance(
                    userViewModel.users[position].phoneNumber,
                    userId,
                    if (intent.hasExtra("fromPeopleFeed")) position else -1,
                    intent.getBooleanExtra("showConnectionPopup", false)
                )
            // For the visible page, the loader is shown and the fragment becomes
            // currentProfileFragment. The fragment can later hide the loader through
            // setLoadingVisibility.
            if (position == findViewById<ViewPager2>(ViewIds.profilesViewPager).currentItem) {
                findViewById<WaveLoader>(ViewIds.loadingProgress).visibility = View.VISIBLE
                currentProfileFragment = profileFragment
            }
            // Entries are keyed by pager position, and a newer fragment for the same position
            // replaces the older entry.
            fragmentsByPosition.put(position, profileFragment)
            return profileFragment
        }
    }

    /**
     * Search filters parsed from the "filters" JSON extra. The list stays empty when that extra is
     * absent.
     */
    private var filters: ArrayList<FilterObject> = arrayListOf()

    /**
     * Injection runs at construction, before onCreate, so searchRepository is set before the
     * adapter can reach the load-more path.
     */
    init {
        AppComponentHolder.mainAppComponent.inject(this)
    }

    /**
     * Does nothing for a null user. For an unavailable profile, the dialog's callback closes the
     * activity.
     */
    private fun checkUserStatus(user: User?) {
        user?.let {
            // status 99 marks a profile that is no longer available
            val unavailable = it.status == 99
            if (unavailable) {
                UtilsV2.openProfileUnavailableDialog(supportFragmentManager) {
                    finish()
                }
            }
        }
    }

    /**
     * The single user built in onCreate when the activity is opened by phone or id. It is the
     * fallback for sharing and is the user tracked when a permission is denied.
     */
    private var initialUser: User? = null
    /**
     * Set from outside through setRefreshOnRestart and cleared at the end of every onRestart, so
     * it applies to one restart only.
     */
    private var refreshOnRestart = false

    lateinit var adapter: ProfilePagerAdapter
    @Inject
    lateinit var searchRepository: SearchRepository
    /**
     * Gates the load-more trigger in createFragment.
     */
    private var canLoadMore = true

    /**
     * Maps pager positions to fragments. It is used to reach the current page's fragment for
     * sharing, loader state, images and reloads.
     */
    val fragmentsByPosition = SparseArray<ProfileFragment>()

    /** Ids of the items deleted from the profile pages, returned under "deletedItems". */
    private val pendingGroupIds = ArrayList<String>()

    /**
     * Takes the share link from the current page fragment's profileUser, which also becomes
     * otherUser. It falls back to initialUser's link when the pager or its current item is
     * missing.
     */
    private fun handleShare(v: View) {
        var sharelink: String? = null
        findViewById<ViewPager2?>(ViewIds.profilesViewPager)?.currentItem?.let {
        if (fragmentsByPosition[it] != null) {
            userViewModel.otherUser = fragmentsByPosition[it].profileUser

            sharelink =
                (userViewModel.otherUser?.extraFlags?.get("sharelink")) as String?
        }} ?: run {
            sharelink = (initialUser?.extraFlags?.get("sharelink")) as String?
        }

        // A null or empty link does nothing. Otherwise it shares otherUser when that is set, and
        // initialUser when it is not.
        sharelink?.let {
            if (it.length > 0 && userViewModel.otherUser != null) {
                val smallUser = userViewModel.otherUser!!.makeSmallUserToPass()
                ShareLauncher.showProfileShareWithMessage(it, smallUser, null, supportFragmentManager, false)
            } else if (it.isNotEmpty()) {
                initialUser?.let { user ->
                    val smallUser = user.makeSmallUserToPass()
                    ShareLauncher.showProfileShareWithMessage(it, smallUser, null, supportFragmentManager, false)
                }
            }
        }


    }

    /**
     * Called only for the viewer's own profile. It wires the notifications button, then shows the
     * unread count and starts a chained shake.
     */
    private fun setupNotificationBadge() {
        findViewById<TextView>(ViewIds.notificationBtnPager).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.notificationBtnPager).setOnClickListener {
            ClickTracer.begin(it)
            try {
                openNotificationsScreen(it)
                return@setOnClickListener
            } finally {
                ClickTracer.end()
            }
        }


        // A null or zero count hides the badge.
        val badgesCount = Util.getMyUser().badges?.userNotifications
        if (badgesCount != null && badgesCount > 0) {
            findViewById<TextViewFontNunitoRegular>(ViewIds.tvBadgePager).visibility = View.VISIBLE
            // Counts of 1000 or more are shown in thousands using integer division. For example,
            // 2345 becomes "2K+" with an end margin of -6.
            if (badgesCount / 1000 >= 1) {
                findViewById<TextViewFontNunitoRegular>(ViewIds.tvBadgePager).text =
                    "${badgesCount / 1000}K+"
                val tvBadgePagerLayoutParams =
                    findViewById<TextViewFontNunitoRegular>(ViewIds.tvBadgePager).layoutParams
                (tvBadgePagerLayoutParams as RelativeLayout.LayoutParams).marginEnd = -6
                findViewById<TextViewFontNunitoRegular>(ViewIds.tvBadgePager).layoutParams =
                    tvBadgePagerLayoutParams
            } else {
                findViewById<TextViewFontNunitoRegular>(ViewIds.tvBadgePager).text =
                    "$badgesCount"
                val tvBadgePagerLayoutParams =
                    findViewById<TextViewFontNunitoRegular>(ViewIds.tvBadgePager).layoutParams
                // Counts from 100 to 999 get an end margin of -8, and smaller counts get 4. The
                // params are set back so the layout applies the change.
                if (badgesCount > 99) {
                    (tvBadgePagerLayoutParams as RelativeLayout.LayoutParams).marginEnd = -8
                } else {
                    (tvBadgePagerLayoutParams as RelativeLayout.LayoutParams).marginEnd = 4
                }
                findViewById<TextViewFontNunitoRegular>(ViewIds.tvBadgePager).layoutParams =
                    tvBadgePagerLayoutParams
            }

            // The three shake parts play in sequence on the button. Each part's end listener
            // starts the next one, and the third part has no listener, so the chain stops after
            // it.
            val shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_part_1)
            val shakeAnimation2 = AnimationUtils.loadAnimation(this, R.anim.shake_part_2)
            val shakeAnimation3 = AnimationUtils.loadAnimation(this, R.anim.shake_part_3)

            shakeAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    // Animation started
                }

                override fun onAnimationEnd(animation: Animation?) {
                    findViewById<TextView>(ViewIds.notificationBtnPager).startAnimation(
                        shakeAnimation2
                    )
                }

                override fun onAnimationRepeat(animation: Animation?) {
                    // Animation repeated
                }
            })

            shakeAnimation2.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    // Animation started
                }

                override fun onAnimationEnd(animation: Animation?) {
                    findViewById<TextView>(ViewIds.notificationBtnPager).startAnimation(
                        shakeAnimation3
                    )
                }

                override fun onAnimationRepeat(animation: Animation?) {
                    // Animation repeated
                }
            })

            findViewById<TextView>(ViewIds.notificationBtnPager).startAnimation(
                shakeAnimation
            )

            // The badge text runs its own animation alongside the button shake.
            val inAndOutAnimation5 = AnimationUtils.loadAnimation(this, R.anim.in_and_out_5_count)

            findViewById<TextViewFontNunitoRegular>(ViewIds.tvBadgePager).startAnimation(
                inAndOutAnimation5
            )
        } else {
            findViewById<View?>(ViewIds.tvBadgePager)?.visibility = View.GONE
        }
    }

    private fun setupPageListener() {
        // Keeps one page built on each side, so createFragment runs for neighbouring pages before
        // they are shown. This is what lets the load-more trigger fire ahead of time.
        findViewById<ViewPager2>(ViewIds.profilesViewPager).offscreenPageLimit = 1
        (findViewById<ViewPager2>(ViewIds.profilesViewPager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // While scrolling, the loader is hidden only if the fragment at the leftmost
                // visible position reports its user as updated.
                if (fragmentsByPosition[position] != null && fragmentsByPosition[position].isUserUpdated) {
                    findViewById<WaveLoader>(ViewIds.loadingProgress).visibility = View.GONE
                } else {
                    findViewById<WaveLoader>(ViewIds.loadingProgress).visibility =
                        View.VISIBLE
                }
            }


            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The header buttons, otherUser and currentProfileFragment all follow the newly
                // selected page.
                bindUserActions(userViewModel.users[position])
                userViewModel.otherUser = userViewModel.users[position]
                currentProfileFragment = fragmentsByPosition[position]
                // The status check is skipped only when the selected page is the first one and
                // holds the viewer's own profile.
                if (position != 0 || userViewModel.users[0].phoneNumber != myPhoneNumber) {
                    checkUserStatus(userViewModel.otherUser)
                }
                // Tracking runs only for an attached fragment. A page whose fragment was never
                // stored leaves currentProfileFragment null here.
                if (currentProfileFragment?.isAdded() == true) {
                    currentProfileFragment?.trackProfileView()
                }
            }
        }))
    }

    /**
     * For the viewer's own profile, share is hidden and the notification badge is set up. For
     * anyone else, the badge is hidden, share and menu are shown, and the menu is bound to this
     * user. The menu listener is replaced on every call, so it always refers to the latest bound
     * user.
     */
    private fun bindUserActions(user: User) {
        if (user.phoneNumber == myPhoneNumber) {
            findViewById<ImageView>(ViewIds.shareBtn).visibility = View.GONE
            setupNotificationBadge()
        } else {
            findViewById<TextView>(ViewIds.notificationBtnPager).visibility = View.GONE
            findViewById<TextViewFontNunitoRegular>(ViewIds.tvBadgePager).visibility = View.GONE
            findViewById<ImageView>(ViewIds.shareBtn).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.menuBtn).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.menuBtn).setOnClickListener {
                ClickTracer.begin(it)
                try {
                    showProfileMenu(user, it)
                    return@setOnClickListener
                } finally {
                    ClickTracer.end()
                }
            }
        }
    }

    private fun showProfileMenu(user: User, view: View) {
        view.let {
            // Looks up the local contact by phone number through the app database on the calling
            // thread. The result, possibly none, is passed to the popup.
            val contact = AppDatabase.getInstance().userDao.getChatByPhone(user.phoneNumber)

            with(DialogsExtension) {
                showProfilePopupMenu(
                    this@ProfilePagerActivity,
                    user,
                    null,
                    contact,
                    true
                )
            }
        }
    }

    private fun closeScreen(v: View) {
        finish()
    }

    private fun openNotificationsScreen(v: View) {
        ActivityNavigator.getInstance().openNotifications(this)
    }


    /**
     * Each click adds the id to pendingGroupIds and sets the result again. The caller therefore
     * receives the whole accumulated list under "deletedItems".
     */
    override fun onItemClicked(itemId: String) {
        pendingGroupIds.add(itemId)
        val intent = Intent()
        intent.putExtra("deletedItems", pendingGroupIds)
        setResult(Activity.RESULT_OK, intent)
    }

    /**
     * A long click removes the id and sets the result again in the same way.
     */
    override fun onItemLongClicked(itemId: String) {
        pendingGroupIds.remove(itemId)
        val intent = Intent()
        intent.putExtra("deletedItems", pendingGroupIds)
        setResult(Activity.RESULT_OK, intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 176 && resultCode == Activity.RESULT_OK) {
            // Every page is rebound after a successful request 176.
            findViewById<ViewPager2?>(ViewIds.profilesViewPager)?.adapter?.notifyDataSetChanged()
        } else if (requestCode == Consts.GALLERY_PICTURE_PROFILE) {
            var uri: Uri? = null
            if (data != null) {
                uri = data.data

            }
            if (uri != null)
                findViewById<ViewPager2>(ViewIds.profilesViewPager).currentItem.let { position ->
                    fragmentsByPosition[position]?.startMaskCrop(uri, "gallery")
                }
        } else if (requestCode == Consts.TAKE_PICTURE_PROFILE && resultCode == Activity.RESULT_OK) {
            val imagePath = SdCardManager.getInstance(this).userPicPath
            val uri = Uri.parse("file://$imagePath")
            findViewById<ViewPager2>(ViewIds.profilesViewPager).currentItem.let { position ->
                fragmentsByPosition[position]?.startMaskCrop(
                    uri,
                    "camera"
                )
            }
        } else if (requestCode == Consts.TRUFFLE_GALLERY_ACTIVITY && data != null) {
            var imagePath = data.extras?.getString("file_path")
            if (imagePath != null && !imagePath.startsWith("http")) {
                imagePath = "file://$imagePath"
            }
            val uri = Uri.parse(imagePath)
            findViewById<ViewPager2>(ViewIds.profilesViewPager).currentItem.let { position ->
                fragmentsByPosition[position]?.startMaskCrop(
                    uri,
                    "truffleGallery"
                )
            }
        }

    }

    companion object {
        /**
         * Shared by every instance. It is true from onCreate or onResume until onPause.
         */
        var isResumed = false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_pager)
        ProfilePagerActivity.isResumed = true
        applyLightStatusBar(
            findViewById<ConstraintLayout>(ViewIds.rootView),
            findViewById<View>(ViewIds.header)
        )
        Log.d(
            "usersUpdatedReceiver",
            "registered receiver"
        )

        // Must be set before any bindUserActions call, which compares users against it.
        myPhoneNumber = Util.getMyPhoneNumber()
        // There are three entry paths: the whole people feed list, a single user found by phone or
        // id, or neither, which leaves the view model's list as it is.
        if (intent.hasExtra("fromPeopleFeed")) {
            val users = PeopleFeedFragment.users
            userViewModel.users = users

        } else if (intent.hasExtra("user_phone") || intent.hasExtra("user_id")) {

            // The id is an empty string when no "user_id" extra is given.
            val userID = if (intent.hasExtra("user_id")) {
                intent.getStringExtra("user_id")
            } else ""
            val phoneNumber = intent.getStringExtra("user_phone")
            userViewModel.users = arrayListOf()


            // The viewer's own number uses the full stored own user. Any other number gets a
            // minimal User holding only a phone number and an id.
            val user = if (phoneNumber == Util.getMyUser().phoneNumber) Util.getMyUser()
            else
                User(
                    phoneNumber ?: "",
                    userID
                )
            initialUser = user
            if (initialUser != null) {
                userViewModel.users.add(initialUser!!)
                bindUserActions(initialUser!!)
            }
        }

        findViewById<ImageView?>(ViewIds.shareBtn)?.setOnClickListener {
            ClickTracer.begin(it)
            try {
                handleShare(it);
                return@setOnClickListener
            } finally {
                ClickTracer.end()
            }
        }

        if (intent.hasExtra("usersWithPictures"))
            showUsersWithPictures = intent.getBooleanExtra("usersWithPictures", false)

        // The anonymous TypeToken subclass carries the generic list type, so Gson builds an
        // ArrayList of FilterObject.
        if (intent.hasExtra("filters")) {
            val type = (object :
                TypeToken<ArrayList<FilterObject>>() {
            }).type
            filters = GsonHelper.getBasicGson().fromJson<ArrayList<FilterObject>>(
                intent.extras!!.getString(
                    "filters"
                ), type
            )

        }

        if (intent.hasExtra("name")) {
            searchName = intent.extras!!.getString("name")
        }


        findViewById<ImageButton>(ViewIds.backButtonPager).setOnClickListener {
            ClickTracer.begin(it)
            try {
                closeScreen(it);
                return@setOnClickListener
            } finally {
                ClickTracer.end()
            }
        }





        // The adapter is attached only after the user list is filled, so its first item count
        // matches.
        adapter = ProfilePagerAdapter(supportFragmentManager, lifecycle)
        findViewById<ViewPager2>(ViewIds.profilesViewPager).adapter = adapter

        // The start page comes from the "position" extra. An otherUser already held by the view
        // model is kept. The "Profile viewed" event is sent once here, and later pages are tracked
        // through trackProfileView.
        if (intent.hasExtra("position") && userViewModel.users.isNotEmpty()) {
            val position = intent.getIntExtra("position", 0)
            if (userViewModel.otherUser == null) {

                userViewModel.otherUser = userViewModel.users[position]
            }
            bindUserActions(userViewModel.users[position])
            findViewById<ViewPager2>(ViewIds.profilesViewPager).currentItem = position
            userViewModel.otherUser?.let {
                TrackingHelper.trackEvent(
                    "Profile viewed",
                    it.getTargetTrackingData(this)
                )
            }
        }
        // The callback is registered after the start page is set, and that page's buttons and
        // otherUser were bound directly above.
        setupPageListener()

        val showPopup = intent.getBooleanExtra("showStreamNotAvailablePopup", false)
        // After the popup is shown, the result asks the caller to refresh its people feed.
        if (showPopup) {
            DialogHelper.showStreamNotAvailableDialog(this) {
            }
            val intent = Intent()
            intent.putExtra("refreshPeopleFeed", true)
            setResult(Activity.RESULT_OK, intent)
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        try {
            Log.d("usersUpdatedReceiver", "unregistering receiver")
        } catch (ignored: Exception) {
        }

    }

    override fun onPause() {
        super.onPause()
        ProfilePagerActivity.isResumed = false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isEmpty()) return
        // Only the first grant result is read. Request 3 concerns the microphone and request 4 the
        // camera. On denial, a call-started event is tracked as false for initialUser, with the
        // fragment's adapter position or 0.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            when (requestCode) {
                3 -> {
                    if (permissionManager.checkMicrophone()) {
                        currentProfileFragment?.bindProfileAdapter()
                    } else if (permissionManager.isMicrophoneAllowed()) {
                        permissionManager.requestMicrophone()
                    }
                }

                4 -> {
                    if (permissionManager.checkCamera()) {
                        currentProfileFragment?.bindProfileAdapter()
                    } else if (permissionManager.isCameraAllowed()) {
                        permissionManager.requestCamera()
                    }
                }
            }
        } else {
            TrackingUtils.trackCallStartedEvent(
                initialUser,
                false,
                currentProfileFragment?.adapterPosition ?: 0,
            )

        }
    }

    override fun onRestart() {
        super.onRestart()
        // A reload is scheduled only when refreshOnRestart is set and the current page has a
        // stored fragment.
        if (findViewById<ViewPager2>(ViewIds.profilesViewPager).currentItem != -1
            && fragmentsByPosition[findViewById<ViewPager2>(ViewIds.profilesViewPager).currentItem] != null
        ) {
            try {
                if (refreshOnRestart) {
                    // After 2000 ms the reload runs on the main thread and reads the current item
                    // again at that moment, so it targets whatever page is visible then.
                    CoroutineScope(Dispatchers.Default + getExceptionHandler()).launch {
                        delay(2000)
                        CoroutineScope(Dispatchers.Main).launch {
                            fragmentsByPosition[findViewById<ViewPager2>(ViewIds.profilesViewPager).currentItem]
                                ?.refreshAll()
                        }
                    }
                }
            } catch (e: Exception) {
                if (Util.isDebug()) {
                    Log.e("onRestart", e.message.toString())
                }
            }

        }
        // Cleared whether or not a reload was scheduled.
        refreshOnRestart = false
    }

    override fun onResume() {
        super.onResume()

        ProfilePagerActivity.isResumed = true
    }

    /**
     * Starts a camera capture into the user picture file. The result comes back to
     * onActivityResult as request 3265.
     */
    override fun onReadyForCallsNoCam() {
        ActivityNavigator.getInstance().captureImage(
            this,
            Consts.TAKE_PICTURE_PROFILE,
            SdCardManager.getInstance(this).getUserPicFile()
        )
    }

    fun refreshCurrentProfile() {
        // Does nothing when the current page has no stored fragment.
        fragmentsByPosition[findViewById<ViewPager2>(ViewIds.profilesViewPager).currentItem]?.refreshAll()
    }

    fun setRefreshOnRestart(refreshOnRestart: Boolean) {
        this.refreshOnRestart = refreshOnRestart
    }

    fun setLoadingVisibility(profileFragment: ProfileFragment, visibility: Int) {
        // Only the current fragment may change the loader, so pages loading off screen do not hide
        // or show it for the visible page.
        if (profileFragment == currentProfileFragment) {
            findViewById<WaveLoader>(ViewIds.loadingProgress).visibility = visibility
        }
    }


}
