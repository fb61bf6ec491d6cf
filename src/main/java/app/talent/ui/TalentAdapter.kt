/*
 * Binds a list of User records to the rows of a talent table in a RecyclerView, turning credit,
 * commission, follower and stream figures into cell text. Rows are matched by phone number, and a
 * content check over a few fields decides whether a matched row is rebound. The sortBy value is
 * set from outside and read on every bind to shade the column the list is sorted by. Assigning it
 * does not redraw rows by itself, so it must be set before rows are bound or rebound. Taps go to
 * the optional listener: the pencil icon reports a selection and the whole row reports a click.
 */
package app.talent.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagingDataAdapter
import app.ads.LiveUtils
import app.databinding.MireToTalentRowBinding
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.MireToService
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

class TalentAdapter(

) : PagingDataAdapter<User, TalentAdapter.TalentViewHolder>(TalentDiffCallback) {

    /**
     * Keeps at most two decimals and drops trailing zeros, so 12.5 shows as "12.5", 3.0 as "3" and
     * 7.456 as "7.46"; one instance serves every row.
     */
    val decimalFormat = DecimalFormat("#.##")
    /**
     * Day/month/year pattern for the joined-date cell, built with the device's default locale.
     */
    val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    /**
     * When null, highlightSortedRow does nothing, so a row keeps whatever backgrounds it already
     * had.
     */
    var sortBy: MireToService.TalentSortBy? = null
    /**
     * The setter is private, so only setTalentClickListener can change it; while it is null, taps
     * do nothing.
     */
    var listener: TalentClickListener? = null
        private set

    interface TalentClickListener {
        fun onTalentSelected(user: User)
        fun onTalentClicked(user: User)
    }

    fun setTalentClickListener(listener: TalentClickListener?) {
        this.listener = listener
    }
    /**
     * Two users with the same phone number count as one row. Only the fields compared below decide
     * whether that row is rebound, so a change to a field not compared there does not rebind it on
     * its own.
     */
    object TalentDiffCallback : DiffUtil.ItemCallback<User>() {
        override fun areItemsTheSame(oldItem: User, newItem: User): Boolean {
            return oldItem.phoneNumber == newItem.phoneNumber
        }

        override fun areContentsTheSame(oldItem: User, newItem: User): Boolean {
            return oldItem.phoneNumber == newItem.phoneNumber &&
                    oldItem.name == newItem.name &&
                    oldItem.credit.totalAgentCommissionPaid == newItem.credit.totalAgentCommissionPaid &&
                    oldItem.credit.redeemableCredit == newItem.credit.redeemableCredit &&
                    oldItem.credit.mireToCommissionPending == newItem.credit.mireToCommissionPending &&
                    oldItem.credit.totalReceivedNetoCredit == newItem.credit.totalReceivedNetoCredit &&
                    oldItem.credit.totalRedeemedCredit == newItem.credit.totalRedeemedCredit &&
                    oldItem.credit.totalBonusCredit == newItem.credit.totalBonusCredit &&
                    oldItem.followersCount == newItem.followersCount &&
                    oldItem.counters.totalStreamTimeMinutes == newItem.counters.totalStreamTimeMinutes &&
                    oldItem.counters.amountOfLivesEver == newItem.counters.amountOfLivesEver &&
                    oldItem.dateCreated == newItem.dateCreated &&
                    oldItem.agentData?.commissionData?.currentCommission == newItem.agentData?.commissionData?.currentCommission &&
                    oldItem.agentData?.commissionData?.previousCommission == newItem.agentData?.commissionData?.previousCommission
        }
    }

    inner class TalentViewHolder(
        private val binding: MireToTalentRowBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Forwards to the listener through a safe call, so a tap with no listener set is dropped.
         */
        private fun dispatchSelected(user: User, v: View) {
            listener?.onTalentSelected(user)
        }

        private fun dispatchClicked(user: User, v: View) {
            listener?.onTalentClicked(user)
        }

        /**
         * Clears all twelve highlightable cells. Row views are recycled, so without this a shade
         * left from an earlier sort column or user would stay on the reused row.
         */
        private fun clearRowBackgrounds() {
            binding.nameWrapper.background = null
            binding.talentBalance.background = null
            binding.commissionContainer.background = null
            binding.pendingTrufflesEarned.background = null
            binding.joinedDate.background = null
            binding.trufflesEarned.background = null
            binding.trufflesRedeemed.background = null
            binding.agentEarned.background = null
            binding.numberOfFollowers.background = null
            binding.bonus.background = null
            binding.timeStreamed.background = null
            binding.numOfStreams.background = null
        }

        private fun highlightSortedRow() {
            sortBy?.let { by ->
                clearRowBackgrounds()
                // Each sort key shades exactly one cell. Keys without a matching cell fall to else
                // and leave every cell cleared.
                when (by) {
                    MireToService.TalentSortBy.NameOfTalent ->
                        binding.nameWrapper.background = ContextCompat.getDrawable(binding.root.context, R.color.chosen_row_bg)

                    MireToService.TalentSortBy.TalentBalance ->
                        binding.talentBalance.background = ContextCompat.getDrawable(binding.root.context, R.color.chosen_row_bg)

                    MireToService.TalentSortBy.Commission ->
                        binding.commissionContainer.background = ContextCompat.getDrawable(binding.root.context, R.color.chosen_row_bg)

                    MireToService.TalentSortBy.PendingEarnings ->
                        binding.pendingTrufflesEarned.background = ContextCompat.getDrawable(binding.root.context, R.color.chosen_row_bg)

                    MireToService.TalentSortBy.JoinDate ->
                        binding.joinedDate.background = ContextCompat.getDrawable(binding.root.context, R.color.chosen_row_bg)

                    MireToService.TalentSortBy.TotalEarnings ->
                        binding.trufflesEarned.background = ContextCompat.getDrawable(binding.root.context, R.color.chosen_row_bg)

                    MireToService.TalentSortBy.TotalRedeemed ->
                        binding.trufflesRedeemed.background = ContextCompat.getDrawable(binding.root.context, R.color.chosen_row_bg)

                    MireToService.TalentSortBy.PaidToAgent ->
                        binding.agentEarned.background = ContextCompat.getDrawable(binding.root.context, R.color.chosen_row_bg)

                    MireToService.TalentSortBy.Followers ->
                        binding.numberOfFollowers.background = ContextCompat.getDrawable(binding.root.context, R.color.chosen_row_bg)

                    MireToService.TalentSortBy.TotalBonus ->
                        binding.bonus.background = ContextCompat.getDrawable(binding.root.context, R.color.chosen_row_bg)

                    MireToService.TalentSortBy.NumberOfStreams ->
                        binding.numOfStreams.background = ContextCompat.getDrawable(binding.root.context, R.color.chosen_row_bg)

                    MireToService.TalentSortBy.StreamDuration ->
                        binding.timeStreamed.background = ContextCompat.getDrawable(binding.root.context, R.color.chosen_row_bg)

                    else -> Unit
                }
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(user: User) {
            Util.setUserImage(
                user,
                binding.ivContactImage,
                null,
                150,
                false
            )

            // Runs on every bind, so a recycled row always reflects the current sortBy, whatever
            // it showed before.
            highlightSortedRow()
            binding.name.text = user.name
            binding.name.underlineText()
            // The safe-call chain yields null when agent data or its joined date is missing, which
            // leaves the cell empty.
            binding.joinedDate.text = user.getAgentData()?.joinedDate?.time?.let { dateFormat.format(it) }
            binding.talentBalance.text = decimalFormat.format(user.credit.redeemableCredit)
            binding.pendingTrufflesEarned.text = decimalFormat.format(user.credit.mireToCommissionPending)
            binding.trufflesEarned.text = decimalFormat.format(user.credit.totalReceivedNetoCredit)
            binding.trufflesRedeemed.text = decimalFormat.format(user.credit.totalRedeemedCredit)
            binding.agentEarned.text = decimalFormat.format(user.credit.totalAgentCommissionPaid)
            binding.numberOfFollowers.text = decimalFormat.format(user.followersCount)
            binding.bonus.text = decimalFormat.format(user.credit.totalBonusCredit)
            binding.timeStreamed.text = LiveUtils.formatSeconds(user.counters.totalStreamTimeMinutes.toFloat()).toString()
            binding.numOfStreams.text = user.counters.amountOfLivesEver.toString()
            // A positive commission is shown with a percent sign, for example 12.5 becomes
            // "12.5%". Zero, a negative value or missing commission data shows a bare "0".
            binding.commission.text = if (user.agentData?.commissionData != null &&
                user.agentData?.commissionData?.currentCommission!!.toDouble() > 0)  decimalFormat.format(user.agentData?.commissionData?.currentCommission).toString() + "%" else "0"


            // The click listeners are set again on every bind so that a recycled row reports the
            // user it currently shows, not the one it was first bound to.
            binding.commPencil.setOnClickListener { v ->
                dispatchSelected(user, v)
            }

            binding.root.setOnClickListener { v ->
                dispatchClicked(user, v)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TalentViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view to the list itself.
        val binding = MireToTalentRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TalentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TalentViewHolder, position: Int) {
        holder.bind(getItem(position)!!)
    }
}
