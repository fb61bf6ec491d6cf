/*
 * Runs a Sinch calling client inside a bound Android service and turns each incoming call into a
 * call notification, an in-app local broadcast, a busy signal or a hangup. A component binds, gets
 * the ServiceBinder, and calls registerPhoneNumber or registerUser; that stores the user id and
 * requests an FCM token, and the token callback builds and starts the client.
 * relayPushNotification instead starts the client directly and hands a push payload to it. The
 * client, instance and saved value live in the companion object, so binder calls, listeners and
 * callbacks all read one shared client. Once the client reports it has started, the service adds
 * itself as call controller listener, so incoming calls reach onIncomingCall.
 */
package com.galvivan.live.managers.sinch

import android.annotation.TargetApi
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ads.PermissionManager
import app.api.ServerApi
import app.live.broadcast.AppPreferences
import app.live.broadcast.PubnubManager
import app.repositories.BaseRepository
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.sinch.android.rtc.AudioController
import com.sinch.android.rtc.ClientRegistration
import com.sinch.android.rtc.PushConfiguration
import com.sinch.android.rtc.SinchClient
import com.sinch.android.rtc.SinchClientListener
import com.sinch.android.rtc.SinchError
import com.sinch.android.rtc.SinchPush
import com.sinch.android.rtc.calling.Call
import com.sinch.android.rtc.calling.CallController
import com.sinch.android.rtc.calling.CallControllerListener
import com.sinch.android.rtc.calling.CallNotificationResult
import com.sinch.android.rtc.calling.CallState
import com.sinch.android.rtc.calling.MediaConstraints
import com.sinch.android.rtc.internal.client.DefaultSinchClient
import com.sinch.android.rtc.video.VideoCallListener
import com.sinch.android.rtc.video.VideoController
import com.galvivan.live.MyApplication
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.IgnoreCallActivity
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.activities.VideoChatActivity
import com.galvivan.live.models.IncomingCallObject
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import java.io.IOException
import java.util.HashMap
import java.util.UUID

/**
 * Service controlling Sinch calling API.
 */
class SinchService : Service(), CallControllerListener {
    /**
     * One binder per service object; onBind hands out this same instance for every intent, so all
     * bound components share its entry points.
     */
    private val binder: ServiceBinder = ServiceBinder()

    // Sinch user id the client is started with.
    var userId: String? = null
        /**
         * Set by registerUser and relayPushNotification and cleared by shutdown; startSinchClient
         * reads it with !!, so it must be non-null before a client is built.
         */
        private set

    /**
     * An inner class, so it can read the service's userId and call the private startSinchClient;
     * all its lookups go through the shared companion client.
     */
    inner class ServiceBinder : Binder() {
        /**
         * Returns null until the shared client exists and reports started, so callers must handle
         * null.
         */
        fun getAudioController(): AudioController? {
            return if (isClientStarted) {
                ServiceAccess.getClient()?.audioController
            } else null
        }

        fun getVideoController(): VideoController? {
            return if (isClientStarted) {
                ServiceAccess.getClient()?.videoController
            } else null
        }

        /**
         * True only when a client exists and its isStarted is true; a built but not yet started
         * client counts as not started.
         */
        val isClientStarted: Boolean
            get() = ServiceAccess.isStarted()

        /**
         * Checks only that a client exists, not that it has started. A null userId fails at the !!
         * and, like any other exception from callUser, is logged and turned into a null return.
         */
        fun placeCall(userId: String?, headers: HashMap<String, String>?): Call? {
            try {
                if (ServiceAccess.getClient() != null) {
                    return ServiceAccess.getClient()?.callController
                        ?.callUser(userId!!, MediaConstraints(true), headers)
                }
            } catch (e: Exception) {
                Log.e("Exception", "" + e.message);
            }
            return null
        }


        /**
         * The user id must be filled in before startSinchClient, because the builder reads it with
         * !!. The fallback is the phone number from Util.
         */
        fun relayPushNotification(map: Map<String, String>) {
            if (userId == null) {
                this@SinchService.userId = Util.getMyPhoneNumber()
            }
            // startSinchClient does nothing when a client object already exists, so a client that
            // was built but has not started is left as it is.
            if (!isClientStarted) {
                startSinchClient()
            }
            // Sinch parses the raw push map and relays the result to the client. If no client
            // exists, the safe call skips the relay.
            val result: CallNotificationResult = SinchPush.queryPushNotificationPayload(this@SinchService, map)
            ServiceAccess.getClientRaw()?.relayRemotePushNotification(result)
        }

        /**
         * Returns null for a null id or when no client exists; otherwise the call controller
         * resolves the id.
         */
        fun getCall(callId: String?): Call? {
            if (callId != null) {
                if (ServiceAccess.getClient() != null) {
                    return ServiceAccess.getClient()?.callController?.getCall(callId)
                }
            }
            return null
        }


        /**
         * Does nothing without a phone number, and registerUser also returns early when a client
         * has already started.
         */
        fun registerPhoneNumber() {
            if (Util.getMyPhoneNumber() != null) {

                registerUser(Util.getMyPhoneNumber())
            }
        }
    }


