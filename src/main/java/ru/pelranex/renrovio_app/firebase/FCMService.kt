/*
 * Turns incoming Firebase messages with a data payload into a high-priority notification. The
 * notification opens MainActivity, or a VIEW intent for the URI in the "action" field when one is
 * present. On Android O and later the channel is registered just before the notification is
 * posted. New tokens are ignored.
 */
package ru.pelranex.renrovio_app.firebase

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import ru.pelranex.renrovio_app.R
import ru.pelranex.renrovio_app.ui.MainActivity

class FCMService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val remoteData = message.data
        // A message with an empty data map produces no notification.
        if (!remoteData.isEmpty()) {
            // For a missing key, toString on the null lookup gives the literal text "null" as the
            // title or body.
            val title = remoteData["title"].toString()
            val text = remoteData["body"].toString()
            // Without an id the value is 0. notify replaces any shown notification with the same
            // id, so id-less messages replace one another.
            val id = remoteData["id"]?.toInt() ?: 0
            val action = remoteData["action"]

            val intent =
                if (action == null) {
                    Intent(this, MainActivity::class.java)
                } else {
                    Intent(Intent.ACTION_VIEW, Uri.parse(action))
                }

            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            val pendingIntent = PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val channelId = getString(R.string.main_notification_channel_id)
            val notificationBuilder = NotificationCompat.Builder(this, channelId).also {
                it.setSmallIcon(R.drawable.ic_notification_icon)
                it.setColor(ContextCompat.getColor(this, R.color.orange))
                it.setContentTitle(title)
                it.setContentText(text)
                it.setAutoCancel(true)
                it.setShowWhen(true)
                // The pattern means: no delay, vibrate 200 ms, pause 60 ms, vibrate 200 ms. Before
                // Android O these builder settings and the priority take effect; on O and later
                // the channel's settings govern instead.
                it.setVibrate(longArrayOf(0, 200, 60, 200))
                it.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                it.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                it.setPriority(Notification.PRIORITY_MAX)
                it.setContentIntent(pendingIntent)
                it.setGroup("msg")
            }


            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            // After a channel has been created, calling this again with the same id leaves its
            // importance, sound and vibration as first set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    channelId,
                    getString(R.string.main_notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
                )
                channel.enableLights(true)
                channel.enableVibration(true)
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                channel.vibrationPattern = longArrayOf(0, 200, 60, 200)
                channel.setSound(
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build()
                )
                channel.lightColor = ContextCompat.getColor(this, R.color.orange)
                notificationManager.createNotificationChannel(channel)
            }
            notificationManager.notify(id, notificationBuilder.build())
        }
    }

    override fun onNewToken(token: String) {
        // The token is not used
    }
}
