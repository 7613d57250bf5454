/*
 * A LocationEvent that carries the region KeyRef to select.
 */
package location.ui

import region.KeyRef

data class SelectRegion(val region: KeyRef) : LocationEvent
