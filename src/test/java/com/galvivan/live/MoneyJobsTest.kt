/*
 * Jobs of the money, calls, agents and push part, each run from the program's start (LiveRun): a
 * user signed up through the screens, a second phone over HTTP where the job has another side.
 */
package com.galvivan.live

import android.Manifest
import android.app.NotificationManager
import android.location.Location
import android.location.LocationManager
import android.content.Context
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import app.share.ShareCustomDialog
import app.share.ShareInitialDialog
import com.galvivan.live.bliilngmatrix.BillingMatrixManager
import com.galvivan.live.gui.activities.broadcast.agents.AgentMainActivity
import com.galvivan.live.gui.activities.settings.SettingsTruffleCashActivity
import android.net.Uri
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.galvivan.live.gui.activities.IgnoreCallActivity
import androidx.test.platform.app.InstrumentationRegistry
import com.galvivan.live.live_elements.activities.watch.LivePagerActivity
import live.player.LiveBroadcastPlayerFragment
import live.player.LivePagerFragment
import android.view.View
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.widget.TextView
import com.galvivan.live.customviews.PromoCodeField
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.fcm.MyFcmListenerService
import com.galvivan.live.managers.sinch.SinchService
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.activities.ProfilePagerActivity
import com.galvivan.live.gui.activities.credits.OurPackagesActivity
import com.galvivan.live.gui.activities.credits.GetPaidActivity
import com.galvivan.live.gui.activities.credits.SetPaymentMethodActivity
import com.galvivan.live.gui.fragments.credits.PastRedemptionsActivity
import app.credits.redeem.PaymentMethodFragment
import app.credits.redeem.RedeemDialog
import com.galvivan.live.gui.activities.credits.ParentalRequestActivity
import com.galvivan.live.gui.activities.credits.ParentalConsentActivity
import gui.chat.actions.ActivityNavigator
import com.galvivan.live.gui.activities.settings.PromoCodeActivity
import com.galvivan.live.gui.activities.settings.SettingsAccountActivity
import mireto.dialogs.SetReferrerDialog
import com.galvivan.live.mireto.activities.BecomeMireToActivity
import com.galvivan.live.customviews.CounterEditText
import com.galvivan.live.customviews.GeneralFormField
import com.galvivan.live.gui.activities.settings.SettingsPatronStatusActivity
import app.dialogs.BuyPatronDialog
import app.credits.inject.SubscriptionManager
import com.galvivan.live.gui.activities.settings.SettingsActivity
import com.galvivan.live.util.Util
import com.galvivan.live.gui.activities.VideoChatActivity
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import valnenex.dialogs.ChoosePackDialog
import valnenex.dialogs.BuyMinutesDialogFragment
import com.galvivan.live.valnenex.activities.ValneNexActivity
import android.widget.RadioButton
import com.sinch.android.rtc.ClientRegistration
import com.sinch.android.rtc.SinchClient
import com.sinch.android.rtc.SinchClientListener
import com.sinch.android.rtc.SinchError
import com.sinch.android.rtc.calling.Call
import com.sinch.android.rtc.calling.CallState
import com.sinch.android.rtc.calling.MediaConstraints
import app.credits.inject.PurchaseManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.annotation.Config
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.json.JSONArray
import app.chatsearch.ChatMainFragment
import app.elnonor.PremiumChatStrip
import app.elnonor.BuyPremiumChatSingleDialog
import app.elnonor.BuyChatPackageDialog
import com.galvivan.live.gui.activities.broadcast.AllPayingActivity
import com.galvivan.live.gui.activities.donations.DonateToActivity
import com.galvivan.live.gui.activities.donations.DonationInfoActivity
import com.galvivan.live.gui.activities.donations.DonationsHistoryActivity
import com.galvivan.live.mireto.activities.MireToManageActivity
import com.galvivan.live.mireto.activities.MireToUserActivity
import mireto.dialogs.CommissionDialog
import mireto.manage.AgentManageFragment
import android.view.MotionEvent
import android.widget.SeekBar
import donations.dialog.SetDonateAmountDialog
import com.galvivan.live.gui.activities.credits.DocumentUploadActivity
import dialogs.GeneralPopupDialog
import app.credits.redeem.TipWithCreditsSingleDialog
import app.credits.redeem.TrufflesPackagesDialog
import gift.popup.GiftSendDialog
import app.live.broadcast.GiftsManager
import app.resources2.ViewIds
import dialogs2.AlertDialogFragment
import com.galvivan.live.gui.activities.gifts.FavoriteGiftsActivity
import com.galvivan.live.gui.activities.gifts.FavoriteGiftsCategoryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class MoneyJobsTest {
    private val run = LiveRun()

    @After
    fun stop() {
        run.stop()
        AppDatabase.closeDatabase()
    }

    /** Home → own profile tab → settings button → SettingsActivity. */
    private fun settings(main: MainActivity): SettingsActivity {
        main.findViewById<View>(R.id.myProfileContainer).performClick()
        run.runUntil { main.findViewById<View>(R.id.settingsButton)?.isShown == true }
        main.findViewById<View>(R.id.settingsButton).performClick()
        return run.open(SettingsActivity::class.java)
    }

    /** Lays a list out on a phone-sized screen, so its rows exist to be tapped. */
    private fun layOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /**
     * Job 67: the header balance (zero at the start) opens the credit packs of the billing matrix;
     * tapping one ends at Play billing, which answers unpaid. With billing set paid here, two
     * purchases reach the stand-in, which credits each pack: the balance shows 600.
     */
    @Test
    fun job67BuysCredits() {
        val main = run.signUp("+1 5550103", "Ori", "ori1")
        val header = main.findViewById<View>(R.id.userNameField)
        // the packs list is the billing matrix's products, which the home screen asks for as it resumes
        assertTrue(run.backend.calls().toString(), run.runUntil { header.hasOnClickListeners() && BillingMatrixManager.billingMatrix.value != null })
        assertEquals("0", header.findViewById<TextView>(R.id.trufflesEarned).text.toString())
        header.performClick()
        val packs = run.open(OurPackagesActivity::class.java)
        val list = packs.findViewById<RecyclerView>(R.id.recycler)
        assertTrue(run.runUntil { list.adapter?.itemCount == 2 })
        layOut(list).getChildAt(0).performClick()
        run.runUntil(2_000) { false }
        assertTrue(!run.backend.calls().contains("BUYCREDIT"))

        // billing reports two purchases paid (only a test may)
        val manager = OurPackagesActivity::class.java.getDeclaredField("purchaseManager").apply { isAccessible = true }.get(packs) as PurchaseManager
        for ((product, total) in listOf("credits_100" to 100.0, "credits_500" to 600.0)) {
            manager.onPurchasesUpdated(billingOk, listOf(paid(product)))
            assertTrue(run.backend.calls().takeLast(8).toString(), run.runUntil { Util.getMyUser().credit.totalCredit == total })
        }
        assertEquals(600L, run.backend.store.credits[Util.getMyUser().phoneNumber])
        // the congratulation on the purchase closes on its OK
        lateinit var congrats: animation.dialogs.CongratsAnimationDialog
        assertTrue(run.runUntil { packs.supportFragmentManager.fragments.filterIsInstance<animation.dialogs.CongratsAnimationDialog>().firstOrNull()?.also { congrats = it }?.view != null })
        congrats.requireView().findViewById<View>(R.id.congratsButton).performClick()
        assertTrue(run.runUntil { !congrats.isAdded })
    }

    /**
     * Job 31: Bob prices his one-to-one chat with the user (the first package, both levels, as his
     * strip sends it) and asks her to chat. She opens the chat from the list and approves; the
     * strip asks her to buy and offers the two levels. At zero credits the week's dialog warns and
     * sends nothing; credits bought there (billing set paid here), a day is bought, then a second
     * from the strip's buy-more: Bob receives both prices, and the strip counts her time left.
     * Then Bob's priced public group, of which she is a member: its paywall, a day bought there, her post.
     */
    @Test
    fun job31BuysAPremiumChatPackage() {
        val main = run.signUp("+1 5550116", "Ann", "ann31")
        val me = Util.getMyPhoneNumber()
        val bob = run.phone("+1 5550216", "Bob", "bob31")
        bob.call("UPDATEPROFILE", JSONObject().put("wantsToReceiveTruffles", true))
        val chatId = bob.call("CREATECHAT", JSONObject().put("withPhone", me).put("name", "")).getJSONObject("value").getString("id")
        bob.call("SENDMESSAGE", JSONObject().put("chatId", chatId).put("messageId", "m-31").put("type", 1).put("text", "Private lessons"))
        bob.call("SENDMESSAGEREQUEST", JSONObject().put("otherPhone", me).put("chatId", chatId))
        assertTrue(bob.call("MAKECHATPAID", JSONObject().put("chatId", chatId).put("chatPackage", "chat_package_1")
            .put("pricingLevel", JSONArray().put("150_1_day").put("600_1_week_10")).put("changeForAllChatsOfSameType", false)).getBoolean("isSuccess"))
        // Bob's public group, Ann a member (not an admin), priced by him the same way
        val club = bob.call("CREATEPUBLICGROUP", JSONObject().put("name", "Piano club").put("Phones", JSONArray().put(me))).getJSONObject("value").getString("id")
        assertTrue(bob.call("MAKECHATPAID", JSONObject().put("chatId", club).put("chatPackage", "chat_package_1")
            .put("pricingLevel", JSONArray().put("150_1_day").put("600_1_week_10")).put("changeForAllChatsOfSameType", false)).getBoolean("isSuccess"))

        // the tab bar takes clicks once the home screen has set itself up
        run.runUntil { main.findViewById<View>(R.id.chatButtonContainer).performClick() && ChatMainFragment.instance?.let { it.isAdded && it.activity === main && it.view != null } == true }
        val list = ChatMainFragment.instance!!.requireView().findViewById<View>(R.id.recyclerView)
        assertTrue(run.runUntil { AppDatabase.requireDatabase().userDao.getChatById(chatId)?.chatPackage != null && "Bob" in run.texts(list) })
        assertTrue(run.clickText(list, "Bob"))
        var chat = run.open(ChatInnerActivity::class.java)
        assertTrue(run.runUntil { chat.supportFragmentManager.fragments.any { it is GeneralPopupDialog && it.view != null } })
        assertTrue(run.clickText(chat.supportFragmentManager.fragments.filterIsInstance<GeneralPopupDialog>().last().requireView(), app.live.broadcast.AppModelManager.getInstance().translate("chat_request_reciever_yes")))
        assertTrue(run.runUntil { run.backend.store.chats[chatId]!!.getAsJsonObject("messageRequest").get("status").asInt == 2 })
        fun strip() = chat.supportFragmentManager.fragments.filterIsInstance<PremiumChatStrip>().single().requireView().findViewById<TextView>(R.id.textButton)
        assertTrue(run.runUntil { strip().text.toString() == "premium_chat_need_purchase" })
        // the strip takes its own height: the chat's messages show under it
        fun shows(text: String) = run.runUntil { chat.findViewById<View>(R.id.chatRecycler).let { it.height > 0 && text in run.texts(it) } }
        assertTrue(shows("Private lessons"))

        /** The strip's purchase: the two levels offered, one picked; its dialog. */
        fun buy(level: String): BuyPremiumChatSingleDialog {
            lateinit var levels: BuyChatPackageDialog
            assertTrue(run.runUntil { chat.supportFragmentManager.fragments.filterIsInstance<BuyChatPackageDialog>().lastOrNull()?.also { levels = it }?.view != null })
            assertTrue(run.runUntil { run.texts(levels.requireView()).containsAll(listOf("24 hours", "150 truffles_key", "One week", "600 truffles_key", "discount_num_percent 10")) })
            run.clickText(levels.requireView(), level)
            lateinit var dialog: BuyPremiumChatSingleDialog
            assertTrue(run.runUntil { chat.supportFragmentManager.fragments.filterIsInstance<BuyPremiumChatSingleDialog>().lastOrNull()?.also { dialog = it }?.view != null })
            return dialog
        }
        strip().performClick()
        var dialog = buy("One week")
        assertTrue(!dialog.requireView().findViewById<View>(R.id.buyNow).isEnabled) // the balance in its warning style
        assertTrue(run.texts(dialog.requireView()).containsAll(listOf("lv_amt_pts_2 0", "discount_num_percent 10")))
        dialog.requireView().findViewById<View>(R.id.buyPointsBtn).performClick()
        run.runUntil(1_000) { false }
        assertTrue(!run.backend.calls().contains("SENDMESSAGELIVE"))

        dialog.requireView().findViewById<View>(R.id.sendWrapper).performClick()
        val packs = run.open(OurPackagesActivity::class.java)
        val manager = OurPackagesActivity::class.java.getDeclaredField("purchaseManager").apply { isAccessible = true }.get(packs) as PurchaseManager
        for ((product, total) in listOf("credits_100" to 100.0, "credits_500" to 600.0)) {
            manager.onPurchasesUpdated(billingOk, listOf(paid(product)))
            assertTrue(run.runUntil { Util.getMyUser().credit.totalCredit == total })
        }
        packs.finish()

        /** Leaves the chat and opens it again from the list: its strip as the purchases left it. */
        fun reopen(): TextView {
            chat.finish()
            assertTrue(run.clickText(list, "Bob"))
            chat = run.open(ChatInnerActivity::class.java)
            assertTrue(run.runUntil { strip().text.startsWith("premium_chat_time_left") })
            return strip()
        }
        for ((paidToBob, left) in listOf(150L to "23h", 300L to "1d 23h")) {
            if (paidToBob == 150L) strip().performClick()
            else { // the strip's buy-more link, then the popup's button
                val text = strip().text as android.text.Spanned
                text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java).single().onClick(strip())
                lateinit var popup: AlertDialogFragment
                assertTrue(run.runUntil { chat.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().lastOrNull()?.also { popup = it }?.view != null })
                assertTrue(run.clickText(popup.requireView(), "premium_chat_warning_ok"))
            }
            dialog = buy("24 hours")
            assertTrue(dialog.requireView().findViewById<View>(R.id.buyNow).isEnabled)
            assertTrue("lv_amt_pts_2 ${600 - paidToBob + 150}" in run.texts(dialog.requireView()))
            assertTrue(run.clickText(dialog.requireView(), "buy_now"))
            assertTrue(run.runUntil { run.backend.store.received[bob.id] == paidToBob })
            assertTrue(run.runUntil { Util.getMyUser().credit.totalCredit == 600.0 - paidToBob })
            // the chat as the purchase's GETCHAT stores it (its reply may come after the balance's)
            assertTrue(run.runUntil { (AppDatabase.requireDatabase().userDao.getChatById(chatId)?.payersExpiryDate?.get(me)?.expiry?.timeInMillis ?: 0L) - System.currentTimeMillis() > (paidToBob / 150 * 24 - 1) * 3_600_000L })
            val shown = reopen().text.toString()
            assertTrue(shown, shown.startsWith("premium_chat_time_left $left") && shown.endsWith("buy_more"))
            assertTrue(shows("Private lessons"))
        }
        assertTrue(run.backend.store.chats[chatId]!!.getAsJsonObject("payersExpiryDate").has(me))

        // the priced group opened from the list: its paywall asks her to pay; a week is more than her 300 credits and
        // sends nothing; a day is bought (Bob receives it); opened again, no paywall, and her post is stored
        fun paywall(): View {
            lateinit var popup: AlertDialogFragment
            assertTrue(run.runUntil { (chat.supportFragmentManager.findFragmentByTag("groupPPPAlert") as? AlertDialogFragment)?.also { popup = it }?.view != null })
            return popup.requireView()
        }
        chat.finish()
        assertTrue(run.clickText(list, "Piano club"))
        chat = run.open(ChatInnerActivity::class.java)
        assertTrue(run.clickText(paywall(), "choose_package"))
        dialog = buy("One week")
        assertTrue(!dialog.requireView().findViewById<View>(R.id.buyNow).isEnabled)
        dialog.dismiss()
        assertTrue(run.clickText(paywall(), "choose_package"))
        assertTrue(run.clickText(buy("24 hours").requireView(), "buy_now"))
        assertTrue(run.runUntil { run.backend.store.received[bob.id] == 450L && Util.getMyUser().credit.totalCredit == 150.0 })
        assertTrue(run.runUntil { AppDatabase.requireDatabase().userDao.getChatById(club)?.payersExpiryDate?.containsKey(me) == true })
        assertTrue(run.runUntil { chat.supportFragmentManager.findFragmentByTag("groupPPPAlert") == null })
        chat.finish()
        assertTrue(run.clickText(list, "Piano club"))
        chat = run.open(ChatInnerActivity::class.java)
        assertTrue(run.runUntil { chat.supportFragmentManager.fragments.any { it is PremiumChatStrip && it.view != null } })
        run.runUntil(1_000) { false }
        assertTrue(chat.supportFragmentManager.findFragmentByTag("groupPPPAlert") == null)
        chat.findViewById<android.widget.EditText>(R.id.etTypingBox).setText("Hello club")
        chat.findViewById<View>(R.id.ivSendButton).performClick()
        assertTrue(run.runUntil { synchronized(run.backend.store.messages) { run.backend.store.messages.any { it.get("chatId").asString == club && it.get("text")?.takeIf { t -> t.isJsonPrimitive }?.asString == "Hello club" } } })
        assertTrue(shows("Hello club"))
    }

    /** A purchase as Play billing reports it paid. */
    private fun paid(product: String) = Purchase("{\"orderId\":\"o-$product\",\"packageName\":\"com.galvivan.live\"," +
        "\"productId\":\"$product\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"token-$product\"}", "signature")

    private val billingOk = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

    /**
     * Job 68: Settings → patron status → purchase: the sheet lists the two patron products; a tap
     * ends at Play billing. With billing set paid here, the first subscription reaches the stand-in
     * and the user is a patron of it; the patron status screen, opened again, shows the plan, and
     * my recordings' patrons link opens the status sheet on a face of its own, her plan's price in bold.
     */
    @Test
    fun job68BuysPatronStatus() {
        val main = run.signUp("+1 5550106", "Tal", "tal1")
        val settings = settings(main)
        settings.findViewById<View>(R.id.settingsPatronStatusButton).performClick()
        val screen = run.open(SettingsPatronStatusActivity::class.java)
        screen.findViewById<View>(R.id.purchaseBtn).performClick()
        lateinit var sheet: BuyPatronDialog
        assertTrue(run.runUntil { screen.supportFragmentManager.fragments.filterIsInstance<BuyPatronDialog>().firstOrNull()?.also { sheet = it }?.view != null })
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycler)
        assertTrue(run.runUntil { list.adapter?.itemCount == 2 })
        layOut(list).getChildAt(0).performClick()
        run.runUntil(2_000) { false }
        assertTrue(!run.backend.calls().contains("BUYCREDIT"))

        val manager = BuyPatronDialog::class.java.getDeclaredField("subscriptionManager").apply { isAccessible = true }.get(sheet) as SubscriptionManager
        manager.onPurchasesUpdated(billingOk, listOf(paid("patron_subscription_4.95")))
        assertTrue(run.runUntil { Util.getMyUser().isPatron })
        assertEquals("patron_subscription_4.95", Util.getMyUser().patronStatus.productId)

        screen.finish()
        settings.findViewById<View>(R.id.settingsPatronStatusButton).performClick()
        val status = run.open(SettingsPatronStatusActivity::class.java)
        assertEquals(listOf("patron_sub_active", "patron_subscription_4.95_name", "\$4.95"),
            listOf(status.binding.activeText.text, status.binding.patronType.value.text, status.binding.price.value.text).map { it.toString() })
        assertTrue(!status.binding.purchaseBtn.isShown && !status.binding.redeemBtn.isShown)
        // my recordings' patrons link opens the status sheet, on an opaque face of its own
        ActivityNavigator.getInstance().openMyRecordedBroadcasts(main)
        val mine = run.open(com.galvivan.live.gui.activities.broadcast.MyRecordedBroadcastsActivity::class.java)
        val link = mine.findViewById<TextView>(ViewIds.explanationTextViewRecordedBroadcast)
        (link.text as android.text.Spanned).getSpans(0, link.text.length, android.text.style.ClickableSpan::class.java).single().onClick(link)
        lateinit var active: app.dialogs.PatronStatusDialog
        assertTrue(run.runUntil { mine.supportFragmentManager.fragments.filterIsInstance<app.dialogs.PatronStatusDialog>().firstOrNull()?.also { active = it }?.view != null })
        assertEquals(0xFF, (active.requireView().background as? android.graphics.drawable.ColorDrawable)?.alpha)
        // it tells her plan's price, bold
        val told = active.requireView().findViewById<TextView>(R.id.text).text as android.text.Spanned
        assertEquals(listOf("\$4.95"), told.getSpans(0, told.length, app.ads.CustomTypefaceSpan::class.java).map { told.subSequence(told.getSpanStart(it), told.getSpanEnd(it)).toString() })
    }

    /**
     * Job 71: a fan (second phone, its purchase paid by the test) tips the user 100 and 200; the user's
     * identity document approved in the store (as staff would; job 72 uploads one). The balance
     * screen (opened as the truffle-cash link opens it) shows the 300 and no redeemed cash; redeem
     * finds no payment method, whose dialog leads to the payment page: PayPal, an address, back,
     * and the selector's redeem page again.
     * Redeem then opens the redemption sheet: 50 (below the minimum) sends nothing, 100 and then
     * 200 are redeemed (the stand-in pays each out). The history lists the four transactions down to
     * the oldest, in the window with its sort button; the newest, a redemption, names its area, the
     * sort button turns the list oldest first, and "uncovered content" lists none (there is none).
     * The redeemed-cash row shows $3 and opens the past redemptions, which list both.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun job71SeesBalanceAndRedeems() {
        val main = run.signUp("+1 5550109", "Kai", "kai1")
        val me = Util.getMyUser().phoneNumber
        val fan = run.phone("+1 5550209", "Lou", "lou1")
        fan.call("BUYCREDIT", JSONObject().put("productId", "credits_500").put("receipt", "receipt-500"))
        for (tip in listOf("100", "200")) fan.call("SENDMESSAGELIVE", JSONObject().put("toPhone", me).put("messageType", 3).put("value", tip).put("area", "3"))
        assertTrue(run.runUntil { Util.getMyUser().credit.redeemableCredit == 300.0 })
        run.backend.store.documents.add(com.google.gson.JsonParser.parseString("{\"id\":\"d71\",\"owner\":\"$me\",\"type\":1,\"status\":2,\"declineCase\":0," +
            "\"path\":\"uploads/d71/id.jpg\",\"additional\":{\"firstName\":\"Kai\",\"lastName\":\"Berg\"}}").asJsonObject)
        ActivityNavigator.getInstance().openGetPaid(main)
        val paid = run.open(GetPaidActivity::class.java)
        assertTrue(run.runUntil { run.backend.calls().containsAll(listOf("GETREDEEMCALCULATION", "GETDOCUMENTSBYUSER")) && paid.findViewById<View>(R.id.redeemBtn).isEnabled })
        run.runUntil(500) { false }
        assertEquals("300", paid.findViewById<TextView>(R.id.totalCreditsToRedeemValue).text.toString())
        assertEquals(View.GONE, paid.findViewById<View>(R.id.cacheReceivedWrapper).visibility)

        paid.findViewById<View>(R.id.redeemBtn).performClick()
        lateinit var notSet: AlertDialogFragment
        assertTrue(run.runUntil { paid.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().lastOrNull()?.also { notSet = it }?.view != null })
        assertTrue(run.clickText(notSet.requireView(), "lv_payment_not_defined_btn"))
        lateinit var methods: PaymentMethodFragment
        assertTrue(run.runUntil { paid.supportFragmentManager.fragments.filterIsInstance<PaymentMethodFragment>().firstOrNull()?.also { methods = it }?.view != null })
        methods.requireView().findViewById<View>(R.id.payPalButton).performClick()
        val method = run.open(SetPaymentMethodActivity::class.java)
        method.findViewById<TextView>(R.id.paymentMethodEditText).text = "kai@example.com"
        method.findViewById<View>(R.id.back_button).performClick()
        assertTrue(run.runUntil { method.isFinishing })
        assertEquals("kai@example.com", run.backend.store.user(me).getAsJsonObject("credit").getAsJsonObject("paymentMethod").get("mainIdentifier").asString)
        // Paxum's form, no birth date kept: the date dialog opens at the latest date it allows, two years back
        methods.requireView().findViewById<View>(R.id.paxumButton).performClick()
        val paxum = run.open(SetPaymentMethodActivity::class.java)
        paxum.findViewById<View>(R.id.dateOfBirth).findViewById<View>(R.id.fieldUnFilled).performClick()
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.widget.DatePicker>(R.id.datePicker)
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2, picker.year)
        paxum.finish()
        // back to the redeem page: the selector's first item
        val selector = paid.supportFragmentManager.findFragmentById(R.id.filterSelector)!!.requireView()
        fun titles(v: View): List<View> = if (v.id == R.id.title) listOf(v) else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { titles(g.getChildAt(it)) } } ?: emptyList()
        (titles(selector)[0].parent as View).performClick()
        assertTrue(run.runUntil { paid.findViewById<View>(R.id.redeemBtn) != null })

        for ((typed, cash) in listOf("50" to null, "100" to "$1", "200" to "$3")) {
            val redeemed = run.backend.calls().count { it == "CREATEREDEEMREQUEST" }
            paid.findViewById<View>(R.id.redeemBtn).performClick()
            lateinit var sheet: RedeemDialog
            assertTrue(run.runUntil { paid.supportFragmentManager.fragments.filterIsInstance<RedeemDialog>().lastOrNull()?.also { sheet = it }?.view != null })
            sheet.requireView().findViewById<TextView>(R.id.redeemEditText).text = typed
            sheet.requireView().findViewById<View>(R.id.redeemBtn).performClick()
            if (cash == null) { // below the minimum: nothing is sent
                run.runUntil(1_000) { false }
                assertEquals(redeemed, run.backend.calls().count { it == "CREATEREDEEMREQUEST" })
                sheet.dismiss()
                assertTrue(run.runUntil { !sheet.isAdded })
                continue
            }
            lateinit var done: AlertDialogFragment
            assertTrue(run.runUntil { paid.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().lastOrNull { it !== notSet }?.also { done = it }?.view?.let { "lv_redeem_success_ok" in run.texts(it) } == true })
            assertTrue(run.clickText(done.requireView(), "lv_redeem_success_ok"))
            assertTrue(run.runUntil { !sheet.isAdded && paid.findViewById<View>(R.id.cacheReceivedWrapper).visibility == View.VISIBLE })
            assertEquals(cash, paid.findViewById<TextView>(R.id.cacheRedeemedValue).text.toString())
        }
        assertEquals(0L, run.backend.store.credits[me])
        // the history, dragged to its end: the oldest of the four rows and the sort button lie in the window
        val history = (paid.findViewById<View>(R.id.redeemBtn).parent as View).findViewById<RecyclerView>(R.id.recycler)
        assertTrue(run.runUntil { history.adapter?.itemCount == 4 })
        history.scrollBy(0, 100_000)
        fun inWindow(v: View?) = v != null && v.isShown && IntArray(2).also { v.getLocationInWindow(it) }[1] + v.height <= paid.window.decorView.height
        assertTrue(run.runUntil { inWindow(history.findViewHolderForAdapterPosition(3)?.itemView) && inWindow((history.parent as View).findViewById(R.id.sortBtn)) })
        // the newest row, the 200 redeemed, names its area; the sort button turns the list oldest first (the 100 tipped);
        // "uncovered content" lists none here
        fun top(id: Int) = history.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(id)?.text?.toString()
        history.scrollToPosition(0)
        assertTrue(run.runUntil { top(R.id.credits) == "-200" && top(R.id.source) == "lv_trs_arrea_-4" })
        (history.parent as View).findViewById<View>(R.id.sortBtn).performClick()
        assertTrue(run.runUntil { top(R.id.credits) == "100" })
        (history.parent as View).findViewById<View>(R.id.filterByType).performClick()
        lateinit var types: dialogs.FilterDialog
        assertTrue(run.runUntil { paid.supportFragmentManager.fragments.filterIsInstance<dialogs.FilterDialog>().lastOrNull()?.also { types = it }?.view != null })
        val options = types.requireView().findViewById<RecyclerView>(R.id.recycler).also { it.scrollToPosition(9) }
        var uncovered: View? = null // runUntil asks twice: the row is tapped once, after
        assertTrue(run.runUntil { (0 until options.childCount).map { options.getChildAt(it) }.firstOrNull { "lv_filterbtn_trs_9" in run.texts(it) }?.also { uncovered = it } != null })
        uncovered!!.findViewById<View>(R.id.layout2).performClick()
        types.requireView().findViewById<View>(R.id.done).performClick()
        assertTrue(run.runUntil { history.adapter?.itemCount == 0 })
        // which the list says: its empty case shows
        assertTrue(run.runUntil { (history.parent as View).findViewById<View>(R.id.emptyCase).visibility == View.VISIBLE })

        paid.findViewById<View>(R.id.cacheReceivedWrapper).performClick()
        val past = run.open(PastRedemptionsActivity::class.java)
        val list = past.findViewById<RecyclerView>(R.id.recycler)
        assertTrue(run.runUntil { layOut(list).childCount == 2 })
        val rows = (0 until 2).map { list.getChildAt(it) }.map { row -> row.findViewById<TextView>(R.id.redeemed).text.toString() to row.findViewById<TextView>(R.id.amount).text.toString() }
        assertEquals(setOf("200" to "$2", "100" to "$1"), rows.toSet())
    }

    /**
     * Job 80: Settings → account → your referrer. A wrong agent code gets the app's failure; the
     * second phone's agent code links the user to that agent, and the dialog shows the code. The
     * user's own agent link is shared to an app from the agent zone and from the cash program,
     * which shows the profile link as its second link.
     */
    @Test
    fun job80AddsAnAgentByCode() {
        val main = run.signUp("+1 5550110", "Lea", "lea1")
        val agent = run.phone("+1 5550210", "Ola", "ola1")
        agent.call("GENERATELINK", JSONObject().put("shareType", "Agent"))
        val code = run.backend.store.user(agent.id).getAsJsonObject("agentData").get("uniqueId").asString
        val settings = settings(main)
        settings.findViewById<View>(R.id.settingsAccountButton).performClick()
        val account = run.open(SettingsAccountActivity::class.java)
        account.findViewById<View>(R.id.settings_your_referrer_button).performClick()
        assertTrue(run.runUntil { account.supportFragmentManager.fragments.any { it is SetReferrerDialog && it.view != null } })
        val dialog = account.supportFragmentManager.fragments.first { it is SetReferrerDialog }.requireView()
        val edit = dialog.findViewById<TextView>(R.id.agentAsTalentEditText)

        edit.text = "A0000"
        dialog.findViewById<View>(R.id.ok).performClick()
        assertTrue(run.runUntil { dialog.findViewById<TextView>(R.id.err).text.toString() == "error_can_not_connect_to_agent" })

        edit.text = code
        dialog.findViewById<View>(R.id.ok).performClick()
        assertTrue(run.runUntil { !edit.isEnabled })
        assertEquals(agent.id, run.backend.store.user(Util.getMyUser().phoneNumber).getAsJsonObject("agentData").get("agent").asString)
        account.finish()

        // the user's own agent link, shared from the agent zone and from the cash program, whose second link shows
        val me = Util.getMyUser().phoneNumber
        val link = run.backend.store.user(me).getAsJsonObject("agentData").get("link").asString
        val app = ComponentName("com.example.share", "com.example.share.Send")
        shadowOf(run.app.packageManager).addActivityIfNotPresent(app)
        shadowOf(run.app.packageManager).addIntentFilterForActivity(app, IntentFilter(Intent.ACTION_SEND, "text/plain"))
        /** The share sheet's more, then the app picked: the text the app is sent. */
        fun shared(screen: androidx.appcompat.app.AppCompatActivity): String? {
            lateinit var first: ShareInitialDialog
            assertTrue(run.runUntil { screen.supportFragmentManager.fragments.filterIsInstance<ShareInitialDialog>().lastOrNull()?.also { first = it }?.view != null })
            first.requireView().findViewById<View>(R.id.moreWrapper).performClick()
            lateinit var apps: ShareCustomDialog
            assertTrue(run.runUntil { screen.supportFragmentManager.fragments.filterIsInstance<ShareCustomDialog>().lastOrNull()?.also { apps = it }?.view?.let { "com.example.share" in run.texts(it) } == true })
            val seen = run.started.size
            assertTrue(run.clickText(apps.requireView(), "com.example.share"))
            assertTrue(run.runUntil { run.started.drop(seen).any { it.action == Intent.ACTION_SEND } })
            return run.started.drop(seen).last { it.action == Intent.ACTION_SEND }.getStringExtra(Intent.EXTRA_TEXT)
        }
        settings.findViewById<View>(R.id.settings_agent_zone_button).performClick()
        val zone = run.open(AgentMainActivity::class.java)
        // the agent zone names the agent and no longer offers the code field
        assertTrue(run.texts(zone.window.decorView).contains("your_agent_id $code"))
        assertFalse(zone.findViewById<View>(R.id.agentAsTalentEmptyEditText).isShown || zone.findViewById<View>(R.id.agentAsTalentDone).isShown)
        zone.findViewById<View>(R.id.inviteLinkInnerBox).performClick()
        assertTrue(shared(zone)!!.endsWith(link))
        zone.finish()
        settings.findViewById<View>(R.id.settings_truffle_cash_button).performClick()
        val cash = run.open(SettingsTruffleCashActivity::class.java)
        assertEquals("trufflelive://profile/$me", cash.findViewById<TextView>(R.id.link2).text.toString())
        cash.findViewById<View>(R.id.shareProfileLink).performClick()
        assertTrue(shared(cash)!!.endsWith(link))
    }

    /**
     * Job 81: Settings → special agent: the form (empty or with a wrong e-mail, submit is off), the
     * commission from its dialog, submitted; the stand-in holds the application, and the form opened
     * again shows it pending, submit off.
     */
    @Test
    fun job81AppliesToBecomeASpecialAgent() {
        val main = run.signUp("+1 5550107", "Ana", "ana1")
        val settings = settings(main)
        settings.findViewById<View>(R.id.settings_special_agent_button).performClick()
        var form = run.open(BecomeMireToActivity::class.java)
        assertTrue(run.runUntil { run.backend.calls().count { it == "GETDOCUMENTSBYUSER" } == 2 })
        run.runUntil(500) { false }
        assertTrue(!form.findViewById<View>(R.id.submit).isEnabled) // the empty form's submit is off
        fun type(id: Int, text: String) = form.findViewById<View>(id).findViewById<CounterEditText>(R.id.counterEditText).editText.setText(text)
        type(R.id.name, "Ana Lind")
        type(R.id.tellUs, "Two talents")
        form.findViewById<View>(R.id.commission).findViewById<View>(R.id.fieldUnFilled).performClick()
        run.runUntil { form.supportFragmentManager.fragments.any { it.view?.findViewById<View>(R.id.done) != null } }
        val commission = form.supportFragmentManager.fragments.first { it.view?.findViewById<View>(R.id.done) != null }.requireView()
        // the application's dialog: its header's text, no check box (the application reads none)
        assertTrue(run.texts(commission).let { "ch_comm_header" in it && "check_box" !in it })
        commission.findViewById<View>(R.id.done).performClick()
        type(R.id.email, "ana@")
        assertTrue(!form.findViewById<View>(R.id.submit).isEnabled)
        type(R.id.email, "ana@example.com")
        assertTrue(form.findViewById<View>(R.id.submit).isEnabled)
        form.findViewById<View>(R.id.submit).performClick()
        assertTrue(run.runUntil { form.isFinishing })
        assertEquals(1, run.backend.store.documents.size)

        settings.findViewById<View>(R.id.settings_special_agent_button).performClick()
        form = run.open(BecomeMireToActivity::class.java)
        assertTrue(run.runUntil { form.findViewById<TextView>(R.id.topInfo).isShown })
        assertEquals("special_agent_pending", form.findViewById<TextView>(R.id.topInfo).text.toString())
        assertEquals("Ana Lind", form.findViewById<GeneralFormField>(R.id.name).text)
        assertTrue(!form.findViewById<View>(R.id.submit).isEnabled)
        // declined (as staff would) and sent again: the new application shows pending, and approved it opens the manage screen
        run.backend.store.documents.single().addProperty("status", 3)
        fun reopen(info: String) {
            settings.findViewById<View>(R.id.settings_special_agent_button).performClick()
            form = run.open(BecomeMireToActivity::class.java)
            assertTrue(info, run.runUntil { form.findViewById<TextView>(R.id.topInfo).text.toString() == info })
        }
        reopen("special_agent_declined")
        type(R.id.tellUs, "Three talents")
        form.findViewById<View>(R.id.submit).performClick()
        assertTrue(run.runUntil { form.isFinishing && run.backend.store.documents.size == 2 })
        reopen("special_agent_pending")
        run.backend.store.documents.last().addProperty("status", 2)
        settings.findViewById<View>(R.id.settings_special_agent_button).performClick()
        run.open(MireToManageActivity::class.java)
    }

    /**
     * Job 73: the parental request screen (no code opens it: started as its intent). The second
     * phone's name typed finds it among the app's users; its row's send asks it for consent, the
     * stand-in holds the request and the screen closes. Then a third phone, a child, asks the user
     * as its parent: the consent form (started as its intent, with the child's number) keeps submit
     * off on a wrong e-mail and without an ID; the camera row hands the camera a content address;
     * with the ID picked from the gallery it uploads it and submits, and the stand-in holds the
     * consent and the ID for the child.
     */
    @Test
    fun job73AsksAParentForConsent() {
        val main = run.signUp("+1 5550111", "Tim", "tim1")
        val parent = run.phone("+1 5550211", "Paula", "paula1")
        main.startActivity(Intent(main, ParentalRequestActivity::class.java))
        val screen = run.open(ParentalRequestActivity::class.java)
        run.type(screen.findViewById(R.id.searchEditText), "Pau")
        val list = screen.findViewById<RecyclerView>(R.id.recycler)
        assertTrue(run.runUntil { layOut(list).findViewHolderForAdapterPosition(1) != null })
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue(run.texts(row).contains("Paula"))
        row.performClick()
        row.findViewById<View>(R.id.sendButton).performClick()
        assertTrue(run.runUntil { screen.isFinishing })
        assertEquals(parent.id, run.backend.store.documents.single().getAsJsonObject("additional").get("parentPhone").asString)

        val child = run.phone("+1 5550311", "Kim", "kim1")
        assertTrue(child.call("PARENTREQUEST", JSONObject().put("parentPhone", Util.getMyUser().phoneNumber)).getBoolean("isSuccess"))
        main.startActivity(Intent(main, ParentalConsentActivity::class.java).putExtra("childPhoneNumber", child.id))
        val consent = run.open(ParentalConsentActivity::class.java)
        val submit = consent.findViewById<View>(R.id.submitBtn)
        consent.findViewById<GeneralFormField>(R.id.fullName).text = "Tim Ward"
        consent.findViewById<GeneralFormField>(R.id.email).text = "tim@"
        assertEquals("lv_ex_comp_email_invalid_err", consent.findViewById<TextView>(R.id.emailErr).text.toString())
        consent.findViewById<GeneralFormField>(R.id.email).text = "tim@example.com"
        // a name emptied after it was set reads empty and shows no clear icon
        val childName = consent.findViewById<GeneralFormField>(R.id.childFullName)
        childName.text = "Kim"
        childName.text = ""
        assertEquals("", childName.text)
        assertFalse(childName.findViewById<View>(R.id.x_clear).isShown)
        childName.text = "Kim Ward"
        consent.findViewById<View>(R.id.checkbox1).performClick()
        consent.findViewById<View>(R.id.checkbox2).performClick()
        assertTrue(!submit.isEnabled)

        // the ID: the upload's first tap offers the sources; the camera is handed a content address
        // (and cancelled), then the gallery's picture is shown
        val upload = consent.supportFragmentManager.findFragmentById(R.id.uploadIdFragment)!!.requireView()
        shadowOf(run.app).grantPermissions(Manifest.permission.CAMERA)
        upload.findViewById<View>(R.id.idUpload).performClick()
        assertTrue(run.runUntil { consent.supportFragmentManager.fragments.any { it is GeneralPopupDialog && it.view != null } })
        assertTrue(run.clickText(consent.supportFragmentManager.fragments.filterIsInstance<GeneralPopupDialog>().last().requireView(), "settings_profile_take_image_button"))
        val camera = shadowOf(consent).nextStartedActivityForResult.intent
        assertEquals("com.galvivan.live.provider", camera.getParcelableExtra<Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!.authority)
        shadowOf(consent).receiveResult(camera, android.app.Activity.RESULT_CANCELED, null)
        assertTrue(run.runUntil { consent.supportFragmentManager.fragments.none { it is GeneralPopupDialog } })
        upload.findViewById<View>(R.id.idUpload).performClick()
        assertTrue(run.runUntil { consent.supportFragmentManager.fragments.any { it is GeneralPopupDialog && it.view != null } })
        assertTrue(run.clickText(consent.supportFragmentManager.fragments.filterIsInstance<GeneralPopupDialog>().last().requireView(), "settings_profile_phone_gallery_button"))
        val gallery = shadowOf(consent).nextStartedActivityForResult.intent
        val picture = java.io.File(consent.cacheDir, "parent-id.jpg")
        picture.outputStream().use { android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(consent).receiveResult(gallery, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        assertTrue(run.runUntil { upload.findViewById<View>(R.id.idImage).isShown && submit.isEnabled })
        submit.performClick()
        lateinit var approved: AlertDialogFragment
        assertTrue(run.backend.calls().takeLast(6).toString(), run.runUntil { consent.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().lastOrNull()?.also { approved = it }?.view != null })
        assertTrue(run.clickText(approved.requireView(), "parent_approved_ok"))
        assertTrue(run.runUntil { consent.isFinishing })
        val held = run.backend.store.documents.single { it.get("owner").asString == child.id }
        assertEquals(listOf("Tim Ward", "tim@example.com", "Kim Ward"), listOf("fullName", "email", "childFullName").map { held.getAsJsonObject("additional").get(it).asString })
        val id = held.get("path").asString.substringBefore('?').removePrefix("/")
        assertTrue(held.toString(), run.backend.store.files[id]?.isNotEmpty() == true)
    }

    /**
     * Job 74: Settings → promo code. An empty code gets the promo error; another user's code (the
     * user name the stand-in takes as a promo code) is shown as valid and kept as the user's.
     */
    @Test
    fun job74EntersAPromoCode() {
        val main = run.signUp("+1 5550101", "Mia", "mia1")
        run.phone("+1 5550201", "Ada", "ada1")
        settings(main).findViewById<View>(R.id.settingsPromoBtn).performClick()
        val screen = run.open(PromoCodeActivity::class.java)
        val field = screen.findViewById<PromoCodeField>(R.id.promoCodeField)
        val edit = field.findViewById<View>(R.id.promoField).findViewById<CounterEditText>(R.id.counterEditText).editText

        field.findViewById<View>(R.id.validateBtn).performClick()
        assertTrue(run.runUntil { field.findViewById<TextView>(R.id.tvError).text.toString() == "promo_btn_err" })

        edit.setText("ada1")
        field.findViewById<View>(R.id.validateBtn).performClick()
        assertTrue(run.runUntil { run.backend.calls().contains("USEPROMOCODE") })
        assertEquals(View.GONE, field.findViewById<View>(R.id.tvError).visibility)
        assertTrue(run.runUntil { run.backend.store.user(Util.getMyUser().phoneNumber).has("promoCode") })
    }

    /**
     * Job 89: a deep link to a profile opens it (the manifest takes the app's links); two pushes
     * are shown as notifications that open MainActivity with the push's chat. A live opened from a
     * push and another from its link (their host has a recording) are each joined, show their host's
     * name and the viewer count, and are left when the player stops.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the live player draws its hearts' text
    fun job89PushAndDeepLink() {
        run.signUp("+1 5550102", "Noa", "noa1")
        val other = run.phone("+1 5550203", "Eli", "eli1")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("trufflelive://profile/" + other.id))
        assertEquals(MainActivity::class.java.name, run.app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // The start's worker reads the link from the intent that onResume then clears: resumed once it has.
        val seen = run.started.size
        val linked = Robolectric.buildActivity(MainActivity::class.java, link).create()
        assertTrue(run.runUntil { MainActivity.instance === linked.get() })
        linked.start().postCreate(null).resume().visible()
        // The worker may start the profile before the screen resumes: looked for among all started since the link.
        val isProfile = { it: Intent -> it.component?.className == ProfilePagerActivity::class.java.name }
        assertTrue(run.runUntil { run.started.drop(seen).any(isProfile) })
        assertEquals(other.id, run.started.drop(seen).last(isProfile).getStringExtra("user_phone"))

        for (chat in listOf("chat-1", "chat-2")) push("id" to "$chat-m", "chatId" to chat, "alert" to "hello")
        val opened = shadowOf(run.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
            .map { shadowOf(it.contentIntent).savedIntent }
        assertEquals(setOf(MainActivity::class.java.name), opened.map { it.component!!.className }.toSet())
        assertEquals(setOf("chat-1", "chat-2"), opened.map { it.getStringExtra("chatId") }.toSet())

        // Two of Eli's lives, one opened from a push, the other from its link: each player joins
        // its live (Noa among its viewers) and shows Eli's name; the content notice is agreed once.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java) // the installed app's, made at its start
        val me = Util.getMyUser().phoneNumber
        // Eli has a recording (an earlier live, ended): Eli's lives still join and leave
        other.call("ENDLIVE", JSONObject().put("liveId", other.call("CREATELIVE", JSONObject().put("description", "Earlier").put("tags", JSONArray().put("music")).put("image", "live.jpg")).getJSONObject("value").getString("id")))
        val viewers = { live: String -> other.call("GETVIEWERS", JSONObject().put("liveId", live)).getJSONArray("value").let { v -> (0 until v.length()).map { v.getJSONObject(it).getString("phoneNumber") } } }
        for (opener in listOf("push", "link")) {
            val live = other.call("CREATELIVE", JSONObject().put("description", "Live by $opener").put("tags", JSONArray().put("music")).put("image", "live.jpg")).getJSONObject("value").getString("id")
            other.call("STARTLIVE", JSONObject().put("liveId", live))
            val intent = if (opener == "push") push("open" to "live", "liveId" to live, "alert" to "Eli is live")!! else Intent(Intent.ACTION_VIEW, Uri.parse("trufflelive://liveid/$live"))
            val seen = run.started.size
            val started = Robolectric.buildActivity(MainActivity::class.java, intent).create()
            assertTrue(run.runUntil { MainActivity.instance === started.get() })
            started.start().postCreate(null).resume().visible()
            val isPlayer = { it: Intent -> it.component?.className == LivePagerActivity::class.java.name }
            assertTrue(run.runUntil { run.started.drop(seen).any(isPlayer) })
            val shown = Robolectric.buildActivity(LivePagerActivity::class.java, run.started.drop(seen).last(isPlayer)).setup()
            val player = shown.get()
            val pager = player.supportFragmentManager.findFragmentByTag("LivePagerFragment") as LivePagerFragment
            assertTrue(run.runUntil { pager.registeredFragments.get(0) is LiveBroadcastPlayerFragment })
            val page = pager.registeredFragments.get(0) as LiveBroadcastPlayerFragment
            assertEquals(live, page.liveItem.id)
            if (opener == "push") {
                val notice = { player.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().mapNotNull { it.dialog?.window?.decorView } }
                assertTrue(run.runUntil { notice().any { "incidental_sexual_content_agree" in run.texts(it) } })
                assertTrue(run.clickText(notice().first { "incidental_sexual_content_agree" in run.texts(it) }, "incidental_sexual_content_agree"))
            }
            assertTrue(run.backend.calls().takeLast(8).toString(), run.runUntil(30_000) { viewers(live) == listOf(me) })
            assertTrue(run.runUntil { page.binding.userName.isShown && page.binding.userName.text.toString() == "Eli" })
            // the join's counters show; the player left (stopped), Noa is no longer a viewer
            assertTrue(run.runUntil { page.binding.eyeTxt.isShown && page.binding.eyeTxt.text.toString() == "1" })
            shown.pause().stop()
            assertTrue(run.runUntil { viewers(live).isEmpty() })
            player.finish()
        }
    }

    /** Plays FCM: hands the app's push service a push with [data]; returns the intent its notification opens. */
    private fun push(vararg data: Pair<String, String>): Intent? {
        val service = Robolectric.buildService(MyFcmListenerService::class.java).create().get()
        val message = RemoteMessage.Builder("app").setMessageId("m" + System.nanoTime())
        data.forEach { (k, v) -> message.addData(k, v) }
        service.onMessageReceived(message.build())
        val shown = shadowOf(run.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        return shown.firstOrNull { it.extras.getString(android.app.Notification.EXTRA_TEXT) == data.toMap()["alert"] }
            ?.contentIntent?.let { shadowOf(it).savedIntent }
    }

    /**
     * Job 79: a push opening the call settings (tapped) opens them; paid calls turned on: a price
     * of 0 keeps done off, 25 typed key by key is kept and changed to 30; calls turned on, audio
     * only, 24/7, done: the stand-in keeps the price and the availability, a caller's phone (the
     * second phone) sees the user's price, and the settings opened again show both.
     */
    @Test
    fun job79SetsCallAvailability() {
        run.signUp("+1 5550104", "Lia", "lia1")
        val me = Util.getMyUser().phoneNumber
        val caller = run.phone("+1 5550204", "Ned", "ned1")
        shadowOf(run.app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildActivity(MainActivity::class.java, push("open" to "mycallsettings", "alert" to "calls")).setup()
        var screen = run.open(ValneNexActivity::class.java)
        screen.findViewById<View>(R.id.turnOnValneNexSwitch).performClick()
        assertTrue(run.runUntil { screen.findViewById<android.widget.CompoundButton>(R.id.turnOnValneNexSwitch).isChecked })
        val price = run.field(screen, R.id.setPriceValue)
        price.setText("0")
        assertTrue(!screen.findViewById<View>(R.id.done).isEnabled)
        // the field tapped open, then typed key by key as on the keyboard: it stays open for each key
        val field = screen.findViewById<View>(R.id.setPriceValue)
        for (typed in listOf("25", "30")) {
            listOf(R.id.fieldUnFilled, R.id.fieldFilled).map { field.findViewById<View>(it) }.firstOrNull { it.isShown }?.performClick()
            price.setText("")
            typed.forEach { assertTrue(price.isShown); price.append(it.toString()) }
            assertEquals(typed, price.text.toString())
        }
        assertTrue(screen.findViewById<View>(R.id.done).isEnabled)
        screen.findViewById<View>(R.id.availableSwitch).performClick()
        screen.findViewById<View>(R.id.radioAudioOnly).performClick()
        screen.findViewById<View>(R.id.done).performClick()
        assertTrue(run.runUntil { run.backend.calls().contains("UPDATECALLAVAILABILITY") })
        val stored = run.backend.store.user(me).getAsJsonObject("callAvailability")
        assertEquals(true, stored.get("showMeAsAvailable").asBoolean)
        assertEquals(true, stored.get("alwaysAvailable").asBoolean)
        val seen = caller.call("GETUSER", JSONObject().put("otherPhone", me)).getJSONObject("value").getJSONObject("ppmSetting")
        assertEquals(30.0, seen.getDouble("defaultPrice"), 0.0)
        assertTrue(seen.getBoolean("active"))

        Robolectric.buildActivity(MainActivity::class.java, push("open" to "mycallsettings", "alert" to "again")).setup()
        screen = run.open(ValneNexActivity::class.java)
        assertTrue(screen.findViewById<RadioButton>(R.id.radioAudioOnly).isChecked)
        assertEquals("30", run.field(screen, R.id.setPriceValue).text.toString())
        // the price cleared, then paid calls turned off: done takes the form again
        run.field(screen, R.id.setPriceValue).setText("")
        assertFalse(screen.findViewById<View>(R.id.done).isEnabled)
        screen.findViewById<View>(R.id.turnOnValneNexSwitch).performClick()
        assertTrue(screen.findViewById<View>(R.id.done).isEnabled)
    }

    /** The second phone's calling client in this process, started with its token from the stand-in. */
    private fun sinchClientOf(phone: LiveRun.Phone): SinchClient {
        val token = phone.call("GETCALLAUTH", JSONObject()).getString("value")
        val client = SinchClient.builder().context(run.app).userId(phone.id).build()
        client.addSinchClientListener(object : SinchClientListener {
            override fun onClientStarted(client: SinchClient) {}
            override fun onClientFailed(client: SinchClient, error: SinchError) {}
            override fun onLogMessage(level: Int, area: String, message: String) {}
            override fun onCredentialsRequired(clientRegistration: ClientRegistration) = clientRegistration.register(token)
            override fun onUserRegistered() {}
            override fun onUserRegistrationFailed(error: SinchError) {}
            override fun onPushTokenRegistered() {}
            override fun onPushTokenRegistrationFailed(error: SinchError) {}
            override fun onPushTokenUnregistered() {}
            override fun onPushTokenUnregistrationFailed(error: SinchError) {}
        })
        client.start()
        return client
    }

    /**
     * Job 77: the second phone prices its calls (70 a minute, as its call settings send it); a push
     * for its message opens the chat with it. The chat's call button offers the call at that price;
     * at zero credits the stand-in refuses the paid session and the app shows its error, no call
     * starts. Credits bought (billing set paid here), the call rings on the other phone's calling
     * client, connects when it answers and closes when it hangs up past a minute: two minutes begun
     * move 140 credits to the talent, three times (the second call's screen opens before the phone
     * has the session). In the first the talent gives 10 % back (its session update, then its event
     * to the payer): the call screen shows it with its drop-down, and 14 of the 140 come back. The
     * 94 credits left pay for the minute begun alone: the stand-in sends the run-out sheet. A fourth
     * call is not answered: with credits for a minute the sheet's "buy more" lets it go on, and the
     * caller hangs up; in a fifth, answered, 30 s in, "buy more" shows the alert whose button opens
     * the packages screen, and the sheet's cancel ends the call.
     */
    @Test
    fun job77MakesACall() {
        val main = run.signUp("+1 5550108", "Uma", "uma1")
        val other = run.phone("+1 5550208", "Vic", "vic1")
        other.call("UPDATEPROFILE", JSONObject().put("ppmSetting", JSONObject().put("defaultPrice", 70).put("active", true).put("freeSeconds", 0).put("startAsFree", false)))
        val otherClient = sinchClientOf(other)
        var ringing: Call? = null
        push("sinch" to "{}")
        assertTrue(run.runUntil { SinchService.isStarted() && otherClient.isStarted })
        otherClient.callController.addCallControllerListener { _, call -> ringing = call }
        shadowOf(run.app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        Robolectric.buildActivity(MainActivity::class.java, push("chatId" to "new", "user_phone" to other.id, "alert" to "call me")).setup()
        val chat = run.open(ChatInnerActivity::class.java)
        /** The chat's call button: the pack dialog, with the other's price. */
        fun choose(): ChoosePackDialog {
            chat.findViewById<View>(R.id.audioVideoCallContainer).performClick()
            lateinit var choose: ChoosePackDialog
            assertTrue("${ChatInnerActivity.currentUser} ${run.backend.calls().takeLast(8)}",
                run.runUntil { chat.supportFragmentManager.fragments.filterIsInstance<ChoosePackDialog>().firstOrNull()?.also { choose = it }?.view != null })
            assertEquals("70 truffles_key", choose.requireView().findViewById<TextView>(R.id.truffsPerMinute).text.toString())
            return choose
        }
        try {
            val refused = choose()
            val seen = run.started.size
            refused.requireView().findViewById<View>(R.id.truffsPerMinuteWrapper).performClick()
            assertTrue(run.runUntil { chat.supportFragmentManager.fragments.any { it is AlertDialogFragment && it.view != null } })
            assertTrue(run.started.drop(seen).none { it.component?.className == VideoChatActivity::class.java.name })
            refused.dismiss()
            val header = main.findViewById<View>(R.id.userNameField)
            assertTrue(run.runUntil { header.hasOnClickListeners() })
            header.performClick()
            val packs = run.open(OurPackagesActivity::class.java)
            val manager = OurPackagesActivity::class.java.getDeclaredField("purchaseManager").apply { isAccessible = true }.get(packs) as PurchaseManager
            manager.onPurchasesUpdated(billingOk, listOf(paid("credits_500")))
            assertTrue(run.runUntil { Util.getMyUser().credit.totalCredit == 500.0 })
            packs.finish()

            val me = Util.getMyUser().phoneNumber
            for (n in 1..5) {
                ringing = null
                val seen = run.started.size
                choose().requireView().findViewById<View>(R.id.truffsPerMinuteWrapper).performClick()
                // the call screen starts (as a phone's takes its time) once the chat the phone stores
                // holds the new session; the second opens at once, before the session reaches the phone
                val session = { run.backend.store.chats[chat.chatId]?.getAsJsonObject("ppmSession")?.get("id")?.asString }
                val call = { run.started.drop(seen).lastOrNull { it.component?.className == VideoChatActivity::class.java.name } }
                assertTrue(run.runUntil { call() != null && (n == 2 || session() != null && AppDatabase.getInstance().userDao.getChatById(chat.chatId!!)?.ppmSession?.id == session()) })
                val screen = Robolectric.buildActivity(VideoChatActivity::class.java, call()).setup().get()
                assertTrue(run.runUntil { ringing != null })
                assertEquals(chat.chatId, ringing!!.headers["id"])
                if (n != 4) {
                    ringing!!.answer()
                    assertTrue(run.runUntil { VideoChatActivity.isCallConnected2 })
                }
                if (n == 1) {
                    assertTrue(other.call("UPDATEPPMSESSION", JSONObject().put("chatId", chat.chatId).put("cashBackPercentage", 10).put("isEnded", false)
                        .put("durationSeconds", 0).put("theEnder", other.id).put("talent", other.id).put("payer", me)).getBoolean("isSuccess"))
                    val event = JSONObject().put("chatId", chat.chatId).put("sender", other.id).put("type", -9).put("extra", JSONObject().put("name", "Vic").put("cashbackPercent", 10))
                    run.backend.realtime.publish(me, com.google.gson.JsonParser.parseString(JSONObject().put("value", JSONObject().put("opLog", JSONArray().put(JSONObject().put("o", event).put("op", "u").put("ns", "Message")))).toString()))
                    val row = screen.findViewById<View>(R.id.cashbackContainer)
                    assertTrue(run.runUntil { row.isShown && row.width > 0 && screen.supportFragmentManager.fragments.any { it is dialogs2.TopInfoDropDown } })
                    assertEquals("10%", screen.findViewById<TextView>(R.id.cashbackValue).text.toString())
                }
                if (n < 4) {
                    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61)) // two minutes begun, at 70
                    ringing!!.hangup()
                    val paid = 140L * n - 14 // the first call's 10 % back
                    assertTrue(run.runUntil { run.backend.store.credits[other.id] == paid && Util.getMyUser().credit.totalCredit == 500.0 - paid })
                    assertTrue(run.runUntil { run.backend.realtime.published(other.id).lastOrNull { it.toString().contains("credit") }.toString().contains("\"redeemableCredit\":$paid") })
                } else {
                    lateinit var sheet: BuyMinutesDialogFragment
                    assertTrue(run.runUntil { screen.supportFragmentManager.fragments.filterIsInstance<BuyMinutesDialogFragment>().firstOrNull()?.also { sheet = it }?.view != null })
                    assertTrue(facedAndRead(sheet.requireView(), R.id.choosePayPerMinute)) // its window is transparent: the sheet's own face
                    if (n == 4) { // 94 credits, none used: the call goes on
                        sheet.requireView().findViewById<View>(R.id.choosePayPerMinute).performClick()
                        assertTrue(run.runUntil { !sheet.isAdded } && !screen.isFinishing)
                        screen.findViewById<View>(R.id.hangupButton).performClick()
                    } else { // 35 of the 94 used: too few for a minute
                        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30))
                        sheet.requireView().findViewById<View>(R.id.choosePayPerMinute).performClick()
                        lateinit var alert: AlertDialogFragment
                        assertTrue(run.runUntil { screen.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().firstOrNull()?.also { alert = it }?.view != null })
                        val shown = run.started.size
                        assertTrue(run.clickText(alert.requireView(), app.ads.TranslatorHolder.translator("alert_ppm_call_action")))
                        assertTrue(run.runUntil { run.started.drop(shown).any { it.component?.className == OurPackagesActivity::class.java.name } })
                        sheet.requireView().findViewById<View>(R.id.cancel).performClick()
                    }
                }
                assertTrue(run.runUntil { screen.isFinishing })
            }
        } finally {
            otherClient.terminateGracefully()
            SinchService.getClient()?.terminateGracefully()
        }
    }

    /**
     * Job 78: a calling push starts the app's calling client (GETCALLAUTH); the second phone (its
     * calling client in this process, with its own token from the stand-in) calls twice. The first
     * call, paid (its session opened at 10 a minute in their chat), rings on the call screen and is
     * answered; the caller tips 95 of its 100 credits, and the talent's 20 % cashback, set on the
     * screen, is kept although the payer holds less than a minute's price; credits bought again,
     * the caller hangs up at 98 s: of the 20 charged 4 come back. The second is declined on the screen. With the app in the background a call rings as a notification: its
     * Answer connects it with no second tap, and the next one's Ignore declines it.
     */
    @Test
    fun job78ReceivesACall() {
        run.signUp("+1 5550105", "Ada", "ada2")
        val me = Util.getMyUser().phoneNumber
        val caller = run.phone("+1 5550205", "Ivo", "ivo1")
        val callerClient = sinchClientOf(caller)
        push("sinch" to "{}")
        assertTrue(run.runUntil { SinchService.isStarted() && callerClient.isStarted })
        val chatId = caller.call("CREATECHAT", JSONObject().put("withPhone", me).put("name", "")).getJSONObject("value").getString("id")
        caller.call("SENDMESSAGE", JSONObject().put("chatId", chatId).put("messageId", "i1").put("type", 1).put("text", "may I call?"))
        caller.call("BUYCREDIT", JSONObject().put("productId", "credits_100").put("receipt", "receipt-78"))
        assertTrue(caller.call("STARTPPMSESSION", JSONObject().put("chatId", chatId).put("inFreeTime", false).put("pricePerMinute", 10).put("talent", me).put("payer", caller.id)).getBoolean("isSuccess"))
        assertTrue(run.runUntil { AppDatabase.getInstance().userDao.getChatById(chatId)?.ppmSession != null })
        try {
            for (answer in listOf(true, false)) {
                val call: Call = callerClient.callController.callUser(me, MediaConstraints(true),
                    hashMapOf("id" to if (answer) chatId else "", "type" to VideoChatActivity.VIDEO.toString(), "name" to "Ivo"))
                val screen = run.open(VideoChatActivity::class.java)
                assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ingoingCallLayout).visibility)
                if (answer) {
                    screen.findViewById<View>(R.id.answerIncomingCallButton).performClick()
                    assertTrue(run.runUntil { call.state == CallState.ESTABLISHED && VideoChatActivity.isCallConnected2 })
                    caller.call("SENDMESSAGELIVE", JSONObject().put("toPhone", me).put("messageType", 3).put("value", "95"))
                    screen.findViewById<View>(R.id.cashbackContainer).performClick()
                    lateinit var input: valnenex.dialogs.CashbackInputDialog
                    assertTrue(run.runUntil { screen.supportFragmentManager.fragments.filterIsInstance<valnenex.dialogs.CashbackInputDialog>().firstOrNull()?.also { input = it }?.view != null })
                    assertTrue(facedAndRead(input.requireView(), R.id.remark2))
                    // cleared, the field turns confirm off
                    input.requireView().findViewById<View>(R.id.cashBackValue).findViewById<android.widget.EditText>(R.id.editText).setText("")
                    assertFalse(input.requireView().findViewById<View>(R.id.confirm).isEnabled)
                    input.requireView().findViewById<View>(R.id.cashBackValue).findViewById<android.widget.EditText>(R.id.editText).setText("20")
                    input.requireView().findViewById<View>(R.id.confirm).performClick()
                    assertTrue(run.runUntil { run.backend.store.chats[chatId]!!.getAsJsonObject("ppmSession").get("cashBackPercentage")?.asInt == 20 })
                    // the sign (3:1) and its percent (4.5:1) read on the call screen's face (the window's white when it has none)
                    val face = ((screen.findViewById<View>(R.id.cashbackContainer).parent as View).background as? android.graphics.drawable.ColorDrawable)?.color ?: Color.WHITE
                    assertTrue(run.runUntil { screen.findViewById<TextView>(R.id.cashbackValue).text.toString() == "20%" } && listOf(R.id.cashbackDollar to 3.0, R.id.cashbackValue to 4.5)
                        .all { (id, least) -> androidx.core.graphics.ColorUtils.calculateContrast(screen.findViewById<TextView>(id).currentTextColor, face) >= least })
                    caller.call("BUYCREDIT", JSONObject().put("productId", "credits_100").put("receipt", "receipt-78b"))
                    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(98))
                    call.hangup()
                    assertTrue("${run.backend.store.credits} ${run.backend.calls().takeLast(8)}", run.runUntil { run.backend.store.credits[caller.id] == 89L && run.backend.store.credits[me] == 111L })
                } else {
                    screen.findViewById<View>(R.id.disconnectIncomingCallButton).performClick()
                }
                assertTrue(run.runUntil { screen.isFinishing && call.state == CallState.ENDED })
            }
            // The app sent to the background (its screens stop), a call rings as a notification: its
            // "Answer" connects the call with no second tap; the next call's "Ignore" declines it.
            val notifications = shadowOf(run.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            for (action in listOf("Answer", "Ignore")) {
                val monitor = ActivityLifecycleMonitorRegistry.getInstance()
                val instrumentation = InstrumentationRegistry.getInstrumentation()
                for (stage in listOf(Stage.RESUMED, Stage.PAUSED, Stage.STARTED)) monitor.getActivitiesInStage(stage).toList()
                    .forEach { if (stage == Stage.RESUMED) instrumentation.callActivityOnPause(it); instrumentation.callActivityOnStop(it) }
                assertFalse(MyApplication.isInForeground())
                val call: Call = callerClient.callController.callUser(me, MediaConstraints(true),
                    hashMapOf("id" to "", "type" to VideoChatActivity.VIDEO.toString(), "name" to "Ivo"))
                val ring = { notifications.allNotifications.firstOrNull { it.actions?.size == 2 } }
                assertTrue(run.runUntil { ring() != null })
                val tapped = shadowOf(ring()!!.actions.first { it.title.toString() == action }.actionIntent).savedIntent
                if (action == "Answer") {
                    Robolectric.buildActivity(MainActivity::class.java, tapped).setup()
                    val screen = run.open(VideoChatActivity::class.java)
                    assertTrue(run.runUntil { call.state == CallState.ESTABLISHED && VideoChatActivity.isCallConnected2 })
                    call.hangup()
                    assertTrue(run.runUntil { screen.isFinishing })
                } else {
                    Robolectric.buildActivity(IgnoreCallActivity::class.java, tapped).setup()
                    assertTrue(run.runUntil { call.state == CallState.ENDED && ring() == null })
                }
            }
        } finally {
            callerClient.terminateGracefully()
            SinchService.getClient()?.terminateGracefully()
        }
    }
    /**
     * Job 90: in a chat opened from a push, two texts typed while the stand-in is down stay
     * unsent; the stand-in comes back on its port and the app starts again: the unsent-messages
     * worker sends them, the stand-in stores each once and hands them to the other phone. Presence:
     * the sign-up's PING, with no location allowed, has no position (GPS off).
     */
    @Test
    fun job90ResendsUnsentMessages() {
        run.signUp("+1 5550112", "Ron", "ron1")
        val me = Util.getMyPhoneNumber()
        // presence, no location allowed: the report after the sign-up has no position (GPS off)
        assertTrue(run.runUntil { run.backend.lastPing(me) != null })
        assertTrue(run.backend.lastPing(me).toString(), run.backend.lastPing(me)!!.get("isGPSOff").asBoolean && !run.backend.lastPing(me)!!.has("latitude"))
        val other = run.phone("+1 5550212", "Sue", "sue1")
        Robolectric.buildActivity(MainActivity::class.java, push("chatId" to "new", "user_phone" to other.id, "alert" to "hi")).setup()
        val chat = run.open(ChatInnerActivity::class.java)
        assertTrue(run.runUntil { chat.chatId?.let { run.backend.store.chats.containsKey(it) } == true })
        fun stored() = synchronized(run.backend.store.messages) { run.backend.store.messages.filter { it.get("chatId").asString == chat.chatId }.map { it.get("text").asString } }

        run.backend.stop()
        for (text in listOf("first", "second")) {
            chat.findViewById<TextView>(R.id.etTypingBox).text = text
            chat.findViewById<View>(R.id.ivSendButton).performClick()
        }
        run.runUntil(3_000) { false }
        assertEquals(listOf<String>(), stored())
        assertEquals(listOf(0, 0), chat.messages.filter { it.type == 1 }.map { it.state })

        run.backend.restart()
        run.restart()
        assertTrue(run.runUntil { stored().size >= 2 })
        assertTrue(run.runUntil { chat.messages.filter { it.type == 1 }.all { AppDatabase.requireDatabase().phoneDao.getMessageById(it.messageId)!!.state == 1 } })
        run.restart() // the next start sends them again: the stand-in keeps each once
        run.runUntil(3_000) { false }
        assertEquals(listOf("first", "second"), stored().sorted())
        assertTrue(run.backend.realtime.published(other.id).any { it.toString().contains("second") })
    }

    /** Job 90, presence with the device's location allowed (the phone at a place): the sign-up's PING carries its position. */
    @Test
    fun job90ReportsTheDevicesPosition() {
        shadowOf(run.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val place = Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.8584; longitude = 2.2945; time = System.currentTimeMillis() }
        shadowOf(run.app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, place)
        run.signUp("+1 5550119", "Lou", "lou1")
        val me = Util.getMyPhoneNumber()
        assertTrue(run.backend.calls().takeLast(8).toString(), run.runUntil { run.backend.lastPing(me)?.has("latitude") == true })
        assertEquals(listOf(48.8584, 2.2945, false), run.backend.lastPing(me)!!.let { listOf(it.get("latitude").asDouble, it.get("longitude").asDouble, it.get("isGPSOff").asBoolean) })
    }
    /**
     * Job 70: favourite gifts (only the bots loop opens the screen: its navigator's intent). The
     * second category's card opens its two gifts; both ticked and done, the stand-in keeps them
     * with the default category's two. Both unticked again (the least allowed is 2) leaves the
     * default two; unticking one of those would leave fewer: its dialog says so and the gift stays.
     */
    @Test
    fun job70ChoosesFavouriteGifts() {
        val main = run.signUp("+1 5550113", "Zoe", "zoe1")
        assertTrue(run.runUntil { GiftsManager.instance.gifts.size == 4 })
        ActivityNavigator.getInstance().openFavoriteGifts(main)
        val screen = run.open(FavoriteGiftsActivity::class.java)
        fun category(n: Int): FavoriteGiftsCategoryActivity {
            assertTrue(run.clickText(screen.findViewById(R.id.categoriesContainer), "lv_gift_category_$n"))
            return run.open(FavoriteGiftsCategoryActivity::class.java)
        }
        fun favourites() = run.backend.store.user(Util.getMyUser().phoneNumber).getAsJsonArray("favGifts").map { it.asString }
        for (expected in listOf(listOf("rose", "heart", "star", "crown"), listOf("rose", "heart"))) {
            val gifts = category(2)
            val list = layOut(gifts.findViewById(ViewIds.recyclerView))
            list.getChildAt(0).performClick()
            list.getChildAt(1).performClick()
            gifts.findViewById<View>(ViewIds.done).performClick()
            assertTrue(run.runUntil { gifts.isFinishing })
            assertTrue(favourites().toString(), run.runUntil { favourites() == expected })
        }

        val gifts = category(1)
        layOut(gifts.findViewById(ViewIds.recyclerView)).getChildAt(0).performClick()
        assertTrue(run.runUntil { gifts.supportFragmentManager.fragments.any { it is AlertDialogFragment } })
        assertEquals(2, Util.getMyUser().favGifts.size)
    }
    /**
     * Job 69: in a chat opened from a push, the gift button's sheet opens the gifts. At zero
     * credits a gift sends nothing (the app's own balance check); credits bought there (billing set
     * paid here), two gifts go to the other user: the stand-in moves their price to that phone, and
     * the balance shown drops by it. Then two tips of amounts typed in the chat's box; the chat's
     * gifts screen lists what was sent, and its sort offers its options, two of which are chosen.
     */
    @Test
    fun job69SendsGiftsInAChat() {
        run.signUp("+1 5550114", "Ian", "ian1")
        val other = run.phone("+1 5550214", "Amy", "amy1")
        assertTrue(run.runUntil { GiftsManager.instance.gifts.size == 4 })
        Robolectric.buildActivity(MainActivity::class.java, push("chatId" to "new", "user_phone" to other.id, "alert" to "hi")).setup()
        val chat = run.open(ChatInnerActivity::class.java)
        assertTrue(run.runUntil { chat.chatId?.let { run.backend.store.chats.containsKey(it) } == true })
        /** The gift button's sheet, its gifts link: the gift sheet. */
        fun giftSheet(): GiftSendDialog {
            chat.findViewById<View>(R.id.footerGift).performClick()
            lateinit var tip: TipWithCreditsSingleDialog
            assertTrue(run.runUntil { chat.supportFragmentManager.fragments.filterIsInstance<TipWithCreditsSingleDialog>().lastOrNull()?.also { tip = it }?.view != null })
            tip.requireView().findViewById<View>(R.id.openGifts).performClick()
            lateinit var sheet: GiftSendDialog
            assertTrue(run.runUntil { chat.supportFragmentManager.fragments.filterIsInstance<GiftSendDialog>().lastOrNull()?.also { sheet = it }?.view != null })
            return sheet
        }
        // At zero credits a tip of 5 typed in the box: the sheet's balance shows the no-credits tooltip.
        chat.findViewById<android.widget.EditText>(R.id.etTypingBox).setText("5")
        chat.findViewById<View>(R.id.footerGift).performClick()
        val noCredits = app.ads.TranslatorHolder.translator("no_truffles")
        assertTrue(run.runUntil { shadowOf(run.app).latestPopupWindow?.let { it.isShowing && noCredits in run.texts(it.contentView) } == true })
        chat.supportFragmentManager.fragments.filterIsInstance<TipWithCreditsSingleDialog>().forEach { it.dismiss() }
        assertTrue(run.runUntil { chat.supportFragmentManager.fragments.none { it is TipWithCreditsSingleDialog } })
        var sheet = giftSheet()
        layOut(sheet.requireView().findViewById(R.id.recyclerView)).getChildAt(0).performClick()
        run.runUntil(1_000) { false }
        assertTrue(!run.backend.calls().contains("SENDMESSAGELIVE"))

        sheet.requireView().findViewById<View>(R.id.buyPointsBtn).performClick()
        lateinit var packs: TrufflesPackagesDialog
        assertTrue(run.runUntil { chat.supportFragmentManager.fragments.filterIsInstance<TrufflesPackagesDialog>().firstOrNull()?.also { packs = it }?.view != null })
        val manager = TrufflesPackagesDialog::class.java.getDeclaredField("purchaseManager").apply { isAccessible = true }.get(packs) as PurchaseManager
        manager.onPurchasesUpdated(billingOk, listOf(paid("credits_500")))
        assertTrue(run.runUntil { Util.getMyUser().credit.totalCredit == 500.0 })
        packs.dismiss()
        lateinit var congrats: animation.dialogs.CongratsAnimationDialog // the bought credits' popup: its OK closes it
        assertTrue(run.runUntil { chat.supportFragmentManager.fragments.filterIsInstance<animation.dialogs.CongratsAnimationDialog>().firstOrNull()?.also { congrats = it }?.view != null })
        run.runUntil(500) { false }
        assertEquals("500", sheet.requireView().findViewById<TextView>(R.id.balancePts).text.toString())

        for ((gift, paid) in listOf(0 to 10L, 1 to 30L)) { // a rose (10), then a heart (20)
            if (gift > 0) { // the sent gift's sheet closes when its reply comes (on a busy machine after the stored count)
                val last = sheet
                assertTrue(run.runUntil { !last.isAdded })
                sheet = giftSheet()
            }
            layOut(sheet.requireView().findViewById(R.id.recyclerView)).getChildAt(gift).performClick()
            assertTrue(run.runUntil { run.backend.store.received[other.id] == paid })
        }
        assertTrue(run.runUntil { Util.getMyUser().credit.totalCredit == 470.0 })
        assertEquals(470L, run.backend.store.credits[Util.getMyUser().phoneNumber])

        val chatRows = chat.findViewById<RecyclerView>(R.id.chatRecycler)
        val truffles = app.ads.TranslatorHolder.translator("truffles_key")
        val own = listOf("gift_outgoing_msg Rose", "10 $truffles", "gift_outgoing_msg Heart", "20 $truffles", "tip_outgoing_msg", "25 $truffles", "tip_outgoing_msg", "15 $truffles") // his own tips: the outgoing text
        val amys = listOf("Amy sent a tip!", "25 $truffles", "Amy sent Star!", "50 $truffles")
        fun rows(list: RecyclerView) = run.texts(layOut(list)).filter { it in own || it in amys }
        // Tips of the amounts typed in the chat's box: a word is no amount (the sheet's own check
        // sends nothing), then 25 and 15 go to Amy.
        var tip: TipWithCreditsSingleDialog? = null
        for ((typed, received) in listOf("thanks" to 30L, "25" to 55L, "15" to 70L)) {
            if (received == 70L) {
                // The gifts' and the first tip's animations wait behind the bought credits' popup,
                // animations on: the server's rows came first and are listed. Animations off, as an
                // animation's own toggle turns them (a tip's own popup, one of three at random, never
                // ends here: one waits for its animation to play, one turns forever), then the popup's
                // OK: the waiting ones are skipped and end at once, the tip's listing its row
                // (SendMessageTask; the gift sheet's gifts have the server's row only).
                check(run.runUntil { rows(chatRows) == own.take(6) }) { run.texts(chatRows).toString() }
                app.dialog.AnimationQueue.setEnabled(false)
                congrats.requireView().findViewById<View>(R.id.congratsButton).performClick()
                run.runUntil(1_000) { false }
                check(rows(chatRows) == own.take(6) && chat.messageItems.adapterItems.count { it.message.type in 100..101 } == 3) { run.texts(chatRows).toString() }
            }
            chat.findViewById<android.widget.EditText>(R.id.etTypingBox).setText(typed)
            chat.findViewById<View>(R.id.footerGift).performClick()
            val before = tip
            assertTrue(run.runUntil { chat.supportFragmentManager.fragments.filterIsInstance<TipWithCreditsSingleDialog>().lastOrNull { it !== before }?.also { tip = it }?.view != null })
            assertEquals(if (received == 30L) "0" else typed, tip!!.requireView().findViewById<TextView>(R.id.giftValue).text.toString())
            tip!!.requireView().findViewById<View>(R.id.sendWrapper).performClick()
            assertTrue(run.runUntil { run.backend.store.received[other.id] == received })
            run.runUntil(1_000) { false }
            if (received > 30L) assertEquals("", chat.findViewById<android.widget.EditText>(R.id.etTypingBox).text.toString())
            if (tip!!.isAdded) tip!!.dismiss()
        }
        assertEquals(4, run.backend.calls().count { it == "SENDMESSAGELIVE" })
        assertTrue(run.runUntil { Util.getMyUser().credit.totalCredit == 430.0 })
        // The chat shows each gift and tip once, with its sentence: the gifts' names, the outgoing tip's
        // (the last tip's animation, off, ends at once: as a rule before the server's row comes).
        check(run.runUntil { rows(chatRows) == own }) { run.texts(chatRows).toString() }
        run.runUntil(1_000) { false }
        check(rows(chatRows) == own && chat.messageItems.adapterItems.count { it.message.type == 101 } == 2) { run.texts(chatRows).toString() }
        assertEquals("Amy", AppDatabase.requireDatabase().userDao.getChatById(chat.chatId!!)!!.name) // his own rows leave the chat Amy's name
        app.dialog.AnimationQueue.setEnabled(true)
        // The chat's gifts screen (its header button) lists the user with all 70 sent; Amy's
        // side lists the two gifts and two tips.
        chat.findViewById<View>(R.id.giftsHeaderBtn).performClick()
        val gifts = run.open(com.galvivan.live.gui.activities.chatinner.ChatGiftsActivity::class.java)
        val rows = gifts.findViewById<RecyclerView>(R.id.recycler)
        val sum = "70 " + app.ads.TranslatorHolder.translator("truffles_key")
        check(run.runUntil { rows.adapter?.itemCount == 1 && sum in run.texts(layOut(rows)) }) { "rows ${rows.adapter?.itemCount}: ${run.texts(rows)}, list shown ${rows.isShown}" }
        val logs = other.call("GETCHATORMESSAGETRUFFLES", JSONObject().put("chatId", chat.chatId)).getJSONObject("value").getJSONArray("creditLogs")
        assertEquals(listOf(10.0, 20.0, 25.0, 15.0), (0 until logs.length()).map { logs.getJSONObject(it).getDouble("amount") })
        // The filter (its head opens it) to gifts and tips: the rows list the gifts' and the tips' amounts.
        val filter = gifts.findViewById<View>(R.id.filterDropDown)
        val head = app.ads.TranslatorHolder.translator("lv_group_gifts_content_filter_0")
        assertTrue(run.runUntil { head in run.texts(filter) }) // built from the counters' reply, which may come after the list's
        val options = filter.findViewWithTag<android.view.ViewGroup>("expandableLayout") // closed, it shows the chosen option alone
        assertTrue(run.runUntil { options.height > 0 && options.getChildAt(1).top >= options.height })
        assertTrue(run.clickText(filter, head))
        assertTrue(run.clickText(filter, app.ads.TranslatorHolder.translator("lv_group_gifts_content_filter_3")))
        check(run.runUntil(30_000) { run.texts(layOut(rows)).containsAll(listOf("10 $truffles", "20 $truffles", "25 $truffles", "15 $truffles")) }) { run.texts(rows).toString() }
        // The sort (its head opens its options): by the credits, then by date, the newest first; each choice shows as the head.
        for ((option, order) in listOf(R.id.option2 to listOf(25, 20, 15, 10), R.id.option1 to listOf(15, 25, 20, 10))) {
            gifts.findViewById<View>(R.id.dropDownButton).performClick()
            val choice = gifts.findViewById<TextView>(option)
            assertTrue(run.runUntil { choice.isShown && choice.height > 0 })
            assertTrue(run.clickText(gifts.findViewById(R.id.sortByDropDown), choice.text.toString()))
            assertEquals(choice.text.toString(), gifts.findViewById<TextView>(R.id.selectedText).text.toString())
            val amounts = order.map { "$it $truffles" }
            check(run.runUntil { !choice.isShown && run.texts(layOut(rows)).filter { it in amounts } == amounts }) { run.texts(rows).toString() }
        }
        // Amy tips Ian 25 in the chat and sends him a star from it: his chat shows her rows, with her name.
        other.call("BUYCREDIT", JSONObject().put("productId", "credits_100").put("receipt", "receipt-69"))
        other.call("SENDMESSAGELIVE", JSONObject().put("chatId", chat.chatId).put("toPhone", Util.getMyUser().phoneNumber).put("messageType", 3).put("value", "25.0").put("area", 4).put("isUseJoker", false))
        other.call("SENDMESSAGELIVE", JSONObject().put("toPhone", Util.getMyUser().phoneNumber).put("messageType", 2).put("value", "star").put("area", 4).put("isUseJoker", false))
        check(run.runUntil { rows(chatRows) == own + amys }) { run.texts(chatRows).toString() }
        // Amy's phone got Ian's two gifts and two tips as the chat's messages.
        val toAmy = run.backend.realtime.published(other.id).map { it.toString() }
        for (sent in listOf("\"type\":100,\"text\":\"rose\"", "\"type\":100,\"text\":\"heart\"", "\"type\":101,\"text\":\"25.0\"", "\"type\":101,\"text\":\"15.0\"")) assertTrue(sent, toAmy.any { sent in it })
        // Started again, the chat opened from the chats tab shows them all again.
        val again = run.restart()
        assertTrue(run.runUntil { again.findViewById<View>(R.id.chatButtonContainer).performClick() && ChatMainFragment.instance?.let { it.isAdded && it.activity === again && it.view != null } == true })
        val list = ChatMainFragment.instance!!.requireView().findViewById<View>(R.id.recyclerView)
        assertTrue(run.runUntil { run.clickText(list, "Amy") })
        val shown = run.open(ChatInnerActivity::class.java).findViewById<RecyclerView>(R.id.chatRecycler)
        check(run.runUntil { rows(shown) == own + amys }) { run.texts(shown).toString() }
    }
    /**
     * Job 72: a fan (the second phone, its purchase paid by the test) tips the user 200 credits;
     * the balance screen's redeem button, on now, opens the document upload (no document yet). The
     * camera row hands the camera a content address; a picture from the gallery goes up; with the
     * first name only, send stays off; with both names it sends. The stand-in holds the document
     * pending, and redeem then goes on past it to the payment method, which is not set.
     */
    @Test
    fun job72UploadsAnIdentityDocument() {
        val main = run.signUp("+1 5550115", "Eva", "eva1")
        val fan = run.phone("+1 5550215", "Max", "max1")
        fan.call("BUYCREDIT", JSONObject().put("productId", "credits_500").put("receipt", "receipt-500"))
        fan.call("SENDMESSAGELIVE", JSONObject().put("toPhone", Util.getMyUser().phoneNumber).put("messageType", 3).put("value", "200"))
        assertTrue(run.runUntil { Util.getMyUser().credit.redeemableCredit == 200.0 })
        ActivityNavigator.getInstance().openGetPaid(main)
        var paid = run.open(GetPaidActivity::class.java)
        assertTrue(run.runUntil { run.backend.calls().contains("GETDOCUMENTSBYUSER") && paid.findViewById<View>(R.id.redeemBtn).isEnabled })
        run.runUntil(500) { false }
        paid.findViewById<View>(R.id.redeemBtn).performClick()
        val upload = run.open(DocumentUploadActivity::class.java)

        // the camera row hands the camera app a content address to write to (cancelled here)
        shadowOf(run.app).grantPermissions(Manifest.permission.CAMERA)
        upload.findViewById<View>(R.id.imagesContainer).performClick()
        assertTrue(run.runUntil { upload.supportFragmentManager.fragments.any { it is GeneralPopupDialog && it.view != null } })
        run.clickText(upload.supportFragmentManager.fragments.filterIsInstance<GeneralPopupDialog>().last().requireView(), "settings_profile_take_image_button")
        val camera = shadowOf(upload).nextStartedActivityForResult.intent
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val shot = camera.getParcelableExtra<Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content://com.galvivan.live.provider", "${shot.scheme}://${shot.authority}")
        shadowOf(upload).receiveResult(camera, android.app.Activity.RESULT_CANCELED, null)
        assertTrue(run.runUntil { upload.supportFragmentManager.fragments.none { it is GeneralPopupDialog } })
        upload.findViewById<View>(R.id.imagesContainer).performClick()
        assertTrue(run.runUntil { upload.supportFragmentManager.fragments.any { it is GeneralPopupDialog && it.view != null } })
        run.clickText(upload.supportFragmentManager.fragments.filterIsInstance<GeneralPopupDialog>().last().requireView(), "settings_profile_phone_gallery_button")
        val gallery = shadowOf(upload).nextStartedActivityForResult.intent
        val picture = java.io.File(upload.cacheDir, "id.jpg")
        picture.outputStream().use { android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(upload).receiveResult(gallery, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        fun type(id: Int, text: String) = upload.findViewById<View>(id).findViewById<CounterEditText>(R.id.counterEditText).editText.setText(text)
        type(R.id.firstNameField, "Eva")
        assertTrue(run.runUntil { run.backend.store.files.isNotEmpty() })
        run.runUntil(500) { false }
        assertTrue(!upload.findViewById<View>(R.id.send).isEnabled)
        type(R.id.lastNameField, "Berg")
        assertTrue(run.runUntil { upload.findViewById<View>(R.id.send).isEnabled })
        upload.findViewById<View>(R.id.send).performClick()
        assertTrue(run.runUntil { upload.isFinishing })
        val document = run.backend.store.documents.single()
        assertEquals("Berg", document.getAsJsonObject("additional").get("lastName").asString)

        ActivityNavigator.getInstance().openGetPaid(main)
        paid = run.open(GetPaidActivity::class.java)
        assertTrue(run.runUntil { run.backend.calls().count { it == "GETDOCUMENTSBYUSER" } >= 2 })
        run.runUntil(500) { false }
        val seen = run.started.size
        paid.findViewById<View>(R.id.redeemBtn).performClick()
        assertTrue(run.runUntil { paid.supportFragmentManager.fragments.any { it is AlertDialogFragment } })
        assertTrue(run.started.drop(seen).none { it.component?.className == DocumentUploadActivity::class.java.name })
        assertEquals(1, document.get("status").asInt) // DocumentFileStatus.PENDING
    }
    /**
     * Job 76: the balance screen of a user no one has paid hides the total-earned row. Two fans
     * (second phones, their purchases paid by the test) tip the user, who has now earned and is a
     * talent as the stand-in tells it; the balance screen's total-earned row shows the 100 and opens
     * the payers screen, which lists both under "paid you", their names shortened as the app shows
     * payers and with the date each began paying, with the message-all-payers button; under "you
     * paid" the list is empty (the user paid no one) and the button goes. She then tips a fan in a
     * chat, and her balance keeps the rest of her earnings redeemable; her total earned stays 100.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the payers' photos are drawn
    fun job76SeesWhoPays() {
        val main = run.signUp("+1 5550116", "Noor", "noor1")
        ActivityNavigator.getInstance().openGetPaid(main)
        var paid = run.open(GetPaidActivity::class.java)
        assertTrue(run.runUntil { run.backend.calls().contains("GETREDEEMCALCULATION") })
        assertEquals(View.GONE, paid.findViewById<View>(R.id.totalTrufflesEarned).visibility)
        paid.finish()
        for ((number, name) in listOf("+1 5550216" to "Fay", "+1 5550217" to "Gus")) {
            val fan = run.phone(number, name, name.lowercase() + "1")
            // a red photo, kept as an upload
            run.backend.store.files["uploads/$name.png"] = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
            fan.call("UPDATEPROFILE", JSONObject().put("picture", "uploads/$name.png"))
            fan.call("BUYCREDIT", JSONObject().put("productId", "credits_100").put("receipt", "receipt-$name"))
            fan.call("SENDMESSAGELIVE", JSONObject().put("toPhone", Util.getMyUser().phoneNumber).put("messageType", 3).put("value", "50"))
        }
        assertTrue(run.runUntil { Util.getMyUser().isTalent && Util.getMyUser().credit.totalReceivedCredit == 100.0 })
        ActivityNavigator.getInstance().openGetPaid(main)
        paid = run.open(GetPaidActivity::class.java)
        val earned = paid.findViewById<View>(R.id.totalTrufflesEarned)
        assertTrue(run.runUntil { earned.visibility == View.VISIBLE })
        assertEquals("100", paid.findViewById<TextView>(R.id.totalTrufflesEarnedValue).text.toString())
        earned.performClick()
        val screen = run.open(AllPayingActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recycler)
        assertTrue(run.runUntil { layOut(list).childCount == 2 })
        val rows = (0 until 2).map { run.texts(list.getChildAt(it)).joinToString(" ") }
        // the list shows payers' names shortened: first and last letter
        assertEquals(rows.toString(), listOf("F...y", "G...s"), rows.mapNotNull { row -> listOf("F...y", "G...s").firstOrNull { row.contains(it) } }.sorted())
        val today = java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.ENGLISH).format(java.util.Date())
        assertTrue(rows.toString(), rows.all { "lv_started_sponsor: $today" in it }) // each payer's first payment
        // a payer's photo is drawn in its row (not a blank gap)
        val photo = list.getChildAt(0).findViewById<View>(R.id.userImage)
        assertTrue(run.runUntil { photo.width > 0 && Bitmap.createBitmap(photo.width, photo.height, Bitmap.Config.ARGB_8888).also { photo.draw(Canvas(it)) }.getPixel(photo.width / 2, photo.height / 2) == Color.RED })

        // the selector's second item, "you paid"
        val selector = screen.supportFragmentManager.findFragmentById(R.id.filterSelector)!!.requireView()
        fun titles(v: View): List<View> = if (v.id == R.id.title) listOf(v) else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { titles(g.getChildAt(it)) } } ?: emptyList()
        (titles(selector)[1].parent as View).performClick()
        assertTrue(run.backend.calls().takeLast(6).toString(), run.runUntil { run.backend.calls().count { it == "GETPAYERS" } >= 2 })
        run.runUntil(1_000) { false }
        assertEquals(0, list.adapter!!.itemCount)
        assertTrue(!screen.findViewById<View>(R.id.messageAllPayersBtn).isShown)

        // she tips Fay 10 in their chat: what is left of her earnings stays redeemable
        val fay = run.backend.store.userNamed("fay1")
        Robolectric.buildActivity(MainActivity::class.java, push("chatId" to "new", "user_phone" to fay, "alert" to "hi")).setup()
        val chat = run.open(ChatInnerActivity::class.java)
        chat.findViewById<android.widget.EditText>(R.id.etTypingBox).setText("10")
        chat.findViewById<View>(R.id.footerGift).performClick()
        lateinit var tip: TipWithCreditsSingleDialog
        assertTrue(run.runUntil { chat.supportFragmentManager.fragments.filterIsInstance<TipWithCreditsSingleDialog>().lastOrNull()?.also { tip = it }?.view != null })
        // frames wait for the clock from here: the gift's endless glow (AnimatedGiftDialog, picked at
        // random) otherwise stalls the main looper inside one step
        ShadowChoreographer.setPaused(true)
        tip.requireView().findViewById<View>(R.id.sendWrapper).performClick()
        assertTrue(run.runUntil { run.backend.store.received[fay] == 10L })
        assertTrue(run.runUntil { Util.getMyUser().credit.redeemableCredit == 90.0 })
        // what she spent leaves her total earned as it was
        ActivityNavigator.getInstance().openGetPaid(main)
        val again = run.open(GetPaidActivity::class.java)
        assertTrue(run.runUntil { again.findViewById<TextView>(R.id.totalTrufflesEarnedValue)?.text?.toString() == "100" })
    }

    /**
     * Job 75: only a web page's link opens the charities list; it starts here as the navigator's
     * openDonateTo builds it. Two phones the stand-in holds as charity accounts (as staff would mark
     * them; a third, plain user is not listed) show; a row's percentage dialog refuses 2 (below the
     * app's least) and takes 20; Done sends the auto-donation and the charity's phone finds the user
     * among its donators. Opened again, that charity comes first, the dialog starts at 20, and
     * choosing the other charity at 30 moves the donation there; that share of her income then goes to it.
     * The first opening is "my donations"' link while she has no charity; a user who chose one and
     * gave nothing has a history that says so, with a gift link (a tip to that profile) and a follow link.
     * A representative's charity request sends what she typed about the charity as its description.
     */
    @Test
    fun job75DonatesToACharity() {
        val main = run.signUp("+1 5550117", "Lea", "lea1")
        val charities = listOf("+1 5550218" to "Hope", "+1 5550219" to "Ivy").map { (number, name) ->
            run.phone(number, name, name.lowercase() + "1").also { run.backend.store.user(it.id).addProperty("type", 6) }
        }
        val jon = run.phone("+1 5550220", "Jon", "jon1")
        fun donators(charity: LiveRun.Phone) = charity.call("GETDONATORS", JSONObject()).getJSONArray("value").let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("name") } }
        fun donate(name: String, typed: List<String>, open: () -> Unit = { ActivityNavigator.instance.openDonateTo(main) }): List<String> {
            open()
            val screen = run.open(DonateToActivity::class.java)
            val list = screen.findViewById<RecyclerView>(R.id.recycler)
            assertTrue(run.backend.calls().takeLast(4).toString(), run.runUntil { layOut(list).childCount == 2 })
            val names = (0 until 2).map { run.texts(list.getChildAt(it)).first() }
            list.getChildAt(names.indexOf(name)).performClick()
            run.runUntil { screen.supportFragmentManager.fragments.any { it is SetDonateAmountDialog && it.view != null } }
            val dialog = screen.supportFragmentManager.fragments.filterIsInstance<SetDonateAmountDialog>().single().requireView()
            val amount = dialog.findViewById<TextView>(ViewIds.amountEditText)
            assertEquals(if (name == "Hope") "10" else "20", amount.text.toString())
            for (percent in typed) {
                amount.text = percent
                assertEquals(percent != "2", dialog.findViewById<View>(ViewIds.ok).isEnabled)
                // OK on an emptied field sends nothing and keeps the dialog open
                if (percent.isEmpty()) assertTrue(dialog.findViewById<View>(ViewIds.ok).performClick() && dialog.isAttachedToWindow)
            }
            dialog.findViewById<View>(ViewIds.ok).performClick()
            screen.findViewById<View>(R.id.done).performClick()
            assertTrue(run.runUntil { screen.isFinishing })
            return names
        }
        // the first from "my donations" without a charity: its text's "please select one from our list" opens the list
        val none = Robolectric.buildActivity(DonationInfoActivity::class.java).setup().get().findViewById<TextView>(ViewIds.noCharityEmptyCase)
        fun link(text: TextView, words: String) = (text.text as android.text.Spanned).let { s -> s.indexOf(words).let { at ->
            s.getSpans(at, at + words.length, android.text.style.ClickableSpan::class.java).single().also { assertEquals(listOf(at, at + words.length), listOf(s.getSpanStart(it), s.getSpanEnd(it))) } } }
        assertEquals(listOf("Hope", "Ivy"), donate("Hope", listOf("2", "", "20")) { link(none, "please select one from our list").onClick(none) }.sorted())
        assertEquals(listOf("Lea"), donators(charities[0]))
        assertEquals(listOf("Hope", "Ivy"), donate("Ivy", listOf("30")))
        assertEquals(listOf<String>(), donators(charities[0]))
        assertEquals(listOf("Lea"), donators(charities[1]))

        // two fans tip her 50 each: 30 % of each goes to Ivy, shown in "my donations" (no opener in
        // the code: a plain intent; her profile tab fetches her user) as her total and Ivy's; Jon,
        // who gives Ivy half, gets 10 from each; Ivy's history (no opener either) shows each donor's amount
        jon.call("AUTODONATION", JSONObject().put("donateToUserPhone", charities[1].id).put("precentage", 50))
        for ((number, name) in listOf("+1 5550223" to "Kai", "+1 5550224" to "Max")) {
            val fan = run.phone(number, name, name.lowercase() + "1")
            fan.call("BUYCREDIT", JSONObject().put("productId", "credits_100").put("receipt", "receipt-$name"))
            fan.call("SENDMESSAGELIVE", JSONObject().put("toPhone", Util.getMyUser().phoneNumber).put("messageType", 3).put("value", "50"))
            fan.call("SENDMESSAGELIVE", JSONObject().put("toPhone", jon.id).put("messageType", 3).put("value", "10"))
        }
        // her phone has taken both tips' credit updates (taken in order, the second's says 30) before her user is fetched
        assertTrue(run.runUntil { Util.getMyUser().credit.totalDonatedCredit == 30.0 })
        main.findViewById<View>(R.id.myProfileContainer).performClick()
        assertTrue(run.runUntil { Util.getMyUser().donationUser?.totalDonatedToCurrentUser == 30.0 })
        val mine = Robolectric.buildActivity(DonationInfoActivity::class.java).setup().get()
        assertEquals("30", mine.findViewById<TextView>(ViewIds.totalSentValue).text.toString())
        assertEquals(listOf("Ivy", "30"), listOf(ViewIds.currentCharity, ViewIds.total).map { mine.findViewById<TextView>(it).text.toString() })
        // Ivy has no photo: her lettered picture is drawn in its place
        assertTrue(run.runUntil { mine.findViewById<android.widget.ImageView>(ViewIds.donationImage).drawable != null })
        assertTrue(run.runUntil { layOut(mine.findViewById(ViewIds.recycler)).childCount == 2 })
        val ivy = charities[1].call("GETUSER", JSONObject().put("otherPhone", charities[1].id)).getJSONObject("value")
        assertEquals(40, ivy.getJSONObject("credit").getInt("totalReceivedDonationCredit"))
        assertEquals(70L, run.backend.store.credits[Util.getMyUser().phoneNumber])
        val history = Robolectric.buildActivity(DonationsHistoryActivity::class.java, Intent(run.app, DonationsHistoryActivity::class.java)
            .putExtra("otherUser", com.galvivan.live.util.GsonHelper.getFullGsonSerializer().fromJson(ivy.toString(), com.galvivan.live.models.User::class.java))).setup().get()
        assertTrue(run.runUntil { run.texts(layOut(history.findViewById(ViewIds.recycler))) == listOf("30 donated", "Lea", "10 donated", "Jon") })
        // Jon has no picture: his avatar (the name's placeholder) is drawn, and a tap on it opens his profile
        val avatar = layOut(history.findViewById(ViewIds.recycler)).getChildAt(1).findViewById<View>(ViewIds.image)
        assertTrue(run.runUntil { layOut(history.findViewById(ViewIds.recycler)); avatar.width > 0 && avatar.height > 0 })
        avatar.performClick()
        assertEquals(jon.id, run.open(ProfilePagerActivity::class.java).intent.getStringExtra("user_phone"))

        // Nia chose Ivy and gave nothing: her history says so; its gift link tips her profile (job
        // 69's tip to a profile, from the 70 credits Lea has), its follow link follows her
        val nia = run.phone("+1 5550225", "Nia", "nia1")
        nia.call("AUTODONATION", JSONObject().put("donateToUserPhone", charities[1].id).put("precentage", 10))
        val empty = Robolectric.buildActivity(DonationsHistoryActivity::class.java, Intent(run.app, DonationsHistoryActivity::class.java).putExtra("otherUser", com.galvivan.live.util.GsonHelper.getFullGsonSerializer()
            .fromJson(nia.call("GETUSER", JSONObject().put("otherPhone", nia.id)).getJSONObject("value").toString(), com.galvivan.live.models.User::class.java))).setup().get()
        val text = empty.findViewById<TextView>(ViewIds.emptyCase)
        assertTrue(run.runUntil { text.isShown && text.text.toString() == "Nia gives to Ivy and has not donated yet. Send a gift or follow to help." && !empty.findViewById<TextView>(ViewIds.totalSentValue).isShown })
        link(text, "Send a gift").onClick(text)
        lateinit var sheet: GiftSendDialog
        assertTrue(run.runUntil { empty.supportFragmentManager.fragments.filterIsInstance<GiftSendDialog>().firstOrNull()?.also { sheet = it }?.view != null })
        layOut(sheet.requireView().findViewById(R.id.recyclerView)).getChildAt(0).performClick() // a rose, 10
        assertTrue(run.runUntil { run.backend.store.received[nia.id] == 10L && run.backend.store.livePayments.last().get("receiver").asString == nia.id })
        assertEquals(listOf("3", "60"), listOf(run.backend.store.livePayments.last().get("area").asString, run.backend.store.credits[Util.getMyUser().phoneNumber].toString()))
        link(text, "follow").onClick(text)
        assertTrue(run.runUntil { run.backend.store.user(Util.getMyUser().phoneNumber).getAsJsonObject("followingDates")?.has(nia.id) == true && empty.isFinishing })

        // the list's "add charity": a representative's request, Done on only once "tell us about" has text, carries that text as the description
        ActivityNavigator.instance.openDonateTo(main)
        run.open(DonateToActivity::class.java).findViewById<View>(R.id.addNewCharity).performClick()
        val form = run.open(com.galvivan.live.gui.activities.settings.SettingsCharitiesActivity::class.java)
        listOf(R.id.yesRepresentingBtn, R.id.noExistsBtn).forEach { form.findViewById<View>(it).performClick() }
        listOf(R.id.charityName to "River Trust", R.id.charityWebsite to "river.org", R.id.charitySocialMediaPage to "@river", R.id.yourName to "Lea",
            R.id.yourRole to "Chair", R.id.yourEmail to "lea@river.org", R.id.countryCode to "1", R.id.phoneNumber to "5550117").forEach { (id, text) -> form.findViewById<TextView>(id).text = text }
        assertFalse(form.findViewById<View>(R.id.doneBtn).isEnabled)
        form.findViewById<CounterEditText>(R.id.tellUsAbout).editText.setText("We run the river clean-ups.")
        form.findViewById<View>(R.id.doneBtn).also { assertTrue(it.isEnabled) }.performClick()
        assertTrue(run.runUntil { form.isFinishing })
        assertEquals("We run the river clean-ups.", run.backend.store.documents.last().getAsJsonObject("additional").get("charityDescription").asString)
    }

    /**
     * Job 82: the user's special-agent application (job 81) approved, as staff would in the store,
     * Settings → special agent opens the manage screen. Two phones joined with the user's agent code
     * (the one the share dialog's GENERATELINK gives; a wrong code joins no one) are its talents;
     * they join at the agent's default commission; the headers sort them by name both ways;
     * the second row's pencil, reached by scrolling the list, gives its talent a commission of 30,
     * kept by the stand-in; Quin, who streamed two lives and put up a photo, has its row count the
     * lives and their time and open its page, whose performance counts the two lives' time (their
     * days the page leaves unshown in its date mode: the stand-in counts one), no paid calls and
     * the photo.
     */
    @Test
    fun job82ManagesTalents() {
        val main = run.signUp("+1 5550118", "Rae", "rae1")
        val me = Util.getMyUser().phoneNumber
        val store = run.backend.store
        store.documents.add(com.google.gson.JsonParser.parseString("{\"id\":\"d82\",\"owner\":\"$me\",\"type\":7,\"status\":2,\"declineCase\":0," +
            "\"additional\":{\"name\":\"Rae\",\"email\":\"rae@example.com\",\"commission\":20,\"comments\":\"\"}}").asJsonObject)
        run.Phone(me, store.tokens.entries.first { it.value == me }.key).call("GENERATELINK", JSONObject().put("shareType", "Agent"))
        val code = store.user(me).getAsJsonObject("agentData").get("uniqueId").asString
        val talents = listOf("+1 5550221" to "Pia", "+1 5550222" to "Quin").map { (number, name) -> run.phone(number, name, name.lowercase() + "1") }
        assertTrue(!talents[0].call("ADDAGENTBYCODE", JSONObject().put("code", "A0000")).optBoolean("isSuccess"))
        for (t in talents) assertTrue(t.call("ADDAGENTBYCODE", JSONObject().put("code", code)).optBoolean("isSuccess"))
        for (n in 1..2) { // Quin's two lives, a second or more each
            val live = talents[1].call("CREATELIVE", JSONObject().put("description", "Live $n").put("image", "live.jpg")).getJSONObject("value").getString("id")
            talents[1].call("STARTLIVE", JSONObject().put("liveId", live))
            run.runUntil(1_100) { false }
            talents[1].call("ENDLIVE", JSONObject().put("liveId", live))
        }
        talents[1].call("CREATELIVE", JSONObject().put("isPhoto", true).put("image", "beach.jpg").put("description", "Beach"))

        settings(main).findViewById<View>(R.id.settings_special_agent_button).performClick()
        val screen = run.open(MireToManageActivity::class.java)
        assertTrue(run.runUntil { screen.supportFragmentManager.fragments.any { it is AgentManageFragment && it.view != null } })
        val list = screen.supportFragmentManager.fragments.first { it is AgentManageFragment }.requireView().findViewById<RecyclerView>(R.id.recycler)
        assertTrue(run.backend.calls().takeLast(4).toString(), run.runUntil { list.adapter?.itemCount == 2 })
        // the talents sorted by name: the name header asks down, tapped again up
        fun names() = (0 until list.adapter!!.itemCount).mapNotNull { i -> layOut(list).findViewHolderForAdapterPosition(i)?.itemView?.let { row -> run.texts(row).firstOrNull { it.contains("Pia") || it.contains("Quin") } } }
        fun asked() = run.backend.calls().count { it == "GETSPECIALAGENTTALENTS2" }
        for ((header, order) in listOf(R.id.name to listOf("Quin", "Pia"), R.id.name to listOf("Pia", "Quin"))) {
            val before = asked()
            screen.supportFragmentManager.fragments.first { it is AgentManageFragment }.requireView().findViewById<View>(header).performClick()
            assertTrue(names().toString(), run.runUntil { asked() >= before + 2 && names() == order })
        }
        // the second talent's pencil, reached by scrolling the list as the page lays it out
        list.scrollToPosition(1)
        assertTrue(run.runUntil { list.findViewHolderForAdapterPosition(1)?.itemView?.isShown == true })
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        val priced = talents.first { t -> run.texts(second).any { it.contains(if (t == talents[0]) "Pia" else "Quin") } }
        assertTrue(run.clickText(second, "comm_pencil"))
        assertTrue(run.runUntil { screen.supportFragmentManager.fragments.any { it is CommissionDialog && it.view != null } })
        val dialog = screen.supportFragmentManager.fragments.first { it is CommissionDialog }.requireView()
        // one talent's commission: its check box is hidden with its container
        assertFalse(dialog.findViewById<View>(R.id.checkBox).isShown)
        // 30 % by a drag: a finger put on the bar's start and moved to the pixel of 30 on its track
        val bar = dialog.findViewById<SeekBar>(R.id.seekBar)
        val at = listOf(bar.paddingLeft, bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * 30 / 100)
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to at[0], MotionEvent.ACTION_MOVE to at[1], MotionEvent.ACTION_UP to at[1]))
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x.toFloat(), bar.height / 2f, 0))
        dialog.findViewById<View>(R.id.done).performClick()
        assertTrue(run.runUntil { store.user(priced.id).getAsJsonObject("agentData").getAsJsonObject("commissionData")?.get("currentCommission")?.asDouble == 30.0 })
        // the other joined at the agent's default commission (none set: 0)
        assertEquals(0.0, store.user(talents.first { it != priced }.id).getAsJsonObject("agentData").getAsJsonObject("commissionData").get("currentCommission").asDouble, 0.0)
        // the list reloads after a change: its rows are looked up afresh
        fun row(name: String): View {
            run.runUntil { (0 until layOut(list).childCount).any { run.texts(list.getChildAt(it)).any { t -> t.contains(name) } } }
            return (0 until list.childCount).map { list.getChildAt(it) }.first { run.texts(it).any { t -> t.contains(name) } }
        }

        // the table counts Quin's two lives and their time
        assertEquals("2", row("Quin").findViewById<TextView>(R.id.numOfStreams).text.toString())
        assertTrue(row("Quin").findViewById<TextView>(R.id.timeStreamed).text.toString() in listOf("00:02", "00:03"))
        row("Quin").performClick()
        val page = run.open(MireToUserActivity::class.java)
        assertTrue(run.runUntil { run.backend.calls().contains("TALENTPERFORMANCE") && page.findViewById<TextView>(R.id.contentUploaded).text.toString() == "1" })
        val streamed = page.findViewById<TextView>(R.id.timeStreamed).text.toString().split(":").map { it.toInt() }
        assertTrue(streamed.toString(), streamed == listOf(0, 2) || streamed == listOf(0, 3))
        assertEquals("0", page.findViewById<TextView>(R.id.ppm).text.toString())
        assertEquals(if (priced == talents[1]) "30" else "0", page.findViewById<TextView>(R.id.commission).text.toString())
        assertEquals("ag_tab_filter_na", page.findViewById<TextView>(R.id.daysStreamed).text.toString())
        val performance = run.Phone(me, store.tokens.entries.first { it.value == me }.key).call("TALENTPERFORMANCE", JSONObject().put("talentPhone", talents[1].id)).getJSONObject("value")
        assertEquals(1, performance.getInt("daysStreamed"))
        // the page's chat button opens a chat with the talent
        page.findViewById<View>(R.id.chatButton).performClick()
        val chat = run.open(ChatInnerActivity::class.java)
        assertTrue(run.backend.store.chats[chat.chatId!!].toString().contains(talents[1].id))
    }

    /** The sheet's root has an opaque face on which the given text reads (4.5:1). */
    private fun facedAndRead(root: View, text: Int): Boolean {
        val face = (root.background as? android.graphics.drawable.GradientDrawable)?.color?.defaultColor ?: 0
        return Color.alpha(face) == 255 &&
            androidx.core.graphics.ColorUtils.calculateContrast(root.findViewById<TextView>(text).currentTextColor, face) >= 4.5
    }
}
