/*
 * Clears the background of the profile's uploading-image view when invoked.
 */
package app.contacts

import android.view.View
import com.galvivan.live.R

internal class ClearBackgroundAction(private val fragment: ProfileFragment) : () -> Unit {

    override fun invoke() {
        fragment.binding.profileRecyclerView.findViewById<View>(R.id.profileImage)?.setBackgroundResource(0)
    }
}
