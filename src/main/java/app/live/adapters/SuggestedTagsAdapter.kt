/*
 * Binds a list of tags into rows that each show a name, a translated description, an image or a
 * fallback drawable, and an expandable block of translated bullet lines. One shared
 * `selectedTagName` decides which row is open. Tapping a row toggles that name, and
 * `notifyDataSetChanged` rebinds every row so that only the matching one expands. Each row's
 * accent color comes from a palette indexed by position. `withLightness` derives a pale background
 * from that same color.
 */
package app.live.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import app.ads.TranslatorHolder
import app.api.ServerApi

import com.bumptech.glide.Glide
import com.github.aakira.expandablelayout.ExpandableRelativeLayout
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.live_elements.entities.Tag

import app.resources2.ViewIds
import app.colors.ColorPalettes

class SuggestedTagsAdapter(private val items: ArrayList<Tag>) : RecyclerView.Adapter<SuggestedTagsAdapter.TagViewHolder>() {
    /**
     * Name of the row shown expanded. An empty string matches no tag, so every row collapses. It
     * starts as "Beauty".
     */
    var selectedTagName: String = "Beauty"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.suggested_tag_row, parent, false)
        return TagViewHolder(view)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val tag = items[position]
        holder.bind(tag)
    }

    override fun getItemCount(): Int = items.size

    inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(tag: Tag) {
            // Stores the tag's name on the row view itself, separate from the holder.
            itemView.tag = tag.name
            itemView.findViewById<TextView>(ViewIds.tagName).text = "#" + tag.name
            itemView.findViewById<TextView>(ViewIds.tagDescription).text = TranslatorHolder.translator(tag.description)
            // Only a non-empty `imageUrl` is fetched. It is appended to `ServerApi.webUrl` along
            // with a "?w=original" query.
            if (tag.imageUrl != ""){
                Glide.with(itemView.findViewById<ImageView>(ViewIds.tagImage).context)
                    .load(ServerApi.webUrl + tag.imageUrl + "?w=original")
                    .into(itemView.findViewById<ImageView>(ViewIds.tagImage))
            } else{
                itemView.findViewById<ImageView>(ViewIds.tagImage).setImageResource(R.drawable.no_group_image)
            }
            // A recycled row still holds bullet views from its previous tag, so the container is
            // emptied before this tag's bullets are added.
            itemView.findViewById<LinearLayout>(ViewIds.expandableContentLayout).removeAllViews()

            // Pick a palette color by row position, cycling through the palette
            val color = ContextCompat.getColor(itemView.context, ColorPalettes.getInstance().textColors[layoutPosition % ColorPalettes.getInstance().textColors.size])

            // Each bullet is inflated without a parent, then colored and translated one by one
            // before being appended in list order.
            for (i in tag.bullets) {
                val view = LayoutInflater.from(itemView.context).inflate(R.layout.suggested_tag_row_bullet, null)
                view.findViewById<TextViewFontNunitoRegular>(ViewIds.bullet).setTextColor(color)
                view.findViewById<TextViewFontNunitoRegular>(ViewIds.bulletText).text = TranslatorHolder.translator(i)
                itemView.findViewById<LinearLayout>(ViewIds.expandableContentLayout).addView(view)
            }
            itemView.findViewById<TextView>(ViewIds.tagName).setTextColor(color)
            // Keeps the hue and saturation but sets lightness to 0.95, so a mid-tone accent
            // becomes a near-white tint of the same hue.
            val background = withLightness(color, 0.95f)
            itemView.findViewById<LinearLayout>(ViewIds.expandableContentLayout).setBackgroundColor(background)




            // Both branches use a duration of 0, so the change is instant. Expanding is posted to
            // run after the row is laid out, while collapsing happens at once. The optional
            // `openBtn` is turned 180 degrees only while the row is open.
            if (selectedTagName == tag.name) {
                itemView.findViewById<TextView?>(ViewIds.openBtn)?.rotation = 180f
                itemView.post {
                    itemView.findViewById<ExpandableRelativeLayout>(ViewIds.expandableContent).expand(
                        0, LinearInterpolator()
                    )
                    itemView.findViewById<ExpandableRelativeLayout>(ViewIds.expandableContent).invalidate()
                }
            } else {
                itemView.findViewById<TextView?>(ViewIds.openBtn)?.rotation = 0f
                itemView.findViewById<ExpandableRelativeLayout>(ViewIds.expandableContent).collapse(
                    0, LinearInterpolator()
                )
                itemView.findViewById<ExpandableRelativeLayout>(ViewIds.expandableContent).invalidate()
            }

            itemView.setOnClickListener {
                // Tapping the open row clears the selection, and tapping any other row moves it
                // there, so at most one row is open. The full refresh then rebinds every row
                // against the new name.
                selectedTagName = if (selectedTagName == tag.name) "" else tag.name
                notifyDataSetChanged()
            }
        }
    }
    /**
     * Replaces only the HSL lightness (index 2, range 0 to 1) and converts back. For example,
     * lightness 0.95 yields a pale version of the same hue.
     */
    fun withLightness(color: Int, lightness: Float): Int {
        val hsl = FloatArray(3)
        ColorUtils.colorToHSL(color, hsl)
        hsl[2] = lightness // set new lightness
        return ColorUtils.HSLToColor(hsl)
    }
}
