/*
 * Binder interface whose implementers receive the names of invalidated tables; its descriptor is
 * the literal with each '$' replaced by '.'.
 */
package app.work;

import android.os.IInterface;
import android.os.RemoteException;

public interface MultiInstanceInvalidationCallback extends IInterface {
     String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

     void onInvalidation(String[] tables) throws RemoteException;
}
