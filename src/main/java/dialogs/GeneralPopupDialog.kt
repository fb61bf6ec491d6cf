/*
 * Shows a popup menu anchored to the bottom of the screen, with one row for each
 * GeneralPopupButton passed in through the fragment arguments. The create factory stores the
 * buttons and the cancel key in a Bundle. onViewCreated reads them back, makes the cancel label
 * and the root layout dismiss on tap, and then inflates one row per button into the container. A
 * row tap sends that button's textKey to the registered ButtonClickListener and then dismisses,
 * and every dismissal notifies the DismissListener. The companion helpers build specific menus,
 * attach a listener that switches on those same keys, and show the dialog.
 */
package dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color.TRANSPARENT
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity.BOTTOM
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.live.broadcast.AppModelManager
import app.live.broadcast.SdCardManager
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.SingleImageViewerActivity
import com.galvivan.live.gui.activities.SlideImageViewerActivity
import com.galvivan.live.live_elements.activities.broadcast.LiveBroadcastActivity
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.GeneralPopupButton
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.DialogsExtension
import gui.chat.actions.ActivityNavigator
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import tracing.ClickTracer

class GeneralPopupDialog : DialogFragment() {

  /**
   * Optional; when it is null, row taps still dismiss the dialog but report nothing.
   */
  private var listener:ButtonClickListener? = null
  private var dismissListener: DismissListener? = null

  // Looked-up views are cached by id until the view is destroyed.
  private val viewCache = mutableMapOf<Int, View>()
  /**
   * Returns a cached view first. On a miss it searches the fragment's root view and caches only
   * non-null results, so a lookup before onCreateView or after onDestroyView returns null and
   * stores nothing.
   */
  fun findCachedView(id: Int):View? {

    viewCache[id]?.let {
      return it
    }

    return view?.findViewById<View>(id)?.also {
      viewCache[id] = it
    }
  }

  /**
   * Called from onDestroyView so that views from a destroyed layout are never returned after the
   * view is recreated.
   */
  fun clearViewCache() {
    viewCache.clear()
  }

  /**
   * Dim level applied to the window in onStart; it stays 0.8 unless setDimAmount is called first.
   */
  private var dimAmount = 0.8f

  /**
   * Only takes effect if called before onStart, because the value is written into the window
   * attributes there.
   */
  fun setDimAmount(alpha: Float) {
    dimAmount = alpha
  }

  /**
   * Receives the tapped row's textKey, which is also its translation key, so callers match on the
   * same strings they passed in.
   */
  interface ButtonClickListener {
    fun onButtonClicked(key: String)
  }

  fun setListener(listener: ButtonClickListener?) {
    this.listener = listener
  }

  fun setDismissListener(listener: DismissListener?) {
    this.dismissListener = listener
  }

  /**
   * Shows the dialog only when this manager has no fragment under the tag "javaClass", so repeated
   * calls do not stack identical popups.
   */
  fun showSafely(fragmentManager: FragmentManager) {
    if (fragmentManager.findFragmentByTag("javaClass") == null) {
      show(fragmentManager, "javaClass")
    }
  }

