/*
 * Shows a dialog of up to eight gesture animations, taken from the GiftsManager gifts whose
 * category contains the configured talent animations category and ordered by sortId. Tapping an
 * image dismisses the dialog, which notifies the optional DismissListener. If the host is a
 * LiveBroadcastActivity with a current live item, it then sends a BROADCASTER_ANIMATION chat
 * message carrying the gift id. Window width, bottom placement, dim and animation are applied in
 * onStart each time the dialog starts.
 */
package live.player

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import app.base.BroadcastBaseActivity
import app.databinding.FragmentAlentGesturesBinding
import app.live.broadcast.GiftsManager
import app.resources2.ViewIds

import images.GiftImageLoader

import com.galvivan.live.R
import com.galvivan.live.live_elements.activities.broadcast.LiveBroadcastActivity
import com.galvivan.live.live_elements.chat.chatentities.BroadcasterAnimationMessage
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.live_elements.entities.Gift
import com.galvivan.live.live_elements.settings.LiveConfiguration

import org.json.JSONObject


import app.credits.redeem.TrufflesPackagesDialog.DismissListener

import java.util.Calendar

class GiftGestureDialog : DialogFragment() {
    private var dismissListener: DismissListener? = null

    private var gesturesLoaded = false
    lateinit var binding : FragmentAlentGesturesBinding

    /**
     * Optional; when it is null, onDismiss only runs the default DialogFragment handling.
     */
    fun setDismissListener(listener: DismissListener?) {
        dismissListener = listener
    }

    fun setGesturesLoaded(loaded: Boolean) {
        gesturesLoaded = loaded
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
         // binding is lateinit and assigned only here, so it must not be read before onCreateView.
         binding = FragmentAlentGesturesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView, so the requireView calls inside populateGestures return the
        // inflated layout.
        populateGestures()

        if (activity != null && requireActivity() is LiveBroadcastActivity) {
            val activity = requireActivity() as LiveBroadcastActivity
            activity.isLiveStarted()
        }
    }

    private fun populateGestures() {
        // With no gift map available, the images stay unset and get no click handlers.
        val gifts = GiftsManager.getInstance().gifts

        // A gift with a null category fails the == true test and is left out.
        val gestures: List<Gift> =
            gifts.filterValues { gift ->
                gift.category?.contains(
                    LiveConfiguration.getInstance().talentAnimationsCategory
                ) == true
            }.values.sortedWith(SortIdComparator())

        // All eight slots must exist in the layout as ImageViews; a missing id or another view
        // type makes the cast throw.
        val gestureViews = listOf(
            requireView().findViewById<View>(ViewIds.gestCont1) as ImageView,
            requireView().findViewById<View>(ViewIds.gestCont2) as ImageView,
            requireView().findViewById<View>(ViewIds.gestCont3) as ImageView,
            requireView().findViewById<View>(ViewIds.gestCont4) as ImageView,
            requireView().findViewById<View>(ViewIds.gestCont5) as ImageView,
            requireView().findViewById<View>(ViewIds.gestCont6) as ImageView,
            requireView().findViewById<View>(ViewIds.gestCont7) as ImageView,
            requireView().findViewById<View>(ViewIds.gestCont8) as ImageView
        )

        // Gestures beyond the eighth are dropped, and with fewer than eight the remaining slots
        // keep their layout defaults.
        gestures.forEachIndexed { index, gesture ->
            if (index < gestureViews.size) {


                GiftImageLoader.load(
                    gestureViews[index],
                    gestures[index]
                )

                gestureViews[index].setOnClickListener {
                    onGestureSelected(gestures, index, this, it)
                }
            }
        }

    }

    private fun onGestureSelected(
        gestures: List<Gift>,
        index: Int,
        dialog: GiftGestureDialog,
        it: View
    ) {
        val giftId = gestures[index].giftId
        // The dialog is dismissed before anything is sent, so the dismiss listener fires even when
        // giftId is null and no message follows.
        dialog.dismiss()
        giftId?.let { sendBroadcasterAnimation(it) }
    }

    private fun sendBroadcasterAnimation(giftId: String) {
        // isAdded guards requireActivity; a host that is not a LiveBroadcastActivity, or one
        // without a live item, sends nothing.
        if (isAdded && requireActivity() is LiveBroadcastActivity) {
            val activity = requireActivity() as LiveBroadcastActivity
            if (activity.liveItem != null) {
                val message = BroadcasterAnimationMessage(giftId)
                val chatMessage = LiveChatMessage()

                chatMessage.liveid = (requireActivity() as LiveBroadcastActivity).liveItem!!.id
                chatMessage.type = LiveChatMessage.Type.BROADCASTER_ANIMATION
                chatMessage.createdAt = Calendar.getInstance()
                // The value is the string form of a JSONObject built from the serialized message;
                // the JSONObject constructor throws if that text is not a valid JSON object.
                chatMessage.value = JSONObject(
                    com.google.gson.GsonBuilder().serializeNulls()
                        .create()
                        .toJson(message)
                ).toString()
                // The message is only sent when the activity is also a BroadcastBaseActivity;
                // otherwise it is built and discarded.
                if (requireActivity() is BroadcastBaseActivity) {
                    (requireActivity() as BroadcastBaseActivity).sendLiveMessage(chatMessage)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val dialog = dialog
            val window = dialog?.window
            // Full width, content height and bottom gravity place the dialog along the bottom
            // edge, and the transparent background leaves the layout's own background visible.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setGravity(Gravity.BOTTOM)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val windowAttributes = window?.attributes
            windowAttributes?.dimAmount = 0.2f // Dim the background
            windowAttributes?.windowAnimations =
                R.style.DialogAnimation
            // The edited attributes are assigned back so the window applies the new dim amount and
            // animation style.
            if (window != null && windowAttributes != null) {
                window.attributes = windowAttributes
            }
        }
    }

    /**
     * Runs on every dismissal, including the one triggered by a gesture tap, after the base class
     * has handled it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (dismissListener != null) {
            dismissListener!!.onDismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class SortIdComparator : Comparator<Gift> {
        override fun compare(o1: Gift, o2: Gift): Int {
            // The order follows the two sortId values.
            return compareValues(o1.sortId, o2.sortId)
        }
    }


}
