/*
 * Shows a centred dialog with another user's per-minute call price, or a free-start label, and
 * reports the choice to ChoosePackListener as an integer code. newInstance packs chatId and user
 * into arguments, and onViewCreated reads them back before the price row gets its click handler.
 * Decline sends code 4. Submit sends code 3 for a free call. For a paid call, it first updates the
 * call session through the injected repository: on success it clears the chat's desired package in
 * the local database and sends code 1, and on failure it shows a network error.
 */
package valnenex.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import app.ads.LiveUtils
import app.ads.TranslatorHolder
import app.api.AppComponentHolder
import app.databinding.PpmCallChoosePackDialogBinding
import app.feed.TrackingHelper
import app.repositories.PPMCallRepository
import tracing.ClickTracer

import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import com.galvivan.live.valnenex.entities.PackagePriceInformation
import com.galvivan.live.util.Util

import dialogs2.AlertDialogFragment

import javax.inject.Inject

import kotlinx.coroutines.launch

class ChoosePackDialog : DialogFragment() {

    private lateinit var binding: PpmCallChoosePackDialogBinding
    /**
     * Set by the caller. It stays null unless assigned, in which case the choices are dropped
     * silently.
     */
    var listener: ChoosePackListener? = null
    /**
     * Set only in onViewCreated from arguments. setupScreen, isFreeCall and submitChoice read
     * these fields, so the dialog must be built with newInstance.
     */
    lateinit var user: User
    lateinit var chatId: String
    @Inject
    lateinit var ppmCallRepository: PPMCallRepository

    interface ChoosePackListener {
        fun onChoosePack(type: Int, packagePriceInformation: PackagePriceInformation?)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = PpmCallChoosePackDialogBinding.inflate(inflater, container, false)
        return this.binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog?.window
            if (window != null) {
                // Width is 80% of the screen width, for example 1080 px gives (1080 * 0.8).toInt()
                // = 864.
                window.setLayout(
                    (LiveUtils.getDisplaySize(this.context)!!.x * 0.8).toInt(), ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val wlp = window?.attributes
            wlp?.windowAnimations = R.style.DialogAnimation
            wlp?.gravity = Gravity.CENTER
            wlp?.dimAmount = 0.7f
            window?.attributes = wlp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = this.arguments
        if (args != null) {
            // Both keys must be present or the !! throws. With no arguments at all, setupScreen is
            // skipped, so only the decline button works.
            this.user = args.getParcelable("user")!!
            this.chatId = args.getString("chatId")!!
            this.setupScreen()
        }
        this.binding.declineButton.setOnClickListener { v: View -> handleCloseClick(v) }
        TrackingHelper.trackScreen("Click to premium call")
    }

    private fun setupScreen() {
        this.binding.subTitle.setText(
            TranslatorHolder.translator("ppm_call_chose_pack_subttl").replace(
                "<\$username\$>",
                user.getName(),
                false
            )
        )
        // Paid calls show the default price cut down to an Int, for example 12.7 shows "12" plus
        // the translated unit word. When this branch runs, isFreeCall has already ruled out a null
        // setting.
        if (!this.isFreeCall()) {
            val ppm = user.ppmSetting
            this.binding.truffsPerMinute.setText(((if (ppm != null) ppm.defaultPrice.toInt() else null)).toString() + " " + TranslatorHolder.translator("truffles_key"))
        } else {
            // Free calls show the start-for-free label and hide the per-minute suffix.
            this.binding.truffsPerMinute.setText(TranslatorHolder.translator("start_for_free") as CharSequence)
            this.binding.perMinute.setVisibility(View.GONE)
        }
        this.binding.truffsPerMinuteWrapper.setOnClickListener { v: View -> handleSubmitClick(v) }
        this.setCancelable(true)
    }

    fun showDialog(fragmentManager: FragmentManager) {
        if (fragmentManager.findFragmentByTag("javaClass") == null) {
            this.show(fragmentManager, "javaClass")
        }
    }

    /**
     * A call is free when there is no setting, the setting is inactive, or the default price is
     * exactly 0.0.
     */
    private fun isFreeCall(): Boolean {
        val ppm = this.user.ppmSetting
        return ppm == null || !ppm.active || ppm.defaultPrice == 0.0
    }

    private fun handleCloseClick(view: View) {
        ClickTracer.startClick(view)
        try {
            this.onCloseClicked(view)
        } finally {
            ClickTracer.endClick()
        }
    }

    private fun onCloseClicked(view: View) {
        // Decline reports code 4 with no package information, then closes.
        listener?.onChoosePack(4, null)
        dismissAllowingStateLoss()
    }

    private fun handleSubmitClick(view: View) {
        ClickTracer.startClick(view)
        try {
            this.submitChoice(view)
        } finally {
            ClickTracer.endClick()
        }
    }

    private fun submitChoice(view: View) {
        // The coroutine runs in the fragment's lifecycle scope, so it is cancelled if the fragment
        // is destroyed while the request is pending.
        lifecycleScope.launch {
            // Free calls skip the network request and report code 3.
            if (isFreeCall()) {
                this@ChoosePackDialog.listener?.onChoosePack(3, null)
                dismissAllowingStateLoss()
                return@launch
            }
            val i = this@ChoosePackDialog.user.phoneNumber
            val response = ppmCallRepository.updatePPMSession(
                this@ChoosePackDialog.chatId, 0, false,
                0, null, null, i, Util.getMyPhoneNumber()
            )
            // Success needs a non-null response that reports success. Any other result leaves the
            // dialog open after the error is shown.
            if (response != null && response.isSuccess) {
                val companion = AppDatabase.requireDatabase()
                val chat: Chat? = companion.getUserDao().getChatById(this@ChoosePackDialog.chatId)
                if (chat != null) {
                    // Clears the stored desired package and writes the chat back, but only if the
                    // chat exists locally.
                    chat.desiredPackageForPPM = null
                    companion.getUserDao().updateChat(chat)
                }
                // Code 1 is sent only after the session update has succeeded.
                this@ChoosePackDialog.listener?.onChoosePack(1, null)
                dismissAllowingStateLoss()
            } else {
                AlertDialogFragment.showNetworkError(this@ChoosePackDialog.parentFragmentManager)
            }
        }
    }

    init {
        // Injection runs when the instance is built, before any lifecycle callback, so
        // ppmCallRepository is set before submitChoice can use it.
        AppComponentHolder.getInstance().inject(this)
    }

    companion object {
        /**
         * The Bundle carries chatId and user, so they survive when the fragment is recreated and
         * onViewCreated reads them again.
         */
        fun newInstance(chatId: String, user: User): ChoosePackDialog {
            val dialog = ChoosePackDialog()
            val args = Bundle()
            args.putString("chatId", chatId)
            args.putParcelable("user", user)
            dialog.arguments = args
            return dialog
        }
    }
}
