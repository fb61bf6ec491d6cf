/*
 * The alerts shown when a stream cannot be watched: it is not available (ended, unpublished or
 * still being recorded), it is private, or the viewer was removed from it or from its call. Each
 * is a one-button dialog with translated title, text and button; the button runs onOk.
 */
package dialogs

import androidx.appcompat.app.AppCompatActivity
import app.ads.TranslatorHolder
import com.galvivan.live.live_elements.entities.LiveMessage
import com.galvivan.live.util.OkDialogButtonListener
import dialogs2.AlertDialogFragment

object DialogHelper {
    private fun show(activity: AppCompatActivity, key: String, onOk: () -> Unit, userName: String? = null) {
        val text = TranslatorHolder.translator("${key}_msg")
        val dialog = AlertDialogFragment.build(
            TranslatorHolder.translator("${key}_head"),
            if (userName != null) text.replace("<\$username\$>", userName) else text,
            null,
            TranslatorHolder.translator("${key}_act_ok")
        )
        dialog.setButtonListener(OkDialogButtonListener(onOk, dialog))
        dialog.showIfAbsent(activity.supportFragmentManager)
    }

    /** The stream has ended, is not published or is still being recorded. */
    @JvmStatic
    fun showStreamNotAvailableDialog(activity: AppCompatActivity, onOk: () -> Unit) =
        show(activity, "not_available_live", onOk)

    @JvmStatic
    fun showStreamUnavailableDialog(activity: AppCompatActivity, onOk: () -> Unit) =
        showStreamNotAvailableDialog(activity, onOk)

    @JvmStatic
    fun showDialog(activity: AppCompatActivity, onOk: () -> Unit) = showStreamNotAvailableDialog(activity, onOk)

    /** The stream is private. */
    @JvmStatic
    fun showDialogOnClose(activity: AppCompatActivity, onOk: () -> Unit) = show(activity, "private_live", onOk)

    /** The viewer was removed from the stream. */
    @JvmStatic
    fun showDialogWithDefaults(activity: AppCompatActivity, onOk: () -> Unit) = show(activity, "kicked_from_live", onOk)

    /** The viewer was removed from the stream, with the texts of the given reason. */
    @JvmStatic
    fun showKickedDialog(activity: AppCompatActivity, reason: LiveMessage.KickReason, onOk: () -> Unit) =
        show(activity, "kicked_from_live_${reason.value}", onOk)

    /** The host ended the viewer's call; the texts name the host. */
    @JvmStatic
    fun showKickedFromCallDialog(activity: AppCompatActivity, userName: String, onOk: () -> Unit) =
        show(activity, "kicked_from_call", onOk, userName)
}
