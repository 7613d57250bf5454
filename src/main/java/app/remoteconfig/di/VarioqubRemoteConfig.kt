/*
 * Reads remote config values from Varioqub as strings and decodes them as JSON into the type named
 * by clazz. Any decoding failure returns the caller's default instead.
 */
package app.remoteconfig.di

import android.util.Log
import com.yandex.varioqub.config.Varioqub
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import remoteconfig.RemoteConfig
import kotlin.reflect.KClass

class VarioqubRemoteConfig : RemoteConfig {

    /**
     * Unknown keys are ignored, so extra fields in a remote config object do not fail decoding.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @OptIn(InternalSerializationApi::class)
    override fun <A> getValue(key: String, defaultValue: A, clazz: KClass<*>): A {
        val value = Varioqub.getString(key)
        // Falls back to the default when the stored value cannot be decoded
        return try {
            json.decodeFromString(clazz.serializer(), value) as A
        } catch (e: Exception) {
            Log.e(RemoteConfig.TAG, "RemoteConfig getValue exception: $e")
            defaultValue
        }
    }
}
