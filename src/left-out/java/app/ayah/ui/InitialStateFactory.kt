/*
 * Declared as returning Any, so callers get InitialEffect without its static type.
 */
package app.ayah.ui

import contract.InitialEffect

/**
 * Always supplies [InitialEffect].
 */
internal object InitialStateFactory : () -> Any {
  override fun invoke(): Any = InitialEffect
}
