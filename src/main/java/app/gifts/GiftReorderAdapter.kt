/*
 * Lists gifts as RecyclerView rows with an image, a name and a whole-number price. moveItem shifts
 * one entry to a new index and tells the RecyclerView about the move. The list passed to the
 * constructor is changed in place, so its order always matches the screen and reflects every move.
 * Taps on a row's checkmark or play button go to the optional listener with the row's position
 * within this adapter.
 */
package app.gifts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import images.GiftImageLoader

import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.customviews.TextViewFontNunitoSemiBold
import com.galvivan.live.live_elements.entities.Gift

import java.util.Collections

import app.resources2.ViewIds

class GiftReorderAdapter(private val items: ArrayList<Gift>, var onItemClickListener : ReorderClickListener?) : RecyclerView.Adapter<GiftReorderAdapter.ReorderViewHolder>() {


    override fun onBindViewHolder(holder: ReorderViewHolder, position: Int) {
        holder.bind(items.get(position))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReorderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.favorite_gifts_reorder_item, parent, false)
        return ReorderViewHolder(view)
    }

    /**
     * The entry moves by adjacent swaps, so every other item keeps its relative order. Moving from
     * 1 to 3 on [A,B,C,D] gives [A,C,D,B]. When both positions are equal, both loops are empty and
     * only the notify call runs. An index outside the list makes Collections.swap throw.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            // Moving backward from 3 to 1 on [A,B,C,D] swaps 3 with 2 and then 2 with 1, giving
            // [A,D,B,C].
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    inner class ReorderViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
        fun bind(gift : Gift){
            GiftImageLoader.loadGiftImage(itemView.findViewById<ImageView>(ViewIds.giftImg),gift)
            // A null name is shown as empty text so that a recycled row does not keep the name of
            // the previous gift.
            if(gift.name!==null) {
                itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.giftName).text = gift.name
            }else{
                itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.giftName).text =""
            }
            // Any fractional part of the price is dropped by toInt.
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.truffsCount).text = gift.price.toInt().toString()
            // bindingAdapterPosition is read when the tap happens, so after moveItem it reports
            // the row's current index.
            itemView.findViewById<ImageView>(ViewIds.checkMark).setOnClickListener {
                onItemClickListener?.onItemClick(bindingAdapterPosition,gift)
            }
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.playBtn).setOnClickListener{
                onItemClickListener?.onPlayClick(bindingAdapterPosition,gift)
            }
        }
    }

    interface ReorderClickListener {
        fun onItemClick(position: Int, item: Gift)
        fun onPlayClick(position: Int, item: Gift)
    }
}
