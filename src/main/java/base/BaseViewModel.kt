package base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.presentation.AppPreferences
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A screen's view model: actions go in through [dispatch], the screen reads [state] and collects
 * one-off [effects].
 */
abstract class BaseViewModel<A, E, S>(val appPreferences: AppPreferences) : ViewModel() {
    /**
     * This is lazy so that createInitialState runs on first use, after the subclass is
     * constructed, not inside this constructor.
     */
    private val mutableState: MutableStateFlow<S> by lazy { MutableStateFlow(createInitialState()) }
    /**
     * The channel is buffered, so effects sent while nothing collects wait for the screen. Each
     * effect reaches only one collector.
     */
    private val effectChannel = Channel<E>(Channel.BUFFERED)

    val state: StateFlow<S> get() = mutableState.asStateFlow()
    val effects: Flow<E> = effectChannel.receiveAsFlow()
    val currentState: S get() = mutableState.value

    abstract fun createInitialState(): S

    protected abstract fun handleEvent(event: A)

    fun dispatch(action: A) = handleEvent(action)

    /** Replaces the state with the reducer's copy; safe from any thread. */
    fun reduce(reducer: S.() -> S) {
        mutableState.update(reducer)
    }

    /** Sends the built effect to the screen. */
    fun emit(builder: () -> E) {
        // The builder runs inside the launched coroutine, not at the call.
        viewModelScope.launch { effectChannel.send(builder()) }
    }
}
