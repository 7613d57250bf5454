/*
 * Runnable that runs AppInitializer.initialize for a CoreApp while holding the initializer's lock,
 * so concurrent tasks sharing one initializer run their initialization one at a time.
 */
package ads.client;

import ru.pelranex.renrovio_app.CoreApp;

public final class AppInitTask implements Runnable {
    public final int index;
    public final AppInitializer owner;
    public final CoreApp app;

    public AppInitTask(AppInitializer appInitializer, CoreApp coreApp, int i) {
        this.index = i;
        this.owner = appInitializer;
        this.app = coreApp;
    }

    @Override
    public final void run() {
        // Index 0, index 1 and any other value all take the same step: lock owner.lock, then call
        // initialize with the stored app.
        switch (this.index) {
            case 0:
            default:
                AppInitializer appInitializer = this.owner;
                CoreApp coreApp = this.app;
                synchronized (appInitializer.lock) {
                    appInitializer.initialize(coreApp);
                }
                break;
            case 1:
                AppInitializer appInitializer2 = this.owner;
                CoreApp coreApp2 = this.app;
                synchronized (appInitializer2.lock) {
                    appInitializer2.initialize(coreApp2);
                }
                break;
        }
    }
}
