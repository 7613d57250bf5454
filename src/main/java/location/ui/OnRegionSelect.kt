/*
 * A LocationAction that carries a chosen region KeyRef.
 */
package location.ui

import region.KeyRef

data class OnRegionSelect(val region: KeyRef) : LocationAction
