/*
 * Shows a bottom-anchored dialog that lists the apps able to receive an ACTION_SEND for one
 * parcelled MessageContent, then builds and starts a share intent limited to the app the user
 * picks. newInstance puts the content in the arguments. onViewCreated reads it back, picks a MIME
 * type and a title from its type, queries the package manager, keeps one entry per package and
 * passes the list to the grid adapter. The adapter's selection callback calls one share method per
 * content type. Media shares copy a file into an SdCardManager share file and send it as a
 * FileProvider content URI. Link shares resolve their URL on the IO dispatcher, then fill and
 * start the intent on the main dispatcher, checking isAdded first.
 */
package app.share

import android.app.Dialog
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.LiveUtils
import app.ads.translator
import app.api.AppComponentHolder
import app.api.ServerApi
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import app.live.broadcast.AppModelManager
import app.live.broadcast.SdCardManager
import app.repositories.UserRepository
import app.resources2.ViewIds
import app.share2.ShareBroadcastImage
import app.share2.ShareBroadcast
import app.share2.ShareImage
import app.share2.MessageContent
import app.share2.MessageContent.ContentType.*
import app.share2.ShareUser
import app.share2.ShareGroup
import app.share2.TextContent
import app.share2.UriContent
import app.share2.VideoContent
import app.share2.VoiceContent
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.nostra13.universalimageloader.utils.DiskCacheUtils
import com.nostra13.universalimageloader.utils.MemoryCacheUtils
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.UserRemoteAPIService
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveState
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import com.galvivan.live.util.TrackingUtils
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.fixMediaPath
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShareCustomDialog : DialogFragment() {
  init {
    // Injection runs in the constructor, so userRepository is set before any lifecycle callback or
    // share coroutine can read it.
    AppComponentHolder.instance.component.inject(this)
  }

  /**
   * Only the group share reads this listener: when it is set, the listener is notified and the
   * dialog does not dismiss itself.
   */
  var dismissListener: DismissListener? = null
  /**
   * Assigned only in onViewCreated from the arguments; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var shareElement: MessageContent
  /**
   * Read once when the fragment is constructed; every subject, invite link and extraFlags lookup
   * below uses this snapshot.
   */
  private val currentUser: User = Util.getMyUser()

  /**
   * Used only inside IO coroutines, through generateLink, to build share URLs for content the
   * current user does not own.
   */
  @Inject
  lateinit var userRepository: UserRepository

  // closes the dialog once the external share app returns
  val shareOutsideLauncher: ActivityResultLauncher<Intent> =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _: ActivityResult ->
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("share_outside_end"))
        // Pairs with the "share_outside_start" broadcast sent in shareLiveItemAsync, so receivers
        // see a start/end pair around the external app. Only the live-item path launches through
        // this launcher.
        dismissAllowingStateLoss()
      }

  /**
   * The class name is used as the fragment tag, so a second call finds the dialog already added
   * and does nothing instead of stacking a duplicate.
   */
  fun showOnce(fragmentManager: FragmentManager) {
    val existingFragment = fragmentManager.findFragmentByTag(ShareCustomDialog::class.java.name)
    if (existingFragment == null) {
      show(fragmentManager, ShareCustomDialog::class.java.name)
    }
  }

  /**
   * Uses the same sizing rule as onStart: in landscape both dimensions wrap the content, and in
   * portrait the width fills the screen. Keep the two in step.
   */
  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    if (dialog != null) {
      val window = dialog?.window
      if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      } else {
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      }
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    // onCreateDialog returns a dialog that already has a window, so the !! holds. onStart sets the
    // same animation style again on the live attributes.
    dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation

    return dialog
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    // attachToRoot is false because the DialogFragment adds the returned view to the dialog
    // itself.
    val view = inflater.inflate(R.layout.dialog_share_custom, container, false)

    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onStart() {
    super.onStart()
    if (dialog != null) {
      val window = dialog?.window
      // Runs on every start, so the size, background and gravity are applied again after the user
      // comes back from a share target.
      if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      } else {
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      }
      // A transparent window background lets only the inflated layout's own background show.
      window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      val wlp: WindowManager.LayoutParams? = window?.attributes
      wlp?.windowAnimations = R.style.DialogAnimation
      wlp?.gravity = Gravity.BOTTOM
      // Gravity BOTTOM anchors the dialog to the screen edge. A dimAmount of 0.4 darkens the
      // activity behind it to 40%.
      wlp?.dimAmount = 0.4f
      // Setting the attributes back on the window applies the changed animation, gravity and dim.
      window?.attributes = wlp
    }
  }

  // This event is triggered soon after onCreateView().
  // Any view setup should occur here.  E.g., view lookups and attaching view listeners.
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val title = view.findViewById<TextViewFontNunitoRegular>(ViewIds.title)
    // With no arguments, or no "shareElement" key, nothing is set up: the title stays as inflated,
    // the grid has no adapter and shareElement stays uninitialized.
    if (getArguments() != null && requireArguments().containsKey("shareElement")) {
      val parcelable = requireArguments().getParcelable<Parcelable>("shareElement")
      // The !! throws when the key holds null, and the cast throws when the parcelable is not a
      // MessageContent.
      shareElement = parcelable!! as MessageContent
      val packageManager = requireActivity().packageManager
      val baseIntent = Intent("android.intent.action.SEND")
      var type: String = ""
      when (shareElement.type) {
        TEXT,
        OTHER_PROFILE,
        MY_PROFILE,
        CONTACT,
        GROUP,
        INVITE,
        BROADCAST,
        AGENT,
        URI -> {
          type = "text/plain"
        }
        IMAGE,
        VIDEO,
        BROADCAST_IMAGE -> {
          type = "image/jpeg"
        }
        VOICE -> {
          type = "audio/*"
        }
        else -> {
          type = ""
        }
      }
      baseIntent.setType(type)
      // CONTACT, BROADCAST_IMAGE and URI fall through to an empty title. TEXT and MY_PROFILE share
      // the same key.
      val titleText: CharSequence =
          when (shareElement.type) {
            TEXT -> translator("share_dialog_more_profile")
            OTHER_PROFILE -> translator("share_other_dialog_more_profile")
            MY_PROFILE -> translator("share_dialog_more_profile")
            GROUP -> translator("share_dialog_more_agent")
            INVITE -> translator("share_dialog_more_invite")
            BROADCAST -> translator("share_dialog_more_broadcast")
            AGENT -> translator("share_dialog_more_agent")
            IMAGE -> translator("share_dialog_more_image")
            VIDEO -> translator("share_dialog_more_video")
            VOICE -> translator("share_dialog_more_audio")
            else -> ""
          }
      title.text = titleText
      // Flags of 0 mean only activities that declare a filter matching the SEND action and the
      // type set above are returned.
      val activityList = packageManager.queryIntentActivities(baseIntent, 0)
      // Drops every entry whose user-visible label equals the fixed string, so that target never
      // appears in the grid.
      val rejectedSet: List<ResolveInfo> =
          activityList.filter { it.loadLabel(packageManager).toString() != "ExampleApp" }
      // every further entry of an already seen package is a duplicate
      val duplicatedSet = ArrayList<ResolveInfo>()
      val packages = ArrayList<String>()
      // The first entry of each package is kept, and later entries of that package go to
      // duplicatedSet. Example: [A/x, B/y, A/z] gives packages [A, B] and duplicates [A/z].
      for (resolveInfo in rejectedSet) {
        if (!packages.contains(resolveInfo.activityInfo.packageName)) {
          packages.add(resolveInfo.activityInfo.packageName)
          continue
        }
        duplicatedSet.add(resolveInfo)
      }
      // Keeps query order. In the example above the grid gets [A/x, B/y]. One tile per package is
      // enough because every share method addresses its target only by setPackage.
      val distinctList: List<ResolveInfo> = rejectedSet.filter { !duplicatedSet.contains(it) }
      val recycler = view.findViewById<RecyclerView>(ViewIds.recycler)
      // The grid has four columns.
      recycler.layoutManager = GridLayoutManager(requireContext(), 4)
      val recyclerView = view.findViewById<RecyclerView>(ViewIds.recycler)
      val packageManagerProvider = requireActivity().packageManager
      // Each branch casts shareElement to the subclass that matches its type; a mismatched
      // subclass throws ClassCastException. URI shares only the first entry of uris, so an empty
      // list throws.
      val listener =
          object : ShareTargetAdapter.OnPackageSelectedListener {
            override fun onPackageSelected(packageName: String) {
              when (shareElement.type) {
                BROADCAST ->
                    shareLiveImage((shareElement as ShareBroadcast).liveItem, packageName)
                TEXT -> shareTextMessage((shareElement as TextContent).shareText, packageName)
                IMAGE ->
                    shareMessageImage(packageName, (shareElement as ShareImage).message)
                BROADCAST_IMAGE ->
                    shareLiveImage((shareElement as ShareBroadcastImage).liveItem, packageName)
                MY_PROFILE,
                OTHER_PROFILE ->
                    shareProfileWithFriends((shareElement as ShareUser).getUser(), packageName)
                GROUP ->
                    shareGroupWithFriends((shareElement as ShareGroup).chat, packageName)
                VIDEO -> shareVideoMessage((shareElement as VideoContent).message, packageName)
                VOICE -> shareVoiceMessage((shareElement as VoiceContent).message, packageName)
                INVITE -> shareInviteLink(packageName)
                AGENT -> shareAgentLink(packageName)
                URI -> shareMediaUri((shareElement as UriContent).uris[0], packageName)
                else -> {
                  /* do nothing*/
                }
              }
              // Tracking runs after dispatch for every tap, including the no-op else branch and
              // shares that later fail or are skipped.
              TrackingUtils.trackShareContentEvent(shareElement)
            }
          }
      // The adapter receives the one-per-package list and reports the tapped package name back
      // through the listener.
      recyclerView.adapter = ShareTargetAdapter(distinctList, packageManagerProvider, listener)
    }
  }

  /**
   * The isAdded guard is needed because the view lookup and the later requireContext calls need an
   * attached fragment.
   */
  private fun shareLiveImage(liveItem: LiveItem, packageName: String) {
    if (isAdded) {
      val loader = view?.findViewById<WaveLoader>(ViewIds.loader)
      loader?.visibility = View.GONE
      val sendIntent = Intent()
      sendIntent.action = Intent.ACTION_SEND
      try {
        // The cover is requested at size 200. Control continues in ShareImageListener, and the
        // catch only covers exceptions thrown while starting the load, not those in later
        // callbacks.
        val imageUri = liveItem.liveImg?.fixMediaPath(200)
        ImageLoader.getInstance().loadImage(
            imageUri, ShareImageListener(sendIntent, this, liveItem, packageName))
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  /**
   * Carries the partly built intent into the image callbacks. Both failure and success end in
   * shareLiveItemAsync, so a failed cover still shares as text. A cancelled load shares nothing.
   */
  private class ShareImageListener(
      private val intent: Intent,
      private val dialog: ShareCustomDialog,
      private val liveItem: LiveItem,
      private val packageName: String
  ) : ImageLoadingListener {
    override fun onLoadingStarted(imageUri: String?, view: View?) {
      /* do nothing */
    }

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason) {
      // try share as text instead
      intent.type = "text/plain"
      dialog.shareLiveItemAsync(intent, liveItem, packageName)
    }

    override fun onLoadingCancelled(imageUri: String?, view: View?) {
      /* do nothing */
    }

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap) {
      // The callback can arrive after the dialog has gone; returning here avoids requireContext
      // throwing on a detached fragment.
      if (!dialog.isAdded) return
      intent.type = "image/jpeg"

      // image was loaded successfully
      // copy it from imagecache to some file we are able to access
      val imageFile = ImageLoader.getInstance().diskCache.get(imageUri)
      UtilsV2.copyFile(imageFile, SdCardManager.getInstance(dialog.requireContext()).getSharePicFile())

      // create the Uri and share
      val contentUri =
          FileProvider.getUriForFile(
              dialog.requireContext(),
              dialog.requireContext().packageName + ".provider",
              SdCardManager.getInstance(dialog.requireContext()).getSharePicFile())
      intent.putExtra(Intent.EXTRA_STREAM, contentUri)

      dialog.shareLiveItemAsync(intent, liveItem, packageName)
    }
  }

  /**
   * Items created by this user use their own stored shareUrl. Other items get a generated link,
   * typed Live when state is "live" and Recording otherwise. Any exception on the IO side goes to
   * coroutineExceptionHandler, and then no share is started.
   */
  private fun shareLiveItemAsync(sendIntent: Intent, liveItem: LiveItem, packageName: String) {
    CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
      val shareUrl =
          if (liveItem.creator == Util.getMyPhoneNumber()) {
            liveItem.shareUrl
          } else {
            val type =
                if (liveItem.state == "live") UserRemoteAPIService.ShareType.Live
                else UserRemoteAPIService.ShareType.Recording
            userRepository.generateLink(liveItem.id.toString(), type).value
          }
      CoroutineScope(Dispatchers.Main).launch {
        // Picks the live or post message keys. In the body, the username placeholder becomes the
        // creator's name, and a null liveUser yields the text "null". The subject uses the current
        // user's name instead. Body example: "<message>\n\n<url>".
        val isLiveVideo = liveItem.state == LiveState.Live.value
        if (!isLiveVideo) {
          sendIntent.putExtra(
              Intent.EXTRA_TEXT,
              String.format(
                  "%s\n\n%s",
                  translator("share_post_message_outside")
                      .replace(translator("replace_username"), liveItem.liveUser?.name.toString()),
                  shareUrl))
          sendIntent.putExtra(
              Intent.EXTRA_SUBJECT,
              translator("share_to_video_subject")
                  .replace(translator("replace_username"), currentUser.name))
        } else {
          sendIntent.putExtra(
              Intent.EXTRA_TEXT,
              String.format(
                  "%s\n\n%s",
                  translator("share_live_message_outside")
                      .replace(translator("replace_username"), liveItem.liveUser?.name.toString()),
                  shareUrl))
          sendIntent.putExtra(
              Intent.EXTRA_SUBJECT,
              translator("share_to_broadcast_subject")
                  .replace(translator("replace_username"), currentUser.name))
        }
        // Assigning flags replaces any flags set earlier, leaving only SINGLE_TOP.
        sendIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        sendIntent.setPackage(packageName)
        // These scopes are not tied to the fragment, so this check is what stops requireContext
        // and the launcher from being used after detach.
        if (isAdded) {
          LocalBroadcastManager.getInstance(requireContext())
              .sendBroadcast(Intent("share_outside_start"))
          shareOutsideLauncher.launch(sendIntent)
        }
      }
    }
  }

  private fun shareMessageImage(packageName: String, message: Message) {
    val imageUrl: String? =
        if (message.filePath != null && message.filePath != "" &&
            message.filePath!!.contains("://")) {
          message.filePath
        } else if (message.filePath != null && message.filePath != "") {
          "file://" + message.filePath
        } else {
          null
        }

    val intent = Intent()
    intent.action = Intent.ACTION_SEND
    var contentUri: Uri?
    try {
      val imageFile: File?
      if (imageUrl != null) {
        imageFile = ImageLoader.getInstance().diskCache.get(imageUrl)
        UtilsV2.copyFile(
            imageFile, SdCardManager.getInstance(requireContext()).getSharePicFile())
      } else {
        imageFile = ImageLoader.getInstance().diskCache.get(ServerApi.webUrl + message.text)
        UtilsV2.copyFile(
            imageFile, SdCardManager.getInstance(requireContext()).getSharePicFile())
      }

      contentUri =
          FileProvider.getUriForFile(
              requireContext(),
              requireContext().packageName + ".provider",
              SdCardManager.getInstance(requireContext()).getSharePicFile())
    } catch (e: Exception) {
      // Reached on any failure of the lookup, copy or URI step. It falls back to the stored
      // message picture named after message.text with "/" replaced by "_", so "a/b.jpg" becomes
      // "a_b.jpg". If that also fails, the stream extra is null.
      try {
        val imgFileString =
            SdCardManager.getInstance(requireContext())
                .getMessagePictureFileByLink(message.text!!.replace("/", "_"))
        contentUri =
            FileProvider.getUriForFile(
                requireContext(),
                requireContext().packageName + ".provider",
                File(imgFileString.absolutePath))
      } catch (i: Exception) {
        contentUri = null
      }
    }
    // Removes whatever ImageLoader cached under this content URI string, so a later load of that
    // URI reads the newly copied file. A null URI gives the key "null".
    MemoryCacheUtils.removeFromCache(contentUri.toString(), ImageLoader.getInstance().memoryCache)
    DiskCacheUtils.removeFromCache(contentUri.toString(), ImageLoader.getInstance().diskCache)
    intent.putExtra(Intent.EXTRA_STREAM, contentUri)
    intent.type = "image/jpeg"
    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
    // A missing invitelink flag appears in the body as the text "null", because of string
    // concatenation.
    intent.putExtra(
        Intent.EXTRA_TEXT,
        translator("share_to_image_body") + " " + currentUser.extraFlags["invitelink"])
    intent.putExtra(
        Intent.EXTRA_SUBJECT,
        translator("share_to_image_subject")
            .replace(translator("replace_username"), currentUser.name))

    intent.setPackage(packageName)
    if (isAdded) {
      startActivity(intent)
    }
    // The dialog is dismissed whether or not the activity was started.
    dismissAllowingStateLoss()
  }

  /**
   * The avatar is loaded at size 250 only as a gate, and the bitmap is not attached. Only a
   * completed load leads to a share; a failure just hides the loader, and a cancel leaves it
   * visible.
   */
  private fun shareProfileWithFriends(user: User, packageName: String) {
    val loader = view?.findViewById<WaveLoader>(ViewIds.loader)
    loader?.visibility = View.VISIBLE
    ImageLoader.getInstance().loadImage(
        user.pictureOrAltPicture?.fixMediaPath(250),
        object : ImageLoadingListener {
          override fun onLoadingStarted(imagePath: String?, view: View?) {
            /* do nothing */
          }

          override fun onLoadingFailed(
              imagePath: String?,
              view: View?,
              failType: FailReason?
          ) {
            val loaderF = this@ShareCustomDialog.view?.findViewById<WaveLoader>(ViewIds.loader)
            loaderF?.visibility = View.GONE
          }

          override fun onLoadingCancelled(imagePath: String?, view: View?) {
            /* do nothing */
          }

          override fun onLoadingComplete(imagePath: String?, view: View?, loadedBitmap: Bitmap?) {
            val loaderF = this@ShareCustomDialog.view?.findViewById<WaveLoader>(ViewIds.loader)
            loaderF?.visibility = View.GONE
            val sharingIntent = Intent().apply {
              action = Intent.ACTION_SEND
              type = "text/plain"
              putExtra(
                  Intent.EXTRA_SUBJECT,
                  translator("share_to_profile_subject")
                      .replace(translator("replace_username"), user.name))
              flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            // The user's own profile uses the body text plus the sharelink flag. Another user's
            // profile gets a Profile link generated from their phone number.
            CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
              val shareUrl =
                  if (user.phoneNumber == Util.getMyPhoneNumber()) {
                    translator("share_to_profile_body") + "\n\n" +
                        user.extraFlags["sharelink"]
                  } else {
                    val type = UserRemoteAPIService.ShareType.Profile
                    "${translator("share_to_other_profile_body")}\n\n${userRepository.generateLink(
                          user.phoneNumber, type).value}"
                  }
              CoroutineScope(Dispatchers.Main).launch {
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareUrl)
                sharingIntent.setPackage(packageName)
                // Starting the activity and dismissing happen together, and only while attached,
                // because these scopes can outlive the fragment.
                if (isAdded) {
                  startActivity(sharingIntent)
                  dismissAllowingStateLoss()
                }
              }
            }
          }
        })
  }

  /**
   * A null or unreadable filePath makes File or copyFile throw. The catch then returns without
   * sharing and without dismissing.
   */
  fun shareVideoMessage(message: Message, packageName: String) {
    try {
      val videoFile = File(message.filePath)
      // copy it to some file we are able to access
      UtilsV2.copyFile(
          videoFile, SdCardManager.getInstance(requireContext()).getShareVideoFile())
    } catch (e: Exception) {
      e.printStackTrace()
      return
    }

    // create the Uri and share
    val contentUri =
        FileProvider.getUriForFile(
            requireContext(),
            requireContext().packageName + ".provider",
            SdCardManager.getInstance(requireContext()).getShareVideoFile())

    // shareMediaUri decides between the image and video branches with LiveUtils.isImageUri on this
    // copied file's URI.
    shareMediaUri(contentUri, packageName)
  }

  fun shareVoiceMessage(message: Message, packageName: String) {
    val intent = Intent()
    intent.action = Intent.ACTION_SEND
    val filePath = message.filePath
    // A null path skips the whole share but still reaches the dismiss below. A copy failure
    // returns early, so the dialog stays open.
    if (filePath != null) {
      try {
        val voiceFile = File(filePath)

        // copy it to some file we are able to access
        UtilsV2.copyFile(
            voiceFile, SdCardManager.getInstance(requireContext()).getShareAudioFile())
      } catch (e: Exception) {
        e.printStackTrace()
        return
      }

      // create the Uri and share
      val contentUri =
          FileProvider.getUriForFile(
              requireContext(),
              requireContext().packageName + ".provider",
              SdCardManager.getInstance(requireContext()).getShareAudioFile())

      // Evicts any ImageLoader entries keyed by this URI string, as in shareMessageImage.
      MemoryCacheUtils.removeFromCache(contentUri.toString(), ImageLoader.getInstance().memoryCache)
      DiskCacheUtils.removeFromCache(contentUri.toString(), ImageLoader.getInstance().diskCache)

      intent.putExtra(Intent.EXTRA_STREAM, contentUri)
      intent.type = "audio/*"
      intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
      intent.putExtra(Intent.EXTRA_TEXT, translator("share_to_audio_body"))
      intent.putExtra(
          Intent.EXTRA_SUBJECT,
          translator("share_to_audio_subject")
              .replace(translator("replace_username"), currentUser.name))

      intent.setPackage(packageName)
      if (isAdded) {
        startActivity(intent)
      }
    }
    dismissAllowingStateLoss()
  }

  /**
   * Image URIs are sent as image/jpeg with the image body. Every other URI is sent as video/mp4
   * with the video body. Both bodies append the invitelink flag.
   */
  fun shareMediaUri(uri: Uri, packageName: String) {
    val intent =
        Intent().apply {
          action = Intent.ACTION_SEND
          putExtra(Intent.EXTRA_STREAM, uri)
          if (LiveUtils.isImageUri(requireContext(), uri)) {
            type = "image/jpeg"
            putExtra(
                Intent.EXTRA_TEXT,
                translator("share_to_image_body") + " " +
                    currentUser.extraFlags["invitelink"])
            putExtra(
                Intent.EXTRA_SUBJECT,
                translator("share_to_image_subject")
                    .replace(translator("replace_username"), currentUser.name))
          } else {
            type = "video/mp4"
            putExtra(
                Intent.EXTRA_TEXT,
                translator("share_to_video_body") + " " +
                    currentUser.extraFlags["invitelink"])
            putExtra(
                Intent.EXTRA_SUBJECT,
                translator("share_to_video_subject")
                    .replace(translator("replace_username"), currentUser.name))
          }
          flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

    intent.setPackage(packageName)
    if (isAdded) {
      startActivity(intent)
    }
    dismissAllowingStateLoss()
  }

  private fun shareGroupWithFriends(chat: Chat, packageName: String) {
    val loader = view?.findViewById<WaveLoader>(ViewIds.loader)
    loader?.visibility = View.VISIBLE
    // Same gate as the profile share: the picture is loaded at size 250, a failure only hides the
    // loader, and a cancel leaves it showing.
    ImageLoader.getInstance().loadImage(
        chat.picture?.fixMediaPath(250),
        object : ImageLoadingListener {
          override fun onLoadingStarted(imagePath: String?, view: View?) {
            /* do nothing */
          }

          override fun onLoadingFailed(
              imagePath: String?,
              view: View?,
              failType: FailReason?
          ) {
            val loaderL = this@ShareCustomDialog.view?.findViewById<WaveLoader>(ViewIds.loader)
            loaderL?.visibility = View.GONE
          }

          override fun onLoadingCancelled(imagePath: String?, view: View?) {
            /* do nothing */
          }

          override fun onLoadingComplete(imagePath: String?, view: View?, loadedBitmap: Bitmap?) {
            // Checked first because every step below needs requireContext, and the callback may
            // arrive after detach.
            if (isAdded) {
              val loaderL = this@ShareCustomDialog.view?.findViewById<WaveLoader>(ViewIds.loader)
              loaderL?.visibility = View.GONE
              val imageUri: Uri?
              val sendIntent = Intent()
              sendIntent.action = Intent.ACTION_SEND
              try {
                val imageFile =
                    ImageLoader.getInstance().diskCache.get(chat.picture?.fixMediaPath(250))
                // copy it from imagecache to some file we are able to access
                UtilsV2.copyFile(
                    imageFile,
                    SdCardManager.getInstance(requireContext()).getSharePicFile())

                // create the Uri and share
                imageUri =
                    FileProvider.getUriForFile(
                        requireContext(),
                        requireContext().packageName + ".provider",
                        SdCardManager.getInstance(requireContext()).getSharePicFile())
                sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
              } catch (e: Exception) {
                e.printStackTrace()
              }
              // The type stays text/plain even when a stream was attached above.
              sendIntent.type = "text/plain"
              sendIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

              // Activate API and perform actions.
              CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler)
                  .launch {
                    // Owned chats use the stored shareUrl. Otherwise a Chat link is generated from
                    // the chat's id.
                    val shareUrl =
                        if (chat.owner == Util.getMyPhoneNumber()) {
                          chat.shareUrl
                        } else {
                          userRepository.generateLink(
                                  chat.id, UserRemoteAPIService.ShareType.Chat)
                              .value
                        }
                    CoroutineScope(Dispatchers.Main).launch {
                      // Channels and groups use different subject and body keys. Both bodies end
                      // with a blank line and then the URL.
                      if (chat.isChannel) {
                        sendIntent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            translator("share_to_channel_subject"))
                        sendIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            "${translator("share_to_channel_body")}\n" +
                                "\n$shareUrl")
                      } else {
                        sendIntent.putExtra(
                            Intent.EXTRA_SUBJECT, translator("share_to_group_subject"))
                        sendIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            "${translator("share_to_group_body")}\n" +
                                "\n$shareUrl")
                      }
                      sendIntent.setPackage(packageName)

                      // The listener is notified before the target activity starts. When a
                      // listener is set, closing the dialog is left to it.
                      dismissListener?.onDismiss()
                      if (isAdded) {
                        startActivity(sendIntent)
                      }
                      if (dismissListener == null) dismissAllowingStateLoss()
                    }
                  }
            }
          }
        })
  }

  fun shareInviteLink(packageName: String) {
    // The cast throws when invitelink is missing or not a String, before any intent is built. The
    // message text comes from AppModelManager, not translator.
    val inviteMagicLink = currentUser.extraFlags["invitelink"] as String
    val intent = Intent()
    intent.action = Intent.ACTION_SEND
    intent.putExtra(
        Intent.EXTRA_TEXT,
        "${AppModelManager.getInstance().getString("invite_settings_message_text")}\n$inviteMagicLink")
    intent.putExtra(
        Intent.EXTRA_SUBJECT,
        translator("share_element_invite_subject").replace(
            translator("replace_username"), currentUser.name))
    intent.type = "text/plain"
    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
    intent.setPackage(packageName)
    if (isAdded) {
      startActivity(intent)
    }
    dismissAllowingStateLoss()
  }

  fun shareAgentLink(packageName: String) {
    // toString accepts a flag value of any type. A missing flag makes the tap do nothing, and the
    // dialog stays open.
    val inviteMagicLink = currentUser.extraFlags["agentlink"]?.toString()
    if (inviteMagicLink != null) {
      val intent = Intent()
      intent.action = Intent.ACTION_SEND
      intent.putExtra(
          Intent.EXTRA_TEXT, "${translator("refer_a_talent_body")}\n\n$inviteMagicLink")
      intent.putExtra(
          Intent.EXTRA_SUBJECT,
          translator("refer_a_talent_subject").replace(
              translator("replace_username"), currentUser.name))
      intent.type = "text/plain"
      intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
      intent.setPackage(packageName)
      if (isAdded) {
        startActivity(intent)
      }
      dismissAllowingStateLoss()
    }
  }

  fun shareTextMessage(shareText: String, packageName: String) {
    val sendIntent = Intent()
    sendIntent.action = Intent.ACTION_SEND
    sendIntent.type = "text/plain"
    sendIntent.putExtra(Intent.EXTRA_SUBJECT, translator("lv_share_text_subject"))
    // Body example: "<lv_share_text>\n\n<shareText>".
    sendIntent.putExtra(
        Intent.EXTRA_TEXT, "${translator("lv_share_text")}\n\n$shareText")
    sendIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
    sendIntent.setPackage(packageName)
    if (isAdded) {
      startActivity(sendIntent)
    }
    dismissAllowingStateLoss()
  }

  companion object {
    /**
     * Stores the content under "shareElement", the exact key onViewCreated checks. A dialog
     * created any other way shows no targets.
     */
    fun newInstance(shareElement: MessageContent): ShareCustomDialog {
      val frag = ShareCustomDialog()
      val args = Bundle()
      args.putParcelable("shareElement", shareElement)
      frag.arguments = args
      return frag
    }
  }
}