    /**
     * Gets the lifecycle callbacks of every client that startSinchClient builds; the single
     * instance is the clientListener field.
     */
    private inner class ClientListener internal constructor() : SinchClientListener {
        override fun onClientStarted(sinchClient: SinchClient) {
            Log.d("SinchClient", "onClientStarted ${userId}")
            // The call controller listener is added only at this point, so onIncomingCall starts
            // receiving calls after the client reports it has started.
            addCallListener(this@SinchService)
        }

        override fun onClientFailed(sinchClient: SinchClient, sinchError: SinchError) {
            Log.d("SinchClient", "onClientFailed ${userId}")
        }

        /**
         * Maps the Android Log level constants onto the matching log calls; levels outside those
         * five are dropped silently.
         */
        override fun onLogMessage(level: Int, area: String, message: String) {
            when (level) {
                Log.DEBUG -> Log.d("SinchClient", "LOG: $area: $message")
                Log.ERROR -> Log.e("SinchClient", "LOG: $area: $message")
                Log.INFO -> Log.i("SinchClient", "LOG: $area: $message")
                Log.VERBOSE -> Log.v("SinchClient", "LOG: $area: $message")
                Log.WARN -> Log.w("SinchClient", "LOG: $area: $message")
            }
        }

        /**
         * The auth request runs on a new thread. The client is registered only when the HTTP
         * response succeeds, the body reports success and its value is non-null. In every other
         * case nothing is registered, and an IOException is only printed.
         */
        override fun onCredentialsRequired(clientRegistration: ClientRegistration) {
            Log.d("SinchClient", "onCredentialsRequired")
            Thread {
                try {
                    val authResponse = BaseRepository().getCallAuth().execute();
                    if (authResponse.isSuccessful) {
                        if(authResponse.body() != null && authResponse.body()!!.isSuccess && authResponse.body()!!.value != null) {
                            clientRegistration.register(authResponse.body()!!.value!!);
                        }
                    }
                } catch (exception: IOException) {
                    exception.printStackTrace();
                }
            }.start();
        }

        override fun onUserRegistered() {
            Log.d(ServiceAccess.getTagValue(), "SinchClient onUserRegistered")
        }

        override fun onUserRegistrationFailed(sinchError: SinchError) {
            Log.d(ServiceAccess.getTagValue(), "SinchClient onUserRegistrationFailed")
        }
        /**
         * Stores a preference flag that the push token is registered, then starts the client if it
         * is not yet running.
         */
        override fun onPushTokenRegistered() {
            if (Util.isDebug()) {
                Log.d("SinchClient", "UserController onPushTokenRegistered")
            }

            val preferences: AppPreferences = AppPreferences.getInstance()
            preferences.setBoolean("SinchUserPushRegistered_V2", true)

            if (!ServiceAccess.isStarted()) {
                startSinchClient()
            }
        }
        override fun onPushTokenRegistrationFailed(sinchError: SinchError) {
            if (Util.isDebug()) {
                Log.d("SinchClient", "UserController onPushTokenRegistrationFailed")
            }
        }
        override fun onPushTokenUnregistered() {
        }

        override fun onPushTokenUnregistrationFailed(sinchError: SinchError) {
        }
    }

