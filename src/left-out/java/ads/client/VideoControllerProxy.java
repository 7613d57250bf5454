/*
 * Client side of IVideoController: each method builds a request and sends it with a code that must
 * match VideoControllerStub.R3. Query methods then read one value from the reply and recycle it.
 * Commands such as play, pause and stop send an empty request, while setMuted encodes its flag as
 * an int.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.g3_2;
import binder.BinderProxyBase;

public final class VideoControllerProxy extends BinderProxyBase implements VideoController {
    public VideoControllerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IVideoController", 2);
    }

    @Override
    public final void setLifecycleCallbacks(VideoLifecycleCallbacksProxy videoLifecycleCallbacksProxy) {
        Parcel parcel = obtainRequest();
        g3_2.e(parcel, videoLifecycleCallbacksProxy);
        // Code 8 is the one the stub decodes back into a callbacks object before calling
        // setLifecycleCallbacks.
        sendRequest(parcel, 8);
    }

    @Override
    public final VideoLifecycleCallbacksProxy getLifecycleCallbacks() {
        Parcel request = obtainRequest();
        Parcel reply = sendRequestForReply(request, 11);
        VideoLifecycleCallbacksProxy callbacks;
        // Code 11 is the only query whose reply carries a binder rather than a plain value.
        IBinder strongBinder = reply.readStrongBinder();
        if (strongBinder == null) {
            callbacks = null;
        } else {
            // queryLocalInterface gives the local object when the binder lives in this process,
            // and that object is reused if it is already a VideoLifecycleCallbacksProxy; otherwise
            // a new proxy wraps the binder.
            IInterface localInterface = strongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
            callbacks = localInterface instanceof VideoLifecycleCallbacksProxy ? (VideoLifecycleCallbacksProxy) localInterface : new VideoLifecycleCallbacksProxy(strongBinder);
        }
        // Recycling comes only after the binder has been read, since the reply parcel must not be
        // used once recycled.
        reply.recycle();
        return callbacks;
    }

    @Override
    public final float getAspectRatio() {
        throw null;
    }

    @Override
    public final float getCurrentTime() {
        throw null;
    }

    @Override
    public final float getDuration() {
        throw null;
    }

    @Override
    public final void play() {
        sendRequest(obtainRequest(), 1);
    }

    @Override
    public final void pause() {
        sendRequest(obtainRequest(), 2);
    }

    @Override
    public final void setMuted(boolean muted) {
        Parcel parcel = obtainRequest();
        // The flag travels as 1 or 0, and the stub's case 3 reads it back before calling setMuted.
        parcel.writeInt(muted ? 1 : 0);
        sendRequest(parcel, 3);
    }

    @Override
    public final boolean hasVideoContent() {
        Parcel reply = sendRequestForReply(obtainRequest(), 4);
        // The value is read before recycle, the same order used by every boolean and int query
        // here.
        boolean hasVideoContent = g3_2.f(reply);
        reply.recycle();
        return hasVideoContent;
    }

    @Override
    public final int getPlaybackState() {
        Parcel reply = sendRequestForReply(obtainRequest(), 5);
        int playbackState = reply.readInt();
        reply.recycle();
        return playbackState;
    }

    @Override
    public final boolean isCustomControlsEnabled() {
        Parcel reply = sendRequestForReply(obtainRequest(), 10);
        boolean customControlsEnabled = g3_2.f(reply);
        reply.recycle();
        return customControlsEnabled;
    }

    @Override
    public final boolean isMuted() {
        Parcel reply = sendRequestForReply(obtainRequest(), 12);
        boolean muted = g3_2.f(reply);
        reply.recycle();
        return muted;
    }

    @Override
    public final void stop() {
        // Code 13 is the highest code the stub handles.
        sendRequest(obtainRequest(), 13);
    }
}
