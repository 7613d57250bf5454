/*
 * Binder interface for controlling ad video playback and reading its state, implemented by
 * VideoControllerProxy on the calling side and by VideoControllerStub subclasses on the receiving
 * side. Only the two lifecycle-callback methods leave RemoteException out of their signatures.
 */
package ads.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface VideoController extends IInterface {
    VideoLifecycleCallbacksProxy getLifecycleCallbacks();

    void setLifecycleCallbacks(VideoLifecycleCallbacksProxy videoLifecycleCallbacksProxy);

    void setMuted(boolean muted) throws RemoteException;
    float getAspectRatio() throws RemoteException;
    float getCurrentTime() throws RemoteException;
    float getDuration() throws RemoteException;
    int getPlaybackState() throws RemoteException;
    void pause() throws RemoteException;
    void play() throws RemoteException;
    void stop() throws RemoteException;
    boolean isMuted() throws RemoteException;
    boolean isCustomControlsEnabled() throws RemoteException;
    boolean hasVideoContent() throws RemoteException;
}
