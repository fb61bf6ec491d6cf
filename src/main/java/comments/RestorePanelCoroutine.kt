/*
 * After a 50 ms pause, puts the sliding panel back in its resting state and shows the comments
 * list. The panel is fully expanded when the dialog is full-screen only and anchored otherwise.
 */
package comments

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import kotlinx.coroutines.delay
import app.resources2.ViewIds

class RestorePanelCoroutine(
    private val dialog: CommentsBottomSheetDialog,
    private val showEmptyState: Boolean
) {
    suspend fun run() {
        delay(50)
        // This branch neither checks isAdded nor uses nullable casts, so the views must exist when
        // it runs.
        if (dialog.fullScreenOnly) {
            (dialog.findViewById<View>(ViewIds.slidingPanel) as SlidingUpPanelLayout)
                .setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED)
            (dialog.findViewById<View>(ViewIds.commentsRecycler) as RecyclerView).visibility = View.VISIBLE
            // Only the input row follows showEmptyState here, and the empty-case view is left
            // unchanged.
            if (showEmptyState) {
                (dialog.findViewById<View>(ViewIds.editTextWrapper) as ConstraintLayout).visibility =
                    View.VISIBLE
            }
        } else {
            // Views are looked up with nullable casts here, so a missing view is skipped rather
            // than failing.
            if (dialog.isAdded) {
                (dialog.findViewById<View>(ViewIds.slidingPanel) as SlidingUpPanelLayout?)
                    ?.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED)
                (dialog.findViewById<View>(ViewIds.commentsRecycler) as RecyclerView?)
                    ?.visibility = View.VISIBLE
                if (showEmptyState) {
                    (dialog.findViewById<View>(ViewIds.editTextWrapper) as ConstraintLayout?)
                        ?.visibility = View.VISIBLE
                }
            }
        }
    }
}
