/*
 * Installs a translator backed by AppModelManager before the base activity's own creation
 * runs, and keeps a NetworkMonitor broadcast receiver subscribed to connectivity changes only
 * while the activity is started.
 */
package app.base

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import app.ads.TranslatorHolder
import com.galvivan.live.gui.activities.BaseActivity
import app.live.broadcast.AppModelManager
import network.NetworkMonitor

abstract class ConnectivityActivity: BaseActivity() {
    private val networkMonitor: NetworkMonitor = NetworkMonitor()
    var views: MutableMap<Int, View> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set ahead of super.onCreate so the translator is already in place while the base class
        // creates the activity.
        TranslatorHolder.translate = { key -> AppModelManager.getInstance().translate(key) }
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        registerReceiver(networkMonitor, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        // Must stay paired with the registration in onStart, because unregistering a receiver that
        // is not registered throws.
        unregisterReceiver(networkMonitor)
    }
}
