/*
 * The provider sign-up (Facebook, Google) from the sign-up choice (LiveRun), followed up to the
 * provider's own screen, which is not rebuilt.
 */
package com.galvivan.live.gui.activities.signup

import android.app.Activity
import android.view.View
import app.live.broadcast.LiveLevelsConfigManager
import com.facebook.FacebookActivity
import com.galvivan.live.LiveRun
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.MainActivity
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProviderSignUpTest {
    private val run = LiveRun()

    @After
    fun stop() {
        run.stop()
        AppDatabase.closeDatabase()
        // process-wide, as a new process has them
        LiveLevelsConfigManager.setConfig(null)
        MainActivity.isActivityStart = false
    }

    @Test
    fun job4ProviderSignInIsFollowedToTheProvidersScreen() {
        // the server lists the Facebook (3) and Google (4) sign-in beside phone and e-mail
        run.backend.store.catalogue.getAsJsonObject("liveSettings").add("availableSignInOptions",
            JsonParser.parseString("[{\"type\":1},{\"type\":2},{\"type\":3},{\"type\":4}]"))
        run.start()
        val choose = run.open(ChooseSignUpActivity::class.java)
        // each provider's button shows its word
        assertTrue(run.texts(choose.findViewById(R.id.buttonsLayout)).containsAll(listOf("facebook_btn", "google_btn")))
        // the terms not ticked: neither provider is asked
        choose.findViewById<View>(R.id.facebookBtn).performClick()
        choose.findViewById<View>(R.id.googleBtn).performClick()
        run.runUntil(2_000) { false }
        assertTrue(run.started.none { it.component?.className == FacebookActivity::class.java.name })

        choose.findViewById<View>(R.id.checkBoxConfirm).performClick()
        choose.findViewById<View>(R.id.facebookBtn).performClick()
        assertTrue(run.runUntil { run.started.any { it.component?.className == FacebookActivity::class.java.name } })
        // the Facebook screen left without signing in: the choice takes the next tap
        shadowOf(choose).receiveResult(run.started.last { it.component?.className == FacebookActivity::class.java.name }, Activity.RESULT_CANCELED, null)
        choose.findViewById<View>(R.id.googleBtn).performClick()
        // no Play services here: One Tap fails and the classic Google sign-in screen is asked for
        assertTrue(run.runUntil { run.started.any { it.component?.className?.endsWith("SignInHubActivity") == true } })
    }
}
