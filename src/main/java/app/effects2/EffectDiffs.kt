/*
 * Matches items by effect name and id, then compares whole wrappers, so a change in download state
 * alone redraws a row.
 */
package app.effects2

import androidx.recyclerview.widget.DiffUtil

val DIFF_CALLBACK = object : DiffUtil.ItemCallback<EffectWrapper>() {
    override fun areItemsTheSame(oldItem: EffectWrapper, newItem: EffectWrapper): Boolean =
        (oldItem.effect.name == newItem.effect.name
                && oldItem.effect.id == newItem.effect.id)

    override fun areContentsTheSame(oldItem: EffectWrapper, newItem: EffectWrapper): Boolean =
        (oldItem == newItem)
}
