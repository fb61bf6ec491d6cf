/*
 * The push service. A new push token is stored and reported to the server with a ping, as
 * SinchService does when it asks for the token. Each push message is kept in the stored
 * notification list (under getNotificationsKey(), which the notification-clearing helpers read)
 * and shown as a notification tagged with its id, in the group named by getNotReadKey().
 */
package com.galvivan.live.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import app.api.ServerApi
import app.live.broadcast.AppPreferences
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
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
        val shown = NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(applicationInfo.icon)
            .setContentTitle(item.header)
            .setContentText(item.alert)
            .setGroup(getNotReadKey())
            .setAutoCancel(true)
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
