/*
 * Runs MyApplication.onCreate with the real classes (Robolectric creates the application from
 * @Config) and checks what it sets up: the shared instance and context, the preferences, the
 * translation lookup, the crash handler, Koin, and the started-activity count behind
 * isInForeground.
 */
package com.galvivan.live

import android.app.Activity
import app.ads.TranslatorHolder
import app.live.broadcast.AppPreferences
import com.galvivan.live.util.MyExceptionHandler
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class MyApplicationTest {
    @Test
    fun onCreateSetsUpTheSharedObjects() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, MyApplication.instance)
        assertSame(app.applicationContext, MyApplication.appContext)
        assertNotNull(AppPreferences.getInstance())
        assertNotNull(TranslatorHolder.translate)
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is MyExceptionHandler)
        assertNotNull(GlobalContext.getOrNull())
    }

    @Test
    fun aStartedActivityPutsTheAppInTheForeground() {
        assertFalse(MyApplication.isInForeground())
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(MyApplication.isInForeground())
        controller.pause().stop()
        assertFalse(MyApplication.isInForeground())
    }
}
