/*
 * Shows a fixed list of gifts, each with its name, price, image and a favorite marker. The holder
 * checks each gift's giftId against favoriteGifts, a list of ids given at construction, and
 * switches the marker and background together. Row clicks call getSelection.
 */
package app.live.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.resources2.ViewIds

import images.GiftImageLoader

import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.live_elements.entities.Gift

import java.util.ArrayList

class FavGiftAdapter(gifts: ArrayList<Gift>, myFavoriteGifts: ArrayList<String>?) : RecyclerView.Adapter<FavGiftAdapter.FavGiftViewHolder>() {

    /**
     * The caller's list is held by reference; the item count and positions follow it as it is when
     * RecyclerView queries them.
     */
    private val gifts : ArrayList<Gift>
    /**
     * Readable from outside but assigned only in the constructor; null leaves favorite marking out
     * of bind.
     */
    var favoriteGifts : ArrayList<String>?
        private set

    init {
        this.gifts = gifts
        this.favoriteGifts = myFavoriteGifts
    }

    fun getSelection(): FavGiftCallback? {
        return null
    }

    override fun getItemCount(): Int {
        return gifts.size
    }

    override fun onBindViewHolder(holder: FavGiftViewHolder, position: Int) {
        holder.bind(gifts[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavGiftViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fav_gift_item,parent,false)
        return FavGiftViewHolder(view)
    }

    inner class FavGiftViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        fun bind(gift: Gift){
            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.favGiftName).text=gift.name
            // The price is shown after toInt conversion, so no decimal part is displayed.
            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.favGiftPrice).text=gift.price.toInt().toString()
            val imageView=itemView.findViewById<ImageView>(ViewIds.favGiftImg)


            // Loading is handed to GiftImageLoader with the target view and the whole gift.
            GiftImageLoader.loadGiftImage(imageView, gift)
            if(favoriteGifts!=null){
                // Membership uses the list's contains, so a gift counts as a favorite when any
                // stored id equals its giftId.
                if(favoriteGifts!!.contains(gift.giftId)){
                    itemView.findViewById<ImageView>(ViewIds.giftFav).visibility=View.VISIBLE
                    itemView.setBackgroundResource(R.drawable.fav_gift_item_selected_bg)
                }
                else{
                    itemView.setBackgroundResource(R.drawable.fav_gift_item_bg)
                    itemView.findViewById<ImageView>(ViewIds.giftFav).visibility=View.GONE
                }
            }

            itemView.setOnClickListener({ v -> getSelection() })
        }
    }

    interface FavGiftCallback{


    }

}
