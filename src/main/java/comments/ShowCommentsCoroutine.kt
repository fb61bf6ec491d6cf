/*
 * After a 50 ms pause, shows the comments list, plus the empty-case view and input row when
 * showEmptyState is set, without changing the sliding panel's state.
 */
package comments

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.delay
import app.resources2.ViewIds

class ShowCommentsCoroutine(
    private val dialog: CommentsBottomSheetDialog,
    private val showEmptyState: Boolean
) {
    suspend fun run() {
        delay(50)
        // Nothing is shown unless the dialog is still attached and the reactionBack image is gone.
        // Both are checked after the delay, so changes made during the pause count.
        if (
            (dialog.isAdded)
            && ((dialog.findViewById<View>(ViewIds.reactionBack) as ImageView).visibility == View.GONE)
        ) {
            if (showEmptyState) {
                (dialog.findViewById<View>(ViewIds.emptyCase) as LinearLayout).visibility = View.VISIBLE
                (dialog.findViewById<View>(ViewIds.editTextWrapper) as ConstraintLayout).visibility =
                    View.VISIBLE
            }
            (dialog.findViewById<View>(ViewIds.commentsRecycler) as RecyclerView).visibility =
                View.VISIBLE
        }
    }
}
