/*
 * Shows a full-screen dialog that offers a content pack for purchase, and buys it by sending the
 * pack price as a tip. newInstance writes the pack's fields into the arguments bundle, and
 * onViewCreated reads them back into fields and fills the bound views. setupPanel then wires the
 * sliding panel and the buttons. The done button shows a progress bar and passes the price and
 * talent phone to SendGiftsHelper.sendTip with a SendCallback. The binding is created in
 * onCreateView, so every later step relies on that call having run first.
 */
package app.purchase

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import app.ads.translator
import app.api.AppComponentHolder
import app.databinding.DialogPurchaseContentPackageBinding
import app.feed.SendGiftsHelper
import app.repositories.LiveRepository
import com.bumptech.glide.Glide
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.galvivan.live.content_packs.entities.ContentPack
import com.galvivan.live.content_packs.entities.MediaItem
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import listeners.GiftAnimationListener
import javax.inject.Inject
import tracing.ClickTracer

class PackPurchaseDialog() : DialogFragment() {
    /**
     * This map is emptied in onDestroyView, so it holds no views once the view hierarchy is gone.
     */
    val views = mutableMapOf<Int, View>()
    private var packId: String = ""
    private var packName: String = ""
    private var packDescription: String = ""
    private var talentName: String = ""
    private var talentPhone: String = ""
    private var thumbnail: String = ""
    private var price = 0
    private var imageCounter = 0
    private var videoCounter = 0
    lateinit var binding: DialogPurchaseContentPackageBinding
    /**
     * This is an optional outside listener that hears of a successful send only after the dialog
     * is dismissed. When it is null, success just closes the dialog.
     */
    var callback: GiftAnimationListener? = null

    @Inject
    lateinit var liveRepository: LiveRepository

    /**
     * This callback dismisses the dialog before forwarding. It also keeps exceptions thrown by the
     * outer listener from escaping the send flow.
     */
    private inner class SendCallback : GiftAnimationListener {
        override fun onSendSuccess(
            giftId: String?, value: Double, isJoker: Boolean, sendTipResponse: SendTipResponse?
        ) {
            dismiss()
            try {
                callback?.onSendSuccess(giftId, value, isJoker, sendTipResponse)
            } catch (ex: Exception) {
                // swallow
            }
        }

        /**
         * Hides the progress bar that sendTip showed. This event is not forwarded to the outer
         * callback.
         */
        override fun onAnimationEnd(giftId: String?, value: Double, isJoker: Boolean) {
            binding.progressBar.visibility = View.GONE
        }
    }

