/*
 * Static helpers for notification channels, vibration effects, audio focus, starting a foreground
 * service, and two paint and layout setters. The channel setters take effect only before the
 * channel is passed to NotificationManager.createNotificationChannel, because the platform keeps
 * most settings of an existing channel.
 */
package app.text.layout;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.VibrationEffect;
import android.text.StaticLayout;

public abstract class NotificationAudioHelper {

    public static NotificationChannel createAzanAlarmChannel(String name) {
        // The channel id is fixed, so every call describes the same channel; the importance value
        // is passed as given.
        return new NotificationChannel("azan_alarm_notification_channel", name, 4);
    }

    public static VibrationEffect createShortVibration() {
        // One 30 ms pulse.
        return VibrationEffect.createOneShot(30L, -1);
    }

    public static void enableChannelLights(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(true);
    }

    public static void enableChannelVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(true);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        // Returns null when no channel with that id exists yet.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        return new NotificationChannel("com.google.android.gms.availability", name, 4);
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static VibrationEffect createLongVibration() {
        // One 250 ms pulse.
        return VibrationEffect.createOneShot(250L, -1);
    }

    public static VibrationEffect createWaveformVibration(long[] timings) {
        // timings alternate off and on durations, starting with off; the repeat index -1 plays the
        // pattern once.
        return VibrationEffect.createWaveform(timings, -1);
    }

    // Intentionally empty.
    public static void noOp() {}

    public static void setLockscreenVisibilityPublic(NotificationChannel notificationChannel) {
        notificationChannel.setLockscreenVisibility(1);
    }

    public static void startForegroundService(Context context, Intent intent) {
        // The started service has to call startForeground soon afterwards, or the platform raises
        // an error.
        context.startForegroundService(intent);
    }

    public static void setFontVariation(Paint paint, String settings) {
        // settings uses font-variation-settings syntax, for example a wght axis tag followed by
        // 700.
        paint.setFontVariationSettings(settings);
    }

    public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        // Must receive the same AudioFocusRequest object that was used to request focus.
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }

    public static void setJustificationMode(StaticLayout.Builder builder, int justificationMode) {
        builder.setJustificationMode(justificationMode);
    }
}
