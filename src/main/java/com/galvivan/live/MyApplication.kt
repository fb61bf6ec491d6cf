/*
 * The Application. It keeps the application object and its context for code that has no context
 * at hand, sets up the preferences, the translation lookup, the crash handler and the Koin modules
 * (licence token, AR effects), initialises the default FirebaseApp and the Facebook SDK (as
 * FirebaseInitProvider and FacebookInitProvider do where the libraries' manifests are merged) and
 * the image loader, gives WorkManager its
 * configuration, counts the started activities to tell whether the app is in the foreground, and
 * creates the Segment analytics client on first use once the stored app model gives a write key.
 */
package com.galvivan.live

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.work.Configuration
import app.ads.TranslatorHolder
import app.alvevo.di.AlveVoModule
import app.analytics2.createAnalytics
import app.license.di.TokenModule
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import com.galvivan.live.util.MyExceptionHandler
import com.facebook.FacebookSdk
import com.galvivan.live.models.ConfigFile
import com.google.firebase.FirebaseApp
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.segment.analytics.kotlin.core.Analytics
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class MyApplication : Application(), Configuration.Provider {

    /** WorkManager starts on first use with this (its start-up initializer is in no merged manifest). */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = applicationContext
        // Keeps an existing default app (a second application object in the same process).
        FirebaseApp.initializeApp(this)
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(this)
        // Pictures loaded are kept on disk: shares and polls copy them from the disk cache.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.Builder(this)
            .defaultDisplayImageOptions(DisplayImageOptions.Builder().cacheOnDisk(true).build()).build())
        AppPreferences.setupPrefs(this)
        TranslatorHolder.translate = { key -> AppModelManager.getInstance().translate(key) }
        // The handler is given the launcher activity, the screen the app starts from.
        val launcher = packageManager.getLaunchIntentForPackage(packageName)?.component?.className
        Thread.setDefaultUncaughtExceptionHandler(
            MyExceptionHandler(this, launcher?.let { Class.forName(it) }, Thread.getDefaultUncaughtExceptionHandler()))
        // A no-op in the app; under Robolectric each test builds a new Application in the same
        // process, where the previous test's Koin is still running.
        stopKoin()
        startKoin {
            androidContext(this@MyApplication)
            modules(TokenModule().tokenModule, AlveVoModule().getModule())
        }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) { startedActivities++ }
            override fun onActivityStopped(activity: Activity) { startedActivities-- }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** Activities started and not yet stopped; kept per application object. */
    private var startedActivities = 0

    /** True while one of the app's activities is started. */
    fun isLifecycleActive() = startedActivities > 0

    /**
     * The help sections (ConfigFile) that the settings' help links open by index; 7 is the backup
     * code's. Each is titled by a text key and holds one entry, its title and text from the model.
     */
    val configFiles: List<Any>
        get() = List(8) { index ->
            val title = AppModelManager.getInstance().translate("help_section_${index}_title")
            ConfigFile().apply {
                section_name = "help_section_${index}"
                keys = arrayListOf(title)
                section_subsections = hashMapOf(title to AppModelManager.getInstance().translate("help_section_${index}_text"))
            }
        }

    companion object {
        @JvmField
        var appContext: Context? = null

        @JvmStatic
        lateinit var instance: MyApplication

        private var analyticsClient: Analytics? = null

        @JvmStatic
        fun getAppContext(): Context? = appContext

        val context: Context? get() = appContext

        @JvmStatic
        fun isInForeground() = this::instance.isInitialized && instance.isLifecycleActive()

        /**
         * The Segment client, made on the first call once the app model gives a write key; null
         * while it gives none (no model loaded yet, or a model without one): analytics is skipped.
         */
        @JvmStatic
        @Synchronized
        fun analytics(): Analytics? = analyticsClient
            ?: AppModelManager.getInstance().segmentKey?.takeIf { it.isNotBlank() }
                ?.let { key -> createAnalytics(key, instance) {}.also { analyticsClient = it } }

        @JvmStatic
        fun getAnalytics() = analytics()
    }
}
