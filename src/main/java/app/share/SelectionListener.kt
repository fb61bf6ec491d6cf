/*
 * Keeps the share dialog's controls in step with its list pages. Fragments call onSelectionChanged
 * as selections change and onLoadFinished as each page finishes loading. Both calls refresh the
 * share button. The shared pagerAdapter.currentPage count decides when both pages have finished
 * loading and the loading text can go.
 */
package app.share

import android.view.View
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources2.ViewIds
import com.google.android.material.tabs.TabLayout
import com.galvivan.live.customviews.TextViewFontNunitoRegular

class SelectionListener(
    private val dialog: ShareInnerDialog,
    private val pagerAdapter: ShareInnerDialog.ShareListPagerAdapter
) : BaseShareFragment.SelectionListener {

    override fun onSelectionChanged(allElementsSelected: Boolean) {
        // The checkbox is synced on any tab but position 2; on that tab only once followers have
        // no more pages and nothing is selected there.
        if (dialog.requireView().findViewById<TabLayout>(ViewIds.tabLayout).selectedTabPosition != 2 || (!dialog.shareListFragmentFollowers.hasMore && dialog.shareListFragmentFollowers.selectedItems.isEmpty())) {
            dialog.requireView().findViewById<CheckBox>(ViewIds.selectAllCheckBox).isChecked = allElementsSelected
        }

        // Runs on every selection change, even when the checkbox was left alone.
        dialog.updateShareButton()
    }

    override fun onLoadFinished() {
        // Locks this listener so concurrent load callbacks cannot both increment currentPage and
        // skip or repeat the value 2.
        synchronized(this) {
            if (!dialog.isAdded) {
                return
            }
            // Loads are counted: the first brings the count to 1, the second to 2, and a third or
            // later load skips the block below.
            pagerAdapter.currentPage++

            // Both pages have loaded
            if (pagerAdapter.currentPage == 2) {
                // dialog.view is null once the view is gone; then the loading text stays and the
                // button is not refreshed here.
                if (dialog.view?.findViewById<TextViewFontNunitoRegular>(ViewIds.loadingText) != null) {
                    // Posting defers the hide until the view's message queue runs it.
                    dialog.requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.loadingText).post { hideLoadingText(dialog) }
                    dialog.updateShareButton()
                }

                val firstFragment = dialog.fragmentForPosition(0)

                // The wrapper is shown or hidden only when the first page is a
                // ShareToChatFragment; other page types leave it unchanged.
                if (firstFragment is ShareToChatFragment) {
                    if (!firstFragment.selectedItems.isEmpty()) {
                        dialog.requireView().findViewById<ConstraintLayout>(ViewIds.selectAllWrapper).visibility = View.VISIBLE
                    } else {
                        dialog.requireView().findViewById<ConstraintLayout>(ViewIds.selectAllWrapper).visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun hideLoadingText(dialog: ShareInnerDialog) {
        dialog.requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.loadingText).visibility = View.GONE
    }
}
