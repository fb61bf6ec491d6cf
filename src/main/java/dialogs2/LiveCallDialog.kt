/*
 * Shows a non-modal call card pinned to the top of the screen for one participant, and reacts to
 * call-state broadcasts about that participant. newInstance packs the call data into the
 * arguments. onViewCreated registers the receiver, reads those arguments, fills in the name and
 * price, and plays a sound. onStart then styles the window. Broadcasts from the same sender either
 * open the video chat or show a drop-down notice, and both paths dismiss the card. The receiver
 * registered in onViewCreated is removed in onDismiss, so the two calls must stay paired.
 */
package dialogs2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import app.ads.InLiveCallHelper
import app.ads.TranslatorHolder
import app.databinding.TopCallDialogBinding

import com.galvivan.live.R
import com.galvivan.live.live_elements.entities.CallSettings
import com.galvivan.live.live_elements.entities.InLiveCallObject
import com.galvivan.live.util.Util

import gui.chat.actions.ActivityNavigator

class LiveCallDialog : DialogFragment() {

    private lateinit var binding: TopCallDialogBinding

    private lateinit var participantUserId: String
    private var participantUserName: String? = null
    /**
     * These defaults only hold until onViewCreated reads the arguments.
     */
    private var callType: Int = 16
    private var callDirection: Int = 15
    private lateinit var chatId: String

    /**
     * Emptied through clearViews whenever the fragment's view is destroyed.
     */
    private val views: MutableMap<Int, View> = mutableMapOf()

    private var callSettings: CallSettings? = null

    fun clearViews() {
        views.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TopCallDialogBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Undoes the registration made in onViewCreated, so broadcasts stop reaching this fragment
        // once it is dismissed.
        requireContext().unregisterReceiver(messageReceiver)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // The card spans the full width, but its height follows its content.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ) // Full screen width
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val windowParams = window?.attributes
        windowParams?.windowAnimations = R.style.DialogAnimation3
        windowParams?.gravity = Gravity.TOP
        windowParams?.dimAmount = 0.1f // Set desired dim amount
        // FLAG_NOT_TOUCH_MODAL lets touches outside the card reach the windows behind it, so the
        // screen underneath stays usable.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
        // The edits above change the fetched attributes object, and reassigning it applies the
        // animation, gravity and dim amount to the window.
        window?.attributes = windowParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // From API 33 the receiver is registered as not exported, so other apps cannot reach it;
        // older versions pass no flags. Delivery happens on the main thread, so onReceive cannot
        // run before this method returns and participantUserId is set.
        requireContext().registerReceiver(messageReceiver, IntentFilter("liveCallPubnubReceiver"), if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Context.RECEIVER_NOT_EXPORTED else 0)

        // Back presses and outside touches no longer close the card; only the buttons or a
        // broadcast dismiss it.
        isCancelable = false
        // The cast assumes the root sits in a FrameLayout. It applies 16dp margins at the start,
        // top and end.
        val layoutParams = (binding.root.layoutParams as FrameLayout.LayoutParams).apply {
            marginStart = Util.dpToPx(16, context)
            topMargin = Util.dpToPx(16, context)
            marginEnd = Util.dpToPx(16, context)
        }
        binding.root.layoutParams = layoutParams

        // Missing ids become empty strings, so the lateinit fields are always initialized here.
        participantUserId = arguments?.getString("participantUserId") ?: ""
        participantUserName = arguments?.getString("participantUserName")
        // getInt returns 0 for a missing key, so the fallback only applies when arguments is null;
        // a bundle without callDirection yields 0, not 15.
        callType = arguments?.getInt("callType") ?: 16
        callDirection = arguments?.getInt("callDirection") ?: 15
        chatId = arguments?.getString("chatId") ?: ""
        // A missing or null parcel is replaced by a default CallSettings, so the price below falls
        // back only if price itself is null.
        callSettings = arguments?.getParcelable<CallSettings>("callSettings") ?: CallSettings()
        arguments?.getString("conferenceId")

        setListeners()

        binding.name.text = participantUserName
        // The price is truncated toward zero, so 12.9 is shown as "12".
        binding.callPrice.text = (callSettings?.price ?: 0.0).toInt().toString()

        // With direction 14 the answer button is hidden, and op log -15 is sent once per view
        // creation.
        if (callDirection == 14){
            binding.answerBtn.visibility = View.GONE
            InLiveCallHelper.sendOpLog(
                -15,
                InLiveCallObject(
                    participantUserId,
                    participantUserName ?: "",
                    chatId
                )
            )
        }


        binding.answerBtn.setOnClickListener { onEndCallClicked() }

        Util.playSound(requireContext(), R.raw.doorbell2, 0, 0.3f)
    }


