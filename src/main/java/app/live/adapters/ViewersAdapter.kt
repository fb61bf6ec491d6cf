/*
 * Shows a paged list of viewers, each with stage, name and the credits they spent on the current
 * user, formatted by UtilsV2. ViewerDiffCallback treats two users with the same id as one item,
 * and a change in name, stage or credits spent makes that row bind again. Taps pass the bound user
 * to listener, if one is set.
 */
package app.live.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CurrViewersItemBinding
import com.galvivan.live.models.User
import com.galvivan.live.util.UtilsV2
import tracing.ClickTracer

class ViewersAdapter: PagingDataAdapter<User, ViewersAdapter.ViewerViewHolder>(ViewerDiffCallback) {

    var listener: OnViewerClickListener? = null

    object ViewerDiffCallback : DiffUtil.ItemCallback<User>() {
        override fun areItemsTheSame(oldItem: User, newItem: User): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: User, newItem: User): Boolean {
            // All four fields must match for the contents to count as unchanged, so for example a
            // new creditSpentOnMe value alone triggers a rebind.
            return oldItem.id == newItem.id && oldItem.name == newItem.name  &&
                    oldItem.viewerStage == newItem.viewerStage && oldItem.additional.creditSpentOnMe == newItem.additional.creditSpentOnMe
        }
    }

    inner class ViewerViewHolder(private val binding: CurrViewersItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(user: User) {

            binding.apply {
                viewerLevel.text = user.viewerStage.toString()
                name.text = user.name
                creditSpentOn.text = UtilsV2.getBigNumbersPresentation(user.getCreditsSpentOnMe())

                // Each bind replaces the listener, so a tap always reports the user bound last.
                root.setOnClickListener { view ->
                    ClickTracer.onClickEnter(view)
                    try {
                        listener?.onViewerClick(user)
                    } finally {
                        ClickTracer.onClickExit()
                    }
                }
            }
        }
    }

    interface OnViewerClickListener {
        fun onViewerClick(user: User)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewerViewHolder {

        val binding = CurrViewersItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ViewerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewerViewHolder, position: Int) {
        // getItem returns null for an unloaded placeholder, and the !! then throws.
        val currentItem = getItem(position)!!
        holder.bind(currentItem)
    }
}
