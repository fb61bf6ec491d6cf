/*
 * The push service. A new push token is stored and reported to the server with a ping, as
 * SinchService does when it asks for the token. Each push message is kept in the stored
 * notification list (under getNotificationsKey(), which the notification-clearing helpers read)
 * and shown as a notification tagged with its id, in the group named by getNotReadKey(); tapping it
 * opens MainActivity with the push's data as extras (notificationType as a number), which routes it.
 * A calling push is handed on to SinchService instead, which starts the calling client for it.
 */
package com.galvivan.live.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.api.ServerApi
import app.live.broadcast.AppPreferences
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.managers.sinch.SinchService
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sinch.android.rtc.SinchPush
import java.util.Calendar
import notification.NotificationObject

class MyFcmListenerService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        if (token.isEmpty() || token == AppPreferences.getInstance().gcmRegId) return
        AppPreferences.getInstance().setGcmRegId(token)
        ServerApi.ping(LatLng(0.0, 0.0), null)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        if (SinchPush.isSinchPushPayload(data)) {
            bindService(Intent(this, SinchService::class.java), object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    (service as? SinchService.ServiceBinder)?.relayPushNotification(data)
                    unbindService(this)
                }

                override fun onServiceDisconnected(name: ComponentName?) {}
            }, Context.BIND_AUTO_CREATE)
            return
        }
        val item = NotificationObject(
            id = data["id"] ?: message.messageId,
            alert = data["alert"] ?: message.notification?.body,
            chatId = data["chatId"],
            groupName = data["groupName"],
            header = data["header"] ?: message.notification?.title,
            picture = data["picture"],
            time = Calendar.getInstance()
        )
        val stored = AppPreferences.getInstance().getItemList(getNotificationsKey())
        stored.add(item)
        AppPreferences.getInstance().saveItemList(getNotificationsKey(), stored)

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT))
        }
        val open = Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        data.forEach { (key, value) -> open.putExtra(key, value) }
        data["notificationType"]?.toIntOrNull()?.let { open.putExtra("notificationType", it) }
        val shown = NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(applicationInfo.icon)
            .setContentTitle(item.header)
            .setContentText(item.alert)
            .setGroup(getNotReadKey())
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(this, item.id.hashCode(), open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build()
        manager.notify(item.id, 0, shown)
    }

    companion object {
        private const val CHANNEL = "messages"

        @JvmStatic
        fun getNotificationsKey() = "fcm_notifications"

        @JvmStatic
        fun getNotReadKey() = "not_read"
    }
}
