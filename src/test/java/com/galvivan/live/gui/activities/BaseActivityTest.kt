/*
 * An activity built on BaseActivity opens under Robolectric, and BaseActivity tracks it as the
 * activity in front while it runs and forgets it when it closes.
 */
package com.galvivan.live.gui.activities

import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    class Screen : BaseActivity()

    @Test
    fun screenOpensAndIsTrackedUntilItCloses() {
        val controller = Robolectric.buildActivity(Screen::class.java)
        val screen = controller.setup().get()

        assertSame(screen, BaseActivity.currentInstance)
        assertSame(screen, BaseActivity.instance)
        assertTrue(BaseActivity.isAppInForeground())

        controller.pause().stop().destroy()
        assertFalse(BaseActivity.isAppInForeground())
        assertNull(BaseActivity.currentInstance)
        assertNull(BaseActivity.instance)
    }
}
