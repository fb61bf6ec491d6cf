/*
 * Collects the name, picture and options for a new group, channel or list, then passes them to the
 * next screen. onCreate reads the launch extras and changes labels and visibility according to the
 * channel flag and the mode. The header Next button is enabled by updateNextButton only when a
 * picture and a long enough name are present. Pressing it runs a bad-word check on the name, and
 * CreateGroupCallback then calls submitGroup. The picture comes from the camera or the gallery,
 * goes through MaskCropActivity under request 6599, and is read back from SdCardManager's group
 * image path. The premium switch starts a streaming-type flow that ends by opening the premium
 * package screen.
 */
package com.galvivan.live.gui.activities.group

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RadioButton
import app.ads.PermissionManager
import app.databinding.ActivityGroupCreateBinding
import app.feed.TrackingHelper
import app.live.broadcast.AppModelManager
import app.live.broadcast.BroadcastFlowManager
import app.live.broadcast.SdCardManager
import app.model.MediaSourceType
import app.model.TextFieldType
import app.share.ShareInnerDialog
import app.share2.ShareList
import callbacks.ActionCallback
import com.galvivan.live.R
import com.galvivan.live.customviews.CounterEditText
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MaskCropActivity
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.BitmapUtils
import com.galvivan.live.util.GeneralPopupButton
import com.galvivan.live.util.KeyboardChangeHelper
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.mLogger
import dialogs.GeneralPopupDialog
import gui.chat.actions.ActivityNavigator

class GroupCreateActivity : BaseActivity(), View.OnClickListener {
	lateinit var binding: ActivityGroupCreateBinding
	/**
	 * File path of the cropped picture, set only when the 6599 crop result arrives. While it is
	 * null, updateNextButton keeps Next disabled in every mode except 3.
	 */
	private var groupPicture: String? = null
	private var contactList: ArrayList<User>? = null
	private var permissionManager: PermissionManager? = null
	/**
	 * Mode 2 shows the group or channel layout with a picture. Any other value switches to the
	 * list layout. Mode 3 also makes Next always enabled and makes submitGroup open a share
	 * dialog. Mode 5 is passed to the crop screen as isPublicGroup.
	 */
	private var mode = 0
	private var isChannel = false
	private var isFromGroupInfo = false
	private var isPremiumChat = false
	/**
	 * Set by pickCoverImage and cleared again once a streaming type has been chosen.
	 */
	private var coverPickRequested = false
	private var openChatAfterCreation = true

	/**
	 * Starts as visible and changes only through the history radio buttons. It is passed to
	 * openGroupEditMembers.
	 */
	private var historyVisible = true

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityGroupCreateBinding.inflate(layoutInflater)
		setContentView(binding.root)
		// Checks and requests the camera permission for the take-image option.
		permissionManager = PermissionManager(this)
		isChannel = intent.getBooleanExtra("11163", false)
		isFromGroupInfo = intent.getBooleanExtra("11166", false)
		contactList = intent.getParcelableArrayListExtra("group_contact_list")
		openChatAfterCreation = intent.getBooleanExtra("openChatAfterCreation", true)

		mode = intent.getIntExtra("11141", 0)

		(findViewById<View>(R.id.historyVisible) as RadioButton).text = AppModelManager.getInstance().translate("chat_group_visible_title")
		(findViewById<View>(R.id.historyInvisible) as RadioButton).text = AppModelManager.getInstance().translate("chat_group_hidden_title")

