/*
 * Screen view model whose initial state holds v_2.b, the default display option and true. Start
 * launches two coroutines on the IO dispatcher in viewModelScope, so both are cancelled with the
 * view model; each gets this handler.
 */
package app.screen

import alarms.Host
import app.base.StateViewModel
import app.options.DisplayOption
import app.presentation.AppPreferences
import app.screen.model.BasicScreenEvent
import app.screen.model.ScreenEvent
import app.screen.model.ScreenState
import O8.v_2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class StateEventHandler(
    private val host: Host,
    prefs: AppPreferences,
) : StateViewModel<ScreenState, ScreenEvent>(prefs) {

    private var initialized = true

    override fun createState() =
        ScreenState(
            v_2.b,
            DisplayOption.DEFAULT,
            true,
        )

    override fun handleEvent(event: ScreenEvent) {
        when (event) {
            BasicScreenEvent.Start -> {
                // The two launches run concurrently, so loading is not guaranteed to finish before
                // collecting begins.
                viewModelScope.launch(Dispatchers.IO) {
                    SessionStateLoader(this@StateEventHandler).load()
                }
                viewModelScope.launch(Dispatchers.IO) { SessionCollector(this@StateEventHandler).collect() }
            }
            // Reset swaps in a freshly created initial state whole, so no field of the current state
            // survives.
            BasicScreenEvent.Reset -> updateState { createState() }
        }
    }
}
