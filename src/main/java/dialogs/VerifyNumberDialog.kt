/*
 * Asks the user to confirm a phone number before it is verified or changed: the translated title
 * and text frame the number, OK reports true and the edit button false, and the dialog closes
 * with either. Closing it any other way (back, outside tap) reports nothing.
 */
package dialogs

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.live.broadcast.AppModelManager
import com.galvivan.live.R

class VerifyNumberDialog(
    activity: Activity,
    private val phoneNumber: String,
    private val listener: VerifyResultListener?
) : Dialog(activity) {

    fun interface VerifyResultListener {
        fun onResult(result: Boolean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_verify_number)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val translations = AppModelManager.getInstance()
        findViewById<TextView>(R.id.verify_number_dialog_title).text = translations.translate("verify_number_dialog_title")
        findViewById<TextView>(R.id.verify_number_dialog_text).text = translations.translate("verify_number_dialog_text")
        findViewById<TextView>(R.id.verify_number_dialog_phone_text).text = phoneNumber
        findViewById<TextView>(R.id.verify_number_dialog_phone_text_end).text = translations.translate("verify_number_dialog_text_end")
        val ok = findViewById<TextView>(R.id.verify_number_dialog_ok_button)
        ok.text = translations.translate("verify_number_dialog_ok_button")
        ok.setOnClickListener { answer(true) }
        val edit = findViewById<TextView>(R.id.verify_number_dialog_cancel_button)
        edit.text = translations.translate("verify_number_dialog_cancel_button")
        edit.setOnClickListener { answer(false) }
    }

    private fun answer(result: Boolean) {
        dismiss()
        listener?.onResult(result)
    }
}
