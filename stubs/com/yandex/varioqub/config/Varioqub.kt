// Stand-in for the Varioqub remote-config SDK (not served here). It has no server: fetched values
// are the ones a run or a test gives through setDefaults, and activateConfig makes them current.
package com.yandex.varioqub.config

import android.content.Context
import com.yandex.varioqub.appmetricaadapter.AppMetricaAdapter

class VarioqubSettings private constructor(val clientId: String, val throttleInterval: Long) {
    class Builder(private val clientId: String) {
        private var throttleInterval = 0L

        fun withThrottleInterval(seconds: Long) = apply { throttleInterval = seconds }

        fun build() = VarioqubSettings(clientId, throttleInterval)
    }
}

enum class FetchError { EMPTY_RESULT, IDENTIFIERS_NULL, RESPONSE_PARSE_ERROR, REQUEST_THROTTLED, NETWORK_ERROR, INTERNAL_ERROR }

interface OnFetchCompleteListener {
    fun onSuccess()
    fun onError(message: String, source: FetchError)
}

fun interface OnActivateCompleteListener {
    fun onActivateComplete()
}

object Varioqub {
    private val fetched = HashMap<String, String>()
    private val active = HashMap<String, String>()
    var settings: VarioqubSettings? = null
        private set

    @JvmStatic
    fun init(settings: VarioqubSettings, adapter: AppMetricaAdapter, context: Context) {
        // adapter and context are ignored here, unlike the SDK, which uses them to set up its
        // client.
        this.settings = settings
    }

    @JvmStatic
    fun setDefaults(values: Map<String, Any>) {
        // Defaults are stored as fetched values, so getString returns them only after
        // activateConfig.
        synchronized(this) { values.forEach { (k, v) -> fetched[k] = v.toString() } }
    }

    @JvmStatic
    fun fetchConfig(listener: OnFetchCompleteListener) {
        if (settings == null) listener.onError("Varioqub is not initialized", FetchError.INTERNAL_ERROR)
        else listener.onSuccess()
    }

    @JvmStatic
    fun activateConfig(listener: OnActivateCompleteListener) {
        synchronized(this) { active.clear(); active.putAll(fetched) }
        listener.onActivateComplete()
    }

    @JvmStatic
    fun getString(key: String, default: String = ""): String = synchronized(this) { active[key] } ?: default
}
