/*
 * The job tests' one shared helper: it starts the program as MainActivityStartTest does (the
 * backend stand-in on a free port, the live.backend setting, a new install's preferences and app
 * model, the launcher MainActivity; restart starts it again over the same data), runs the main looper, starts the screens the app starts, signs
 * a user up by phone through the screens (signUp) and plays a second phone over HTTP (phone).
 */
package com.galvivan.live

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.api.LocalBackend
import app.api.RestClient
import com.loopj.android.http.AsyncHttpClient
import cz.msebera.android.httpclient.protocol.BasicHttpContext
import cz.msebera.android.httpclient.protocol.HttpContext
import app.live.broadcast.AppModelManager
import androidx.lifecycle.MutableLiveData
import androidx.work.impl.WorkManagerImpl
import app.live.broadcast.AppPreferences
import app.live.broadcast.GiftsManager
import app.feed.SendGiftsHelper
import app.dialog.AnimationQueue
import app.live.broadcast.LiveLevelsConfigManager
import app.live.broadcast.LocationTracker
import app.live.broadcast.PubnubManager
import backend.BackendServer
import com.galvivan.live.bliilngmatrix.BillingMatrixManager
import com.galvivan.live.customviews.CounterEditText
import com.galvivan.live.customviews.SetUsernameField
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.activities.signup.ChooseSignUpActivity
import com.galvivan.live.gui.activities.signup.RegistrationActivity
import com.galvivan.live.gui.activities.signup.SignUp2VerifyNumberActivity
import com.galvivan.live.gui.activities.signup.SignUp3VerifyCodeActivity
import com.galvivan.live.managers.sinch.SinchService
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.LinkedList
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

class LiveRun {
    val app = RuntimeEnvironment.getApplication()
    val backend = BackendServer(0)
    /** The intents of the screens the app started, in order, whether or not they were opened. */
    val started = ArrayList<Intent>()

    /** A new install started from the launcher: the stand-in runs, the launcher MainActivity opens. */
    fun start(): MainActivity {
        AppPreferences.getInstance().clearAll()
        AppModelManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        backend.start()
        System.setProperty(LocalBackend.PROPERTY, backend.url())
        // A device as the app runs on: the process named in the application info (WorkManager runs
        // work only in the default process) and a validated network (its CONNECTED constraint).
        app.applicationInfo.processName = app.packageName
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        return restart()
    }

    /** The app closed: its process ends, and with it the realtime client. */
    fun close() {
        PubnubManager.getPubnub()?.destroy()
        PubnubManager::class.java.getDeclaredField("pubnub").apply { isAccessible = true }.set(null, null)
        // The work in hand is done before the process ends (and the one it started next): cut off by a
        // network lost meanwhile, a worker would wait out its 30 s backoff in the next process.
        WorkManagerImpl.getInstance()?.let { work ->
            repeat(2) { runUntil(10_000) { !work.processor.hasWork() }; runUntil(500) { work.processor.hasWork() } }
        }
    }

    /**
     * Process-wide, as a new process has it: no realtime client, no location tracking, no start done, a sync due, no
     * billing matrix, levels or gifts loaded, no gift being sent, no popup queued or showing, no gallery picks, a new WorkManager
     * and an empty upload queue. Unlike a new process, the app's HTTP client then keeps each
     * request's context apart (a library race, below, that the tests step around).
     */
    private fun newProcess() {
        close()
        LocationTracker.instance?.stopTracking()
        // The app's one HTTP client gives all its requests one context, where each puts the
        // connection it is sending on: a request sent together with another (REGISTER's reply
        // sends GETUSER and UPDATEPROFILE) could read the other's connection, released by then,
        // and fail with "Connection has been shut down". Each request thread keeps its own here.
        val client = RestClient::class.java.getDeclaredField("httpClient").apply { isAccessible = true }.get(RestClient)
        AsyncHttpClient::class.java.getDeclaredField("httpContext").apply { isAccessible = true }.set(client, ThreadContext())
        MainActivity.isActivityStart = false
        MainActivity.instance = null
        BaseActivity.syncPending = true
        com.galvivan.live.gui.activities.multiselectgallery.GallerySelectBaseActivity.selectedMedia.clear() // the gallery's picks
        // WorkManager (the chat media, the realtime parser) starts again with the process: the one
        // kept (a test before may have started it on its own app) would watch the network of an app
        // that is gone, and run no work that needs one.
        for (kept in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(kept).apply { isAccessible = true }.set(null, null)
        }
        com.galvivan.live.workmanagers.UploadFilesToCloudBlobWorker.clearUploadQueue()
        com.galvivan.live.workmanagers.UploadFilesToCloudBlobWorker.setBusy(false)
        com.galvivan.live.workmanagers.UploadFilesToCloudBlobWorker.timer?.cancel()
        com.galvivan.live.workmanagers.UploadFilesToCloudBlobWorker.timer = null
        BillingMatrixManager.billingMatrix = MutableLiveData()
        LiveLevelsConfigManager.setConfig(null)
        GiftsManager.instance.clear()
        SendGiftsHelper.sendInProgress = false
        AnimationQueue.setAnimating(false) // a popup left showing on a screen gone since held the queue
        AnimationQueue.setEnabled(true); AnimationQueue.setSuppressed(false)
        (AnimationQueue::class.java.getDeclaredField("queue").apply { isAccessible = true }.get(AnimationQueue) as LinkedList<*>).clear()
    }

