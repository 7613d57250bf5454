// Stand-in for the AppMetrica analytics SDK (not served here): it sends nothing, it keeps the
// activation key and the reported events so that a run or a test can read them.
package io.appmetrica.analytics

import android.content.Context

class AppMetricaConfig private constructor(val apiKey: String, val logs: Boolean) {
    class Builder(private val apiKey: String) {
        private var logs = false

        fun withLogs() = apply { logs = true }

        fun build() = AppMetricaConfig(apiKey, logs)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}

object AppMetrica {
    var activeConfig: AppMetricaConfig? = null
        private set
    val events: MutableList<Pair<String, Map<String, Any?>?>> = ArrayList()

    @JvmStatic
    fun activate(context: Context, config: AppMetricaConfig) {
        activeConfig = config
    }

    @JvmStatic
    fun reportEvent(name: String, attributes: Map<String, Any?>?) {
        events.add(name to attributes)
    }

    /**
     * Empty; the SDK sends its buffered events here.
     */
    @JvmStatic
    fun sendEventsBuffer() {
    }
}
