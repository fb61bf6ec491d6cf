/*
 * Mirrors the platform activity lifecycle callbacks with nullable parameters and empty default
 * bodies, so an implementer overrides only the events it cares about.
 */
package app.activity2

import android.app.Activity
import android.os.Bundle

interface ActivityLifecycleListener {

    fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {}

    fun onActivityStarted(activity: Activity?) {}

    fun onActivityResumed(activity: Activity?) {}

    fun onActivityPaused(activity: Activity?) {}

    fun onActivityStopped(activity: Activity?) {}

    fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {}

    fun onActivityDestroyed(activity: Activity?) {}

}