    private val messageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                val message = intent.getStringExtra("message")
                val sender = intent.getStringExtra("sender")
                // This local shadows the chatId field, so openVideoChat receives the broadcast's
                // chat id, not the one from the arguments.
                val chatId = intent.getStringExtra("chatId")
                val name = intent.getStringExtra("name")
                val type = intent.getIntExtra("type", 0)

                Log.d("Call Flow", "Received broadcast message with type $type")
                // Only messages from this call's participant are handled
                if (sender != participantUserId)
                    // A broadcast with no sender extra also returns here, because
                    // participantUserId is never null.
                    return

                when (type) {
                    -16 -> {
                        // requireActivity would throw once the fragment is detached, so a late
                        // broadcast is ignored.
                        if (!isAdded) return
                        // The allowingStateLoss variant still dismisses after the activity has
                        // saved its state.
                        dismissAllowingStateLoss()
                        ActivityNavigator.instance.openVideoChat(
                            requireActivity(),
                            participantUserId,
                            17,
                            14,
                            chatId,
                            null,
                            redirectedFromLive = true,
                            liveRedirectionPrice = callSettings?.price ?: 0.0
                        )
                    }

                    -19,
                    -18,
                    -17 -> {
                        // Type -19 picks the busy text, -17 the declined text, and -18 falls to
                        // the canceled text. The <$name$> placeholder is replaced by the
                        // participant name, or removed when the name is null.
                        TopInfoDropDown.newInstanceWithUnderline(
                            TranslatorHolder.translator(when (type) {

                               -19 -> "talent_is_busy_live_call"

                               -17 -> "talent_declined_live_call_request"

                                else -> "caller_canceled_call"
                            }).replace("<\$name\$>", participantUserName ?: ""),
                            null,
                            null,
                            null,
                            true,
                            5000L,
                            false,
                            R.drawable.call_info_top_bg,
                            false
                        ).also {
                            it.show(requireActivity().supportFragmentManager)
                        }.also {
                            // Dismissal happens after the notice is shown, so the notice replaces
                            // the card at the top.
                            dismissAllowingStateLoss()
                        }
                    }
                }
            }
        }
    }

    private fun setListeners() {
        binding.endBtn.setOnClickListener { onDeclineClicked() }
    }

    /**
     * The class-name tag stops a second card from being added to the same manager while one is
     * present.
     */
    fun showDialog(fragmentManager: FragmentManager) {
        val tag = LiveCallDialog::class.java.name

        if (fragmentManager.findFragmentByTag(tag) == null)
            show(fragmentManager, tag)
    }

    private fun onEndCallClicked() {
        sendEndCallBroadcast()
    }

    private fun onDeclineClicked() {
        declineCall()
    }

    private fun sendEndCallBroadcast() {
        // The receiver of "end_live_call" gets the same participant, name and chat triple that the
        // op logs use.
        val intent = Intent("end_live_call")
        intent.putExtra("inLiveCallObject", InLiveCallObject(
            participantUserId,
            participantUserName ?: "",
            chatId
        ))
        requireActivity().sendBroadcast(intent)
    }

    private fun declineCall() {
        // Skips both logging and dismissal when the fragment is not attached, so a repeated tap
        // after dismissal does nothing.
        if (isAdded){
            // Direction 14 logs -18 and any other direction logs -17; for example, callDirection
            // 15 sends -17.
            InLiveCallHelper.sendOpLog(
                if (callDirection == 14) -18 else -17,
                InLiveCallObject(
                    participantUserId,
                    participantUserName ?: "",
                    chatId
                )
            )
            dismissAllowingStateLoss()
        }
    }

    companion object{
        /**
         * Null strings are stored as null; onViewCreated later turns missing ids into empty
         * strings and leaves a null name as null.
         */
        fun newInstance(
            participantUserId: String?,
            participantUserName: String?,
            callType: Int,
            callDirection: Int,
            chatId: String?,
            conferenceId: String?,
            callSettings: CallSettings?
        ): LiveCallDialog {
            return LiveCallDialog().apply {
                arguments = Bundle().apply {
                    putString("participantUserId", participantUserId)
                    putString("participantUserName", participantUserName)
                    putInt("callType", callType)
                    putInt("callDirection", callDirection)
                    putString("chatId", chatId)
                    putString("conferenceId", conferenceId)
                    putParcelable("callSettings", callSettings)
                }
            }
        }
    }
}