    /** The launcher started again, in a new process over the install's stored data. */
    fun restart(): MainActivity {
        newProcess()
        // Robolectric starts no service for bindService: it hands over the binder it is given.
        val sinch = Robolectric.buildService(SinchService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SinchService::class.java), sinch.onBind(Intent()))
        val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // The system's job scheduler hands a new process the work still due, once its constraints are met
        // (Robolectric runs none of its jobs).
        WorkManagerImpl.getInstance(app).let { it.workTaskExecutor.executeOnTaskThread(it::rescheduleEligibleWork) }
        return main
    }

    /** Ends the run; the process-wide state is left as a new process has it, for the tests after. */
    fun stop() {
        // The test's background work ends with its process: cancelled and waited for (the next
        // test's WorkManager is made anew for its own application).
        // Running work is let finish first: a cancelled worker's blocking database calls go on
        // after the processor lets it go, into the next test's database.
        WorkManagerImpl.getInstance()?.let { work ->
            runUntil(10_000) { !work.processor.hasWork() }
            work.cancelAllWork().result.get(); runUntil(5_000) { !work.processor.hasWork() }
        }
        newProcess()
        // The database file goes with the test's folders: the next test opens its own, not this one's.
        com.galvivan.live.database.AppDatabase.closeDatabase()
        System.clearProperty(LocalBackend.PROPERTY)
        backend.stop()
    }

    /** Runs the main looper, collecting the intents started, until [done] holds or the time is up. */
    fun runUntil(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            while (true) started.add(shadowOf(app).nextStartedActivity ?: break)
            Thread.sleep(50)
        }
        return done()
    }

    /** Runs until the app has started a screen of [type], and opens it from the app's intent. */
    fun <T : Activity> open(type: Class<T>, timeoutMs: Long = 15_000): T {
        val seen = started.size
        runUntil(timeoutMs) { started.drop(seen).any { it.component?.className == type.name } }
        val intent = started.drop(seen).lastOrNull { it.component?.className == type.name }
            ?: throw AssertionError("${type.simpleName} not started; started: ${started.map { it.component?.shortClassName }}, calls: ${backend.calls()}")
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Signs a new user up by phone through the screens, from the start: numberSent, codeEntered
     * and register. Returns the MainActivity of the home tabs.
     */
    fun signUp(number: String, name: String, userName: String, beforeDone: (RegistrationActivity) -> Unit = {}): MainActivity =
        register(codeEntered(numberSent(number), number), name, userName, beforeDone)

    /**
     * From the start to the code screen: the terms ticked and the phone button on the sign-up
     * choice, then [number] ("+<country code> <number>") typed and confirmed.
     */
    fun numberSent(number: String): SignUp3VerifyCodeActivity {
        start()
        val choose = open(ChooseSignUpActivity::class.java)
        choose.findViewById<CheckBox>(R.id.checkBoxConfirm).performClick()
        choose.findViewById<View>(R.id.mobileBtn).performClick()
        val verify = open(SignUp2VerifyNumberActivity::class.java)
        verify.findViewById<EditText>(R.id.etCountryCode).setText("+" + number.substringBefore(' ').trim('+'))
        verify.findViewById<EditText>(R.id.etPhone).setText(number.substringAfter(' '))
        verify.findViewById<View>(R.id.tvSendConfirmation).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.verify_number_dialog_ok_button).performClick()
        return open(SignUp3VerifyCodeActivity::class.java)
    }

    /** The code the stand-in printed for [number], typed on the code screen; the registration screen. */
    fun codeEntered(screen: SignUp3VerifyCodeActivity, number: String): RegistrationActivity {
        typeCode(screen, backend.codeFor(number.filter { it.isDigit() })!!)
        return open(RegistrationActivity::class.java)
    }

    /**
     * Name, user name (once the stand-in has accepted it) and the first suggested profile tag on
     * the registration screen, then [beforeDone] (a photo), then done; the home tabs' MainActivity.
     */
    fun register(registration: RegistrationActivity, name: String, userName: String, beforeDone: (RegistrationActivity) -> Unit = {}): MainActivity {
        type(field(registration, R.id.nameEditText), name)
        type(field(registration, R.id.usernameEditText), userName)
        runUntil { registration.findViewById<SetUsernameField>(R.id.usernameEditText).selectedUsername == userName }
        val tags = registration.findViewById<View>(R.id.selectedTagsWrapper)
        runUntil { texts(tags).any { it.startsWith("#") } }
        clickText(tags, texts(tags).first { it.startsWith("#") })
        beforeDone(registration)
        registration.findViewById<View>(R.id.doneButton).performClick()
        val main = open(MainActivity::class.java, 30_000)
        runUntil { main.peopleGroupsFragment?.isAdded == true }
        return main
    }

    /** Types a code into the code screen's six digit fields; the sixth sends it. */
    fun typeCode(screen: SignUp3VerifyCodeActivity, code: String) {
        for (i in 1..6) {
            screen.findViewById<EditText>(screen.resources.getIdentifier("et$i", "id", screen.packageName)).setText(code.substring(i - 1, i))
        }
    }

    /** Types [text] into [field] as a user does: the field takes the focus, and leaves it after. */
    fun type(field: EditText, text: String) {
        field.requestFocus()
        field.setText(text)
        field.clearFocus()
    }

    /** The text field inside one of the registration screen's form fields. */
    fun field(screen: Activity, id: Int): EditText = screen.findViewById<View>(id).findViewById<CounterEditText>(R.id.counterEditText).editText

    /** A second phone: a user signed up over HTTP as the app does it, who then makes its own calls. */
    fun phone(number: String, name: String, userName: String): Phone {
        val digits = number.filter { it.isDigit() }
        val id = post("VERIFYNUMBER", JSONObject().put("phone", digits).put("registerType", 1), null).getJSONObject("value").getString("id")
        val verified = post("VERIFYCODE2", JSONObject().put("phone", id).put("code", backend.codeFor(digits)), null)
        val phone = Phone(id, verified.getJSONObject("additionalData").getString("token"))
        phone.call("REGISTER", JSONObject().put("name", name).put("tags", JSONArray().put("music")))
        phone.call("UPDATEPROFILE", JSONObject().put("name", name).put("userName", userName).put("gender", 0))
        return phone
    }

    inner class Phone(val id: String, val token: String) {
        /** Sends one call as this phone (its id as "phone", its token as Authorization); the reply. */
        fun call(key: String, request: JSONObject): JSONObject = post(key, request.put("phone", request.optString("phone", id)), token)
    }

    private fun post(key: String, request: JSONObject, token: String?): JSONObject {
        val path = if (key == "PING") "api/user/v1/ping" else "api/v1/" + key.lowercase()
        val connection = URL(backend.url() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        token?.let { connection.setRequestProperty("Authorization", it) }
        connection.outputStream.use { it.write(request.put("appId", "").put("osName", "Android").toString().toByteArray()) }
        return JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
    }

    /** The texts shown under [view]. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Clicks the nearest clickable view around the first text view under [view] that shows [text]. */
    fun clickText(view: View, text: String): Boolean {
        if (view is TextView && view.isShown && view.text.toString() == text) {
            var target: View? = view
            while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
            return (target ?: view).performClick()
        }
        return view is ViewGroup && (0 until view.childCount).any { clickText(view.getChildAt(it), text) }
    }
}

/** An HTTP context of each thread's own, for a client whose requests share one. */
private class ThreadContext : HttpContext {
    private val own = ThreadLocal.withInitial { BasicHttpContext() }
    override fun getAttribute(id: String?): Any? = own.get().getAttribute(id)
    override fun setAttribute(id: String?, value: Any?) = own.get().setAttribute(id, value)
    override fun removeAttribute(id: String?): Any? = own.get().removeAttribute(id)
}
