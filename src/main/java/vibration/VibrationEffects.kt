package vibration

import android.os.VibrationEffect

import app.text.layout.NotificationAudioHelper

/**
 * The effects come from NotificationAudioHelper; its one-shots have the same lengths as the
 * pre-API 26 fallbacks in TasbihView, 30 ms for the tick and 250 ms for the short effect.
 */
object VibrationEffects {
    /**
     * The tick uses the helper's short vibration, and the short effect below uses its long one.
     */
    fun tickEffect(): VibrationEffect = NotificationAudioHelper.createShortVibration()

    fun shortEffect(): VibrationEffect = NotificationAudioHelper.createLongVibration()

    /**
     * The timings go to the helper unchanged.
     */
    fun patternEffect(timings: LongArray): VibrationEffect = NotificationAudioHelper.createWaveformVibration(timings)
}
