/*
 * Callback contract that receives the dialog to close, along with the message id and its original
 * type.
 */
package app.chat

import android.app.Dialog

/**
 * Lets a message dismiss the attach dialog that was shown for the original message.
 */
interface DialogDismissListener {
    fun dismissDialogForMessage(
        previousAttachDialogToDismiss: Dialog?,
        messageId: String?,
        originalMessageType: Int
    )
}
