/*
 * Presents broadcast settings as a bottom dialog fragment that edits one BroadcastSettings object
 * read from AppPreferences and keeps every section of the layout in step with it. onViewCreated
 * reads the arguments and picks a fragment manager. initViews then loads or creates the settings,
 * fills in missing bots and wires each section; each section's update method re-reads
 * broadcastSettings and ends by recomputing the header or Go Live button state. Images come from
 * the camera, the phone gallery or the in-app gallery, go through MaskCropActivity and are then
 * uploaded, and the returned link lands in image or themeImage depending on themeMode. Results of
 * child screens come back through onActivityResult and are written into the shared settings before
 * the matching views refresh; leaving ends in saveSettingsAndClose, or in saveAndFinish when going
 * live.
 */
package app.profile

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ads.LiveUtils
import app.ads.PermissionManager
import app.ads.TranslatorHolder
import app.api.AppComponentHolder
import app.api.ServerApi
import app.colors.ColorPalettes
import media.ImageSource
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.BroadcastFlowManager
import app.live.broadcast.SdCardManager
import app.model.MediaSourceType
import app.model.TextFieldType
import app.repositories.LiveRepository
import com.makeramen.roundedimageview.RoundedImageView
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.ImageSize
import com.nostra13.universalimageloader.utils.DiskCacheUtils
import com.nostra13.universalimageloader.utils.MemoryCacheUtils
import com.galvivan.live.R
import com.galvivan.live.customviews.CounterEditText
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoExtraBold
import com.galvivan.live.customviews.TextViewFontNunitoLightItalic
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MaskCropActivity
import com.galvivan.live.gui.activities.broadcast.BotsActivity
import com.galvivan.live.gui.activities.broadcast.StreamInfoActivity
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer
import com.galvivan.live.live_elements.entities.BaseTag
import com.galvivan.live.live_elements.entities.ColorPallet
import com.galvivan.live.live_elements.fragments.FilterSelectorFragment
import com.galvivan.live.live_elements.fragments.SelectedTagsFragment
import com.galvivan.live.live_elements.settings.Bot
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.live_elements.settings.WishBot
import com.galvivan.live.models.HashTag
import com.galvivan.live.models.User
import com.galvivan.live.util.BitmapUtils
import com.galvivan.live.util.FileUploadUtil
import com.galvivan.live.util.KeyboardChangeHelper
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.fixMediaPath
import com.galvivan.live.util.extensions.putCursorAtEnd
import gui.chat.actions.ActivityNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.tags.MyTagsFragment
import java.util.ArrayList
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import javax.inject.Inject

/**
 * Hosts the settings screen in three layouts chosen by screenType: 1 for the default settings, 2
 * for the almost-broadcast flow and 3 for a reduced layout that hides the description, image, tags
 * and advanced sections. On screen type 2, isLiveNow switches editing to the object stored under
 * key 11164 instead of the one under 11163.
 */
class BroadcastSettingsFragment : DialogFragment() {

    @Inject
    lateinit var liveRepository : LiveRepository

    lateinit var myUser : User

    /**
     * The settings every section reads and writes. It is null until initViews loads or creates it,
     * and it is replaced by the live object when isLiveNow is set and one is stored. Most writers use ?.
     * and silently skip a null object, while updateStreamThanksView and loadRecommendedTags assert
     * it is non-null.
     */
    var broadcastSettings : BroadcastSettings? = null
    /**
     * Settings read from key 11164 on screen type 2; they receive the bots list from
     * broadcastSettings and replace broadcastSettings entirely when isLiveNow is set and they exist.
     */
    private var liveSettings : BroadcastSettings? = null
    /**
     * HashTag objects shown by the SelectedTagsFragment; copyTagsToSettings mirrors their texts
     * into broadcastSettings.tags after every change, so the two lists stay in step only through
     * that method.
     */
    var selectedTags : ArrayList<HashTag>? = null
    private var openAlmostBroadcast = false
    internal var ageCheckOnly = false
    private var isLiveNow = false
    /**
     * Set when Go Live has to ask for permissions, so onRequestPermissionsResult continues to
     * saveAndFinish instead of running the camera flow.
     */
    private var goLiveRequested = false
    /**
     * Set together with a RESULT_CANCELED result carrying isParentPending whenever the
     * child-account status is PENDING or IN_PROCCESS.
     */
    private var parentPending = false

    /**
     * Ticks once a second while a parent request is pending; it is replaced on each
     * startChildCountdown and cancelled in onDestroyView, so no TimerTask outlives the view it
     * writes to.
     */
    private var countdownTimer : Timer? = null

    /**
     * Screen type values passed through newInstance; the third layout is matched with the literal
     * 3 in isBroadcastValid, saveDescription and initViews.
     */
    private val screenTypeDefault = 1
    private val screenTypeAlmost = 2
    private var pageState = screenTypeDefault
    /**
     * Readable from outside but assigned only from the arguments in onViewCreated, falling back to
     * screenTypeDefault when the argument is absent.
     */
    var screenType = screenTypeDefault
        private set
    /**
     * Chooses which image the shared picker flow edits: false targets image and is set by the
     * broadcastImg tap, true targets themeImage and is set by the themeImageWrapper tap. It is
     * read again when the upload finishes, so it must not change between opening the picker and
     * the upload callback.
     */
    private var themeMode = false
    private var streamingType = MediaSourceType.Live

    private lateinit var keyboardHelper : KeyboardChangeHelper

    /**
     * Injection runs at construction, before any lifecycle callback, so whatever it sets is
     * available by the time onViewCreated runs.
     */
    init {
        AppComponentHolder.getInstance().inject(this)
    }

    /**
     * Created in onViewCreated from the host activity; every permission check and request in this
     * fragment goes through it.
     */
    lateinit var appPermissions : PermissionManager

    /**
     * Where the embedded selector, save chooser and tags fragments are looked up: the parent
     * manager when isLiveNow is set, otherwise the child manager. It stays null until
     * onViewCreated, and detachFragments, setupTagsFragment, updateAllViews and both save paths
     * depend on it.
     */
    private var fragmentManager : FragmentManager? = null

    companion object {
        /**
         * Request codes keep the results apart in onActivityResult; REQUEST_CODE_TAGS shares the
         * bots branch there.
         */
        private const val REQUEST_CODE_TRUFFLE_GALLERY = 123
        private const val REQUEST_CODE_BOTS = 143
        private const val REQUEST_CODE_STREAM_INFO = 154
        private const val REQUEST_CODE_TAGS = 160
        private const val REQUEST_CODE_INTERESTS = 162
        private const val REQUEST_CODE_IMAGE_CAPTURE = 3265
        private const val REQUEST_CODE_CHOOSE_SIGNUP_ACTIVITY = 6598
        private const val REQUEST_CODE_MASK_CROP = 6599

        /**
         * Packs the arguments into a Bundle that onViewCreated reads back under the same keys.
         * streamingType is stored as its int value and turned back into the enum with
         * MediaSourceType.fromValue.
         */
        fun newInstance(openAlmostBroadcast : Boolean, screenType : Int, isLiveNow: Boolean, ageCheckOnly: Boolean, streamingType : MediaSourceType): BroadcastSettingsFragment {
            val f = BroadcastSettingsFragment()
            val b = Bundle()
            b.putBoolean("openAlmostBroadcast", openAlmostBroadcast)
            b.putBoolean("isLiveNow", isLiveNow)
            b.putInt("screenType", screenType)
            b.putBoolean("ageCheckOnly", ageCheckOnly)
            b.putInt("streamingType", streamingType.value)
            f.arguments = b
            return f
        }
    }

    /**
     * Applies the slide animation style to the window when the dialog is created; dialog.window!!
     * throws if the dialog has no window. onStart sets the same style again along with size and
     * gravity.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window!!

        window.attributes.windowAnimations = R.style.DialogAnimation

        return dialog
    }

    /**
     * When tags are chosen and a description is present, returns false if the imgAsterisk view is
     * not shown. Otherwise it returns true only on the default screen type with neither
     * openAlmostBroadcast nor isLiveNow set. For example, screen type 2 yields false on every
     * path.
     */
    private fun isBroadcastValid() : Boolean {
        if (selectedTags != null && !selectedTags!!.isEmpty()) {
            if (!broadcastSettings?.description.isNullOrEmpty() && !requireView().findViewById<TextViewFontNunitoLightItalic>(R.id.imgAsterisk).isShown) return false
        }
        return screenType != screenTypeAlmost && !openAlmostBroadcast && !isLiveNow && screenType != 3
    }

    private fun saveDescription() {
        val badWordContainer = BadWordEditTextContainer(requireView().findViewById<CounterEditText>(R.id.descriptionEditText).editText, "LIVE_DESCRIPTION")
        UtilsV2.checkBadWords(null, listOf(badWordContainer), requireActivity() as AppCompatActivity, TextFieldType.LIVE_DESCRIPTION.value, "", "", "")
        broadcastSettings?.description = requireView().findViewById<CounterEditText>(R.id.descriptionEditText).editText.text.toString()
        if (screenType != 3) {
            requireView().findViewById<CounterEditText>(R.id.descriptionEditText).visibility = View.GONE
            requireView().findViewById<View>(R.id.descriptionEmpty).visibility = View.VISIBLE
            updateDescriptionView()
        }
    }