		// A private group needs no separators. A channel instead gets channel-specific labels for
		// the public and private options.
		if (!isChannel) {
			binding.separator2.visibility = View.GONE
			binding.publicGroupSeparator.visibility = View.GONE
			binding.tvTitle.text = AppModelManager.getInstance().translate("new_chatstream_upper_text_group_private")
			binding.premiumGroupTitle.text = AppModelManager.getInstance().translate("premium_group_private")
		} else {
			binding.publicButton.text = AppModelManager.getInstance().translate("new_chatstream_public_channel")
			binding.premiumGroupTitle.text = AppModelManager.getInstance().translate("premium_public_channel")
			binding.tvTitle.text = AppModelManager.getInstance().translate("new_chatstream_upper_text_channel")
			binding.publicSub.text = AppModelManager.getInstance().translate("new_chatstream_public_sub_channel")
			binding.privateSub.text = AppModelManager.getInstance().translate("new_chatstream_private_subtitle_channel")
			binding.privateButton.text = AppModelManager.getInstance().translate("new_chatstream_private_channel")
		}
		// When opened from group info, the private option and the whole public/private radio group
		// are hidden, so that choice is not offered.
		if (isFromGroupInfo) {
			binding.privateButton.visibility = View.GONE
			binding.privateSub.visibility = View.GONE
			binding.publicPrivateRadioGroup.visibility = View.GONE
		}

		// Stores this activity in the companion's static instance field.
		instance = this
		setupHeader("", "", null)
		// setupNameListeners replaces this listener on nextButton, so Next actually runs the
		// bad-word check instead of onClick.
		binding.headerContainer.nextButton.setOnClickListener(this)
		binding.headerContainer.backButton.setOnClickListener(this)
		binding.ivGroupImage.setOnClickListener(this)
		binding.etGroupName.textChangeListener = (object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
				mLogger.printInfo("textListener", "beforeTextChanged $s" + "start = " + start + " after " + after + " count " + count)
			}

