/*
 * Checks how FCMService turns incoming data messages into notifications under Robolectric, reading
 * each one back through the shadow NotificationManager. The service is set up again for each test
 * instance. tearDown stops Koin and clears WorkManager's delegate, so the next test starts without
 * them.
 */
package ru.pelranex.renrovio_app.firebase

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.pelranex.renrovio_app.ui.MainActivity

@RunWith(RobolectricTestRunner::class)
class FCMServiceTest {

    @After
    fun tearDown() {
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    private val service = Robolectric.setupService(FCMService::class.java)
    private val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun dataMessagePostsNotificationThatOpensMainActivity() {
        // The message's id field, 5 here, is the id the notification is looked up under. Its
        // content intent must target MainActivity.
        service.onMessageReceived(RemoteMessage(mapOf("title" to "Jumu'ah", "body" to "Friday prayer", "id" to "5")))
        val notification = shadowOf(manager).getNotification(5)
        assertEquals("Jumu'ah", shadowOf(notification).contentTitle)
        assertEquals("Friday prayer", shadowOf(notification).contentText)
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)
    }

    @Test
    fun actionOpensItsUriAndEmptyMessageShowsNothing() {
        // A message with no fields must post nothing.
        service.onMessageReceived(RemoteMessage(emptyMap()))
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
        service.onMessageReceived(RemoteMessage(mapOf("title" to "t", "body" to "b", "action" to "https://example.org/news")))
        // This message has no id, so the notification is looked up at 0. Its action field must
        // turn the content intent into a VIEW of that URI.
        val intent = shadowOf(shadowOf(manager).getNotification(0).contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.org/news", intent.dataString)
    }
}