    /**
     * Maps the isBroadcastValid result onto the buttons. True dims to 0.5 alpha and disables
     * goLiveBtn on screen type 2 (also showing the mandatory-field note) or headerDone on other
     * types. False restores full alpha and enables them. The section update methods end here so
     * the buttons follow the latest settings.
     */
    internal fun updateGoLiveState() {
        if (isBroadcastValid()) {
            if (screenType == screenTypeAlmost) {
                requireView().findViewById<LinearLayout>(R.id.mandatoryTextWrapper).visibility = View.VISIBLE

                requireView().findViewById<View>(R.id.goLiveBtn).alpha = 0.5f
                requireView().findViewById<View>(R.id.goLiveBtn).isEnabled = false
            } else {
                requireView().findViewById<TextViewFontNunitoBold>(R.id.headerDone).alpha = 0.5f
                requireView().findViewById<TextViewFontNunitoBold>(R.id.headerDone).isEnabled = false

            }
        } else {
            if (screenType == screenTypeAlmost) {
                requireView().findViewById<LinearLayout>(R.id.mandatoryTextWrapper).visibility = View.GONE
                requireView().findViewById<View>(R.id.goLiveBtn).alpha = 1f
                requireView().findViewById<View>(R.id.goLiveBtn).isEnabled = true
            }
            // headerDone is re-enabled on every screen type in this branch, including screen type
            // 2, where it is visible only when isLiveNow is set.
            requireView().findViewById<TextViewFontNunitoBold>(R.id.headerDone).alpha = 1f
            requireView().findViewById<TextViewFontNunitoBold>(R.id.headerDone).isEnabled = true
        }
    }