    /**
     * Clears the companion's instance, client and saved value and the user id, so a later
     * registerUser or relayPushNotification builds a fresh client; then stops the service.
     */
    fun shutdown(context: Context) {
        this.onDestroy()
        instance = null
        sinchClient = null
        userId = null
        savedValue = null;
        this.stopSelf()
    }

    /**
     * Does nothing when a client already exists. It picks the application key by whether the
     * stored ENVIRONMENT preference equals "TEST", and both branches use the same host. The client
     * is then configured, its listener attached and start called.
     */
    private fun startSinchClient() {
        if (sinchClient == null) {
            if(AppPreferences.getInstance().getString("ENVIRONMENT") == "TEST") {
                sinchClient =
                    SinchClient.builder()
                        .context(applicationContext).userId(userId!!)
                        .applicationKey("SINCH_TEST_APPLICATION_KEY")
                        .pushConfiguration(buildPushConfiguration())
                        .environmentHost("ocra.api.sinch.com")
                        .build()
            }
            else {
                sinchClient =
                    SinchClient.builder()
                        .context(applicationContext).userId(userId!!)
                        .applicationKey("SINCH_APPLICATION_KEY")
                        .pushConfiguration(buildPushConfiguration())
                        .environmentHost("ocra.api.sinch.com")
                        .build()
            }
            sinchClient?.callController?.setRespectNativeCalls(false)

            try {
                // A failed manifest check is only logged and does not stop the client from
                // starting.
                sinchClient?.checkManifest() // Check for missing Sinch permissions
            } catch (e: java.lang.Exception) {
                Log.d("SinchClient", "startClient ${e.message}")
            }
            (sinchClient as? DefaultSinchClient)?.setSupportActiveConnection(true)
            (sinchClient as? DefaultSinchClient)?.startListeningOnActiveConnection()
            (sinchClient as? DefaultSinchClient)?.setMinimumLogLevel(0)
            // The listener is attached before start(), so start and credentials callbacks are not
            // missed.
            sinchClient?.addSinchClientListener(clientListener)
            if (Util.isDebug()) {
                Log.d("SinchClient", "startClient ${userId}")
            }
            sinchClient?.start()
        }
    }

    /**
     * Uses the sender id of the default Firebase app, where a missing id throws at !!, and the
     * token that requestFcmToken saves before it calls startSinchClient.
     */
    private fun buildPushConfiguration(): PushConfiguration {
        return PushConfiguration.fcmPushConfigurationBuilder()
            .senderID(FirebaseApp.getInstance().options.gcmSenderId!!)
            .registrationToken(AppPreferences.getInstance().gcmRegId)
            .build()
    }


    override fun onCreate() {
        super.onCreate()
    }

    /**
     * Terminates the client only when one exists and reports started; a built but unstarted client
     * is left alone.
     */
    override fun onDestroy() {
        if (sinchClient != null) {
            if (sinchClient!!.isStarted) {
                Log.d("SinchClient", "onDestroy")
                sinchClient?.terminateGracefully()
                sinchClient = null
            }
        }
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }





