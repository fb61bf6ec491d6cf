/*
 * Lists account-deletion reasons as rows, each with a check box and a translated label keyed by
 * "delete_reason_" plus the reason's value. A click on either the text or the box reaches the
 * optional listener with that value. The adapter keeps no selection state of its own.
 */
package app.live.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ads.TranslatorHolder
import app.databinding.DeleteAccountReasonRowBinding
import com.galvivan.live.gui.activities.settings.SettingsDeleteAccountActivity

class DeleteReasonAdapter(
    private val reasons: Array<SettingsDeleteAccountActivity.DeleteReason>
) : RecyclerView.Adapter<DeleteReasonAdapter.ReasonViewHolder>() {

    /**
     * Receives the reason's integer value, not its row position.
     */
    interface ReasonListener {
        fun onReasonSelected(item: Int)
    }

    /**
     * While null, clicks still toggle the box but nothing is reported.
     */
    var listener: ReasonListener? = null

    inner class ReasonViewHolder(
        private val binding: DeleteAccountReasonRowBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SettingsDeleteAccountActivity.DeleteReason) {
            binding.reasonText.text = TranslatorHolder.translator("delete_reason_" + item.value)

            // Tapping the text toggles the check box
            binding.reasonText.setOnClickListener {
                // `performClick` both toggles the box and runs its click listener, so a tap on the
                // text reports the reason just as a tap on the box does.
                binding.checkBox.performClick()
            }

            binding.checkBox.setOnClickListener {
                // Fires on every click, whether it checks or unchecks the box, so the listener
                // sees toggles rather than the checked state.
                listener?.onReasonSelected(item.value)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        val binding = DeleteAccountReasonRowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ReasonViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        // Listeners are set again on each bind, so a recycled row reports the reason it now shows.
        holder.bind(reasons[position])
    }

    override fun getItemCount() = reasons.size
}
