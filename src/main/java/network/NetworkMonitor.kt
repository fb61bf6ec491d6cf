/*
 * Connectivity receiver of ConnectivityActivity: when the device loses its network the activity
 * shows the network-unreachable banner, and when the network is back the banner goes away.
 */
package network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.appcompat.app.AppCompatActivity
import dialogs2.TopInfoDropDown

class NetworkMonitor : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val activity = context as? AppCompatActivity ?: return
        if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            TopInfoDropDown.showNetworkUnreachable(activity)
        } else {
            TopInfoDropDown.dismissNetworkError(activity)
        }
    }
}
