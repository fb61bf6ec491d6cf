/*
 * Shows a top drop-down whose text is translated from the lv_chat_went_private key, and which is
 * dismissed by either of its buttons.
 */
package app.ads

import androidx.fragment.app.FragmentActivity
import dialogs2.TopInfoDropDown

class ChatPrivateDialogs {
    companion object {
        fun showWentPrivateDialog(
            activity: FragmentActivity,
        ) {

            val dropDown =
                TopInfoDropDown.newInstance(
                    TranslatorHolder.translator("lv_chat_went_private"),
                    null,
                    null,
                    null,
                    null,
                    true,
                    4000L
                )

            // Both callbacks only dismiss the drop-down, so the two buttons act the same.
            dropDown.buttonListener = (object : TopInfoDropDown.ButtonListener {
                override fun onButton1Clicked() {
                    dropDown.dismiss()
                }

                override fun onButton2Clicked() {
                    dropDown.dismiss()
                }

            })

            // The drop-down is attached through the activity's supportFragmentManager.
            dropDown.show(activity.supportFragmentManager)
        }
    }
}
