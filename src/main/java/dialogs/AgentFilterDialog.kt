/*
 * Lets an agent choose how a talent's statistics are filtered: by a date range (picked in
 * DateFilterDialog) or, when promotions are offered, by one of the talent's promotions. The choice
 * goes to the callback: the start and end days with no names for a date range, or no days and the
 * picked promotion's name. Dismissing without a choice reports nothing.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.ads.TranslatorHolder
import com.galvivan.live.models.User
import java.util.Calendar

class AgentFilterDialog : DialogFragment() {

    private var callback: ((ArrayList<Calendar>?, ArrayList<String>?) -> Unit)? = null

    fun setCallback(callback: (ArrayList<Calendar>?, ArrayList<String>?) -> Unit) {
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val names = requireArguments().getStringArrayList("promotionNames") ?: arrayListOf()
        val items = ArrayList<String>()
        items.add(TranslatorHolder.translator("agnt_user_dialog_option1"))
        if (requireArguments().getBoolean("showPromotions")) {
            names.forEach { items.add("${TranslatorHolder.translator("agnt_user_dialog_option2")} ($it)") }
        }
        return AlertDialog.Builder(requireContext())
            .setItems(items.toTypedArray()) { _, which ->
                if (which == 0) {
                    pickDates()
                } else {
                    callback?.invoke(null, arrayListOf(names[which - 1]))
                }
            }
            .create()
    }

    /** The date range comes from DateFilterDialog; its "show all" answer (no days) is ignored here. */
    private fun pickDates() {
        val listener = callback
        val dates = DateFilterDialog.newInstance(true)
        dates.resultListener = { result -> if (result != null && result.size == 2) listener?.invoke(result, null) }
        dates.show(parentFragmentManager, DateFilterDialog::class.java.name)
    }

    companion object {
        @JvmStatic
        fun newInstance(showPromotions: Boolean, promotions: List<User.Promotion>?, promotionNames: ArrayList<String>): AgentFilterDialog {
            val names = ArrayList(promotionNames)
            promotions?.forEach { if (!names.contains(it.toString())) names.add(it.toString()) }
            val dialog = AgentFilterDialog()
            dialog.arguments = Bundle().apply {
                putBoolean("showPromotions", showPromotions)
                putStringArrayList("promotionNames", names)
            }
            return dialog
        }
    }
}
