package app.ayah.ui

import contract.AyahEvent
import contract.UpdateSettings
import kotlinx.coroutines.CoroutineScope
import local.SettingsTransform

/**
 * Writes the settings of an [UpdateSettings] event to the preferences store.
 */
internal class SettingsUpdater(
  private val viewModel: AyahViewModel,
  private val input: AyahEvent,
) : suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // [input] must be UpdateSettings, or the cast throws before anything is written.
    viewModel.preferences.settingsStore.updateData(SettingsTransform((input as UpdateSettings).settings))
  }
}
