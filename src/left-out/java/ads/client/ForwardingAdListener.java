/*
 * Wraps an optional delegate listener and forwards ad events to it under a private lock, ignoring
 * each event while no delegate is set. Before forwarding onAdOpened and onAdFailedToShow, it also
 * asks the provider held in the pair for a video controller and passes the result, or null, to the
 * analytics event from the same pair. The constructor leaves the delegate unset, so events are
 * dropped until some caller assigns it.
 */
package ads.client;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.v1_2;
import com.google.android.gms.internal.ads.y8_2;

public final class ForwardingAdListener extends ads.AdListenerBase {
    /**
     * Null until assigned; every forward reads it inside lock, so the null check and the call use
     * the same reference.
     */
    public ads.AdListenerBase delegate;
    public final v1_2 pair;
    /**
     * Created once per instance and never replaced; delegate callbacks run while it is held, so a
     * delegate that blocks holds up every other forward.
     */
    public final Object lock;

    @Override
    public final void onAdClosed() {
        synchronized (this.lock) {
            ads.AdListenerBase adListenerBase = this.delegate;
            if (adListenerBase != null) {
                adListenerBase.onAdClosed();
            }
        }
    }

    @Override
    public final void onAdFailedToShow(ads.AdError adError) {
        v1_2 adCallbackPair = this.pair;
        analytics.AnalyticsEvent analyticsEvent = (analytics.AnalyticsEvent) adCallbackPair.d;
        // Stays null when the provider is absent or the remote call throws, and that null is still
        // passed to setVideoController.
        VideoController videoController = null;
        VideoControllerProvider videoControllerProvider = (VideoControllerProvider) adCallbackPair.a;
        if (videoControllerProvider != null) {
            try {
                // keeps the RemoteException catch valid for the compiler
                if (false) {
                    throw (RemoteException) null;
                }
                videoController = videoControllerProvider.getVideoController();
            } catch (RemoteException e) {
                // The RemoteException is logged rather than rethrown, so the delegate is still
                // told the ad failed to show.
                y8_2.s("#007 Could not call remote method.", e);
            }
        }
        analyticsEvent.setVideoController(videoController);
        synchronized (this.lock) {
            ads.AdListenerBase adListenerBase = this.delegate;
            if (adListenerBase != null) {
                adListenerBase.onAdFailedToShow(adError);
            }
        }
    }

    @Override
    public final void onAdImpression() {
        synchronized (this.lock) {
            ads.AdListenerBase adListenerBase = this.delegate;
            if (adListenerBase != null) {
                adListenerBase.onAdImpression();
            }
        }
    }

    @Override
    public final void onAdOpened() {
        v1_2 adCallbackPair = this.pair;
        analytics.AnalyticsEvent analyticsEvent = (analytics.AnalyticsEvent) adCallbackPair.d;
        VideoController videoController = null;
        VideoControllerProvider videoControllerProvider = (VideoControllerProvider) adCallbackPair.a;
        if (videoControllerProvider != null) {
            try {
                // keeps the RemoteException catch valid for the compiler
                if (false) {
                    throw (RemoteException) null;
                }
                videoController = videoControllerProvider.getVideoController();
            } catch (RemoteException e) {
                y8_2.s("#007 Could not call remote method.", e);
            }
        }
        // This runs before the lock is taken, so the remote lookup does not hold up other
        // forwards.
        analyticsEvent.setVideoController(videoController);
        synchronized (this.lock) {
            ads.AdListenerBase adListenerBase = this.delegate;
            if (adListenerBase != null) {
                adListenerBase.onAdOpened();
            }
        }
    }

    @Override
    public final void onAdSwipe() {
        synchronized (this.lock) {
            ads.AdListenerBase adListenerBase = this.delegate;
            if (adListenerBase != null) {
                adListenerBase.onAdSwipe();
            }
        }
    }

    @Override
    public final void onAdClicked() {
        synchronized (this.lock) {
            ads.AdListenerBase adListenerBase = this.delegate;
            if (adListenerBase != null) {
                adListenerBase.onAdClicked();
            }
        }
    }

    public ForwardingAdListener(v1_2 adCallbackPair) {
        this.pair = adCallbackPair;
        // Only pair and lock are set here, and delegate stays null.
        this.lock = new Object();
    }
}
