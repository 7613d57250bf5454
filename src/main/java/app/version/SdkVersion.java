/*
 * Exposes the Android SDK level through reflection, so the class also loads on a plain JVM where
 * android.os.Build is absent.
 */
package app.version;

import java.lang.reflect.Field;

public abstract class SdkVersion {

    // Build.VERSION.SDK_INT read reflectively; null when unavailable or not positive
    public static final Integer SDK_INT = resolveSdkInt();

    private static Integer resolveSdkInt() {
        Integer sdk_int = readSdkInt();
        // A zero or negative value is treated the same as a missing field.
        if (sdk_int == null || sdk_int <= 0) {
            sdk_int = null;
        }
        return sdk_int;
    }

    private static Integer readSdkInt() {
        try {
            // Any failure here, such as ClassNotFoundException off Android, is caught and yields
            // null.
            Class<?> version = Class.forName("android.os.Build$VERSION");
            Field field = version.getField("SDK_INT");
            Object value = field.get(null);
            if (value instanceof Integer) {
                return (Integer) value;
            }
        } catch (Throwable ignored) {
            return null;
        }
        return null;
    }
}
