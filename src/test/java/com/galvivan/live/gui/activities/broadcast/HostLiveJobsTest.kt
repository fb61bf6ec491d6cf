/*
 * Jobs 50-60, hosting lives, from the program's start against the backend stand-in. Going live
 * (50, 51) and what only a running live offers (53-57) stop at BroadcastFlowManager's licence
 * check: the model gives no streaming licence. Broadcast settings (52) open as their in-app link
 * (LinksDirections "trufflelive::stream-settings") opens them.
 */
package com.galvivan.live.gui.activities.broadcast

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galvivan.live.LiveRun
import com.galvivan.live.MyApplication
import com.galvivan.live.R
import com.galvivan.live.automatedmessages.activities.AutomatedMessagesActivity
import com.galvivan.live.customviews.CounterEditText
import com.galvivan.live.live_elements.activities.broadcast.LiveBroadcastActivity
import com.galvivan.live.live_elements.settings.LiveConfiguration
import com.galvivan.live.util.Util
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HostLiveJobsTest {
    private val run = LiveRun()

    @After
    fun tearDown() = run.stop()

    /** The go-live overlay's [button] stops at the licence check: no broadcaster screen, no live. */
    private fun goLiveStopsAtTheLicenceCheck(button: Int) {
        val main = run.signUp("+1 2025550131", "Hana", "hana_live")
        main.findViewById<View>(R.id.mainActivityGoLiveBtn).performClick()
        run.runUntil(3_000) { false }
        main.findViewById<View>(button).performClick()
        run.runUntil(3_000) { false }
        assertNull(LiveConfiguration.getInstance().nanoLicense)
        assertFalse(run.started.any { it.component?.className == LiveBroadcastActivity::class.java.name })
        assertFalse(run.backend.calls().contains("CREATELIVE"))
    }

    @Test
    fun job50_goLiveFromTheCameraStopsAtTheLicenceCheck() = goLiveStopsAtTheLicenceCheck(R.id.liveVideoButton)

    @Test
    fun job51_broadcastFromAnEncoderStopsAtTheLicenceCheck() = goLiveStopsAtTheLicenceCheck(R.id.remoteVideoBtn)

    @Test
    fun job52_broadcastSettingsAreSavedAndComeBack() {
        val main = run.signUp("+1 2025550132", "Hana", "hana_live")
        val link = Intent(main, BroadcastSettingsActivity::class.java).putExtra("screenType", 1).putExtra("ageCheckOnly", true)
        val settings = Robolectric.buildActivity(BroadcastSettingsActivity::class.java, link).setup().get()
        run.runUntil(2_000) { false }
        settings.findViewById<View>(R.id.descriptionEmpty).performClick()
        settings.findViewById<CounterEditText>(R.id.descriptionEditText).editText.setText("Songs every morning")
        settings.findViewById<View>(R.id.headerDone).performClick()
        assertTrue(run.runUntil { settings.isFinishing })
        val stored = run.backend.store.liveSettings[Util.getMyUser().phoneNumber]!!
        assertEquals("Songs every morning", stored.get("description").asString)

        // opened again, the screen shows the saved description
        val again = Robolectric.buildActivity(BroadcastSettingsActivity::class.java, link).setup().get()
        run.runUntil(2_000) { false }
        val shown = again.findViewById<View>(R.id.descriptionEmpty).findViewById<TextView>(R.id.text).text.toString()
        assertEquals("Songs every morning", shown)
    }

    @Test
    fun job60_automatedThankYouMessages() {
        val main = run.signUp("+1 2025550171", "Hana", "hana_live")
        // as the profile's monetize menu opens it (MenuItemClickHandler, "automated_messages_option")
        val opener = Intent(main, AutomatedMessagesActivity::class.java)
        val screen = Robolectric.buildActivity(AutomatedMessagesActivity::class.java, opener).setup().get()
        // two of the three messages written; the third, left empty, goes as no message
        for ((view, text) in listOf(R.id.automatedFollow to "Thanks for following!", R.id.automatedGifting to "Thanks for the gift!")) {
            val message = screen.findViewById<View>(view)
            message.performClick()
            message.findViewById<EditText>(R.id.elementEditText).setText(text)
        }
        screen.findViewById<View>(R.id.doneBtn).performClick()
        assertTrue(run.runUntil { screen.isFinishing })
        val bots = run.backend.store.user(Util.getMyUser().phoneNumber)!!.getAsJsonObject("autoMessageBot")
        assertEquals(listOf("Thanks for following!", "Thanks for the gift!"), bots.entrySet().filter { !it.value.isJsonNull }.map { it.value.asJsonObject.get("message").asString }.sorted())

        // opened again, the screen shows them
        val again = Robolectric.buildActivity(AutomatedMessagesActivity::class.java, opener).setup().get()
        assertEquals("Thanks for the gift!", again.findViewById<View>(R.id.automatedGifting).findViewById<EditText>(R.id.elementEditText).text.toString())
    }
}
