/*
 * Provides one shared DiffUtil item callback for lists of CheckableArEffect, which the effects
 * adapter uses to work out list updates.
 */
package app.effects.ui

import androidx.recyclerview.widget.DiffUtil
import app.effects.model.CheckableArEffect

private val diffCallback: DiffUtil.ItemCallback<CheckableArEffect> = object : DiffUtil.ItemCallback<CheckableArEffect>() {
    override fun areItemsTheSame(
        oldEffect: CheckableArEffect,
        newEffect: CheckableArEffect
    ): Boolean {
        // Two items are the same effect only when both name and id match, so a change in either
        // one counts as a removal plus an insertion.
        return oldEffect.effect.name == newEffect.effect.name &&
                oldEffect.effect.id == newEffect.effect.id
    }

    override fun areContentsTheSame(
        oldEffect: CheckableArEffect,
        newArEffect: CheckableArEffect
    ): Boolean {
        return oldEffect == newArEffect
    }
}

fun getDiffCallback(): DiffUtil.ItemCallback<CheckableArEffect> {
    return diffCallback
}