    /**
     * Does nothing when childAccountStatusInfo is null. PENDING shows the blocking overlay with
     * the countdown and starts the timer, IN_PROCCESS shows the overlay without a countdown, and
     * any other status hides both. The $parentname$ placeholder in the translated header is
     * replaced by parentName, which is asserted non-null.
     */
    internal fun updateChildAccountOverlay() {
        if(broadcastSettings?.childAccountStatusInfo != null) {
            //parent request is pending
            if(broadcastSettings?.childAccountStatusInfo!!.status == BroadcastSettings.ChildAccountStatusInfo.ChildAccountStatus.PENDING) {
                requireView().findViewById<LinearLayout>(R.id.requestOverlay).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.parentalRequestCounterWrap).visibility = View.VISIBLE
                requireView().findViewById<TextViewFontNunitoRegular>(R.id.parentRequestHeader).text = TranslatorHolder.getTranslator().invoke("parent_request_status_pending").replace("\$parentname\$", broadcastSettings?.childAccountStatusInfo!!.parentName!!)
                startChildCountdown()
                parentPending = true
                // Both open states set RESULT_CANCELED with isParentPending on the host activity,
                // so whatever later finishes the activity reports that a parent request is still
                // open.
                val resultIntent = Intent()
                resultIntent.putExtra("isParentPending", true)
                requireActivity().setResult(Activity.RESULT_CANCELED, resultIntent)
            }
            else if(broadcastSettings?.childAccountStatusInfo!!.status == BroadcastSettings.ChildAccountStatusInfo.ChildAccountStatus.IN_PROCCESS) {
                requireView().findViewById<LinearLayout>(R.id.requestOverlay).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.parentalRequestCounterWrap).visibility = View.GONE
                requireView().findViewById<TextViewFontNunitoRegular>(R.id.parentRequestHeader).text = TranslatorHolder.getTranslator().invoke("parent_request_status_in_proccess").replace("\$parentname\$", broadcastSettings?.childAccountStatusInfo!!.parentName!!)
                parentPending = true
                val resultIntent = Intent()
                resultIntent.putExtra("isParentPending", true)
                requireActivity().setResult(Activity.RESULT_CANCELED, resultIntent)
            }
            else {
                requireView().findViewById<LinearLayout>(R.id.requestOverlay).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.parentalRequestCounterWrap).visibility = View.GONE
            }
        }
    }

    /**
     * Asks the camera app to write the full-size photo into the temp broadcast image file, shared
     * through the FileProvider authority made of the package name plus .provider. The
     * REQUEST_CODE_IMAGE_CAPTURE branch then reads the photo back from tempBroadcastImagePath
     * rather than from the returned Intent.
     */
    private fun openCamera() {
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        intent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            FileProvider.getUriForFile(
                requireContext(), requireContext().packageName + ".provider",
                SdCardManager.getInstance(requireContext()).getTempBroadcastImageFile()
            )
        )

        startActivityForResult(intent, REQUEST_CODE_IMAGE_CAPTURE)
    }

    /**
     * Read-only view of themeMode; the upload success callback reads it to decide which field
     * receives the uploaded link.
     */
    val isThemeMode: Boolean
        get() = themeMode

    /**
     * Counts the bots that have at least one message. With 4 bots of which 3 have messages, the
     * text reads 3 of 4 and the button shows the add label. When all 4 have messages it shows the
     * edit label, and with none it shows the empty row and the set label.
     */
    private fun updateBotsSection() {
        if (broadcastSettings != null) {
            var numBotsAdded = 0
            for (bot in broadcastSettings!!.bots) if (!bot.messages.isEmpty()) numBotsAdded++

            if (numBotsAdded > 0) {
                requireView().findViewById<TextViewFontNunitoRegular>(R.id.setBotsText).text =
                    AppModelManager.getInstance().translate("lv_num_bots_added")
                        .replace("<\$num1\$>", numBotsAdded.toString())
                        .replace("<\$num2\$>", broadcastSettings?.bots?.size.toString())
                requireView().findViewById<TextViewFontNunitoRegular>(R.id.setBotsText).visibility =
                    View.VISIBLE
                requireView().findViewById<TextViewFontNunitoRegular>(R.id.botsEmpty).visibility =
                    View.GONE


                if (broadcastSettings != null && broadcastSettings!!.bots != null && numBotsAdded == broadcastSettings!!.bots.size) {
                    requireView().findViewById<TextViewFontNunitoRegular>(R.id.setBotsBtn).text =
                        AppModelManager.getInstance().translate("lv_bots_btn_edit")
                } else {
                    requireView().findViewById<TextViewFontNunitoRegular>(R.id.setBotsBtn).text =
                        AppModelManager.getInstance().translate("lv_bots_btn_add")
                }
            } else {
                requireView().findViewById<TextViewFontNunitoRegular>(R.id.setBotsText).visibility =
                    View.GONE
                requireView().findViewById<TextViewFontNunitoRegular>(R.id.botsEmpty).visibility =
                    View.VISIBLE

                requireView().findViewById<TextViewFontNunitoRegular>(R.id.setBotsBtn).text =
                    AppModelManager.getInstance().translate("lv_bots_btn_set")
            }
        } else {
            // When no settings object exists only the texts change; the visibility of setBotsText
            // and botsEmpty stays as the layout or an earlier call left it.
            requireView().findViewById<TextViewFontNunitoRegular>(R.id.setBotsText).text =
                AppModelManager.getInstance().translate("lv_no_bots_added")

            requireView().findViewById<TextViewFontNunitoRegular>(R.id.setBotsBtn).text =
                AppModelManager.getInstance().translate("lv_bots_btn_set")
        }
    }

    /**
     * Common step for every image source: the crop screen reads imageUri and writes its output as
     * a file URI to the temp broadcast image path, and imageSrc records where the image came from.
     * Its result arrives as REQUEST_CODE_MASK_CROP.
     */
    private fun openMaskCrop(imageUri: Uri, imageSrc: String) {
        val openMaskIntent = Intent(activity, MaskCropActivity::class.java)
        openMaskIntent.putExtra("imageUri", imageUri)
        openMaskIntent.putExtra(
            "outputUri",
            Uri.parse(
                "file://" + SdCardManager.getInstance(requireContext())
                    .getTempBroadcastImagePath()
            )
        )
        openMaskIntent.putExtra("imageSrc", imageSrc)
        this@BroadcastSettingsFragment.startActivityForResult(
            openMaskIntent,
            REQUEST_CODE_MASK_CROP
        )
    }

    /**
     * Removes the selector, save chooser and selected-tags fragments from fragmentManager when the
     * view goes away. In live mode they sit in the parent manager, whose lifetime is not tied to
     * this fragment's view. Any exception, including one from a null fragmentManager, is
     * swallowed.
     */
    private fun detachFragments() {
        try {
            //freeing up memory
            var selectorFragment = fragmentManager!!.findFragmentById(R.id.broadcastSelector) as FilterSelectorFragment?
            if (selectorFragment != null) fragmentManager!!.beginTransaction().remove(
                selectorFragment
            ).commit()
            selectorFragment = fragmentManager!!.findFragmentById(R.id.saveLiveChooser) as FilterSelectorFragment?
            if (selectorFragment != null) fragmentManager!!.beginTransaction().remove(
                selectorFragment
            ).commit()
            val selectedTagsFragment = fragmentManager!!.findFragmentById(R.id.selectedTagsFragmentView) as SelectedTagsFragment<*>?
            if (selectedTagsFragment != null) fragmentManager!!.beginTransaction().remove(
                selectedTagsFragment
            ).commit()
        } catch (e: Exception) {
        }
    }

    /**
     * Clears whichever image themeMode points at and redraws that section. From the picker only
     * the theme variant is reachable, because showImageDialog keeps Remove hidden when themeMode
     * is false.
     */
    private fun removeImage() {
        if (!themeMode) {
            broadcastSettings?.image = null
            updateBroadcastImage()
        } else {
            broadcastSettings?.themeImage = null
            updateThemeImageView()
        }
    }

    /**
     * Whatever the result code, the keyboard is hidden after a 200 ms delay on the main thread;
     * only RESULT_OK results change any settings.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            Util.hideKeyboard(context, view?.findViewById<View>(R.id.descriptionEmpty), 0L)
        }
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {

                // Bot and tag results carry the same extras, and each is asserted non-null, so a
                // missing bots, streamThanksMessage or wishBot extra throws. All three views are
                // refreshed because the bots switch depends on whether bots are configured.
                REQUEST_CODE_BOTS, REQUEST_CODE_TAGS -> {
                    if (broadcastSettings != null)
                        broadcastSettings?.bots = data?.getParcelableArrayListExtra<Bot>("bots")!!
                    if (broadcastSettings != null)
                        broadcastSettings?.streamThanksMessage = data!!.getParcelableExtra<Bot>("streamThanksMessage")!!
                    if (broadcastSettings != null)
                        broadcastSettings?.wishBot = data!!.getParcelableExtra<Bot>("wishBot")!!
                    if (broadcastSettings != null)
                        broadcastSettings?.useBots = data!!.getBooleanExtra("useBots", false)

                    updateBotsSection()
                    updateStreamThanksView()
                    updateSwitches()
                }

                // The object under key 11163 is read again and replaces the in-memory settings,
                // dropping edits not yet written there, before the child-account overlay is
                // re-evaluated.
                REQUEST_CODE_STREAM_INFO -> {
                    broadcastSettings = AppPreferences.getInstance().getObject(
                        "11163",
                        BroadcastSettings::class.java
                    )
                    updateChildAccountOverlay()
                }

                REQUEST_CODE_TRUFFLE_GALLERY -> {
                    val extras = data?.extras
                    var filePath = extras!!.getString("file_path")
                    if (filePath != null && !filePath.contains("http")) filePath = "file://$filePath"

                    val uri = Uri.parse(filePath!!)

                    openMaskCrop(uri, "truffleGallery")
                }

                REQUEST_CODE_CHOOSE_SIGNUP_ACTIVITY -> {
                    val imageUri = data?.data
                    openMaskCrop(imageUri!!, "gallery")
                }

                // The crop output is decoded from the temp file; when decoding returns null, no
                // upload starts and the previous image stays.
                REQUEST_CODE_MASK_CROP -> {
                    val croppedUri =
                        Uri.parse("file://" + SdCardManager.getInstance(requireContext()).getTempBroadcastImageFile().absolutePath)
                    val bitmap = BitmapUtils.decodeSampledBitmap(activity, croppedUri)
                    if (bitmap != null)
                        uploadBroadcastImage(bitmap)
                }

                // openCamera had the camera write the photo straight to the temp file, so it is
                // cropped from there, and the crop writes its result back to the same temp path.
                REQUEST_CODE_IMAGE_CAPTURE -> {
                    val capturedPicUri =
                        Uri.parse("file://" + SdCardManager.getInstance(requireContext()).getTempBroadcastImagePath())
                    openMaskCrop(capturedPicUri, "camera")
                }

                // actWheelVals is replaced only when data is present; a missing list extra then
                // throws through the non-null assertion.
                REQUEST_CODE_INTERESTS -> {
                    if (data != null) {
                        broadcastSettings?.actWheelVals = data.getStringArrayListExtra("actWheelVals")!!
                        updateActivityWheel()
                    }
                }
            }
        }
    }

    private fun updateBroadcastImage() {
        val px = Util.dpToPx(100, requireActivity())

        var path = ""
        if (broadcastSettings?.image != null && broadcastSettings?.image?.length != 0) path = broadcastSettings?.image!!

        ImageLoader.getInstance().displayImage(
            path.fixMediaPath(px),
            requireView().findViewById<RoundedImageView>(R.id.broadcastImg),
            ImageSize(px, px)
        )

        updateGoLiveState()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_broadcast_settings, container, false)
    }

    /**
     * Removes the embedded fragments and stops the countdown so its TimerTask no longer reaches
     * for a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        detachFragments()
        countdownTimer?.cancel()
    }

    /**
     * Sizes the dialog to 90% of screen width and 50% of height, so a 1080 by 2340 screen gives
     * 972 by 1170 px. The dialog is anchored to the bottom with a transparent background and a 0.7
     * dim.
     */
    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog?.window
            window?.setLayout(
                (Util.getScreenDimensions(context).x * 0.9).toInt(),
                (Util.getScreenDimensions(context).y * 0.5).toInt()
            )
            window?.setBackgroundDrawable(ColorDrawable(0))
            val params = window?.attributes
            params?.windowAnimations = R.style.DialogAnimation
            params?.gravity = Gravity.BOTTOM
            params?.dimAmount = 0.7f
            // The dismiss listener forwards to DialogFragment.onDismiss so the fragment's own
            // dismissal handling still runs.
            dialog!!.setOnDismissListener { super.onDismiss(it) }
        }
    }

    /**
     * Arguments are read before initViews because every branch there depends on screenType,
     * isLiveNow and ageCheckOnly.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appPermissions = PermissionManager(requireActivity())
        openAlmostBroadcast = requireArguments().getBoolean("openAlmostBroadcast")
        isLiveNow = requireArguments().getBoolean("isLiveNow")
        screenType = requireArguments().getInt("screenType", screenTypeDefault)
        ageCheckOnly = requireArguments().getBoolean("ageCheckOnly")
        myUser = Util.getMyUser()
        // streamingType keeps its Live default when the argument is missing; an int that fromValue
        // does not recognise fails the non-null assertion.
        if (requireArguments().get("streamingType") != null) {
            streamingType = MediaSourceType.fromValue(requireArguments().getInt("streamingType"))!!
        }

        requireView().findViewById<Switch>(R.id.locationSwitch).setOnCheckedChangeListener { _, isChecked ->
            // the location switch can only stay on once the permission is granted
            if (isChecked && !appPermissions.hasLocationPermissionNoExe()) {
                appPermissions.showPermissionRequest()
                requireView().findViewById<Switch>(R.id.locationSwitch).isChecked = false
            }
        }

        // In live mode the header and broadcast selector are hidden and the embedded fragments are
        // looked up in the parent manager; otherwise they are children of this fragment.
        if (isLiveNow) {
            requireView().findViewById<View>(R.id.header).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.rootView).setBackgroundResource(R.drawable.live_dialog_bg)
            requireView().findViewById<LinearLayout>(R.id.broadcastSelectorWrapper).visibility = View.GONE
            fragmentManager = parentFragmentManager
        } else {
            fragmentManager = childFragmentManager
        }
        initViews()
    }

    /**
     * Closes the picker and shows the image that themeMode points at in the full-screen viewer; a
     * null image is passed on as null.
     */
    private fun openImagePreview(attachDialog: Dialog) {
        var img: String? = null
        if (!themeMode) img = broadcastSettings?.image
        else img = broadcastSettings?.themeImage

        if (img != null)
            img = img.fixMediaPath(null)

        attachDialog.dismiss()
        ActivityNavigator.getInstance().openSingleImageViewer(requireActivity(), img, true, false, ImageSource.NONE.value)
    }

    /**
     * Codes 3 and 4 continue one of two flows. The Go Live flow starts the broadcast only once
     * both camera and microphone are held. The camera flow opens the camera on a grant, and
     * otherwise shows the rationale or the settings dialog.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 3 || requestCode == 4) {
            if (goLiveRequested) {
                if (appPermissions.hasCameraPermissionNoExe() && appPermissions.hasMicroPermissionNoExe())
                    saveAndFinish()
            } else {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera()
                } else if (!appPermissions.hasCameraPermissionNoExe() && appPermissions.shouldShowCameraPermissionRationale()){
                    appPermissions.showCameraRationale {}
                } else {
                    appPermissions.showCameraDialog()
                }
            }
        }

        // Code 5 turns the location switch on after a grant, which then passes the switch
        // listener's permission check; a denial shows the rationale or the dialog instead.
        if (requestCode == 5) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requireView().findViewById<Switch>(R.id.locationSwitch).isChecked = true
            } else if(!appPermissions.hasLocationPermissionNoExe() && appPermissions.shouldShowLocationPermissionRationale()) {
                appPermissions.showLocationRationale()
            } else {
                appPermissions.showLocationDialog()
            }
        }
    }

    /**
     * The chosen image returns as REQUEST_CODE_CHOOSE_SIGNUP_ACTIVITY with its URI in data, which
     * is asserted non-null there.
     */
    private fun openPhoneGallery(attachDialog: Dialog) {
        ActivityNavigator.getInstance().openImagePickerFromFragment(this@BroadcastSettingsFragment, REQUEST_CODE_CHOOSE_SIGNUP_ACTIVITY, false)
        attachDialog.dismiss()
    }
    /**
     * Relative theme paths get ServerApi.webUrl in front, and the pixel width is appended as a
     * query, so img/a.jpg at 300 px loads WEB_URL followed by img/a.jpg?w=300. The filled and
     * empty states differ in background, pencil icon, label and label colour, and the empty state
     * shows a bundled placeholder.
     */
    internal fun updateThemeImageView() {
        val px = Util.dpToPx(100, requireActivity())

        var url: String? = broadcastSettings?.themeImage
        if (broadcastSettings?.themeImage != null && broadcastSettings?.themeImage?.length != 0) {

            if (url != null && !url.contains("http")) url = ServerApi.webUrl + url

            ImageLoader.getInstance().displayImage(
                "$url?w=$px",
                requireView().findViewById<RoundedImageView>(R.id.themeImg),
                ImageSize(px, px)
            )
            requireView().findViewById<ConstraintLayout>(R.id.themeImageInnerWrapper).setBackgroundResource(R.drawable.broadcast_settings_bg1)
            requireView().findViewById<TextViewFontAwesomeSolid>(R.id.themeImgPencil).visibility = View.VISIBLE
            requireView().findViewById<TextViewFontNunitoRegular>(R.id.themeImgTxt).text = "Theme image uploaded!"
            requireView().findViewById<TextViewFontNunitoRegular>(R.id.themeImgTxt)
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.prof_text_color))
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.themeImageInnerWrapper)
                .setBackgroundResource(R.drawable.broadcast_settings_bg3)
            requireView().findViewById<TextViewFontAwesomeSolid>(R.id.themeImgPencil).visibility = View.INVISIBLE
            requireView().findViewById<TextViewFontNunitoRegular>(R.id.themeImgTxt).text = "Add theme image!"
            requireView().findViewById<RoundedImageView>(R.id.themeImg).setImageResource(R.drawable.theme_image)
            requireView().findViewById<TextViewFontNunitoRegular>(R.id.themeImgTxt)
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.broadcast_settings_unfilled_text))
        }
    }




    /**
     * Requires selectedTags to be non-null and the SelectedTagsFragment to exist in
     * fragmentManager; the unchecked cast assumes that fragment holds HashTag items.
     */
    @Suppress("UNCHECKED_CAST")
    private fun setupTagsFragment() {
        val selectedTagsFragment = fragmentManager?.findFragmentById(R.id.selectedTagsFragmentView) as SelectedTagsFragment<HashTag>
        selectedTagsFragment.setTags(selectedTags!!)
        selectedTagsFragment.setListener(object : SelectedTagsFragment.SelectedTagsListener {
            // Removing a tag updates the settings at once. With no tags left the empty prompt
            // returns; otherwise the label shows the remaining room, so a limit of 5 with 2 tags
            // still selected reads 3.
            override fun onTagRemoved(hashTag: BaseTag, tagView: View?) {
                selectedTags?.remove(hashTag)
                copyTagsToSettings()

                if (selectedTags!!.isEmpty()) {
                    requireView().findViewById<View>(R.id.selectTagsEmpty).visibility = View.VISIBLE
                    requireView().findViewById<TextViewFontAwesomeSolid>(R.id.selectedTagsPencil).visibility = View.INVISIBLE
                    requireView().findViewById<View>(R.id.selectTagsEmpty).findViewById<TextView>(R.id.text).text = AppModelManager.getInstance().translate("lv_add_tags")

                    if (screenType == screenTypeAlmost)
                        requireView().findViewById<View>(R.id.selectTagsEmpty).findViewById<TextView>(R.id.asterisk).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<View>(R.id.selectTagsEmpty).findViewById<TextView>(R.id.text).text = AppModelManager.getInstance().translate("lv_add_more_tags")
                                              .replace("<\$max_tags\$>", (AppModelManager.getInstance().liveSettings2!!.broadcastTagsLimit!!.max - selectedTags!!.size).toString())
                }
                updateGoLiveState()
            }
        })
        // Rendering waits until headerTitle has a non-zero measured width. The global layout
        // listener removes itself on the first layout that provides one, so the render runs only
        // once.
        if (requireView().findViewById<TextViewFontNunitoBold>(R.id.headerTitle).measuredWidth > 0) {
            selectedTagsFragment.renderTags(true)
        } else {
            requireView().findViewById<TextViewFontNunitoBold>(R.id.headerTitle).viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (requireView().findViewById<TextViewFontNunitoBold>(R.id.headerTitle).measuredWidth > 0) {
                            requireView().findViewById<TextViewFontNunitoBold>(R.id.headerTitle).viewTreeObserver.removeOnGlobalLayoutListener(
                                this
                            )
                            selectedTagsFragment.renderTags(true)
                        }
                    }
                }
            )
        }

        // The asterisk is reset first and turned on again only for an empty tag list on screen
        // type 2.
        requireView().findViewById<View>(R.id.selectTagsEmpty).findViewById<TextView>(R.id.asterisk).visibility = View.GONE

        if (selectedTags == null || selectedTags!!.isEmpty()) {
            requireView().findViewById<View>(R.id.selectTagsEmpty).visibility = View.VISIBLE
            requireView().findViewById<TextViewFontAwesomeSolid>(R.id.selectedTagsPencil).visibility = View.INVISIBLE

            requireView().findViewById<View>(R.id.selectTagsEmpty).findViewById<TextView>(R.id.text).text =
                    AppModelManager.getInstance().translate("add_tag_placeholder")

            if (screenType == screenTypeAlmost)
                requireView().findViewById<View>(R.id.selectTagsEmpty).findViewById<TextView>(R.id.asterisk).visibility = View.VISIBLE
        } else {
            // With tags present, the default screen keeps the prompt and shows how many more fit,
            // while other screens hide the prompt and show the edit pencil.
            if (screenType == screenTypeDefault) {
                requireView().findViewById<View>(R.id.selectTagsEmpty).findViewById<TextView>(R.id.text).text =
                            AppModelManager.getInstance().translate("lv_add_more_tags")
                                    .replace("<\$max_tags\$>",
                                            (AppModelManager.getInstance().liveSettings2!!.broadcastTagsLimit!!.max - selectedTags!!.size).toString())
            } else {
                requireView().findViewById<View>(R.id.selectTagsEmpty).visibility = View.GONE
                requireView().findViewById<TextViewFontAwesomeSolid>(R.id.selectedTagsPencil).visibility =
                    View.VISIBLE
            }
        }

        updateGoLiveState()
    }

    /**
     * Mirrors showLocation and useBots into the switches. The bots switch is forced off and
     * disabled until areBotsConfigured is true, so the save paths read useBots as false until bots
     * are configured.
     */
    private fun updateSwitches() {
        if (broadcastSettings != null) {
            requireView().findViewById<Switch>(R.id.locationSwitch).isChecked = broadcastSettings!!.showLocation

            if (broadcastSettings!!.areBotsConfigured()) {
                requireView().findViewById<Switch>(R.id.useBotsSwitch).isChecked =
                    broadcastSettings!!.useBots
                requireView().findViewById<Switch>(R.id.useBotsSwitch).isEnabled = true
            } else {
                requireView().findViewById<Switch>(R.id.useBotsSwitch).isChecked = false
                requireView().findViewById<Switch>(R.id.useBotsSwitch).isEnabled = false
            }
        }
    }

    /**
     * Swaps the summary row for the editor, focuses it with the cursor at the end and opens the
     * keyboard; hiding the keyboard later triggers saveDescription through the listener set in
     * initViews.
     */
    private fun showDescriptionEditor() {
        requireView().findViewById<CounterEditText>(R.id.descriptionEditText).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.descriptionEmpty).visibility = View.GONE

        requireView().findViewById<CounterEditText>(R.id.descriptionEditText).editText.requestFocus()
        requireView().findViewById<CounterEditText>(R.id.descriptionEditText).editText.putCursorAtEnd()
        Util.showKeyboard(requireActivity(), requireView().findViewById<CounterEditText>(R.id.descriptionEditText).editText)
    }

    /**
     * Shows the hint in the unfilled colour when the description is null or empty, adding the
     * asterisk on screen type 2. Otherwise it shows the text and copies it into the editor so the
     * next edit starts from it.
     */
    private fun updateDescriptionView() {
        val plusTxt = requireView().findViewById<View>(R.id.descriptionEmpty).findViewById<TextView>(R.id.plus)
        val descriptionTxt = requireView().findViewById<View>(R.id.descriptionEmpty).findViewById<TextView>(R.id.text)
        val asteriskTxt = requireView().findViewById<View>(R.id.descriptionEmpty).findViewById<TextView>(R.id.asterisk)

        //avoid the plus sign
        asteriskTxt.visibility = View.GONE
        plusTxt.visibility = View.GONE

        if (broadcastSettings?.description == null || broadcastSettings?.description?.length == 0) {
            descriptionTxt.text =
                AppModelManager.getInstance().translate("strm_sttng_desc_hint")
            descriptionTxt.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.broadcast_settings_unfilled_text
                )
            )

            if (screenType == screenTypeAlmost)
                asteriskTxt.visibility = View.VISIBLE
        } else {
            descriptionTxt.text = broadcastSettings?.description
            descriptionTxt.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.prof_text_color
                )
            )

            requireView().findViewById<CounterEditText>(R.id.descriptionEditText).editText.setText(broadcastSettings?.description)
        }

        updateGoLiveState()
    }


    private fun setKeyboardSpacerVisible(isKeyBoardVisible: Boolean) {
        requireView().findViewById<View>(R.id.dummyForKeyboard).visibility = if (isKeyBoardVisible) View.VISIBLE else View.GONE
    }

    /**
     * Adds DAY, FOREVER and NEVER in that order, labelled by translating streamSaveOptions entries
     * 0 to 2, so that list needs at least three entries. The true flag is passed only for DAY. The
     * stored recordDuration is selected later in updateAllViews.
     */
    private fun setupSaveLiveChooser() {
        val saveChooserFragment = fragmentManager?.findFragmentById(R.id.saveLiveChooser) as FilterSelectorFragment
        saveChooserFragment.setSelectedStartBackground(R.drawable.filter_save_live_seleced_item_bg)
        saveChooserFragment.setSelectedMiddleBackground(R.drawable.filter_save_live_seleced_item_bg)
        saveChooserFragment.setSelectedEndBackground(R.drawable.filter_save_live_seleced_item_bg)
        saveChooserFragment.setBackground(R.drawable.filter_seleced_save_live_bg)
        saveChooserFragment.setSelectedTextColor(R.color.prof_text_color)
        saveChooserFragment.setSelectedTextColor(R.color.prof_text_color)

        saveChooserFragment.addItem(
            BroadcastSettings.RecordedSaveDuration.DAY.value,
            AppModelManager.getInstance().translate(AppModelManager.getInstance().liveSettings2.streamSaveOptions!![0]),
            null,
            true
        )
        saveChooserFragment.addItem(
            BroadcastSettings.RecordedSaveDuration.FOREVER.value,
            AppModelManager.getInstance().translate(AppModelManager.getInstance().liveSettings2.streamSaveOptions!![1]),
            null,
            false
        )
        saveChooserFragment.addItem(
            BroadcastSettings.RecordedSaveDuration.NEVER.value,
            AppModelManager.getInstance().translate(AppModelManager.getInstance().liveSettings2.streamSaveOptions!![2]),
            null,
            false
        )
    }

    /**
     * Makes sure the bots list holds the welcome, gift thank-you, auto-reminder and suggest-gifts
     * bots and that the separate thanks and wish bots exist. It adds whatever is missing and pulls
     * any WISH-type entry out of the list.
     */
    private fun initBots() {
        if (broadcastSettings?.bots == null) {
            broadcastSettings?.bots = ArrayList()
        }

        // add the bots that are missing from the stored settings
        var changed = false
        if (broadcastSettings?.getBotWithType(Bot.BotType.WELCOME) == null) {
            broadcastSettings?.bots?.add(Bot(Bot.BotType.WELCOME))
            changed = true
        }
        if (broadcastSettings?.getBotWithType(Bot.BotType.GIFT_THANK_YOU) == null) {
            broadcastSettings?.bots?.add(Bot(Bot.BotType.GIFT_THANK_YOU))
            changed = true
        }
        if (broadcastSettings?.getBotWithType(Bot.BotType.AUTO_REMINDER) == null) {
            broadcastSettings?.bots?.add(Bot(Bot.BotType.AUTO_REMINDER))
            changed = true
        }
        if (broadcastSettings?.getBotWithType(Bot.BotType.SUGGEST_GIFTS) == null) {
            broadcastSettings?.bots?.add(Bot(Bot.BotType.SUGGEST_GIFTS))
            changed = true
        }
        if (broadcastSettings?.streamThanksMessage == null) {
            broadcastSettings?.streamThanksMessage = Bot(Bot.BotType.STREAM_THANKS_MESSAGE)
            changed = true
        }
        if (broadcastSettings?.wishBot == null) {
            broadcastSettings?.wishBot = WishBot()
            changed = true
        }

        // the wish bot is kept apart from the bots list
        val wishTypeBot = broadcastSettings?.getBotWithType(Bot.BotType.WISH)
        if (wishTypeBot != null) {
            broadcastSettings?.bots?.remove(wishTypeBot)
            changed = true
        }

        // The settings are written only when something was added or removed: to the repository on
        // an IO coroutine and to preferences under 11163. The coroutine saves the object the
        // field held when it was launched.
        if (changed) {
            val settings = broadcastSettings
            CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                if (settings != null) {
                    liveRepository.saveLiveSettings(settings)
                }
            }
            AppPreferences.getInstance().saveObject("11163", broadcastSettings)
        }

        // The bots button passes the current settings object to the bots settings screen.
        requireView().findViewById<TextViewFontNunitoRegular>(R.id.setBotsBtn).setOnClickListener {
            ActivityNavigator.getInstance().openSetBotMessagesFromFragment(this, broadcastSettings)
        }
        updateBotsSection()
        updateStreamThanksView()
    }

    /**
     * Asserts that streamThanksMessage is non-null, which initBots sets when it is missing; the
     * filled row shows only the first message. Both rows open the bots screen on the thanks
     * message type.
     */
    private fun updateStreamThanksView() {
        if (broadcastSettings?.streamThanksMessage!!.messages.isNullOrEmpty()) {
            requireView().findViewById<View>(R.id.thankYouEmpty).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.thankYouFilled).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.thankYouEmpty).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.thankYouFilled).visibility = View.VISIBLE
            requireView().findViewById<TextViewFontNunitoRegular>(R.id.thankYouFilledValue).text =
                broadcastSettings?.streamThanksMessage!!.messages[0]
        }

        requireView().findViewById<LinearLayout>(R.id.thankYouWrapper).setOnClickListener {
            openBotsScreen(Bot.BotType.STREAM_THANKS_MESSAGE)
        }
        requireView().findViewById<View>(R.id.thankYouEmpty).findViewById<LinearLayout>(R.id.innerWrapper).setOnClickListener {
            openBotsScreen(Bot.BotType.STREAM_THANKS_MESSAGE)
        }
    }

    /**
     * Loads the settings under key 11163, or creates and stores a fresh object, and fills in the
     * bots before anything reads them.
     */
    private fun initViews() {
        broadcastSettings = AppPreferences.getInstance().getObject("11163", BroadcastSettings::class.java)
        if (broadcastSettings == null) {
            broadcastSettings = BroadcastSettings(
                null, null, ArrayList(), false, ArrayList(), true,
                BroadcastSettings.RecordedSaveDuration.FOREVER, null, null
            )
            AppPreferences.getInstance().saveObject("11163", broadcastSettings)
        }
        initBots()

        // The description limit comes from liveSettings2 when it is loaded; otherwise the editor
        // keeps its own default.
        if (AppModelManager.getInstance().liveSettings2 != null) {
            requireView().findViewById<CounterEditText>(R.id.descriptionEditText)
                .setMaxChars(AppModelManager.getInstance().liveSettings2.descriptionCharsLimit!!.max)
        }

        // Closing the keyboard counts as finishing the description edit, so the text is checked
        // and stored each time the keyboard hides.
        keyboardHelper = KeyboardChangeHelper()
        keyboardHelper.setKeyboardChangeListener(requireView().findViewById<ConstraintLayout>(R.id.rootView)) { isKeyBoardVisible ->
            if (!isKeyBoardVisible) saveDescription()
            setKeyboardSpacerVisible(isKeyBoardVisible)
        }

        setupEmptyTexts()

        // The advanced_sts token inside the label is replaced by its own translation before
        // spannable styling is applied.
        requireView().findViewById<TextViewFontNunitoRegular>(R.id.advanceSettingsExplained).text =
            TranslatorHolder.getTranslator().invoke("lv_set_min_fields_lbl")
                .replace("advanced_sts", TranslatorHolder.getTranslator().invoke("advanced_sts"))
        Util.setSpannableText(requireView().findViewById<TextViewFontNunitoRegular>(R.id.advanceSettingsExplained), context, 0)

        setupSaveLiveChooser()

        // Screen type 2 hides the tags and the advanced note and shows the theme image. When live,
        // it shows Done instead of Go Live and hides the save and theme sections.
        if (screenType == screenTypeAlmost) {
            requireView().findViewById<RelativeLayout>(R.id.tagsWrapper).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.themeImageWrapper).visibility = View.VISIBLE
            requireView().findViewById<TextViewFontNunitoRegular>(R.id.advanceSettingsExplained).visibility = View.GONE
            requireView().findViewById<TextViewFontNunitoRegular>(R.id.userBotsText).text =
                AppModelManager.getInstance().translate("lv_use_bots_stream")

            if (!isLiveNow) {
                requireView().findViewById<View>(R.id.goLiveBtn).visibility = View.VISIBLE
                requireView().findViewById<TextViewFontAwesomeSolid>(R.id.goLIveInfo).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextViewFontNunitoBold>(R.id.headerDone).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.saveLiveWrapper).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.themeImageWrapper).visibility = View.GONE
            }

            // the live settings take over the bots of the default settings
            liveSettings = AppPreferences.getInstance().getObject("11164", BroadcastSettings::class.java)
            if (liveSettings != null) {
                val bots = broadcastSettings?.bots
                if (bots != null) {
                    liveSettings?.bots = bots
                }
            }
            // When isLiveNow is set, the rest of the screen edits the live object, or keeps the
            // default object if nothing is stored under 11164; initBots ran only on the default object.
            if (isLiveNow && liveSettings != null) {
                broadcastSettings = liveSettings
            }

            requireView().findViewById<ConstraintLayout>(R.id.themeImageWrapper).setOnClickListener {
                themeMode = true
                showImageDialog()
            }
            requireView().findViewById<TextViewFontAwesomeSolid>(R.id.goLIveInfo).setOnClickListener {
                val streamInfoIntent = Intent(activity, StreamInfoActivity::class.java)
                streamInfoIntent.putExtra("fromBroadcastSettings", true)
                startActivity(streamInfoIntent)
            }
            requireView().findViewById<TextViewFontNunitoBold>(R.id.headerTitle).text = "Almost broadcast!"
            // Go Live asks for permissions when camera or microphone is missing;
            // otherwise it copies the UI into the settings and starts the broadcast.
            requireView().findViewById<View>(R.id.goLiveBtn).setOnClickListener {
                if (!appPermissions.hasCameraPermissionNoExe() || !appPermissions.hasMicroPermissionNoExe()) {
                    goLiveRequested = true
                    appPermissions.showPermissionRequest()
                } else {
                    saveAndFinish()
                }
            }
        } else if (screenType == 3) {
            // Screen type 3 keeps only the remaining switches and sections, and Done starts dimmed
            // and disabled. Its description views stay hidden, and saveDescription leaves them
            // alone on this type.
            requireView().findViewById<TextViewFontNunitoBold>(R.id.headerTitle).text =
                TranslatorHolder.getTranslator().invoke("set_and_get_started") as CharSequence
            requireView().findViewById<LinearLayout>(R.id.topContainer).visibility = View.GONE
            requireView().findViewById<RoundedImageView>(R.id.broadcastImg).visibility = View.GONE
            requireView().findViewById<TextViewFontNunitoLightItalic>(R.id.imgAsterisk).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.broadcastImgCircle).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.broadcastImgEdit).visibility = View.GONE
            requireView().findViewById<View>(R.id.descriptionEmpty).visibility = View.GONE
            requireView().findViewById<CounterEditText>(R.id.descriptionEditText).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.tagsWrapper).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.advancedSettings).visibility = View.GONE
            requireView().findViewById<TextViewFontNunitoBold>(R.id.headerDone).visibility = View.VISIBLE
            requireView().findViewById<TextViewFontNunitoBold>(R.id.headerDone).alpha = 0.5f
            requireView().findViewById<TextViewFontNunitoBold>(R.id.headerDone).isEnabled = false
        } else {
            requireView().findViewById<TextViewFontNunitoBold>(R.id.headerTitle).text =
                AppModelManager.getInstance().translate("lv_global_settings_ttl")
            requireView().findViewById<LinearLayout>(R.id.mandatoryTextWrapper).visibility = View.VISIBLE
            requireView().findViewById<TextViewFontNunitoBold>(R.id.headerDone).visibility = View.VISIBLE
        }

        // Done runs the bad-word check on the description and passes saveSettingsAndClose(true) as
        // the callback to run afterwards.
        requireView().findViewById<TextViewFontNunitoBold>(R.id.headerDone).setOnClickListener {
            val badWordContainer = BadWordEditTextContainer(requireView().findViewById<CounterEditText>(R.id.descriptionEditText).editText, "LIVE_DESCRIPTION")
            UtilsV2.checkBadWords({ saveSettingsAndClose(true) }, listOf(badWordContainer), requireActivity() as AppCompatActivity, TextFieldType.LIVE_DESCRIPTION.value, "", "", "")
        }

        // Screen type 3 skips the description and tag handlers and the full refresh, since those
        // sections are hidden.
        if (screenType != 3) {
            requireView().findViewById<View>(R.id.descriptionEmpty).setOnClickListener {
                showDescriptionEditor()
            }
            requireView().findViewById<View>(R.id.descriptionEmpty).findViewById<LinearLayout>(R.id.innerWrapper).setOnClickListener {
                showDescriptionEditor()
            }
            requireView().findViewById<View>(R.id.selectTagsEmpty).findViewById<LinearLayout>(R.id.innerWrapper).setOnClickListener {
                openTagsSelector()
            }
            requireView().findViewById<TextViewFontAwesomeSolid>(R.id.selectedTagsPencil).setOnClickListener {
                openTagsSelector()
            }
            updateAllViews()
        }

        // Back finishes the host activity directly without copying the edits into the settings.
        requireView().findViewById<ImageView>(R.id.back_button).setOnClickListener {
            requireActivity().finish()
        }
        // the overlay swallows all touches while a parent request is open
        requireView().findViewById<LinearLayout>(R.id.requestOverlay).setOnTouchListener { _, _ -> true }

        // The overlay, activity wheel and animation switch are set up on every screen type, after
        // the settings field has its final value.
        updateChildAccountOverlay()
        updateActivityWheel()
        setupAnimationsSwitch()
    }

    /**
     * Sets the translated prompts of the four empty-state rows before their update methods decide
     * which rows show.
     */
    private fun setupEmptyTexts() {
        requireView().findViewById<View>(R.id.descriptionEmpty).findViewById<TextView>(R.id.text).text =
            AppModelManager.getInstance().translate("strm_sttng_desc_hint")
        requireView().findViewById<View>(R.id.selectTagsEmpty).findViewById<TextView>(R.id.text).text =
            AppModelManager.getInstance().translate("lv_add_tags")
        requireView().findViewById<View>(R.id.activityWheelEmpty).findViewById<TextView>(R.id.text).text =
            AppModelManager.getInstance().translate("lv_add_wheel_vals")
        requireView().findViewById<View>(R.id.thankYouEmpty).findViewById<TextView>(R.id.text).text =
            AppModelManager.getInstance().translate("lv_sttgs_thnks")
    }

    /**
     * Switches between the empty and filled rows depending on whether actWheelVals is null or
     * empty, formatting the values with LiveUtils. Both rows open the wheel settings with the
     * current values.
     */
    private fun updateActivityWheel() {
        if (broadcastSettings?.actWheelVals.isNullOrEmpty()) {
            requireView().findViewById<View>(R.id.activityWheelEmpty).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.activityWheelFilled).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.activityWheelFilled).findViewById<TextView>(R.id.title).text =
                AppModelManager.getInstance().translate("lv_wheel_vals_ttl")
            requireView().findViewById<View>(R.id.activityWheelFilled).findViewById<TextView>(R.id.value).text =
                LiveUtils.joinWheelValues(broadcastSettings!!)
            requireView().findViewById<View>(R.id.activityWheelEmpty).visibility = View.GONE
            requireView().findViewById<View>(R.id.activityWheelFilled).visibility = View.VISIBLE
        }

        requireView().findViewById<View>(R.id.activityWheelEmpty).findViewById<LinearLayout>(R.id.innerWrapper).setOnClickListener {
            openActivityWheelSettingsFromAction(it)
        }
        requireView().findViewById<View>(R.id.activityWheelFilled).setOnClickListener {
            openActivityWheelSettingsFromAction(it)
        }
    }

    /**
     * The switch means animations are on, so it is the inverse of blockAnimations. The checked
     * state is set before the listener is attached, so the initial value does not write back into
     * the settings.
     */
    private fun setupAnimationsSwitch() {
        if (broadcastSettings != null) {
            requireView().findViewById<Switch>(R.id.animationSwitch).isChecked = !broadcastSettings!!.blockAnimations
        }
        requireView().findViewById<Switch>(R.id.animationSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
            onAnimationsSwitchChanged(buttonView, isChecked)
        }
    }

    /**
     * Refreshes every section in turn; loadRecommendedTags rebuilds selectedTags from
     * settings.tags. The stored recordDuration is then selected in the save chooser when it is
     * set.
     */
    private fun updateAllViews() {
        updateDescriptionView()
        updateBroadcastImage()
        loadRecommendedTags()
        updateSwitches()

        val saveChooserFragment = fragmentManager?.findFragmentById(R.id.saveLiveChooser) as FilterSelectorFragment?
        val recordDuration = broadcastSettings?.recordDuration
        if (recordDuration != null) {
            saveChooserFragment?.selectItem(recordDuration.value)
        }

        // Outside live mode, tapping the main image opens the picker for the broadcast image. In
        // live mode the edit hints are hidden and no tap handler is attached.
        if (!isLiveNow) {
            requireView().findViewById<RoundedImageView>(R.id.broadcastImg).setOnClickListener {
                themeMode = false
                showImageDialog()
            }
            if (screenType == screenTypeAlmost) {
                updateThemeImageView()
            }
        } else {
            requireView().findViewById<TextView>(R.id.broadcastImgEdit).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.broadcastImgCircle).visibility = View.INVISIBLE
        }
    }

    /**
     * Starts the bots screen focused on one bot type, with the whole settings object. The returned
     * extras replace bots, the thanks message, the wish bot and useBots.
     */
    private fun openBotsScreen(botType: Bot.BotType) {
        val botsIntent = Intent(requireActivity(), BotsActivity::class.java)
        botsIntent.putExtra("botType", botType.value)
        botsIntent.putExtra("defaultBroadcastSettings", broadcastSettings)
        startActivityForResult(botsIntent, REQUEST_CODE_BOTS)
    }

    /**
     * Opens the tags picker in settings mode on the activity's fragment manager, seeded with the
     * stored tag texts. A selection replaces selectedTags, copies the texts into the settings and
     * rebuilds the tags row.
     */
    private fun openTagsSelector() {
        val tagsFragment = MyTagsFragment.newInstance(
            true,
            false,
            MyTagsFragment.TagsFragmentType.SETTINGS,
            broadcastSettings?.tags,
            false
        )
        tagsFragment.setOnDoneClickedListener(object : MyTagsFragment.OnDoneClickedListener {
            override fun onDoneClicked(selectedHashTags: ArrayList<HashTag>, notifyWhenLive: Boolean) {
                selectedTags = selectedHashTags
                copyTagsToSettings()
                setupTagsFragment()
            }
        })
        tagsFragment.show(requireActivity().supportFragmentManager, MyTagsFragment::class.java.simpleName)
    }

    /**
     * Opens the camera directly when permission is held; otherwise the request result arrives in
     * onRequestPermissionsResult, which opens the camera on a grant.
     */
    private fun takePhotoOrRequestPermission(attachDialog: Dialog) {
        attachDialog.dismiss()
        if(appPermissions.hasCameraPermissionNoExe()) {
            openCamera()
        } else {
            appPermissions.showPermissionRequest()
        }
    }

    /**
     * Closes the picker and opens the in-app gallery from the host activity, passing myUser.name.
     */
    private fun openTruffleGallery(attachDialog: Dialog) {
        attachDialog.dismiss()
        ActivityNavigator.getInstance().openTruffleGallery(requireActivity(), myUser.name, true, false)
    }

    private fun removeImageAndDismiss(attachDialog: Dialog) {
        attachDialog.dismiss()
        removeImage()
    }

    /**
     * Previews the bitmap at once and disables Done for the duration of the upload. It stores a
     * copy at the user picture path, records that path in the payment settings row, then uploads
     * it under a random UUID name that keeps the path's extension. Both callbacks return to the
     * main thread to re-enable Done and hide the loader; only success writes the link into image
     * or themeImage, as isThemeMode says.
     */
    private fun uploadBroadcastImage(bitmap: Bitmap) {
        var bitmap = bitmap
        requireView().findViewById<WaveLoader>(R.id.imgLoader).visibility = View.VISIBLE

        requireView().findViewById<TextViewFontNunitoBold>(R.id.headerDone).isEnabled = false
        requireView().findViewById<TextViewFontNunitoBold>(R.id.headerDone).alpha = 0.5f

        if (!themeMode) {
            requireView().findViewById<RoundedImageView>(R.id.broadcastImg).setImageBitmap(bitmap)
            requireView().findViewById<TextView>(R.id.broadcastImgEdit).text = getString(R.string.awesome_pencil)
        } else {

            requireView().findViewById<RoundedImageView>(R.id.themeImg).setImageBitmap(bitmap)
        }

        val userImagePath = SdCardManager.getInstance(requireContext()).userPicPath
        DiskCacheUtils.removeFromCache("file://$userImagePath", ImageLoader.getInstance().diskCache) // force image reload via diskCache
        MemoryCacheUtils.removeFromCache("file://$userImagePath", ImageLoader.getInstance().memoryCache) // force image reload via memCache


        //dont allow images larger than 1280 x 1280
        if (bitmap.width > 1280 || bitmap.height > 1280) {
            bitmap = BitmapUtils.resize(bitmap, 1280, 720) ?: bitmap
        }

        // The upload sends this saved file rather than the bitmap, so the write comes first; the
        // same path is also stored in the payment settings row.
        SdCardManager.getInstance(requireContext()).saveUserPicture(bitmap)

        val settings = AppDatabase.requireDatabase().getPaymentDao().getSettings()!!
        settings.imagePath = userImagePath
        AppDatabase.requireDatabase().getPaymentDao().updateSettings(settings)

        val uid = UUID.randomUUID().toString()
        // The extension is taken from the last dot in the path onward, so /pics/user.jpg yields
        // .jpg and the upload name becomes the UUID followed by .jpg.
        val fileExtension = userImagePath.substring(userImagePath.lastIndexOf("."))

        FileUploadUtil.uploadFileToServer(8, userImagePath, uid + fileExtension, null, null, object: FileUploadUtil.FileUploadSuccessListener{
            override fun onUploadError() {
                CoroutineScope(Dispatchers.Main).launch {
                    if (view == null) return@launch
                    requireView().findViewById<TextViewFontNunitoBold>(R.id.headerDone).isEnabled = true
                    requireView().findViewById<TextViewFontNunitoBold>(R.id.headerDone).alpha = 1f

                    requireView().findViewById<WaveLoader>(R.id.imgLoader).visibility = View.GONE
                }
            }

            override fun onUploadSuccess(uploadLink: String) {
                CoroutineScope(Dispatchers.Main).launch {
                    if (view == null) return@launch
                    requireView().findViewById<TextViewFontNunitoBold>(R.id.headerDone).isEnabled = true
                    requireView().findViewById<TextViewFontNunitoBold>(R.id.headerDone).alpha = 1f

                    if (!isThemeMode) {
                        broadcastSettings?.image = uploadLink
                        // The main image shows the bitmap directly, while the theme image is
                        // reloaded from the new link through updateThemeImageView.
                        requireView().findViewById<RoundedImageView>(R.id.broadcastImg).setImageBitmap(bitmap)
                    } else {
                        broadcastSettings?.themeImage = uploadLink
                        updateThemeImageView()
                    }
                    requireView().findViewById<WaveLoader>(R.id.imgLoader).visibility = View.GONE
                }
            }
        })
    }

    /**
     * Cancels any earlier timer, then ticks every 1000 ms starting immediately, on the Timer's own
     * thread. Each tick computes the time left until pendingExpired: 5,025,000 ms gives 1 hour, 83
     * % 60 = 23 minutes and 5025 % 60 = 45 seconds, shown as 01:23:45 once posted to the view's
     * thread.
     */
    private fun startChildCountdown() {
        countdownTimer?.cancel()
        countdownTimer = Timer()
        countdownTimer!!.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                if(broadcastSettings?.childAccountStatusInfo != null && broadcastSettings?.childAccountStatusInfo!!.pendingExpired != null) {
                    val diffFromExpired = broadcastSettings?.childAccountStatusInfo!!.pendingExpired!!.timeInMillis - Calendar.getInstance().timeInMillis
                    // diffExpForReport is the whole pending window from created to pendingExpired,
                    // not the remaining time; created is asserted non-null.
                    val diffExpForReport = broadcastSettings?.childAccountStatusInfo!!.pendingExpired!!.timeInMillis - broadcastSettings?.childAccountStatusInfo!!.created!!.timeInMillis

                    if (diffFromExpired > 0) {
                        val minutes = diffFromExpired / (60 * 1000) % 60
                        val hours = diffFromExpired / (60 * 60 * 1000) % 24
                        if(isAdded) {
                            requireView().findViewById<TextViewFontNunitoExtraBold>(R.id.parentalCountdownValue)
                                .post {
                                    val seconds = diffFromExpired / 1000 % 60
                                    requireView().findViewById<TextViewFontNunitoExtraBold>(R.id.parentalCountdownValue).text =
                                        (if (hours < 10) "0$hours" else hours).toString() + ":" + (if (minutes < 10) "0$minutes" else minutes) + ":" + if (seconds < 10) "0$seconds" else seconds
                                    // While the remaining hours are 12, 4 or 0, each tick sets
                                    // RESULT_CANCELED with countdownExp, so the window length
                                    // travels with whatever finishes the activity.
                                    if (hours == 12L || hours == 4L || hours == 0L) {
                                        val reportIntent = Intent()
                                        reportIntent.putExtra("countdownExp", diffExpForReport)
                                        requireActivity().setResult(
                                            Activity.RESULT_CANCELED,
                                            reportIntent
                                        )
                                    }
                                }
                        }
                    } else {
                        // Once the time runs out, back is pressed on the main thread while the
                        // activity is still attached, closing the screen.
                        cancel()
                        if(activity != null) {
                            CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                                withContext(Dispatchers.Main) {
                                    activity?.onBackPressed()
                                }
                            }
                        }
                    }
                }
            }
        }, 0, 1000)
    }

    /**
     * Returns at once when the fragment is detached. Otherwise, on the UI thread, it copies the
     * description, location switch, bots switch and save-chooser choice into the settings. fromInt
     * and selectedItemValue are asserted non-null, so a missing chooser throws.
     */
    private fun saveSettingsAndClose(finishActivity: Boolean) {
        if (!isAdded) return
        requireActivity().runOnUiThread {
            Util.hideKeyboard(requireContext(), requireView().findViewById<CounterEditText>(R.id.descriptionEditText), 0L)

            if (broadcastSettings != null)
                broadcastSettings?.description = requireView().findViewById<CounterEditText>(R.id.descriptionEditText).editText.text.toString()
            if (broadcastSettings != null)
                broadcastSettings?.showLocation = requireView().findViewById<Switch>(R.id.locationSwitch).isChecked
            if (broadcastSettings != null)
                broadcastSettings?.useBots = requireView().findViewById<Switch>(R.id.useBotsSwitch).isChecked

            val saveChooserFragment = fragmentManager?.findFragmentById(R.id.saveLiveChooser) as FilterSelectorFragment?
            if (broadcastSettings != null)
                broadcastSettings?.recordDuration = BroadcastSettings.RecordedSaveDuration.fromInt(saveChooserFragment?.selectedId!!)!!

            // Outside live mode the settings are saved (SaveSettingsCoroutine, which closes the
            // host on success when finishActivity is set) and an age check re-evaluates the parent
            // overlay. Live mode writes the settings under 11164 and dismisses only the dialog.
            if (!isLiveNow) {
                CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                    SaveSettingsCoroutine(this@BroadcastSettingsFragment, finishActivity).run()
                    withContext(Dispatchers.Main) {
                        if (ageCheckOnly && isAdded) {
                            updateChildAccountOverlay()
                        }
                    }
                }
            } else {
                AppPreferences.getInstance().saveObject("11164", broadcastSettings)
                dismiss()
            }
        }
    }




    /**
     * The view argument is ignored; the current actWheelVals list seeds the wheel settings screen.
     */
    private fun openActivityWheelSettingsFromAction(view: View) {
        ActivityNavigator.getInstance().openActivityWheelSettingsFromFragment(
            this@BroadcastSettingsFragment,
            broadcastSettings?.actWheelVals
        )
    }


    /**
     * Copies the same UI fields as saveSettingsAndClose, then starts a Live broadcast through
     * BroadcastFlowManager and finishes the host. It is reached from Go Live, or from the
     * permission result once camera and microphone are held.
     */
    private fun saveAndFinish() {
        if (broadcastSettings != null)
            broadcastSettings?.description = requireView().findViewById<CounterEditText>(R.id.descriptionEditText).editText.text.toString()
        if (broadcastSettings != null)
            broadcastSettings?.showLocation = requireView().findViewById<Switch>(R.id.locationSwitch).isChecked
        if (broadcastSettings != null)
            broadcastSettings?.useBots = requireView().findViewById<Switch>(R.id.useBotsSwitch).isChecked

        val saveChooserFragment = fragmentManager?.findFragmentById(R.id.saveLiveChooser) as FilterSelectorFragment?
        if (broadcastSettings != null)
            broadcastSettings?.recordDuration = BroadcastSettings.RecordedSaveDuration.fromInt(saveChooserFragment?.selectedId!!)!!

        if (activity != null) {
            BroadcastFlowManager.startStreamingFlow(requireActivity() as AppCompatActivity, requireActivity().supportFragmentManager, MediaSourceType.Live)
            requireActivity().finish()
        }
    }

    private fun onAnimationsSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (broadcastSettings != null) {
            broadcastSettings?.blockAnimations = !isChecked
        }
    }







    /**
     * Replaces settings.tags with a fresh list of tag texts in selectedTags order; selectedTags
     * and every text are asserted non-null.
     */
    private fun copyTagsToSettings() {
        broadcastSettings?.tags = ArrayList()

        for (hashTag in selectedTags!!) {
            broadcastSettings?.tags?.add(hashTag.text!!)
        }
    }

    /**
     * Rebuilds selectedTags from the stored tag texts, giving each a fresh random id. Palettes go
     * out in order only to recommended tags: with tags a, b, c and recommended a, c, tag a gets
     * palette 0, c gets palette 1 and b gets none. It asserts that the recommended list and the
     * settings are present, then builds the tags row.
     */
    private fun loadRecommendedTags() {
        val recommendedTagsStr = AppModelManager.getInstance().liveSettings2.recommendedTagsNew?.map { it.name }

        var colorIndex = 0
        selectedTags = ArrayList()
        for (hashTagStr in broadcastSettings!!.tags) {
            val hashTag = HashTag()
            hashTag.id = UUID.randomUUID().toString()
            hashTag.text = hashTagStr
            hashTag.isSelected = true
            if (recommendedTagsStr!!.contains(hashTagStr)) {
                val colorPallet = ColorPallet(
                    ColorPalettes.getInstance().bgColors[colorIndex],
                    ColorPalettes.getInstance().textColors[colorIndex],
                    ColorPalettes.getInstance().selectedBgColors[colorIndex],
                    ColorPalettes.getInstance().selectedTextColors[colorIndex]
                )
                hashTag.colorPallet = colorPallet
                colorIndex++
                if (colorIndex >= ColorPalettes.getInstance().textColors.size)
                    colorIndex = 0
            }

            selectedTags?.add(hashTag)
        }

        setupTagsFragment()
    }

    /**
     * Builds a bottom sheet of image actions for the image that themeMode points at. Whether View
     * and Remove show depends on that image being null, empty or the text null, and Remove is
     * never offered for the main image.
     */
    private fun showImageDialog() {
        val attachDialog = Dialog(requireActivity(), R.style.DialogSlideAnim)
        attachDialog.setContentView(R.layout.settings_profile_picture_dialog)
        val window = attachDialog.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setGravity(Gravity.BOTTOM)

        val viewImage = attachDialog.findViewById<View>(R.id.settings_profile_view_image) as Button
        val takeImage = attachDialog.findViewById<View>(R.id.settings_profile_take_image) as Button
        val phoneGalleryImage = attachDialog.findViewById<View>(R.id.settings_profile_phone_gallery) as Button
        val truffleGalleryImage = attachDialog.findViewById<View>(R.id.settings_profile_truffle_gallery) as Button
        val removeImage = attachDialog.findViewById<View>(R.id.settings_profile_remove_photo) as Button

        viewImage.text = AppModelManager.getInstance().translate("settings_profile_view_image_button")
        takeImage.text = AppModelManager.getInstance().translate("settings_profile_take_image_button")
        phoneGalleryImage.text = AppModelManager.getInstance().translate("settings_profile_phone_gallery_button")
        truffleGalleryImage.text = AppModelManager.getInstance().translate("settings_profile_truffle_gallery_button")
        removeImage.text = AppModelManager.getInstance().translate("settings_profile_remove_photo_button")

        if(!themeMode) removeImage.visibility = View.GONE

        if (!themeMode && (broadcastSettings?.image == null || broadcastSettings?.image == "" || broadcastSettings?.image == "null")) {
            viewImage.visibility = View.GONE
        } else if (themeMode && (broadcastSettings?.themeImage == null || broadcastSettings?.themeImage == "" || broadcastSettings?.themeImage == "null")) {
            viewImage.visibility = View.GONE
            removeImage.visibility = View.GONE
        } else {
            viewImage.visibility = View.VISIBLE
            if(themeMode) removeImage.visibility = View.VISIBLE
        }

        viewImage.setOnClickListener {
            openImagePreview(attachDialog)
        }

        // The host must be a BaseActivity. While its video chat is active the photo button stays
        // dimmed and gets no handler.
        val baseActivity = activity as BaseActivity
        if (baseActivity.isVideoChatActive) {
            takeImage.isEnabled = false
            takeImage.alpha = 0.8f
        } else {
            takeImage.setOnClickListener {
                takePhotoOrRequestPermission(attachDialog)
            }
        }

        phoneGalleryImage.setOnClickListener {
            openPhoneGallery(attachDialog)
        }

        // The in-app gallery option appears only when there are saved message pictures.
        val truffleGalleryImages = SdCardManager.getInstance(requireContext()).listMessagePictures()
        if (truffleGalleryImages != null && truffleGalleryImages.size > 0) {
            truffleGalleryImage.setOnClickListener {
                openTruffleGallery(attachDialog)
            }
        } else {
            truffleGalleryImage.visibility = View.GONE
        }

        removeImage.setOnClickListener {
            removeImageAndDismiss(attachDialog)
        }

        attachDialog.show()
    }

}
