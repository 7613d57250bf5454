/*
 * Mixed static helpers with no shared state: text-run cursor lookups on a Paint, video performance
 * points, an audio capture policy setter and a foreground start for AzanAlarmSoundService.
 */
package app.text.layout;

import android.app.Notification;
import android.graphics.Paint;
import android.media.AudioAttributes;
import android.media.MediaCodecInfo;
import ru.pelranex.features.prayer_time.presentation.service.AzanAlarmSoundService;

public abstract class MediaServiceHelper {
    /**
     * The context always runs from 0 to contextEnd and is left-to-right; the two cursor methods
     * differ only in the final cursor option they pass.
     */
    public static int findTextRunCursorLeading(Paint textRunCursorSource, CharSequence charSequence, int contextEnd, int offset) {
        return textRunCursorSource.getTextRunCursor(charSequence, 0, contextEnd, false, offset, 0);
    }

    public static int findTextRunCursorTrailing(Paint textRunCursorSource, CharSequence charSequence, int contextEnd, int offset) {
        return textRunCursorSource.getTextRunCursor(charSequence, 0, contextEnd, false, offset, 2);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint create720pPerformancePoint() {
        // A point of 1280 by 720 pixels at 60 frames per second.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

    // Intentionally empty.
    public static void noOp() {}

    public static void applyCapturePolicy(AudioAttributes.Builder builder, int capturePolicy) {
        builder.setAllowedCapturePolicy(capturePolicy);
    }

    public static void startAzanForeground(AzanAlarmSoundService azanAlarmSoundService, Notification notification) {
        // Uses a fixed notification id and a fixed foreground service type; later updates to that
        // notification go through the same id.
        azanAlarmSoundService.startForeground(778, notification, 2);
    }
}
