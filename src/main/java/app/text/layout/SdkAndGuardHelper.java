/*
 * Static helpers that read SDK extension versions, query the suggested binder IPC size, and create
 * and open CloseGuard objects.
 */
package app.text.layout;

import android.os.IBinder;
import android.os.ext.SdkExtensions;
import android.util.CloseGuard;

public abstract class SdkAndGuardHelper {
    public static int getPrimaryExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }

    public static CloseGuard createCloseGuard() {
        return new CloseGuard();
    }

    public static void callSuggestedMaxIpcSize() {
        IBinder.getSuggestedMaxIpcSizeBytes();
    }

    public static void openCloseGuard(CloseGuard closeGuard) {
        // open records the given text as the close call to name in the warning logged when the
        // guarded object is left unclosed.
        closeGuard.open("response.body().close()");
    }

    public static int getExtensionVersion30() {
        return SdkExtensions.getExtensionVersion(30);
    }
}
