/*
 * The maintenance gate of the start: MainActivity opens it through ActivityNavigator.openMaintenance
 * when the app model says the service is not available, and so does a maintenance live message.
 * It shows the maintenance texts of the app model full screen, and back does nothing, so the app
 * stays closed to the user until it is started again with the service back.
 */
package com.galvivan.live.gui.activities

import android.os.Bundle
import com.galvivan.live.R

class MaintenanceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maintenance)
    }

    // Back navigation is disabled while the service is under maintenance
    override fun onBackPressed() {}
}