  /**
   * Assigned in onViewCreated from the arguments; because they are lateinit, reading them before
   * that throws.
   */
  lateinit var buttons:ArrayList<GeneralPopupButton>
  lateinit var cancelButtonKey:String

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState).apply {
      window!!.attributes.windowAnimations = R.style.DialogAnimation
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.general_popup_menu, container, false)
  }
  override fun onDestroyView() {
    super.onDestroyView()
    clearViewCache()
  }

  /**
   * Cancel taps, root taps, row taps and system dismissals all pass through here to reach the
   * DismissListener.
   */
  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    dismissListener?.onDismiss()
  }

  /**
   * Makes the window full width and as tall as its content, and gives it a transparent background
   * so only the inflated layout is drawn. It also anchors the window to the bottom and applies
   * dimAmount; setAttributes pushes the edited attributes back to the window.
   */
  override fun onStart() {
    super.onStart()

    dialog?.window?.apply {
      setLayout(MATCH_PARENT, WRAP_CONTENT)
      setBackgroundDrawable(ColorDrawable(TRANSPARENT))
      attributes?.apply {
        windowAnimations = R.style.DialogAnimation
        gravity = BOTTOM
        // Qualified with this@GeneralPopupDialog because, inside attributes?.apply, the bare name
        // refers to the LayoutParams dimAmount field.
        dimAmount = this@GeneralPopupDialog.dimAmount
        setAttributes(this)
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The !! makes a missing argument fail here, so instances must come from create, which always
    // puts both keys.
    buttons = arguments?.getParcelableArrayList("buttons")!!
    cancelButtonKey = arguments?.getString("cancelButtonKey")!!

    // The cancel label shows the translated cancelButtonKey; tapping it only dismisses and never
    // calls the button listener.
    findCachedView(ViewIds.cancel).apply {
      this as TextViewFontNunitoBold
      this.text = AppModelManager.getInstance().translate(cancelButtonKey)
      this.setOnClickListener {

        // exit sits in finally so that every enter is paired with an exit even if the handler
        // throws.
        ClickTracer.enter(it)
        try {
          dismissOnCancel(it)
        } finally {
          ClickTracer.exit()
        }

      }
    }

    // A tap on the root layout outside the rows also dismisses the popup.
    findCachedView(ViewIds.generalPopupRoot).apply {
      this as ConstraintLayout
      this.setOnClickListener {

        ClickTracer.enter(it)
        try {
          dismissOnRootClick(it)
        } finally {
          ClickTracer.exit()
        }

      }
    }

    // Rows are added in list order, so the first button appears at the top of the container.
    for (button in buttons) {
      inflateAndSetupButton(button)
    }

  }

  /**
   * Inflates the row against the container without attaching it, so it gets the container's layout
   * params, and then adds it at the end of the container.
   */
  private fun inflateAndSetupButton(button: GeneralPopupButton) {
    val buttonsContainer = findCachedView(ViewIds.buttonsContainer) as LinearLayout

    val btnView = layoutInflater.inflate(R.layout.popup_menu_button, buttonsContainer, false) as LinearLayout

    btnView.findViewById<TextViewFontNunitoRegular>(ViewIds.text).apply {
      this.text = AppModelManager.getInstance().translate(button.textKey)
      // button.color is a color resource id, resolved here against the container's context.
      this.setTextColor(ContextCompat.getColor(buttonsContainer.context, button.color))
      this.textSize = button.textSize.toFloat()

      if (button.isBold) {
        this.typeface = ResourcesCompat.getFont(btnView.context, R.font.nunito_bold)
      }
    }

    // Hides the separator under the final row. The check uses ==, so it follows
    // GeneralPopupButton's equality rather than the row's position.
    if (buttons.last() == button) {
      btnView.findViewById<View>(ViewIds.separator).visibility = GONE
    }

    btnView.setOnClickListener {

      ClickTracer.enter(it)
      try {
        onButtonItemClick(button, it)
      } finally {
        ClickTracer.exit()
      }

    }

    // A disabled row is drawn at half opacity and does not receive clicks, so its listener never
    // fires.
    if (!button.isEnabled) {
      btnView.isEnabled = false
      btnView.alpha = 0.5f
    }

    buttonsContainer.addView(btnView)
  }

  private fun dismissOnCancel(v: View) {
    dismiss()
  }

  private fun dismissOnRootClick(v: View) {
    dismiss()
  }

  /**
   * The listener runs before dismiss, so it still sees the dialog showing and can dismiss or
   * replace it itself.
   */
  private fun onButtonItemClick(b: GeneralPopupButton, v: View) {
    listener?.onButtonClicked(b.textKey)
    dismiss()
  }

  companion object {
    /**
     * Passes the buttons and cancel key through arguments so they survive fragment recreation and
     * can be read back in onViewCreated.
     */
    @JvmStatic
    fun create(buttons: ArrayList<GeneralPopupButton>, cancelButtonKey: String): GeneralPopupDialog {
      return GeneralPopupDialog().apply {
        arguments = Bundle().apply {
          putParcelableArrayList("buttons", buttons)
          putString("cancelButtonKey", cancelButtonKey)
        }
      }
    }

    // The name most callers build the menu with.
    @JvmStatic
    fun newInstance(buttons: ArrayList<GeneralPopupButton>, cancelButtonKey: String) = create(buttons, cancelButtonKey)
    /**
     * Builds the menu for a chat message. Share appears only when uncoverCost is zero or less,
     * delete always appears, and report appears only when the chat type is not 1 and the sender is
     * not the user's own phone number. Example: a message with uncoverCost 5 from someone else in
     * a type 0 chat shows delete and report.
     */
    fun showMessageMenu(activity: AppCompatActivity, message: Message):GeneralPopupDialog {
      
      val buttons = ArrayList<GeneralPopupButton>()
      
      if (message.uncoverCost <= 0) {
        buttons.add(GeneralPopupButton("image_viewer_share_button_text", R.color.brown_1))
      }

      buttons.add(GeneralPopupButton("image_viewer_delete_button_text", R.color.brown_1))

      // A chat that is not found counts as not type 1 in the check below, and is passed on as null
      // to the delete popup.
      val chat = AppDatabase.getInstance().getUserDao().getChatById(message.chatId.toString())
      if (chat?.type != 1 && message.sender != Util.getMyPhoneNumber()) {
        buttons.add(GeneralPopupButton("lv_report", R.color.brown_1))
      }

      val generalMenu = GeneralPopupDialog.create(buttons, "cancel_button")
      generalMenu.setListener(object : GeneralPopupDialog.ButtonClickListener {

        override fun onButtonClicked(key: String) {
          when (key) {
            "image_viewer_share_button_text" -> {
              generalMenu.dismiss()
              if (activity is SlideImageViewerActivity) {
                activity.showMediaDialog(message)
              }
            }

            "image_viewer_delete_button_text" -> {
              // Delete leaves this menu open and hands off to a delete confirmation popup; its
              // callback deletes only when the activity is the slide image viewer.
              DialogsExtension.popupDeleteMenu(activity, chat, message) { delete ->
                if (activity is SlideImageViewerActivity) {
                  activity.deleteMessage(message, delete)
                }
              }
            }

            "lv_report" -> {
              generalMenu.dismiss()
              ActivityNavigator.getInstance().openReport(activity, message.sender, message.messageId, message.chatId, null, null, true, null)
            }
          }
        }
      })
      
      // Shown directly, without the duplicate-tag check that showSafely performs.
      generalMenu.show(activity.supportFragmentManager, "javaClass")
      return generalMenu
    }

    /**
     * Offers take photo and phone gallery rows. The camera row is disabled while a video chat is
     * active, and the safe cast makes any activity that is not a BaseActivity count as having no
     * active chat.
     */
    fun showLiveMediaMenu(activity: AppCompatActivity):GeneralPopupDialog {
      val buttons = ArrayList<GeneralPopupButton>()
      val takePhotoButton = GeneralPopupButton("settings_profile_take_image_button", R.color.brown_1)
      buttons.add(takePhotoButton)
      val openGalleryButton = GeneralPopupButton("settings_profile_phone_gallery_button", R.color.brown_1)
      buttons.add(openGalleryButton)
      val baseActivity = activity as? BaseActivity
      val isVideoChatActive = baseActivity?.isVideoChatActive == true

      if (isVideoChatActive) {
        takePhotoButton.isEnabled = false
      }

      val generalPopupDialog = GeneralPopupDialog.create(buttons, "cancel_button")

      generalPopupDialog.setListener(object : GeneralPopupDialog.ButtonClickListener {
        override fun onButtonClicked(key: String) {
          when (key) {
            "settings_profile_take_image_button" -> {
              generalPopupDialog.dismiss()
              if (activity is LiveBroadcastActivity) {
                activity.onReadyForCalls()
              }
              else if (activity is SingleImageViewerActivity) {
                activity.onReadyForCalls()
              }
            }

            "settings_profile_phone_gallery_button" -> {
              // The single image viewer starts the picker through its own galleryLauncher; every
              // other activity uses openImagePicker with request code 6598.
              generalPopupDialog.dismiss()
              if (activity is SingleImageViewerActivity) {
                ActivityNavigator.getInstance().openImagePickerForResult(activity.galleryLauncher, false)
              }
              else {
                ActivityNavigator.getInstance().openImagePicker(activity, Consts.GALLERY_PICTURE_PROFILE, false)
              }
            }
          }
        }
      })

      generalPopupDialog.show(activity.supportFragmentManager, "javaClass")
      return generalPopupDialog
    }

    /**
     * Adds the app gallery row only when saved message pictures exist. Adds the remove row when
     * user is null or has a picture other than null, empty or the text "null"; for example,
     * picture "null" hides the remove row.
     */
    fun showProfilePhotoMenu(activity: AppCompatActivity, user:User?):GeneralPopupDialog {
      val sdCardManager = SdCardManager.getInstance(activity.applicationContext)
      val savedImages = sdCardManager.listMessagePictures()
      val buttons = ArrayList<GeneralPopupButton>()
      val takePhotoButton = GeneralPopupButton("settings_profile_take_image_button", R.color.brown_1)
      buttons.add(takePhotoButton)
      val openGalleryButton = GeneralPopupButton("settings_profile_phone_gallery_button", R.color.brown_1)
      buttons.add(openGalleryButton)
      val openAppGalleryButton = GeneralPopupButton("settings_profile_truffle_gallery_button", R.color.brown_1)

      if (savedImages != null && savedImages.size > 0) {
        buttons.add(openAppGalleryButton)
      }

      if (user == null || !(user.picture == null || user.picture == "" || user.picture == "null")) {
        val removePhotoButton = GeneralPopupButton("settings_profile_remove_photo_button", R.color.brown_1)
        buttons.add(removePhotoButton)
      }

      // Hard cast: callers must pass a BaseActivity, or a ClassCastException is thrown here.
      val baseActivity = activity as BaseActivity
      val isVideoChatActive = baseActivity.isVideoChatActive

      if (isVideoChatActive) {
        takePhotoButton.isEnabled = false
      }

      val generalPopupDialog = GeneralPopupDialog.create(buttons, "cancel_button")

      generalPopupDialog.setListener(object : ButtonClickListener {

        override fun onButtonClicked(key: String) {
          when (key) {
            "settings_profile_take_image_button" -> {
              generalPopupDialog.dismiss()

              (activity as BaseActivity).onReadyForCalls()
            }

            "settings_profile_truffle_gallery_button" -> {
              generalPopupDialog.dismiss()

              // Opens the in-app gallery for the current user's name, passing true for both flags.
              ActivityNavigator.getInstance().openTruffleGallery(activity, Util.getMyUser().name, true, true)
            }

            "settings_profile_remove_photo_button" -> {
              generalPopupDialog.dismiss()
              if (activity is SingleImageViewerActivity) {
                activity.removeProfilePicture()
              } else {
                with(UtilsV2) { activity.removePhoto() }
              }
            }

            "settings_profile_phone_gallery_button" -> {
              generalPopupDialog.dismiss()
              if (activity is SingleImageViewerActivity) {
                ActivityNavigator.getInstance().openImagePickerForResult(activity.galleryLauncher, false)
              } else {
                ActivityNavigator.getInstance().openImagePicker(activity, Consts.GALLERY_PICTURE_PROFILE, false)
              }
            }
          }
        }
      })

      generalPopupDialog.show((activity as BaseActivity).supportFragmentManager, "javaClass")
      return generalPopupDialog
    }
  }

}
