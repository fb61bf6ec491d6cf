/*
 * Wraps one lazily built PubNub client that the app uses to receive messages on its own channel
 * and its group channels, and to publish chat, busy-state and typing payloads to other users'
 * channels. initialize must succeed first. Until then the pubnub field stays null, and the
 * publish, subscribe and query methods have no network effect. Incoming messages pass through
 * SubscribeListener. It saves each raw payload in preferences under a running serial number and
 * hands that number to PubnubParserManager. Each outgoing call builds a publish request that
 * completes asynchronously and reports only to one of the logging callbacks.
 */
package app.live.broadcast

import android.util.Log
import app.api.LocalBackend
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.PubNubException
import com.pubnub.api.UserId
import com.pubnub.api.callbacks.PNCallback
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNLogVerbosity
import com.pubnub.api.enums.PNReconnectionPolicy
import com.pubnub.api.models.consumer.PNPublishResult
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import com.galvivan.live.MyApplication
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.managers.PubnubParserManager
import com.galvivan.live.models.Message
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.mLogger
import java.util.Calendar
import java.util.UUID
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object PubnubManager {
    /**
     * Null until initialize builds it. Every other member reaches it through a null check or a
     * safe call.
     */
    private var pubnub: PubNub? = null

    // Serial number used to key stored incoming messages
    var serialNumber: Int = 0

    // Callback receiving a code
    interface CodeCallback {
        fun onCode(code: String)
    }

    var callback: CodeCallback? = null
    fun getPubnub(): PubNub? {
        return pubnub
    }

    // Default serial number
    private val DEFAULT_SERIAL: Int = -1
    /**
     * Returns false when the client is not built yet or the channel is null. Otherwise it checks
     * the client's current subscription list.
     */
    fun isSubscribed(channel: String?): Boolean {
        if (getPubnub() != null && channel != null) {
            return getPubnub()?.getSubscribedChannels()?.contains(channel) == true
        }
        return false
    }

    /**
     * Safe to call repeatedly: once the client exists, later calls do nothing. If an earlier call
     * failed, a later call tries again.
     */
    fun initialize() {
        // Locking on the object keeps two concurrent callers from each creating a client and each
        // registering a listener.
        synchronized(this) {
            if (pubnub == null) {
                // Subscribe key is required to create the client
                val subscribeKey = AppPreferences.getInstance().getString("pubnub_subscribe_key")
                // Without a subscribe key nothing is built, so pubnub stays null and the app stays
                // offline until a later call finds the key.
                if (subscribeKey.isNullOrEmpty()) {
                    return
                }
                if (Util.isDebug()) {
                    Log.d("PubnubManager", "Pubnub object instantiated")
                }
                // Ensure a PubNub UUID exists
                if (AppPreferences.getInstance().getStringWithDefault("pubnubUUID", null) == null) {
                    // The generated id is stored, so the same UserId is reused on later launches
                    // instead of appearing as a new user each time.
                    val uuid = UUID.randomUUID().toString()
                    AppPreferences.getInstance()
                        .applyString("pubnubUUID", uuid)
                }

                // If the PubNub constructor throws, pubnub is never assigned, so the catch below
                // leaves the manager uninitialised.
                try {
                    // Build PubNub configuration
                    val pnConfiguration = PNConfiguration(
                        UserId(AppPreferences.getInstance().getString("pubnubUUID"))
                    ).apply {

                        // Keys setup
                        setSubscribeKey(AppPreferences.getInstance().getString("pubnub_subscribe_key"))
                        setPublishKey(AppPreferences.getInstance().getString("pubnub_publish_key"))
                        // The secret key is read from the same preferences as the other keys. A
                        // null publish key only limits publishing; subscribing needs just the
                        // subscribe key.
                        setSecretKey(AppPreferences.getInstance().getString("pubnub_secret_key"))

                        // After a dropped connection the SDK retries at a fixed interval rather
                        // than backing off exponentially.
                        setReconnectionPolicy(PNReconnectionPolicy.LINEAR)

                        setMaximumConnections(20)

                        // With leave events suppressed, unsubscribing sends no presence "leave" to
                        // other clients.
                        setSuppressLeaveEvents(true)

                        // A local backend (LocalBackend) serves the realtime calls too, over plain HTTP.
                        LocalBackend.origin()?.let {
                            setOrigin(it)
                            setSecure(false)
                        }

                        if (Util.isDebug()) {
                            // BODY verbosity logs full request and response bodies, so it is
                            // enabled only in debug builds.
                            setLogVerbosity(PNLogVerbosity.BODY)
                        }
                    }


                    // Initialize the PubNub client
                    pubnub = PubNub(pnConfiguration)
                    // The listener is attached before the subscriptions below start, so it is
                    // already in place when their messages arrive.
                    pubnub!!.addListener(SubscribeListener())
                    // The own channel follows the keys: on a first run the home screen asks for it
                    // before the model has given them. So do the stored groups she is still in (one
                    // she left or was blocked from is out of her groups).
                    if (AppPreferences.getInstance().isLoggedIn()) {
                        // The user's own channel is named by the phone number. subscribeChannel
                        // ignores a null number.
                        subscribeChannel(Util.getMyUser()?.phoneNumber)
                        // Each stored chat id that passes isMemberOfGroup gets its own subscribe
                        // call.
                        AppDatabase.requireDatabase().userDao.getAllChats().filter { Util.getMyUser().isMemberOfGroup(it.id) }.forEach { subscribeChannel(it.id) }
                    }
                    UtilsV2.logLongMessage("PubnubManager", "pubnub object initiated")
                } catch (e: PubNubException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Listener for PubNub events
     */
    class SubscribeListener : SubscribeCallback() {
        /**
         * Status changes, including reconnects and errors, are only logged. Nothing else reacts to
         * them.
         */
        override fun status(pubnub: PubNub, status: PNStatus) {
            // Handle connection status changes if needed
            Log.d("PubnubManager", "pubnub status = $status")
        }

        /**
         * Each payload is stored under the current serialNumber before parsing is queued with that
         * same number, and only then is the counter advanced. Example: with serialNumber 5, the
         * text goes to "messageSerialNumber_5", the parser is given 5, and the counter becomes 6.
         */
        override fun message(pubnub: PubNub, pnMessageResult: PNMessageResult) {
            var messageString: String
            try {
                // getAsString works only for a JSON primitive. For an object or an array it
                // throws, and toString then yields the JSON text.
                messageString = pnMessageResult.message.asString
            } catch (e: Exception) {
                messageString = pnMessageResult.message.toString()
            }
            if (Util.isDebug()) {
                UtilsV2.logLongMessage("pubnubJson", "pubnub message : " + messageString)
            }

            AppPreferences.getInstance()
                .applyString(
                    "messageSerialNumber_" + serialNumber,
                    messageString
                )

            // The channel and the timetoken travel with the serial so the parser can place the
            // message. The stored text is found under the serial-keyed preference.
            PubnubParserManager.enqueueParserWork(
                MyApplication.instance,
                serialNumber,
                pnMessageResult.channel,
                pnMessageResult.timetoken,
                null
            )
            serialNumber++
        }

        override fun presence(pubnub: PubNub, presence: PNPresenceEventResult) {
            // Handle presence events if needed
        }

        override fun signal(pubnub: PubNub, pnSignalResult: PNSignalResult) {
            // Handle signal events if needed
        }

        override fun messageAction(pubnub: PubNub, pnMessageActionResult: PNMessageActionResult) {
            // Handle message action events if need
        }

        override fun file(pubnub: PubNub, pnFileEventResult: PNFileEventResult) {
            // Handle file events if needed
        }

        /**
         * Object-metadata events are accepted and dropped.
         */
        override fun uuid(pubnub: PubNub, pnUUIDMetadataResult: PNUUIDMetadataResult) {}

        override fun channel(pubnub: PubNub, pnChannelMetadataResult: PNChannelMetadataResult) {}

        override fun membership(pubnub: PubNub, pnMembershipResult: PNMembershipResult) {}
    }

    /**
     * Send an outgoing message to a channel
     */
    fun sendOutgoing(destinationId: String, jsonObject: JSONObject) {
        Log.i("PUBNUB", "Send outgoing")
        // The JSON is sent as its string form. shouldStore keeps it in history, and ttl(1) sets
        // that history lifetime to one hour. If the client is null, the call silently does
        // nothing.
        pubnub?.publish()
            ?.channel(destinationId)
            ?.message(jsonObject.toString())       // message payload
            ?.shouldStore(true)
            ?.usePOST(true)   // use HTTP POST (true) instead of GET
            ?.ttl(1)
            ?.async(OutgoingLogger)  // log result asynchronously  // log result asynchronously
    }

    /**
     * Reconnect the PubNub client
     */
    fun reconnect() {
        // Asks the SDK to re-establish its subscribe connection. Before initialize it does
        // nothing.
        if (pubnub != null) {
            pubnub?.reconnect()
        }
    }

    /**
     * Send a generic message to a specific channel
     */
    fun publishMessage(channel: String?, message: String?) {
        // Unlike sendOutgoing, storage, TTL and POST are left at the SDK defaults.
        if (channel == null || message == null) return
        pubnub?.publish()?.channel(channel)?.message(message)
        ?.async(ChannelPublishLogger)
    }

    /**
     * Logs only when a result came back. The status is not inspected.
     */
    object OutgoingLogger : PNCallback<PNPublishResult> {
        override fun onResponse(result: PNPublishResult?, status: PNStatus) {
            if (result != null) {
                Log.i("MESSAGE OUT", result.toString())
            }
        }
    }

    /**
     * Callback to log successful publishes on channels
     */
    object ChannelPublishLogger : PNCallback<PNPublishResult> {
        override fun onResponse(result: PNPublishResult?, status: PNStatus) {
            if (result != null) {
                Log.i("MESSAGE OUT", result.toString())
            }
        }
    }

    /**
     * Send busy state update
     */
    fun sendBusyState(phoneNumber: String?) {
        // The parameter names the recipient's channel. The payload carries the sender's own
        // number.
        if (phoneNumber == null) return
        val json = JSONObject()
        try {
            // putOpt skips a null value. For example, if the own phone number is null, the
            // published text is just "{}".
            json.putOpt("busystate", Util.getMyUser().phoneNumber)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Example: a user whose number is A calls sendBusyState("B"), which publishes
        // {"busystate":"A"} on channel "B".
        pubnub?.publish()?.channel(phoneNumber)?.message(json.toString())
        ?.async(BusyStateLogger)
    }

    /**
     * Callback to log busy-state publishes
     */
    object BusyStateLogger : PNCallback<PNPublishResult> {
        override fun onResponse(result: PNPublishResult?, status: PNStatus) {
            if (result != null) {
                Log.i("MESSAGE OUT", result.toString())
            }
        }
    }

    /**
     * Send a typing-state update to a contact channel
     */
    fun sendTypingState(message: Message, contactId: String?, messageState: Int) {

        // Typing updates are dropped when offline rather than queued.
        if (!Util.isNetworkConnected()) return
        try {
            val pubnub_object = JSONObject()
            val dateISO = DateUtil.getCurrentTimeUtc()
            val op_log_obj_message = JSONObject().apply {
                        put("id", message.messageId)
                        // The state integer travels as text. For example, 1 becomes "1".
                        put("textKey", "" + messageState)
                        put("status", 1)
                        put("sender", message.sender)
                        put("chatId", message.chatId)
                        put("type", 12)
                        put("dateCreated", dateISO)
                        put("dateUpdated", dateISO)
                        put("userId", message.sender)
                        put("internationalFormat", message.internationalFormat)
            }
            val obj_message_notification =
                JSONObject().apply {
                        put("o", op_log_obj_message)
                        put("ns", "Message")
                        put("op", "u")
            }
            // opLog is a JSONArray
            val op_log_array = JSONArray()
            op_log_array.put(obj_message_notification)
            // Build the “opLog” wrapper
            val op_log_wrapper = JSONObject().apply {
                put("opLog", op_log_array)
            }
            // The result nests as
            // {"value":{"opLog":[{"o":{...},"ns":"Message","op":"u"}]},"contactId":...}. The
            // contactId stays inside the payload because publishToContact reads it back to pick
            // the channel.
            pubnub_object.apply {
                put("value", op_log_wrapper)
                put("contactId", contactId)
            }
            // Publish via PubNub
            publishToContact(pubnub_object)
            mLogger.printHttpRequest("SEND TYPING \n" + pubnub_object)

        } catch (e: Exception) {
            // Any failure while building or publishing is swallowed. The stack trace is printed
            // only in debug builds.
            if (Util.isDebug()) e.printStackTrace()
        }
    }

    /**
     * Callback to log typing-state publishes
     */
    object TypingLogger : PNCallback<PNPublishResult> {
        override fun onResponse(result: PNPublishResult?, status: PNStatus) {
            if (result != null) {
                Log.i("MESSAGE OUT", result.toString())
            }
        }
    }

    /**
     * Subscribe to a contact or channel
     */
    fun subscribeChannel(channel: String?) {
        // if contact is 'null' do not add it to the subscribed channel
        if (getPubnub() == null || channel == null) return
        // Skipping channels already in the subscription list avoids issuing a duplicate subscribe
        // request.
        val shouldSub = (getPubnub()?.getSubscribedChannels()?.contains(channel) == false)
        if (shouldSub) {
            getPubnub()?.subscribe()?.channels(listOf(channel))?.execute()
        }
    }

    fun subscribeWithTimetoken(channel: String) {
        if (getPubnub() == null) return
        if (getPubnub()?.getSubscribedChannels()?.contains(channel) == false) {
            // PubNub timetokens count 100-nanosecond units, so milliseconds are multiplied by
            // 10000. For example, 1000 ms becomes 10,000,000. Starting from the current time means
            // no earlier messages are replayed.
            getPubnub()?.subscribe()?.channels(listOf(channel))
                ?.withTimetoken(Calendar.getInstance().timeInMillis*10000)?.execute()
        }
    }

    /**
     * Unsubscribe from all channels
     */
    fun unsubscribeAll() {
        if (getPubnub() != null) {
            // Drops every channel, including the user's own. initialize will not resubscribe while
            // the client still exists.
            getPubnub()?.unsubscribeAll()
        }
    }

    /**
     * Unsubscribe from a specific channel
     */
    fun unsubscribeChannel(channel: String) {
        if (pubnub != null) {
            Log.d("Parser", "unsubscribed from $channel")
            // Because leave events are suppressed in the configuration, other clients see no leave
            // for this channel.
            getPubnub()?.unsubscribe()?.channels(listOf(channel))?.execute()
        }
    }

    /**
     * Publish a JSON object to a contact's channel
     */
    private fun publishToContact(json: JSONObject) {
        // The destination comes from the payload's own "contactId" field, so the channel always
        // matches the contactId put into the payload.
        val contactId = json.optString("contactId")
        pubnub?.publish()?.channel(contactId)?.message(json.toString())
        ?.async(TypingLogger)
    }
}
