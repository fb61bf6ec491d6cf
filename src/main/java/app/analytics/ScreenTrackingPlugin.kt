/*
 * Segment analytics plugin that records a screen event each time an activity starts. It reads the
 * activity's manifest entry through the PackageManager, derives a screen name from it, skips
 * activities on an ignore list, and prefers a fixed display name when one is mapped. A missing
 * manifest entry is raised as an AssertionError, while other failures are only logged, so tracking
 * errors do not stop the activity.
 */
package app.analytics

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.platform.Plugin
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.activities.signup.ChooseSignUpActivity
import com.galvivan.live.live_elements.activities.broadcast.LiveBroadcastActivity
import app.activity2.ActivityLifecycleListener
import com.segment.analytics.kotlin.core.platform.plugins.logger.LogKind as LogLevel
import com.segment.analytics.kotlin.core.platform.plugins.logger.segmentLog

class ScreenTrackingPlugin : Plugin, ActivityLifecycleListener {
    override val type: Plugin.Type = Plugin.Type.Utility
    override lateinit var analytics: Analytics

    /**
     * Compared against the runtime class's simple name, not the manifest name.
     */
    private val ignoredScreens = arrayListOf(
        LiveBroadcastActivity::class.java.simpleName,
        MainActivity::class.java.simpleName
    )

    /**
     * Display names keyed by simple class name; an entry here overrides the name derived from the
     * manifest.
     */
    private val screenNames = hashMapOf(
        ChooseSignUpActivity::class.java.simpleName to "Welcome Screen",
        MainActivity::class.java.simpleName to "Main Activity"
    )

    override fun onActivityStarted(activity: Activity?) {

        // A null activity leaves this null, so activityInfo is null and nothing is tracked.
        val packageManager: PackageManager? = activity?.packageManager

        try {
            // Look up Activity details.
            val activityInfo: ActivityInfo? = packageManager?.getActivityInfo(
                activity!!.componentName,
                PackageManager.GET_META_DATA
            )

            activityInfo?.name?.let {
                // Drops everything up to and including the first dot, e.g. "app.ui.LoginActivity"
                // becomes "ui.LoginActivity".
                val screenName: CharSequence = it.subSequence(it.indexOf(".") + 1, it.length)
                if (!ignoredScreens.contains(activity!!.javaClass.simpleName)) {
                    analytics.screen(
                        if (screenNames[activity.javaClass.simpleName] != null) {
                            screenNames[activity.javaClass.simpleName]!!
                        } else {
                            screenName.toString()
                        }
                    )
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Activity was just pulled from the getComponentName() call above, it should always be found.
            throw AssertionError("Activity Not Found: $e")
        } catch (e: Exception) {
            // AssertionError is an Error, so it is not caught by the Exception handler and still
            // propagates.
            Analytics.segmentLog(
                "Unable to track screen view for $activity",
                LogLevel.ERROR
            )
        }
    }
}