    init {
        // Injection runs at construction, including when the framework recreates the fragment
        // through the no-arg constructor. That way liveRepository is set before sendTip reads it.
        AppComponentHolder.component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The lateinit binding is assigned here. Any access to it before this point throws.
        binding = DialogPurchaseContentPackageBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    fun clearViews() = views.clear()

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val window = it.window
            window?.setLayout(MATCH_PARENT, MATCH_PARENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Dims whatever lies behind the transparent full-screen window to 20%.
            window?.attributes?.let { params -> params.dimAmount = 0.2f }
            // Assigning the attributes back makes the window apply the changed dimAmount. Editing
            // the params object alone does not.
            window?.attributes = window?.attributes
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // args
        packId = requireArguments().getString(ARG_PACK_ID, "")
        // requireArguments throws if the dialog was built without a bundle. Missing keys fall back
        // to an empty string or 0.
        packName = requireArguments().getString(ARG_PACK_NAME, "")
        talentName = requireArguments().getString(ARG_TALENT_NAME, "")
        talentPhone = requireArguments().getString(ARG_TALENT_PHONE, "")
        packDescription = requireArguments().getString(ARG_PACK_DESCRIPTION, "")
        thumbnail = requireArguments().getString(ARG_PACK_THUMBNAIL, "")
        price = requireArguments().getInt(ARG_PACK_PRICE, 0)
        imageCounter = requireArguments().getInt(ARG_PACK_IMAGE_COUNT, 0)
        videoCounter = requireArguments().getInt(ARG_PACK_VIDEO_COUNT, 0)

        // data fill
        binding.packageName.text = packName
        binding.motto.text = packDescription
        binding.contentPackTitle.text =
            translator("purchase_pack_screen_ttl").replace("<\$name\$>", talentName)
        binding.talentName.text =
            translator("package_by_name").replace("<\$name\$>", talentName)
        // The price is shown as a bare integer with no currency formatting.
        binding.packagePrice.text = "$price"
        binding.imagesNumber.text = "$imageCounter"
        binding.videosNumber.text = "$videoCounter"

        Glide.with(this)
            .load(thumbnail)
            .into(binding.packageImage)

        setupPanel()
    }

    private fun setupPanel() {
        val dimensions = Util.getScreenDimensions(requireContext())
        // Keeps the content at least half the screen tall. For example, a screen 1920 px high
        // gives a minimum of 960 px.
        binding.dataWrapper.minHeight = dimensions.y / 2

        binding.slidingPanel.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelStateChanged(
                panel: View?,
                previousState: SlidingUpPanelLayout.PanelState?,
                newState: SlidingUpPanelLayout.PanelState?
            ) {
                // Any move to COLLAPSED closes the dialog, whether it comes from a drag or a
                // background tap. State loss is allowed because the event may arrive after state
                // has been saved.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    dismissAllowingStateLoss()
                }
            }

            override fun onPanelSlide(panel: View?, slideOffset: Float) {
                // The cast assumes the background is a GradientDrawable. Any other drawable throws
                // here.
                val drawable = (binding.slidingContent.background as GradientDrawable)
                // Up to offset 0.54 the corners stay at 27 dp. Beyond that, 1f minus the
                // normalized offset shrinks as the panel rises, so the radius moves from 27 toward
                // 0.
                if (slideOffset <= 0.54f) {
                    drawable.cornerRadius =
                        Util.dpToPx(27, requireContext()).toFloat()
                } else {
                    val normalized = 1f - UtilsV2.normalize(slideOffset, 0.54f, 1f)
                    drawable.cornerRadius =
                        Util.dpToPx(
                            UtilsV2.denormalize(normalized, 0, 27),
                            requireContext()
                        ).toFloat()
                }

                // update layout
                val constraintSet = ConstraintSet()
                // A fresh ConstraintSet is built on every slide callback.
                constraintSet.clone(binding.rootLayout)
                constraintSet.applyTo(binding.rootLayout)
                binding.progressBar.requestLayout()
            }
        })

        // on click
        binding.backgroundView.setOnClickListener { view -> traceClick(view) { collapsePanel() } }
        // The header moves the panel only between ANCHORED and EXPANDED.
        binding.header.setOnClickListener { view -> traceClick(view) { togglePanel() } }
        binding.cancelBtn.setOnClickListener { view -> traceClick(view) { closeDialog() } }
        binding.doneButton.setOnClickListener { view -> traceClick(view) { sendTip() } }
    }

    // Reports the start and end of a click to the tracer around the handler.
    private inline fun traceClick(view: View, action: () -> Unit) {
        ClickTracer.onClickEnter(view)
        try {
            action()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun togglePanel() {
        // In any state other than ANCHORED or EXPANDED, a tap does nothing.
        if (binding.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
            // we want to expand it up
            binding.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED)
        } else if (binding.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            // we want to anchor it down
            binding.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED)
        }
    }

    private fun collapsePanel() {
        binding.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
    }

    private fun closeDialog() {
        // The panel is set to COLLAPSED before dismiss is called.
        binding.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
        dismiss()
    }

    private fun sendTip() {
        // The progress bar stays visible until SendCallback hides it at animation end or dismisses
        // the dialog on success.
        binding.progressBar.visibility = View.VISIBLE

        // The integer price is sent as a Double. The dialog itself and its root layout are passed
        // along with SendCallback.
        SendGiftsHelper.sendTip(
            price.toDouble(),
            talentPhone,
            binding.rootLayout,
            liveRepository,
            this,
            requireActivity() as AppCompatActivity,
            -1,
            -1,
            false,
            SendCallback()
        )
    }

    companion object Factory {
        /**
         * These keys link newInstance to onViewCreated. Renaming one side makes the other read its
         * default value.
         */
        private const val ARG_PACK_ID = "id"
        private const val ARG_PACK_NAME = "name"
        private const val ARG_PACK_DESCRIPTION = "description"
        private const val ARG_PACK_THUMBNAIL = "thumbnail"
        private const val ARG_PACK_PRICE = "price"
        private const val ARG_PACK_IMAGE_COUNT = "imageCounter"
        private const val ARG_PACK_VIDEO_COUNT = "videoCounter"
        private const val ARG_TALENT_NAME = "talentName"
        private const val ARG_TALENT_PHONE = "talentPhone"

        /**
         * The context is used only to turn 105 dp into pixels for the cover image path.
         */
        fun newInstance(contentPack: ContentPack, talentName: String, talentPhone: String, context: Context): PackPurchaseDialog {
            return PackPurchaseDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_PACK_ID, contentPack.packageId)
                    putString(ARG_PACK_NAME, contentPack.name)
                    putString(ARG_TALENT_NAME, talentName)
                    putString(ARG_TALENT_PHONE, talentPhone)
                    putString(ARG_PACK_DESCRIPTION, contentPack.description)
                    putString(ARG_PACK_THUMBNAIL, contentPack.getCoverPath(Util.dpToPx(105, context)))
                    putInt(ARG_PACK_PRICE, contentPack.price)
                    // Media items are counted by type. An item that is neither Image nor Video is
                    // counted in neither total.
                    putInt(ARG_PACK_IMAGE_COUNT, contentPack.mediaItems.filter { mediaItem -> mediaItem.type == MediaItem.Type.Image }.size)
                    putInt(ARG_PACK_VIDEO_COUNT, contentPack.mediaItems.filter { mediaItem -> mediaItem.type == MediaItem.Type.Video }.size)
                }
            }
        }
    }
}
