/*
 * Receiving side of IVideoController: asInterface turns a binder into a VideoController, and R3
 * decodes thirteen codes into the abstract methods a subclass implements. Commands read any
 * argument, call the method and acknowledge. Queries call the method, write the no-exception
 * header and then the value: floats with writeFloat, booleans as an int, and the
 * lifecycle-callbacks object through g3_2.e.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.f3_2;
import com.google.android.gms.internal.ads.g3_2;

public abstract class VideoControllerStub extends f3_2 implements VideoController {
    public VideoControllerStub() {
        super("com.google.android.gms.ads.internal.client.IVideoController");
    }

    public static VideoController asInterface(IBinder iBinder) {
        // A null binder gives null rather than a proxy, so callers must handle a missing
        // controller.
        if (iBinder == null) {
            return null;
        }
        android.os.IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoController");
        // In the same process the local implementation is returned directly, avoiding a binder
        // round trip. A binder from another process has no local interface, so a new
        // VideoControllerProxy is built around it.
        return iInterfaceQueryLocalInterface instanceof VideoController ? (VideoController) iInterfaceQueryLocalInterface : new VideoControllerProxy(iBinder);
    }

    @Override
    public final boolean R3(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        // Assigned only in case 8, and left null when the request carries a null binder.
        VideoLifecycleCallbacksProxy videoLifecycleCallbacksProxy;
        switch (i) {
            case 1:
                play();
                parcel2.writeNoException();
                return true;
            case 2:
                pause();
                parcel2.writeNoException();
                return true;
            case 3:
                boolean muted = g3_2.f(parcel);
                // g3_2.b is called after the argument is read and before the method runs, as in
                // every case that reads from the request.
                g3_2.b(parcel);
                setMuted(muted);
                parcel2.writeNoException();
                return true;
            case 4:
                boolean zHasVideoContent = hasVideoContent();
                // The header is written first and the result after it, so a reader must consume
                // them in that order.
                parcel2.writeNoException();
                ClassLoader classLoader = g3_2.a;
                // The boolean is sent as an int, 1 for true and 0 for false.
                parcel2.writeInt(zHasVideoContent ? 1 : 0);
                return true;
            case 5:
                int playbackState = getPlaybackState();
                parcel2.writeNoException();
                parcel2.writeInt(playbackState);
                return true;
            case 6:
                // Codes 6, 7 and 9 each answer with a single float after the header.
                float aspectRatio = getAspectRatio();
                parcel2.writeNoException();
                parcel2.writeFloat(aspectRatio);
                return true;
            case 7:
                float duration = getDuration();
                parcel2.writeNoException();
                parcel2.writeFloat(duration);
                return true;
            case 8:
                IBinder strongBinder = parcel.readStrongBinder();
                // A null binder passes null to setLifecycleCallbacks; otherwise a local
                // VideoLifecycleCallbacksProxy is reused, or a new proxy wraps the binder.
                if (strongBinder == null) {
                    videoLifecycleCallbacksProxy = null;
                } else {
                    IInterface iInterfaceQueryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
                    videoLifecycleCallbacksProxy = iInterfaceQueryLocalInterface instanceof VideoLifecycleCallbacksProxy ? (VideoLifecycleCallbacksProxy) iInterfaceQueryLocalInterface : new VideoLifecycleCallbacksProxy(strongBinder);
                }
                g3_2.b(parcel);
                setLifecycleCallbacks(videoLifecycleCallbacksProxy);
                parcel2.writeNoException();
                return true;
            case 9:
                float currentTime = getCurrentTime();
                parcel2.writeNoException();
                parcel2.writeFloat(currentTime);
                return true;
            case 10:
                boolean zIsCustomControlsEnabled = isCustomControlsEnabled();
                parcel2.writeNoException();
                ClassLoader classLoader2 = g3_2.a;
                parcel2.writeInt(zIsCustomControlsEnabled ? 1 : 0);
                return true;
            case 11:
                VideoLifecycleCallbacksProxy lifecycleCallbacks = getLifecycleCallbacks();
                parcel2.writeNoException();
                // The callbacks object, possibly null, goes into the reply after the header
                // through g3_2.e, the same helper the proxy uses when sending it with code 8.
                g3_2.e(parcel2, lifecycleCallbacks);
                return true;
            case 12:
                boolean zIsMuted = isMuted();
                parcel2.writeNoException();
                ClassLoader classLoader3 = g3_2.a;
                parcel2.writeInt(zIsMuted ? 1 : 0);
                return true;
            case 13:
                stop();
                parcel2.writeNoException();
                return true;
            default:
                // Unknown codes return false and write nothing to the reply.
                return false;
        }
    }
}
