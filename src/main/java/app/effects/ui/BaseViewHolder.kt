/*
 * Gives a RecyclerView view holder a containerView property that returns its item view.
 */
package app.effects.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

    open val containerView: View
        get() = itemView
}
