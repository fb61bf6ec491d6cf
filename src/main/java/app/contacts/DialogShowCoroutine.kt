/*
 * Shows the network error dialog through the host activity's fragment manager, then hides the
 * list's loading indicator.
 */
package app.contacts

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.galvivan.live.R
import com.galvivan.live.live_elements.customviews.WaveLoader

import dialogs2.AlertDialogFragment

suspend fun showDialogAndHideLoader(fragment: ProfileFragment) {
    // Requires the fragment's context to be a FragmentActivity; the cast throws otherwise.
    AlertDialogFragment.factory.showNetworkError(
        (fragment.context as FragmentActivity).supportFragmentManager)
    val waveLoader =
        fragment.binding.profileRecyclerView.findViewById<WaveLoader>(R.id.loadingProgress)
    waveLoader?.visibility = View.GONE
}