			override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
				mLogger.printInfo("textListener", "onTextChanged $s" + " start = " + start + " before " + before + " count " + count)
				// Re-evaluates Next on every keystroke, because the enabled state depends on the
				// trimmed name length.
				updateNextButton()
			}

			override fun afterTextChanged(s: Editable) {
				mLogger.printInfo("textListener", "afterTextChanged $s")
				// Capitalizes the first letter of the name
				if (s.toString().length > 1) {
					if (!Character.isDigit(s.toString()[0])) {
						// Also skips characters whose uppercase form is the same character, such
						// as punctuation, so that no replace is made.
						if (!Character.isUpperCase(s.toString()[0]) && Character.toUpperCase(s.toString().toCharArray()[0]) != s.toString().elementAt(0)) {
							s.replace(0, 1, s.toString().toCharArray()[0].uppercaseChar().toString() + "");
						}
					}
				}
			}
		})


		if (isChannel) {
			binding.headerContainer.titleView.text = AppModelManager.getInstance().translate("new_chatstream_channel")
		} else {
			binding.headerContainer.titleView.text = AppModelManager.getInstance().translate("new_chatstream_group_private")
		}
		setupNameListeners()
		if (mode == 2) {
			if (!isChannel) {
				binding.etGroupName.setHint(AppModelManager.getInstance().translate("new_chatstream_name_group_private"))
				binding.imageOverlay.visibility = View.INVISIBLE
			} else {
				binding.etGroupName.setHint(AppModelManager.getInstance().translate("new_chatstream_name_channel"))
			}
			binding.headerContainer.nextButton.text = AppModelManager.getInstance().translate("new_group_header_next_button")
		} else {
			// This non-2 branch overwrites the title set above with the list title. It hides every
			// picture and premium section and then refreshes Next once.
			binding.headerContainer.titleView.text = AppModelManager.getInstance().translate("new_list_header_title")
			binding.etGroupName.setHint(AppModelManager.getInstance().translate("new_list_name_hint"))
			binding.headerContainer.nextButton.text = AppModelManager.getInstance().translate("new_list_header_next_button")
			binding.ivGroupImage.visibility = View.GONE
			binding.imageOverlay.visibility = View.GONE
			binding.publicGroupSeparator.visibility = View.GONE
			findViewById<View>(R.id.create_profile_add_photo_layout).visibility = View.GONE
			findViewById<View>(R.id.premiumGroupSectionWrapper).visibility = View.GONE

			binding.tvTitle.visibility = View.INVISIBLE
			updateNextButton()
		}
		setupToggleListeners()
		if (isChannel) {
			TrackingHelper.trackScreen("Create New Channel")
		} else {
			TrackingHelper.trackScreen("Create New Group")
		}
	}

	/**
	 * Only the button that ends up checked changes historyVisible, so a click that leaves a button
	 * unchecked has no effect.
	 */
	fun onRadioButtonClicked(view: View) {
		val checked = (view as RadioButton).isChecked
		Util.hideKeyboard(this)
		when (view.getId()) {
			R.id.historyInvisible ->
				if (checked) {
					historyVisible = false
				}
			R.id.historyVisible -> if (checked) {
				historyVisible = true
			}
		}
	}

	/**
	 * Public shows the extra public options and enables the approval switch. Private hides them
	 * and disables the switch, which makes submitGroup send isApprovalRequired as false.
	 */
	fun onRadioButtonClicked2(view: View) {
		val checked = (view as RadioButton).isChecked
		Util.hideKeyboard(this)
		when (view.getId()) {
			R.id.publicButton -> if (checked) {
				binding.historyWrapper.visibility = View.GONE
				binding.publicGroupExtra.visibility = View.VISIBLE
				binding.isApprovalRequiredSwitch.isEnabled = true
				updateNextButton()
			}
			R.id.privateButton -> if (checked) {
				binding.historyWrapper.visibility = View.VISIBLE
				binding.publicGroupExtra.visibility = View.GONE
				binding.isApprovalRequiredSwitch.isEnabled = false
				updateNextButton()

			}
		}
	}

	/**
	 * For request 3, a granted permission goes straight to the camera. Otherwise a rationale is
	 * shown while the camera is still allowed to be asked for, and if it is not, a settings dialog
	 * is shown. For request 8, a grant opens the gallery under request 7778.
	 */
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		when (requestCode) {
			3 -> {
				if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					onReadyForCalls()
				} else if (permissionManager?.checkCamera() == false && permissionManager?.isCameraAllowed() == true) {
					permissionManager?.showCameraRationale(NoOpAction, null)
				} else if (permissionManager?.checkCamera() == false) {
					permissionManager?.showCameraDialog(null)
				}
			}

			8 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				ActivityNavigator.getInstance().openImagePicker(this, Consts.NEW_GROUP_PHONE_GALLERY, false)
			}
		}
	}

	override fun onRestart() {
		super.onRestart()
	}

	override fun onDestroy() {
		if (instance === this) {
			instance = null
		}
		super.onDestroy()
	}

	override fun onResume() {
		super.onResume()
		// Runs on every resume so that the premium state set by the 171 result is reflected in the
		// switch and icons.
		updatePremiumViews()
	}

	override fun onStart() {
		super.onStart()
		// Refreshes Next whenever the screen becomes visible again, for example after returning
		// from the crop or members screens.
		updateNextButton()
	}


	/**
	 * Handles only back and the picture. Next has its own lambda set in setupNameListeners.
	 */
	override fun onClick(v: View) {
		if (v.id == R.id.headerBackButton) {
			finish()
		}
		if (v.id == R.id.ivGroupImage) {
			showImagePicker()
		}

	}

	private fun showImagePicker() {
		val buttonList = ArrayList<GeneralPopupButton>()
		// The camera option is enabled only while no video chat is active. The gallery option is
		// always enabled.
		buttonList.add(GeneralPopupButton("new_group_take_image_button", R.color.black, !isVideoChatActive(), 20, false))
		buttonList.add(GeneralPopupButton("new_group_phone_gallery_button", R.color.black, true, 20, false))
		val dialog = GeneralPopupDialog.create(buttonList, "settings_delete_account_dialog_cancel_button")
		dialog.setListener(object : GeneralPopupDialog.ButtonClickListener {
			override fun onButtonClicked(key: String) {
				if ("new_group_take_image_button" == key) {
					// When the permission is missing, it is requested, and the flow resumes in
					// onRequestPermissionsResult under request 3.
					val granted = permissionManager?.checkCamera() == true
					if (granted) onReadyForCalls()
					else permissionManager?.requestPendingPermissions(null)
				} else if ("new_group_phone_gallery_button" == key) {
					ActivityNavigator.getInstance().openImagePicker(this@GroupCreateActivity, Consts.NEW_GROUP_PHONE_GALLERY, false)
				}
			}
		})
		dialog.showSafely(supportFragmentManager)
	}

	/**
	 * Only shows the premium icon and edit button. Hiding them again is done in togglePublicState
	 * when the switch is turned off.
	 */
	private fun updatePremiumViews() {
		if (isPremiumChat) {
			binding.premiumIcon.visibility = View.VISIBLE
			binding.premiumEdit.visibility = View.VISIBLE
			binding.premiumSwitch.isChecked = true
		} else {
			binding.premiumSwitch.isChecked = false
		}
	}

	/**
	 * Opens the broadcast flow with no preselected source, and reports the chosen type back
	 * through onStreamingTypeChosen.
	 */
	private fun showStreamingTypeDialog() {
		supportFragmentManager.let {
			BroadcastFlowManager
				.checkAgeAndRun(
					this, MediaSourceType.None, null, it, true, false, true
				) { activity: Activity, streamingType: MediaSourceType? ->
					onStreamingTypeChosen(
						activity,
						streamingType!!
					)
				}
		}
	}

	/**
	 * Trimming with it <= ' ' removes spaces and control characters from both ends, so "  Team\n"
	 * is sent as "Team".
	 */
	private fun submitGroup() {
		if (mode == 3) {
			ShareInnerDialog.newInstanceForShare(
				false, ShareList(binding.etGroupName.getEditTextText().trim { it <= ' ' }.toString(), ""), false
			).showIfNotShown(supportFragmentManager)
		} else if (binding.publicButton.isChecked && isChannel) {
			// Only public channels go through the description and tags screen. Private channels,
			// groups and lists go to the member editor below.
			val intent = Intent(this, AddDescriptionAndTags::class.java)
			intent.putExtra(
				"name",
				binding.etGroupName.getEditTextText().trim { it <= ' ' }.toString()
			)
			intent.putExtra("pic", groupPicture)
			intent.putExtra("isChannel", isChannel)
			intent.putExtra("openChatAfterCreation", openChatAfterCreation)
			intent.putExtra(
				"isApprovalRequired",
				if (binding.isApprovalRequiredSwitch.isChecked && binding.isApprovalRequiredSwitch.isEnabled) true else false
			)
			intent.putExtra("isPremiumChat", isPremiumChat)
			startActivity(intent)
		} else {
			// The empty string and false are fixed arguments. The member editor receives the mode,
			// the history choice and the premium flag collected on this screen.
			ActivityNavigator.getInstance()
				.openGroupEditMembers(
					this,
					contactList,
					"",
					binding.etGroupName.getEditTextText().trim { it <= ' ' }.toString(),
					groupPicture,
					mode,
					isChannel,
					historyVisible,
					false,
					isPremiumChat
				)
		}
	}

	/**
	 * The streaming type itself is not used. Choosing any type opens the premium package screen
	 * and clears coverPickRequested.
	 */
	private fun onStreamingTypeChosen(activity: Activity, streamingType: MediaSourceType) {
		showFirstStepDialog()
		coverPickRequested = false
	}

	override fun onReadyForCalls() {
		// The camera writes into groupImageFile, and the 7777 result then crops that same file.
		ActivityNavigator.getInstance().captureImage(this, Consts.NEW_GROUP_TAKE_PICTURE, SdCardManager.getInstance(this).getGroupImageFile())
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Only successful results are handled here. Cancels are handled only for the crop screen's
		// retake case below.
		if (resultCode == RESULT_OK) {
			if (requestCode == Consts.NEW_GROUP_TAKE_PICTURE) {
				startImageCrop(
					Uri.parse("file://" + SdCardManager.getInstance(this).getGroupImageFile().absolutePath),
					"camera",
					false
				)
			}
			// Results 139 and 170 reopen the streaming-type dialog.
			if (requestCode == 139 || requestCode == 170) {
				showStreamingTypeDialog()
			}
			// A 7778 gallery result is cropped from the returned URI. A 6599 crop result is read
			// from groupImagePath, the output URI that startImageCrop sets when isPublicGroupCover
			// is false.
			if (requestCode != Consts.MASK_CROP_ACTIVITY) {
				if (requestCode == Consts.NEW_GROUP_PHONE_GALLERY) {
					startImageCrop(
						data?.data,
						"gallery",
						false
					)
				}
			} else {
				var sourceBitmap: Bitmap? = null
				val imageUri = Uri.parse(
					"file://" + SdCardManager.getInstance(this).groupImagePath
				)
				// Decodes a downsampled bitmap for the preview rather than the full-size file.
				sourceBitmap = BitmapUtils.decodeSampledBitmap(this, imageUri)
				binding!!.ivGroupImage.setImageBitmap(sourceBitmap)
				groupPicture = SdCardManager.getInstance(this).groupImagePath
				binding!!.addImageCam.setVisibility(View.GONE)
				binding!!.imageMandatory.setVisibility(View.INVISIBLE)
				binding!!.imageText.setText(AppModelManager.getInstance().translate("edit_profile_photo"))

				// Now that groupPicture is set, Next can become enabled if the name is long
				// enough.
				updateNextButton()
			}
			// A 171 result carrying tempChatInnerPackage marks the chat as premium and locks the
			// approval switch off. Without that extra, only the views are refreshed.
			if (requestCode == 171) {
				data?.let {
					if (it.hasExtra("tempChatInnerPackage")) {
						isPremiumChat = true
						binding.isApprovalRequiredSwitch.isEnabled = false
					}
				}
				updatePremiumViews()
			}
		} else if (resultCode == RESULT_CANCELED) {
			// When the crop screen is cancelled with a retake request, the picture source it
			// reports is reopened: the camera for "camera" and the gallery for "gallery".
			if (requestCode == Consts.MASK_CROP_ACTIVITY) {
				if (data != null && data.hasExtra("retake")) {
					val imageSrc = data.getStringExtra("imageSrc")
					if (imageSrc != null) {
						if (imageSrc == "camera") {
							onReadyForCalls()
						} else if (imageSrc == "gallery") {
							ActivityNavigator.getInstance().openImagePicker(this, Consts.NEW_GROUP_PHONE_GALLERY, false)
						}
					}
				}
			}
		}
	}

	/**
	 * imageSrc is passed to the crop screen and returned on a retake cancel, which is how
	 * onActivityResult knows which source to reopen.
	 */
	private fun startImageCrop(imageUri: Uri?, imageSrc: String, isPublicGroupCover: Boolean) {
		val intent = Intent(this, MaskCropActivity::class.java)
		intent.putExtra("imageUri", imageUri)
		intent.putExtra(
			"outputUri",
			Uri.parse(
				if (!isPublicGroupCover) "file://" + SdCardManager.getInstance(this)
					.groupImagePath else "file://" + SdCardManager.getInstance(this)
					.groupImageCoverPath
			)
		)
		intent.putExtra("imageSrc", imageSrc)
		intent.putExtra("isPublicGroup", mode == 5)
		intent.putExtra("isPublicGroupCover", isPublicGroupCover)
		startActivityForResult(intent, Consts.MASK_CROP_ACTIVITY)
	}

	private fun showFirstStepDialog() {

		ActivityNavigator.getInstance().openElnoNorPackages(this, null, true, 0)
	}

	companion object
	{
		@JvmField
		var instance: GroupCreateActivity? = null

		// On success, CreateGroupCallback continues with submitGroup. A name that fails the check
		// never reaches submitGroup.
		private fun checkGroupNameBadWords(activity: GroupCreateActivity, v: View) {
			val callback = CreateGroupCallback(activity)
			val containersList = ArrayList<BadWordEditTextContainer>()
			containersList.add(
				BadWordEditTextContainer(
					activity.binding.etGroupName.findViewById<CounterEditText>(R.id.counterEditText).editText,
					"GROUP_NAME", true
				)
			)
			UtilsV2.checkBadWords(
				callback, containersList, activity, TextFieldType.GROUP_NAME.value, "", "", "", true
			)
		}

		// Runs only when the keyboard is hidden and passes no callback, so its outcome does not
		// block Next.
		private fun checkDescriptionBadWords(activity: GroupCreateActivity, isKeyboardShown: Boolean) {
			if (!isKeyboardShown) {
				val containersList = ArrayList<BadWordEditTextContainer>()
				containersList.add(
					BadWordEditTextContainer(
						activity.binding.etGroupName.findViewById<CounterEditText>(R.id.counterEditText).editText,
						"GROUP_DESCRIPTION", false
					)
				)
				UtilsV2.checkBadWords(null, containersList, activity, TextFieldType.GROUP_DESCRIPTION.value, "", "", "", true)
			}
		}

		// Reads the switch after it has toggled. Turning it on starts the streaming flow. Turning
		// it off drops the premium state immediately and re-enables approval.
		private fun togglePublicState(activity: GroupCreateActivity, v: View) {
			if (activity.binding.premiumSwitch.isChecked) {
				activity.showStreamingTypeDialog()
			} else {
				activity.binding.premiumEdit.visibility = View.GONE
				activity.binding.premiumIcon.visibility = View.GONE
				activity.isPremiumChat = false
				activity.binding.isApprovalRequiredSwitch.isEnabled = true
			}
		}

		// Marks that the cover was requested before starting the same streaming flow that the
		// premium switch uses.
		private fun pickCoverImage(activity: GroupCreateActivity, v: View) {
			activity.coverPickRequested = true
			activity.showStreamingTypeDialog()
		}
	}

	private fun setupNameListeners() {
		binding.headerContainer.nextButton.setOnClickListener { v ->
			checkGroupNameBadWords(
				this,
				v
			)
		}

		// Fires on every keyboard show or hide. Only the hide event leads to a check.
		KeyboardChangeHelper().setKeyboardChangeListener(binding.contentLayout) { visible ->
			checkDescriptionBadWords(
				this,
				visible
			)
		}
	}

	// Continues with the group creation once the name passed the bad word check
	private class CreateGroupCallback(private val activity: GroupCreateActivity) : ActionCallback {
		override fun onAction() {
			activity.submitGroup()
		}
	}

	/**
	 * Passed as the rationale action so that closing the camera rationale does nothing further.
	 */
	private object NoOpAction : Function0<Unit> {
		override fun invoke() {}
	}

	/**
	 * In mode 3, Next is always enabled. Otherwise it needs a picture and a trimmed name of at
	 * least two characters. For example, with a picture set, " a " trims to "a" and stays
	 * disabled, while "ab" is enabled. The empty-name branch gives the same result as the length
	 * check.
	 */
	private fun updateNextButton() {
		if (mode == 3) {
			binding.headerContainer.nextButton.isEnabled = true
			binding.headerContainer.nextButton
				.setTextColor(
					resources
						.getColor(R.color.red_3)
				)
		} else {
			if (groupPicture == null) {
				binding.headerContainer.nextButton.isEnabled = false
				binding.headerContainer.nextButton
					.setTextColor(
						resources
							.getColor(R.color.button_disabled)
					)
			} else {
				if (binding.etGroupName.getEditTextText().trim { it <= ' ' }.toString().equals("", ignoreCase = true)) {
					binding.headerContainer.nextButton.isEnabled = false
					binding.headerContainer.nextButton
						.setTextColor(
							resources
								.getColor(R.color.button_disabled)
						)
				} else {
					if (binding.etGroupName.getEditTextText().trim { it <= ' ' }.toString().length > 1) {
						binding.headerContainer.nextButton.isEnabled = true
						binding.headerContainer.nextButton
							.setTextColor(
								resources
									.getColor(R.color.red_3)
							)
					} else {
						binding.headerContainer.nextButton.isEnabled = false
						binding.headerContainer.nextButton
							.setTextColor(
								resources
									.getColor(R.color.button_disabled)
							)
					}
				}
			}
		}
	}

	/**
	 * The premium switch and its edit button both lead into the streaming-type flow through the
	 * companion helpers.
	 */
	private fun setupToggleListeners() {
		binding.premiumSwitch.setOnClickListener { v -> togglePublicState(this, v) }
		binding.premiumEdit.setOnClickListener { v -> pickCoverImage(this, v) }
	}
}
