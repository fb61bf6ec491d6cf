/*
 * The premium-chat purchase entry: a receiver that does not take credits gets the
 * monetization-off alert and no purchase dialog; a package with one price level opens the single
 * purchase dialog, one with several levels the level picker.
 */
package app.elnonor

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.ads.TranslatorHolder
import app.live.broadcast.AppPreferences
import com.galvivan.live.elnonor.models.ChatInnerPackage
import com.galvivan.live.elnonor.models.PriceLevel
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import dialogs2.AlertDialogFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatPackageSenderTest {

    @Before
    fun setUp() {
        AppPreferences.setupPrefs(RuntimeEnvironment.getApplication())
        TranslatorHolder.translate = { it }
        // The signed-in user is +15550100, and the package's owner number below is the receiver's
        // +15550101.
        Util.setMyUser(User("+15550100", "me"))
    }

    /**
     * Builds a running activity, hands the package to ChatPackageSender and then idles the main
     * looper, because fragment transactions committed with commit() run only there.
     */
    private fun send(receiver: User, levels: List<PriceLevel>): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The levels are copied into a new ArrayList, so the number of entries decides which
        // dialog a test expects.
        val chatPackage = ChatInnerPackage("package-1", ArrayList(levels), "+15550101", usersWhoAgreedToChatPackage = null)
        ChatPackageSender.sendChatPackage(receiver, "chat-1", 1, false, chatPackage, activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun receiverWithoutCreditsGetsTheAlertOnly() {
        val receiver = User("+15550101", "other")
        // With this set to false the receiver takes no credits, and only the alert may appear even
        // though one price level exists.
        receiver.setWantsToReceiveTruffles(false)
        val fragments = send(receiver, listOf(PriceLevel("l1", 10))).supportFragmentManager.fragments
        assertNotNull(fragments.firstOrNull { it is AlertDialogFragment })
        assertNull(fragments.firstOrNull { it is BuyPremiumChatSingleDialog || it is BuyChatPackageDialog })
    }

    @Test
    fun severalLevelsOpenThePicker() {
        val receiver = User("+15550101", "other")
        receiver.setWantsToReceiveTruffles(true)
        val fm = send(receiver, listOf(PriceLevel("l1", 10), PriceLevel("l2", 25))).supportFragmentManager
        // The picker is found by a tag equal to its class name, so the lookup depends on the
        // dialog being shown under that tag.
        assertNotNull(fm.findFragmentByTag(BuyChatPackageDialog::class.java.name))
    }
}
