/*
 * Callback that receives either a result object or a DivViewBindingLambda failure.
 */
package app.callback;

import app.error2.DivViewBindingLambda;

public interface ResultListener {

      void onResult(Object outcome);

      void onFailure(DivViewBindingLambda failure);
}
