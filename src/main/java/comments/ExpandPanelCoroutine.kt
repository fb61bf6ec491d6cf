/*
 * After a 50 ms pause, fully expands the sliding comments panel and shows the comments list. With
 * showEmptyState set it also reveals the empty-case view and the input row.
 */
package comments

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import kotlinx.coroutines.delay
import app.resources2.ViewIds

class ExpandPanelCoroutine(
    private val dialog: CommentsBottomSheetDialog,
    private val showEmptyState: Boolean
) {
    suspend fun run() {
        // The casts are non-null and isAdded is not checked, so the dialog's views must be present
        // when this resumes.
        delay(50)
        (dialog.findViewById<View>(ViewIds.slidingPanel) as SlidingUpPanelLayout)
            .setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED)
        // These views are only ever made visible here, so a false flag leaves them as they were.
        if (showEmptyState) {
            (dialog.findViewById<View>(ViewIds.emptyCase) as LinearLayout).visibility = View.VISIBLE
            (dialog.findViewById<View>(ViewIds.editTextWrapper) as ConstraintLayout).visibility = View.VISIBLE
        }
        (dialog.findViewById<View>(ViewIds.commentsRecycler) as RecyclerView).visibility = View.VISIBLE
    }
}
