/*
 * A foreground service that plays the bundled azan sound once. onCreate creates the player and a
 * PendingIntent that restarts this service with the stop_service extra. It builds a notification
 * carrying that intent, enters the foreground and starts playback. A start with the extra stops
 * the service. Playback completion and onDestroy both go through stopPlayback, which releases the
 * player and removes the foreground notification.
 */
package ru.pelranex.features.prayer_time.presentation.service

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.IBinder
import app.text.layout.MediaServiceHelper
import locale.ContextHelper
import ru.pelranex.features.prayer_time.R
import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import utils.AlarmUtils

class AzanAlarmSoundService : Service(), MediaPlayer.OnCompletionListener {

    private val soundResId = R.raw.azan

    private var mediaPlayer: MediaPlayer? = null

    override fun onCompletion(player: MediaPlayer?) {
        stopPlayback()
    }

    override fun onCreate() {
        super.onCreate()

        // MediaPlayer.create may return null, so every later use goes through a safe call.
        mediaPlayer = MediaPlayer.create(this, soundResId)
        mediaPlayer?.setOnCompletionListener(this)


        val stopServiceIntent = Intent(this, this::class.java).apply {
            putExtra("stop_service", true)
        }

        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with request code
        // 0. FLAG_IMMUTABLE is required by Android 12 and later.
        val flag = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

        val pendingStopIntent =
            PendingIntent.getService(
                this,
                0,
                stopServiceIntent,
                flag
            )

        val notification =
            AlarmUtils.buildAzanNotification(
                this,
                ContextHelper.localizedContext(this).getString(R.string.azan_playback_title),
                ContextHelper.localizedContext(this).getString(R.string.azan_playback_text),
                PrayerTime.FAJR,
                pendingStopIntent
            ).build()


        // From Q onward the foreground start is delegated to MediaServiceHelper. Older versions
        // call startForeground directly with notification id 778.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaServiceHelper.startAzanForeground(this, notification)
        } else {
            startForeground(778, notification)
        }

        mediaPlayer?.start()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            if (intent.getBooleanExtra("stop_service", false)) {
                stopForeground(STOP_FOREGROUND_REMOVE)
                // stopSelfResult stops the service only if startId is the latest start request. A
                // newer start keeps it running.
                stopSelfResult(startId)
            }
        }

        // After being killed, the service is not recreated, so playback never resumes by itself.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        stopPlayback()
    }

    /**
     * Safe to run twice, for example on completion and then in onDestroy. The second run finds the
     * player null and only repeats the foreground removal and the stop.
     */
    private fun stopPlayback() {
        if (mediaPlayer != null) {
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer?.stop()
            }
            mediaPlayer?.reset()
            mediaPlayer?.release()
            mediaPlayer = null
        }
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
