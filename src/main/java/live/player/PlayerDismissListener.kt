/*
 * Restores the player UI after an overlay is dismissed. It shows the bottom bar, lets chat display
 * messages again, and re-enables pager scrolling only after a short delay.
 */
package live.player

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.credits.redeem.TrufflesPackagesDialog.DismissListener

internal class PlayerDismissListener(val fragment: LiveBroadcastPlayerFragment) : DismissListener {
 override fun onDismiss() {

     if (fragment.isAdded) {
         fragment.setBottomBarVisibility(View.VISIBLE, true)
         fragment.chatFragment?.canDisplayMessages(true)
         CoroutineScope(Dispatchers.Main).launch {
             // Scrolling comes back 300 ms after the dismiss rather than at once.
             delay(300)
             fragment.livePagerFragment.setAllowScroll(true)
         }
     }
 }

}