    /**
     * Runs when the Firebase token task completes. A null or empty token does nothing, so the
     * client is not started. A token equal to the stored one skips saving and the server ping; any
     * other token is saved and pinged first. Example: stored "abc" and new "abc" give keepInstance
     * true. Either way, startSinchClient follows. If reading task.result throws on a failed task,
     * the catch turns it into a log line.
     */
    private fun requestFcmToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            try {
                if (task.result != null && task.result!!.isNotEmpty()) {
                    var keepInstance =  false
                    val storedPushToken = AppPreferences.getInstance().gcmRegId
                    if (!(storedPushToken.isNullOrEmpty()) && task.result == storedPushToken) {
                        keepInstance = true
                    }

                    if(!keepInstance) {
                        Log.d("PushRegistrationToken", task.result!!)
                        AppPreferences.getInstance().setGcmRegId(task.result)

                        ServerApi.ping(LatLng(0.0,0.0), null)
                    }
                    startSinchClient()
                }
            } catch (ex: Exception) {
                Log.e("FirebaseMessaging", "get FirebaseMessaging token error")
            }
        }
    }

    /**
     * Sets the action on the caller's intent object itself, then wraps it as an immutable activity
     * PendingIntent. The Answer and Ignore actions share request code 111 and differ by intent.
     */
    private fun getActionPendingIntent(intent: Intent, action: String): PendingIntent {
        intent.action = action
        Log.d("SinchService", "getPendingIntent $action")
        return PendingIntent.getActivity(
            applicationContext,
            111,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * The channel id is created as a random UUID only once and kept in preferences, so each later
     * call reuses the same channel. A null result from UtilsV2.createChannel throws at !!.
     */
    private fun ensureChannelId(): String {
        var channelId: String? = AppPreferences.getInstance().getString("pushChannelId")
        if (channelId == "" || channelId == null) {
            channelId = UUID.randomUUID().toString()
            AppPreferences.getInstance().applyString("pushChannelId", channelId)
        }
        return UtilsV2.createChannel(
            this,
            channelId,
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
            NotificationManager.IMPORTANCE_HIGH,
            true,
            "Main notifications channel",
            "TruffleLive notifications channel"
        )!!
    }


    /**
     * Routes an incoming call by four checks in order: the user's alert setting, an already
     * connected call, whether headers are present, and then call state and permissions.
     */
    override fun onIncomingCall(callController: CallController, call: Call) {
        Log.d("SinchService", "incoming call from " + call.callId);
        Log.d("SinchService", "incoming call remoteUserId " + call.remoteUserId);
        Log.d("SinchService", "callState = " + call.state)

        // Only for an initiating call while the app is in the background. The listener cancels
        // notification id 15, the same id the ringing notification is posted under, so it
        // disappears when the call ends.
        if (call.state == CallState.INITIATING && !MyApplication.isInForeground()) {
            Log.d("SinchService", "Registering call listener, app is in the backgroundin order to dismiss the notification when the call is ended")
            call.addCallListener(object : VideoCallListener {
                override fun onCallProgressing(call: Call) {
                    //not relevant
                }

                override fun onCallEstablished(call: Call) {
                    //not relevant
                }

                override fun onCallEnded(call: Call) {
                    Log.d("SinchService", "call ended, dismissing notification")
                    val notificationManager: NotificationManager = getSystemService(
                        NOTIFICATION_SERVICE
                    ) as NotificationManager
                    notificationManager.cancel(15);
                }

                override fun onVideoTrackAdded(call: Call) {
                    //not relevant
                }

                override fun onVideoTrackPaused(call: Call) {
                    //not relevant
                }

                override fun onVideoTrackResumed(call: Call) {
                    //not relevant
                }
            })
        }
        val recipientIdForIncomingCall = call.remoteUserId
        // With incomingCallsAlert at 0, the caller only gets a busy state; the call is neither
        // shown nor hung up here.
        if (AppDatabase.getInstance().paymentDao.orCreateSettings.incomingCallsAlert == 0) {
            PubnubManager.sendBusyState(recipientIdForIncomingCall)
        } else {
            // An already connected call makes the new caller receive a busy state, and nothing
            // else is done.
            if(VideoChatActivity.isCallConnected2) {
                PubnubManager.sendBusyState(recipientIdForIncomingCall)
                return
            }

            // A call without headers is neither shown nor hung up.
            if(call.headers != null) {
                val chatId = call.headers.get("id") as String?
                val conferenceId = call.callId
                // callType starts at the VIDEO_CALL code. A numeric "type" header replaces it, a
                // null "type" gives 0, and a non-numeric one keeps the default. Example: "3" gives
                // 3, "x" gives the VIDEO_CALL code.
                var callType: Int = Consts.NotificationType.VIDEO_CALL.code
                // Only the exact header value "true" counts; a missing header gives false.
                val redirectedFromLive = call.headers.get("redirectedFromLive") == "true"
                if (call.headers.containsKey("type")) {
                    try {
                        val type = call.headers.get("type") as String?
                        callType = if (type != null) Integer.parseInt(type) else 0
                    } catch (ignore: NumberFormatException) {
                    }
                }

                val user: User? = AppDatabase.getInstance().notificationDao.getUserByPhone(recipientIdForIncomingCall)

                val pm = PermissionManager(applicationContext)
                // The call is shown only when no call is active and, for camera and for audio, the
                // permission was either never marked denied or is granted now. Example:
                // CAMERA_DENIED is true but the camera is granted now, so the call is still shown.
                if (!VideoChatActivity.callActive && ((!getSharedPreferences(Consts.APP_ID, Context.MODE_PRIVATE).getBoolean("CAMERA_DENIED", false) || pm.checkCamera())
                            && (!getSharedPreferences(Consts.APP_ID, Context.MODE_PRIVATE).getBoolean("AUDIO_DENIED", false)
                            || pm.checkMicrophone()))
                ) {
                    // In the background the call becomes a notification plus a saved
                    // IncomingCallObject; in the foreground it becomes a local broadcast for
                    // in-app handling.
                    if (!MyApplication.isInForeground()) {
                        val mainActivityIntent = Intent(this, MainActivity::class.java)
                        mainActivityIntent.putExtra("notificationType", Consts.NotificationType.VIDEO_CALL)
                        mainActivityIntent.putExtra("chatId", chatId)
                        mainActivityIntent.putExtra("conferenceId", conferenceId)
                        mainActivityIntent.putExtra("recepientId", recipientIdForIncomingCall)
                        mainActivityIntent.putExtra("callType", callType);
                        mainActivityIntent.putExtra("redirectedFromLive", redirectedFromLive);
                        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

                        val notificationManager: NotificationManager = getSystemService(
                            NOTIFICATION_SERVICE
                        ) as NotificationManager

                        // The caller name comes from the local user record, then the "name"
                        // header, then an empty string.
                        notificationManager.notify(
                            15,
                            createIncomingCallNotification(
                                call.remoteUserId,
                                user?.name ?: (if (call.headers.get("name") != null) call.headers.get("name") as String? else "") ?: "",
                                mainActivityIntent,
                                createIgnoreIntent(conferenceId, recipientIdForIncomingCall ?: "")
                            )
                        );

                        val incomingCallObject = IncomingCallObject(
                            chatId ?: "", conferenceId, recipientIdForIncomingCall ?: "",
                            callType
                        )
                        // Saved under "incomingCallObject", with a null chat id or recipient
                        // stored as an empty string.
                        AppPreferences.getInstance().saveObject("incomingCallObject", incomingCallObject)
                    } else {
                        //Show in app call
                        val startMain = Intent("incomingCall")
                        startMain.putExtra("chatId", chatId)
                        startMain.putExtra("conferenceId", conferenceId)
                        startMain.putExtra("recepientId", recipientIdForIncomingCall)
                        startMain.putExtra("callType", callType)
                        startMain.putExtra("redirectedFromLive", redirectedFromLive);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(startMain)
                    }
                } else if((!pm.checkCamera() &&  getSharedPreferences(Consts.APP_ID, MODE_PRIVATE).getBoolean(
                        "CAMERA_DENIED",
                        false
                    ) && !pm.checkCamera())
                    || (!pm.checkMicrophone() &&  getSharedPreferences(
                        Consts.APP_ID,
                        MODE_PRIVATE
                    ).getBoolean(
                        "AUDIO_DENIED",
                        false
                    ) && !pm.checkMicrophone())) {
                    // Hangs up when a permission was marked denied earlier and is still not
                    // granted.
                    call.hangup();
                } else if (VideoChatActivity.callActive) {
                    // Reached when the permission checks passed but another call is active, so the
                    // new call is dropped.
                    call.hangup();
                }
            }
        }
    }


    /**
     * Always returns an intent despite the nullable type; createIncomingCallNotification relies on
     * that with !!.
     */
    private fun createIgnoreIntent(conferenceId: String?, recepientId: String?): Intent? {
        val startMain = Intent(this@SinchService, IgnoreCallActivity::class.java)
        startMain.putExtra("conferenceId", conferenceId)
        startMain.putExtra("recepientId", recepientId)
        startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return startMain
    }

    /**
     * Builds an ongoing call notification that does not cancel on tap. A tap and the Answer action
     * open the MainActivity intent, and Ignore opens IgnoreCallActivity. The full-screen intent is
     * set only while the keyguard is not restricting input, so on a locked screen the call shows
     * as an ordinary high-priority notification.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private fun createIncomingCallNotification(
        callerId: String?,
        callerName: String?,
        videoCallIntent: Intent,
        ignoreIntent: Intent?
    ): Notification {
        Log.d(
            "SinchService",
            "createIncomingCallNotification $callerId $callerName"
        )
        val myKM: KeyguardManager =
            getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        val lockedMod: Boolean = myKM.inKeyguardRestrictedInputMode()

        val activityIntent = PendingIntent.getActivity(
            applicationContext,
            112,
            videoCallIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val nb = NotificationCompat.Builder(applicationContext, ensureChannelId())
            .setContentTitle("Incoming call from")
            .setContentText(callerName)
            .setSmallIcon(R.drawable.notification_icon)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(activityIntent)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .addAction(
                R.drawable.accept_join, "Answer",
                getActionPendingIntent(videoCallIntent, "answer")
            )
            .addAction(
                R.drawable.ic_decline, "Ignore",
                getActionPendingIntent(ignoreIntent!!, "ignore")
            )
            .setAutoCancel(false)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setOngoing(true)

        if (!lockedMod) {
            nb.setFullScreenIntent(activityIntent, true)
        }

        return nb.build();
    }


    /**
     * Registers a call controller listener on the Sinch client.
     * @param callControllerListener
     */
    private fun addCallListener(callControllerListener: CallControllerListener) {
        // Does nothing when no client exists.
        ServiceAccess.getClientRaw()?.callController?.addCallControllerListener(
            callControllerListener
        )
    }

    /**
     * Starts the Sinch client for the given user unless a client is already running.
     * @param userId
     */
    fun registerUser(userId: String?) {

        // A null id is ignored. The client does not start here but later, once the FCM token
        // callback in requestFcmToken runs.
        if (userId != null) {
            if (sinchClient?.isStarted == true) {
                return
            }

            //build sinchclient
            this@SinchService.userId = userId
            requestFcmToken()
        }
    }

    /**
     * Shared by the whole process, so every SinchService object and binder sees the same client.
     */
    companion object ServiceAccess {
        private val TAG: String = SinchService::class.java.getSimpleName()
        private var instance: SinchService? = null
        private var sinchClient: SinchClient? = null
        private var savedValue: String? = null

        fun getTagValue(): String {
            return TAG
        }

        fun getService(): SinchService? {
            if (instance == null) {
                instance = SinchService()
            }
            return instance
        }

        fun getClient(): SinchClient? {
            return sinchClient
        }

        fun getClientRaw(): SinchClient? {
            return getClient()
        }

        /**
         * Requires both a non-null client and its started flag.
         */
        fun isStarted(): Boolean {
            return getClient() != null && getClient()?.isStarted == true
        }
    }

    /**
     * Created along with the service and passed to every client that startSinchClient builds.
     */
    private val clientListener: ClientListener = ClientListener()
}
