/*
 * Binder interface for the invalidation service that declares only its descriptor string.
 */
package app.work;

import android.os.IInterface;

public interface MultiInstanceInvalidationService extends IInterface {
     String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');
}
