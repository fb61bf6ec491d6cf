/*
 * Shows gifts as RecyclerView rows with an image, a name and a whole-number price. Rows whose gift
 * id is in selectedItems get a highlighted background and an "on" checkmark. A tap on a row or on
 * its play button goes to the optional listener, together with the row's position and the gift.
 * The adapter never changes the selection itself, so its owner must update selectedItems and
 * rebind the rows.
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

import app.resources2.ViewIds

/**
 * selectedItems is read only while a row is bound, so a change shows only after a rebind.
 * onItemClickListener is read when a click happens, and while it is null, clicks do nothing.
 */
class FavoriteGiftsAdapter(private val items : ArrayList<Gift>, var selectedItems: ArrayList<String>,  var onItemClickListener : GiftClickListener?) : RecyclerView.Adapter<FavoriteGiftsAdapter.GiftViewHolder>() {

    override fun getItemCount(): Int {
        return  items.size
    }


    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        holder.bind(items.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.favorite_gifts_category_item, parent, false)
        return GiftViewHolder(view)
    }

    inner class GiftViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
        fun bind(gift : Gift){
            GiftImageLoader.loadGiftImage((itemView.findViewById<ImageView>(ViewIds.giftImg)),gift)
            itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.giftName).text = gift.name
            // The price goes through toInt before display, so any fractional part is dropped.
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.truffsCount).text = gift.price.toInt().toString()
            // Both branches set the background and the checkmark because a recycled row still
            // carries the state of the gift it showed before.
            if (selectedItems.contains(gift.giftId)){
                itemView.setBackgroundResource(R.drawable.fav_gift_category_selected_bg)
                itemView.findViewById<ImageView>(ViewIds.checkMark).setImageResource(R.drawable.checkmark_fav_gifts_on)
            }else{
                itemView.setBackgroundResource(R.drawable.fav_gift_category_bg)
                itemView.findViewById<ImageView>(ViewIds.checkMark).setImageResource(R.drawable.checkmark_fav_gifts_off)
            }
            // absoluteAdapterPosition is read at click time, not at bind time, so it follows later
            // moves. It can be RecyclerView.NO_POSITION (-1) while the row is being removed.
            itemView.setOnClickListener{
                onItemClickListener?.onItemClick(absoluteAdapterPosition,gift)
            }
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.playBtn).setOnClickListener {
                onItemClickListener?.onPlayClick(absoluteAdapterPosition,gift)
            }
        }
    }

    interface GiftClickListener {
        fun onItemClick(position: Int, item: Gift)
        fun onPlayClick(position: Int, item: Gift)
    }
}
