/*
 * A list adapter whose live repository the component sets through ServiceFieldInjector.
 */
package app.live.adapters

import androidx.recyclerview.widget.RecyclerView
import app.repositories.LiveRepository

abstract class LiveAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    lateinit var liveRepository: LiveRepository
}
