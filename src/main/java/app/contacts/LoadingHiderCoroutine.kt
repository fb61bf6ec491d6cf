/*
 * Hides the loading indicator inside the profile list; if no view has that id, nothing changes.
 */
package app.contacts

import android.view.View

import com.galvivan.live.R
import com.galvivan.live.live_elements.customviews.WaveLoader

suspend fun hideLoadingProgress(fragment: ProfileFragment) {
    val waveLoader = fragment.binding.profileRecyclerView.findViewById<WaveLoader>(R.id.loadingProgress)
    waveLoader?.visibility = View.GONE

}
