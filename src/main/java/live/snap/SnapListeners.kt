/*
 * Makes a list snap with the given SnapHelper and reports each new snapped position to the
 * listener through a SnapTrigger.
 */
package live.snap

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.galvivan.live.live_elements.customviews.SnapTrigger
import com.galvivan.live.live_elements.interfaces.SnapPositionListener

object SnapListeners {
    @JvmStatic
    fun attach(
        recyclerView: RecyclerView,
        snapHelper: SnapHelper,
        mode: SnapTrigger.Mode,
        listener: SnapPositionListener
    ) {
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(SnapTrigger(snapHelper, mode, listener))
    }
}
