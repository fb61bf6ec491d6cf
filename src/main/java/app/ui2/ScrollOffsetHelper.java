/*
 * Estimates how many pixels a scrollable view can still move up or down. ScrollView gives an exact
 * answer from its scroll position and its single child; for ListView and RecyclerView the figure
 * is extrapolated from one visible child, treating every off-screen row as that child's height. A
 * null view, an unsupported type, a list with no laid-out children, or a list with no adapter all
 * yield 0.
 */
package app.ui2;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollOffsetHelper {

    /**
     * @return Number of pixels that can scroll up/down of a scrollable view
     *          (e.g. ScrollView, RecyclerView, ListView).
     */
    public int getScrollOffset(View scrollableView, boolean up) {

        if (scrollableView == null) {
            return 0;
        }

        // 1. ScrollView

        if (scrollableView instanceof ScrollView) {
            ScrollView scrollV = (ScrollView) scrollableView;

            if (up) {
                return scrollV.getScrollY();
            } else {
                // Child bottom minus the viewport's lower edge in content coordinates. For
                // example, child bottom 2000, height 800 and scrollY 300 give 2000 - 1100 = 900
                // pixels left below.
                return scrollV.getChildAt(0).getBottom() - (scrollV.getHeight() + scrollV.getScrollY());
            }

        }


        // 2. ListView

        if (scrollableView instanceof ListView) {
            ListView listV = (ListView) scrollableView;

            // With no children there is nothing to measure, so control falls through to the final
            // return 0.
            if (listV.getChildCount() > 0) {
                if (listV.getAdapter() == null) {
                    return 0;
                }

                if (up) {
                    // all first item's height multiplied by number of items hidden above
                    // plus the first pixel of first visible
                    View firstChild = listV.getChildAt(0); // atm first visible
                    int firstItemHidded = listV.getFirstVisiblePosition();

                    // Example: first visible position 5, row height 100 and first child top -30
                    // give 500 + 30 = 530 pixels above.
                    return firstChild.getHeight() * firstItemHidded
                            - firstChild.getTop();
                } else {
                    View lastChild = listV.getChildAt(listV.getChildCount() - 1);

                    // Example: 20 items, last visible position 14, row height 100, last child
                    // bottom 1050 and list height 1000 give 5 * 100 + 50 = 550 pixels below.
                    return (listV.getAdapter().getCount() - listV.getLastVisiblePosition() - 1)
                            * lastChild.getHeight() + lastChild.getBottom()
                            - listV.getHeight();
                }
            }
        }


        // 3. RecyclerView

        if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerV = (RecyclerView) scrollableView;

            if (recyclerV.getChildCount() > 0) {
                RecyclerView.LayoutManager lm = recyclerV.getLayoutManager();

                if (recyclerV.getAdapter() == null) {
                    return 0;
                }

                if (up) {
                    View child = recyclerV.getChildAt(0);
                    // Decorated height and top include ItemDecoration insets, so spacing between
                    // items counts toward the estimate.
                    return lm.getDecoratedMeasuredHeight(child) * recyclerV.getChildLayoutPosition(child)
                            - lm.getDecoratedTop(child);
                } else {
                    View child = recyclerV.getChildAt(recyclerV.getChildCount() - 1);
                    // items below the last visible one, as in the ListView branch
                    return (recyclerV.getAdapter().getItemCount() - recyclerV.getChildLayoutPosition(child) - 1)
                            * lm.getDecoratedMeasuredHeight(child)
                            + lm.getDecoratedBottom(child) - recyclerV.getHeight();
                }
            }
        }

        return 0;
    }

}
