/*
 * Displays a paged list of audience members. Each row shows a name, an overall total and a period
 * total, plus an expandable panel that breaks the totals down by category. AudienceViewHolder.bind
 * clears the panel, then calls the bind helpers chosen by filterType. Each helper goes through
 * addCategoryRow, which inflates a row only when that category's total is positive. Chat and group
 * categories also list sub-option rows in the order of optionalList, or in a built-in list when it
 * is null, then add a spacer. filterType and optionalList are adapter-wide state read at bind
 * time, so updateFilter must be used to change them so that every row is rebound.
 */
package app.live.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.ads.TranslatorHolder
import app.resources2.ViewIds

import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.models.broadcast.AudienceItem
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.LayoutWrapContentUpdater

import java.text.DecimalFormat

import net.cachapa.expandablelayout.ExpandableLayout

import androidx.paging.PagingDataAdapter

/**
 * A null optionalList makes each category fall back to its own built-in sub-option list.
 */
class AudienceAdapter(filterType: String, optionalList: MutableList<String>?) :
    PagingDataAdapter<AudienceItem, AudienceAdapter.AudienceViewHolder>(AudienceDiffCallback) {

    /**
     * Compared in bind against the aud_filter_by_option keys; any value not matched there,
     * including option6, shows only the profile row.
     */
    private var filterType: String

    private var optionalList: MutableList<String>?

    private val allOptions: MutableList<String> = mutableListOf<String>(
        "aud_option_gift",
        "aud_option_uncover_image",
        "aud_option_uncover_video",
        "aud_option_uncover_audio",
        "aud_option_time_based",
        "aud_option_pay_per",
    )

    /**
     * Fallback for group sub-options; unlike allOptions it omits aud_option_pay_per, so group rows
     * show no pay-per row unless optionalList names it.
     */
    private val defaultOptions: MutableList<String> = mutableListOf<String>(
        "aud_option_gift",
        "aud_option_uncover_image",
        "aud_option_uncover_video",
        "aud_option_uncover_audio",
        "aud_option_time_based"
    )


    /**
     * Shared by every holder. The pattern groups thousands and keeps at most two decimals without
     * trailing zeros, so 1234567 prints as 1,234,567 and 1234.5 as 1,234.5.
     */
    val numberFormat: DecimalFormat = DecimalFormat("#,###,###.##")

    init {
        // The dropped decimals are rounded by Consts.roundingMode instead of DecimalFormat's
        // default half-even mode.
        numberFormat.roundingMode = Consts.roundingMode
        this.filterType = filterType
        optionalList.also { this.optionalList = it }
    }

    /**
     * A top-level row with no sub-options; nothing is added when recorded is not positive.
     */
    private fun bindRecorded(itemView: View, audienceItem: AudienceItem) {
        addCategoryRow(
            itemView, R.layout.item_filter_contact_your_audience, "aud_filter_by_option5",
            audienceItem.recordedPeriod, audienceItem.recorded
        )
    }

    // Adds the group sub-options that have a positive total, followed by a spacer if any was added
    private fun bindGroupOptions(list: List<String>, itemView: View, audienceItem: AudienceItem) {
        // Makes sure the spacer is appended once, and only after at least one sub-row.
        var added = false
        for (option in list) {
            // Rows follow the order of list; unknown strings add nothing, and a repeated string
            // adds its row again.
            val shown = when (option) {
                "aud_option_pay_per" -> addCategoryRow(
                    itemView, R.layout.item_sub_filter_contact_your_audience, "aud_option_pay_per",
                    audienceItem.groupPPMPeriod, audienceItem.groupPPM
                )
                "aud_option_uncover_audio" -> addCategoryRow(
                    itemView, R.layout.item_sub_filter_contact_your_audience, "aud_option_uncover_audio",
                    audienceItem.groupUncoverAudioPeriod, audienceItem.groupUncoverAudio
                )
                "aud_option_uncover_image" -> addCategoryRow(
                    itemView, R.layout.item_sub_filter_contact_your_audience, "aud_option_uncover_image",
                    audienceItem.groupUncoverImagePeriod, audienceItem.groupUncoverImage
                )
                "aud_option_uncover_video" -> addCategoryRow(
                    itemView, R.layout.item_sub_filter_contact_your_audience, "aud_option_uncover_video",
                    audienceItem.groupUncoverVideoPeriod, audienceItem.groupUncoverVideo
                )
                "aud_option_time_based" -> addCategoryRow(
                    itemView, R.layout.item_sub_filter_contact_your_audience, "aud_option_time_based",
                    audienceItem.groupTimeBasePeriod, audienceItem.groupTimeBased
                )
                "aud_option_gift" -> addCategoryRow(
                    itemView, R.layout.item_sub_filter_contact_your_audience, "aud_option_gift",
                    audienceItem.groupGiftsTipsPeriod, audienceItem.groupGiftsTips
                )
                else -> false
            }
            if (shown) {
                added = true
            }
        }
        if (added) {
            val view = LayoutInflater.from(itemView.context)
                .inflate(R.layout.item_filter_contact_your_audience_space, null)
            // The spacer lands after the sub-rows, separating them from any category row added
            // next.
            itemView.findViewById<LinearLayout>(ViewIds.bottomLayout1).addView(view)
        }
    }

    // Adds the chat sub-options that have a positive total, followed by a spacer if any was added
    private fun bindChatOptions(list: List<String>, itemView: View, audienceItem: AudienceItem) {
        var added = false
        for (option in list) {
            // Same walk as bindGroupOptions, but it reads the chat fields of the item.
            val shown = when (option) {
                "aud_option_pay_per" -> addCategoryRow(
                    itemView, R.layout.item_sub_filter_contact_your_audience, "aud_option_pay_per",
                    audienceItem.chatPPMPeriod, audienceItem.chatPPM
                )
                "aud_option_uncover_audio" -> addCategoryRow(
                    itemView, R.layout.item_sub_filter_contact_your_audience, "aud_option_uncover_audio",
                    audienceItem.chatUncoverAudioPeriod, audienceItem.chatUncoverAudio
                )
                "aud_option_uncover_image" -> addCategoryRow(
                    itemView, R.layout.item_sub_filter_contact_your_audience, "aud_option_uncover_image",
                    audienceItem.chatUncoverImagePeriod, audienceItem.chatUncoverImage
                )
                "aud_option_uncover_video" -> addCategoryRow(
                    itemView, R.layout.item_sub_filter_contact_your_audience, "aud_option_uncover_video",
                    audienceItem.chatUncoverVideoPeriod, audienceItem.chatUncoverVideo
                )
                "aud_option_time_based" -> addCategoryRow(
                    itemView, R.layout.item_sub_filter_contact_your_audience, "aud_option_time_based",
                    audienceItem.chatTimeBasePeriod, audienceItem.chatTimeBased
                )
                "aud_option_gift" -> addCategoryRow(
                    itemView, R.layout.item_sub_filter_contact_your_audience, "aud_option_gift",
                    audienceItem.chatGiftsTipsPeriod, audienceItem.chatGiftsTips
                )
                else -> false
            }
            if (shown) {
                added = true
            }
        }
        if (added) {
            val view = LayoutInflater.from(itemView.context)
                .inflate(R.layout.item_filter_contact_your_audience_space, null)
            itemView.findViewById<LinearLayout>(ViewIds.bottomLayout1).addView(view)
        }
    }

    /**
     * Audio and video share one row: audioChat 3 and videoChat 4 give a total of 7, so the row
     * shows even when one of the two is zero.
     */
    private fun bindAudioVideo(itemView: View, audienceItem: AudienceItem) {
        addCategoryRow(
            itemView, R.layout.item_filter_contact_your_audience, "aud_filter_by_option7",
            audienceItem.audioChatPeriod + audienceItem.videoChatPeriod,
            audienceItem.audioChat + audienceItem.videoChat
        )
    }

    // Adds a row for the category when its total is positive; returns whether a row was added
    private fun addCategoryRow(
        itemView: View,
        layoutId: Int,
        subjectName: String,
        byPeriod: Double,
        by: Double
    ): Boolean {
        // Only the total must be strictly positive; the period value is not checked, so a shown
        // row can display a period of 0.
        if (by > 0.0) {
            val view = LayoutInflater.from(itemView.context).inflate(layoutId, null)
            // subjectName is used as the translation key, so the option strings also key the
            // labels.
            view.findViewById<TextView>(ViewIds.categoryName).text =
                TranslatorHolder.getTranslator().invoke(subjectName)
            view.findViewById<TextView>(ViewIds.byPeriodText).text = numberFormat.format(byPeriod.toFloat())
            view.findViewById<TextView>(ViewIds.totalText).text = numberFormat.format(by.toFloat())
            // Rows pile up in bottomLayout1 in call order, which is why bind clears it first.
            itemView.findViewById<LinearLayout>(ViewIds.bottomLayout1).addView(view)
            return true
        }
        return false
    }

    private fun bindGroup(itemView: View, audienceItem: AudienceItem) {
        // This check also gates the sub-option rows, which test only their own totals; without it,
        // sub-rows could appear with no group header above them.
        if (audienceItem.group > 0.0) {
            addCategoryRow(
                itemView, R.layout.item_filter_contact_your_audience, "aud_filter_by_option3",
                audienceItem.groupPeriod, audienceItem.group
            )
            // let returns Unit, so the elvis branch runs only when optionalList is null. An empty
            // but non-null list therefore shows no sub-rows at all.
            optionalList?.let { bindGroupOptions(it, itemView, audienceItem) }
                ?: bindGroupOptions(defaultOptions, itemView, audienceItem)
        }
    }

    private fun bindLive(itemView: View, audienceItem: AudienceItem) {
        addCategoryRow(
            itemView, R.layout.item_filter_contact_your_audience, "aud_filter_by_option4",
            audienceItem.livePeriod, audienceItem.live
        )
    }

    private fun bindChat(itemView: View, audienceItem: AudienceItem) {
        if (audienceItem.chat > 0.0) {
            addCategoryRow(
                itemView, R.layout.item_filter_contact_your_audience, "aud_filter_by_option2",
                audienceItem.chatPeriod, audienceItem.chat
            )
            // Same null rule as bindGroup, but the chat fallback is allOptions, which includes
            // pay-per.
            optionalList?.let { bindChatOptions(it, itemView, audienceItem) }
                ?: bindChatOptions(allOptions, itemView, audienceItem)
        }
    }

    private fun bindProfile(itemView: View, audienceItem: AudienceItem) {
        addCategoryRow(
            itemView, R.layout.item_filter_contact_your_audience, "aud_filter_by_option6",
            audienceItem.profilePeriod, audienceItem.profile
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AudienceViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.contact_audience_row, parent, false)
        return AudienceViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: AudienceViewHolder,
        position: Int
    ) {
        holder.bind(getItem(position))
    }



    /**
     * Replaces both filter values and rebinds every row; passing a null optionalList brings back
     * the per-category fallback lists.
     */
    fun updateFilter(filterType: String, optionalList: MutableList<String>?){
        this.filterType=filterType
        this.optionalList=null
        optionalList?.let {
            this.optionalList=optionalList
        }
        notifyDataSetChanged()
    }



    inner class AudienceViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {


        public fun bind(audienceItem: AudienceItem?) {
            // A null item leaves the recycled row exactly as it was last bound.
            if (audienceItem == null) {
                return
            }
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.username)
                .setText(audienceItem.name)
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.totalSent)
                .setText(numberFormat.format(audienceItem.total))
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.sentByPeriod)
                .setText(numberFormat.format(audienceItem.totalPeriod))

            // Holders are recycled, so the previous item's rows must be removed, or the new ones
            // would stack under them.
            itemView.findViewById<LinearLayout>(ViewIds.bottomLayout1).removeAllViews()

            // Members with a total of zero or less get no category rows, so their panel ends up
            // hidden below.
            if(audienceItem.total>0.0){
            // Example: with option3, total 50, group 20, groupPeriod 5 and optionalList null, the
            // row shows the group row with 5 and 20, then each default group sub-option with a
            // positive total, then a spacer.
            when (filterType) {
                "aud_filter_by_option1" -> {
                    bindChat(itemView, audienceItem)
                    bindGroup(itemView,  audienceItem)
                    bindLive(itemView, audienceItem)
                    bindRecorded(itemView, audienceItem)
                    bindProfile(itemView,  audienceItem)
                    bindAudioVideo(itemView, audienceItem)

                }

                "aud_filter_by_option2" -> {

                    bindChat(itemView,  audienceItem)
                }

                "aud_filter_by_option3" -> {

                    bindGroup(itemView,  audienceItem)
                }

                "aud_filter_by_option4" -> {
                    bindLive(itemView, audienceItem)
                }

                "aud_filter_by_option5" -> {
                    bindRecorded(itemView,  audienceItem)
                }

                "aud_filter_by_option7" -> {
                    bindAudioVideo(itemView, audienceItem)
                }

                else -> {
                    bindProfile(itemView,  audienceItem)
                }


            }}
            // With no rows, the panel is GONE and the toggle is INVISIBLE, so the toggle still
            // keeps its place in the row layout.
            if (itemView.findViewById<LinearLayout>(ViewIds.bottomLayout1).childCount <= 0) {
                itemView.findViewById<LinearLayout>(ViewIds.bottomLayout1).visibility =
                    View.GONE
                itemView.findViewById<TextView>(ViewIds.expandView).visibility =
                    View.INVISIBLE
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.bottomLayout1).visibility =
                    View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.expandView).visibility =
                    View.VISIBLE
            }

            // The expanded flag is kept on the item, so the state comes back when a recycled
            // holder binds it again.
            itemView.findViewById<ExpandableLayout>(ViewIds.bottomLayoutWrapper)
                .setExpanded(audienceItem.isExpanded, false)
            if (audienceItem.isExpanded) {
                // Rotation 0 marks expanded and 180 marks collapsed; the click handler applies the
                // same mapping.
                itemView.findViewById<TextView>(ViewIds.expandView).setRotation(0f)
            } else {
                itemView.findViewById<TextView>(ViewIds.expandView).setRotation(180f)
            }

            // The listener is replaced on every bind and captures this item, so a tap always flips
            // the state of the member currently shown.
            itemView.findViewById<TextView>(ViewIds.expandView).setOnClickListener({ v ->
                itemView.findViewById<ExpandableLayout>(ViewIds.bottomLayoutWrapper).toggle()
                // The flag is flipped after the call on the wrapper, so the arrow and visibility
                // below follow the new state.
                audienceItem.isExpanded = !audienceItem.isExpanded
                if (audienceItem.isExpanded) {
                    itemView.findViewById<TextView>(ViewIds.expandView).setRotation(0f)
                } else {
                    itemView.findViewById<TextView>(ViewIds.expandView).setRotation(180f)
                }

                // Expanding forces the panel and toggle visible; collapsing leaves them as bind
                // set them.
                if (audienceItem.isExpanded) {
                    itemView.findViewById<LinearLayout>(ViewIds.bottomLayout1).visibility =
                        View.VISIBLE
                    itemView.findViewById<TextView>(ViewIds.expandView).visibility = View.VISIBLE
                }
            })


            //patron etc
            if (audienceItem.viewerStatuses != null) {
                // When viewerStatuses is present, each flag switches its own icon between VISIBLE
                // and GONE; otherwise every icon is hidden.
                if (audienceItem.viewerStatuses!!.isPatron) {
                    itemView.findViewById<ImageView>(ViewIds.patron).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<ImageView>(ViewIds.patron).visibility = View.GONE
                }

                if (audienceItem.viewerStatuses!!.isSponsoringFetcher) {
                    itemView.findViewById<ImageView>(ViewIds.sponsor).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<ImageView>(ViewIds.sponsor).visibility = View.GONE
                }

                if (audienceItem.viewerStatuses!!.isAngelingFetcher) {
                    itemView.findViewById<ImageView>(ViewIds.angel).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<ImageView>(ViewIds.angel).visibility = View.GONE
                }

            } else {
                itemView.findViewById<ImageView>(ViewIds.patron).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.sponsor).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.angel).visibility = View.GONE
            }

            // clickListener is read at tap time, so it may be set after the rows are bound.
            itemView.setOnClickListener({ v ->
                clickListener?.onItemClick(audienceItem)
            })

            // Called last, once every row and visibility change is in place.
            LayoutWrapContentUpdater.wrapContentAgain(itemView.findViewById<LinearLayout>(ViewIds.bottomLayout1), true)
        }

    }

    object AudienceDiffCallback : DiffUtil.ItemCallback<AudienceItem>() {
        override fun areItemsTheSame(
            oldItem: AudienceItem,
            newItem: AudienceItem
        ): Boolean {
            // Rows are identified by phoneNumber, so entries that share a number are treated as
            // the same row.
            return oldItem.phoneNumber == newItem.phoneNumber
        }

        override fun areContentsTheSame(
            oldItem: AudienceItem,
            newItem: AudienceItem
        ): Boolean {
            // Relies on AudienceItem equality to decide whether a matched row must be rebound.
            return oldItem == newItem
        }
    }

    interface AudienceClickListener {
        fun onItemClick(item: AudienceItem)
    }

    /**
     * When this is null, row taps do nothing.
     */
    var clickListener: AudienceClickListener? = null
}
