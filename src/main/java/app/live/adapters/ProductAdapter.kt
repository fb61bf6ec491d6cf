/*
 * Shows Product purchase options in BuyPatronDialogItemBinding rows and reports taps to an
 * optional listener. The adapter reads straight from the products list it was given, so that
 * list's size and order define the rows. bind colours each row by cycling through ColorPalettes by
 * adapter position, takes the price from Play Billing subscription details when present, sets a
 * crown drawable and enlarges rows marked most popular. The listener can be set or replaced at any
 * time, and a tap with none set does nothing.
 */
package app.live.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails
import com.galvivan.live.bliilngmatrix.Product
import com.galvivan.live.util.Util
import app.databinding.BuyPatronDialogItemBinding
import app.ads.PatronResources
import app.ads.TranslatorHolder
import app.colors.ColorPalettes
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

class ProductAdapter(private val products: ArrayList<Product>) :
    RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {
    var listener: OnProductClickListener? = null
    /**
     * One formatter is shared for the fallback price; it prints at most two decimals and drops
     * trailing zeros, so 4.50 prints as 4.5.
     */
    val priceFormat = DecimalFormat("#.##")

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onBindViewHolder(
        holder: ProductViewHolder,
        position: Int,
    ) {
        holder.bind(
            products[position]
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ProductViewHolder {
        return ProductViewHolder(
            BuyPatronDialogItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    inner class ProductViewHolder(private val binding: BuyPatronDialogItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(product: Product) {
            // Rounding is set to CEILING on every bind, so the shared formatter turns 4.001 into
            // 4.01 rather than 4.
            priceFormat.roundingMode = RoundingMode.CEILING
            val context: Context = itemView.context
            // Colours repeat by position: with three title colours, position 4 uses index 1.
            binding.itemTitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorPalettes.getInstance()
                        .titleColors()[absoluteAdapterPosition % ColorPalettes.getInstance().titleColors().size]
                )
            )
            binding.wrapper.setBackgroundResource(
                ColorPalettes.getInstance()
                    .wrapperBackgrounds()[absoluteAdapterPosition % ColorPalettes.getInstance().subNameBackgrounds().size]
            )
            binding.subNameWrapper.setBackgroundResource(
                ColorPalettes.getInstance()
                    .subNameBackgrounds()[absoluteAdapterPosition % ColorPalettes.getInstance().subNameBackgrounds().size]
            )
            // The subtitle is the translation of the lowercased product id followed by "_name".
            binding.subName.text =
                TranslatorHolder.getTranslator()(product.productId.lowercase(Locale.getDefault()) + "_name")
            val details: ProductDetails? = product.productDetails
            val price: String =
                if ((details != null) && (details.subscriptionOfferDetails != null) && (!details.subscriptionOfferDetails!!.isEmpty())) {
                    details.subscriptionOfferDetails!![0].pricingPhases
                        .pricingPhaseList[0].formattedPrice
                } else {
                    "$" + priceFormat.format(product.price)
                }
            binding.price.text = price
            binding.crown.setImageResource(PatronResources.getPatronDrawable(product.productId))

            // Dealing with the "isMostPopular" attribute
            val params = binding.wrapper.layoutParams as ConstraintLayout.LayoutParams
            // Most-popular rows take 87% of the screen width and 108dp height, others 82% and
            // 86dp; both branches set every value because rows are recycled.
            if (product.additional.isMostPopular) {
                binding.mostPopular.visibility = View.VISIBLE
                params.width =
                    (Util.getScreenDimensions(binding.mostPopular.context).x * 0.87).toInt()
                params.height = Util.dpToPx(108, binding.mostPopular.context)
            } else {
                binding.mostPopular.visibility = View.GONE
                params.width =
                    (Util.getScreenDimensions(binding.mostPopular.context).x * 0.82).toInt()
                params.height = Util.dpToPx(86, binding.mostPopular.context)
            }

            // The listener is read at tap time, so one set after binding still receives the click.
            binding.root.setOnClickListener { view: View ->
                if (listener != null) {
                    listener!!.onProductClick(product)
                }
            }
        }
    }

    interface OnProductClickListener {
        fun onProductClick(item: Product)
    }
}
