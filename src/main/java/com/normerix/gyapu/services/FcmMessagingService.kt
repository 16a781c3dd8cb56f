/*
 * Turns each FCM message into a system notification. The message data map is copied into a Bundle.
 * Unless the "pref_notification_enabled" preference is false, a notification is posted from the
 * title, body, image, cancelable and id keys. Tapping it sends a broadcast to
 * NotificationIntentHandler carrying the whole bundle. onNewToken stores the registration token in
 * default shared preferences under "fcm_tokken". Any exception while building, such as a bad id or
 * a failed image download, is caught and printed, and nothing is shown.
 */
package com.normerix.gyapu.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.normerix.gyapu.R
import app.util.IntentKeys
import com.normerix.gyapu.fcm.NotificationIntentHandler
import com.google.firebase.messaging.RemoteMessage
import java.net.HttpURLConnection
import java.net.URL
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

class FcmMessagingService: FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        var data = Bundle()
        // Builds the message data once, leaving out the keys reserved by FCM
        val entries = remoteMessage.data.entries

        for (entry in entries) {
            data.putString(entry.key, entry.value)
        }

        try{
            var manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            var intent = Intent(this, NotificationIntentHandler::class.java)
            intent.putExtra(IntentKeys.notificationData, data)
            val pref = PreferenceManager.getDefaultSharedPreferences(this)
            // An unset preference counts as enabled.
            if(pref.getBoolean("pref_notification_enabled", true)){
                val title = data.getString("title") ?: "Greetings from Marketly"
                val body = data.getString("body") ?: ""
                val imageUrl = data.getString("image") ?: ""
                // Only "true", in any letter case, gives true; "yes" or a missing key gives false.
                val cancelable = data.getString("cancelable")?.toBoolean() ?: false
                // A non-numeric id such as "abc" throws NumberFormatException, which the catch
                // below absorbs, so that message shows nothing.
                val id = (data.getString("id") ?: "1").toInt()
                // The image is fetched synchronously on the thread running onMessageReceived.
                // decodeStream yields null for data it cannot decode, and the connection is closed
                // either way.
                val bitmap = if (imageUrl.isNotEmpty()) {
                    val url: URL = URL(imageUrl)
                    val conn: HttpURLConnection = url.openConnection() as HttpURLConnection
                    conn.setDoInput(true)
                    conn.connect()
                    try { BitmapFactory.decodeStream(conn.getInputStream()) } finally { conn.disconnect() }
                } else null

                // Channels exist only from Android O. Creating an existing channel id again leaves
                // its importance as first set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    var channel = NotificationChannel("gyapu_mobile_android", "gyapu_mobile_android", NotificationManager.IMPORTANCE_HIGH)
                    manager.createNotificationChannel(channel)
                }

                // The channel id is supplied further down with setChannelId rather than through
                // this constructor.
                val notification = NotificationCompat.Builder(this)

                notification.setContentTitle(title)
                notification.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                notification.setContentText(body)
                // With a null bitmap the notification has no large icon and the expanded picture
                // is empty.
                notification.setLargeIcon(bitmap)
                // Shows the image as the expanded picture, without a large icon
                val style = NotificationCompat.BigPictureStyle()
                style.bigPicture(bitmap)
                style.bigLargeIcon(null)
                notification.setStyle(style)
                notification.setAutoCancel(cancelable)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    notification.setSmallIcon(R.drawable.ic_notification)
                    notification.setColorized(true)
                    notification.setColor(ContextCompat.getColor(this,R.color.colorPrimary))
                }else {
                    notification.setSmallIcon(R.drawable.ic_notification)
                }
                // The id doubles as the request code, so with FLAG_UPDATE_CURRENT a later message
                // with the same id replaces the earlier one's extras.
                notification.setContentIntent(PendingIntent.getBroadcast(this, id,intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                notification.setChannelId("gyapu_mobile_android")
                var notify = notification.build()
                // Posting with an id already shown replaces that notification instead of adding
                // another.
                manager.notify(id, notify)
            }

        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun onNewToken(token: String) {
        var sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        var editor = sharedPreferences.edit()
        // Saved asynchronously by apply; the key spelling must match wherever the token is read
        // back.
        editor.putString("fcm_tokken", token)
        editor.apply()
    }
}
