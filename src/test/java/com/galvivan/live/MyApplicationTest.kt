/*
 * MyApplication (Robolectric creates it from @Config) counts started activities: the app is in the
 * foreground while one runs.
 */
package com.galvivan.live

import android.app.Activity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class MyApplicationTest {
    @Test
    fun aStartedActivityPutsTheAppInTheForeground() {
        assertFalse(MyApplication.isInForeground())
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(MyApplication.isInForeground())
        controller.pause().stop()
        assertFalse(MyApplication.isInForeground())
    }
}
