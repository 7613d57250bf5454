package app.remoteconfig.di

import android.util.Log
import com.yandex.varioqub.config.Varioqub
import belleria.SerializerLookup
import remoteconfig.RemoteConfig
import utils.LocaleUtils
import kotlin.reflect.KClass

class VarioqubRemoteConfig : RemoteConfig {

    private val json = LocaleUtils.createJson { configFlag = true }

    /**
     * clazz must describe A. The serializer is chosen from clazz, and the cast to A is unchecked.
     */
    override fun <A> getValue(key: String, defaultValue: A, clazz: KClass<*>): A {
        val value = Varioqub.getString(key)
        // Falls back to the default when the stored value cannot be decoded
        return try {
            json.decode(value, SerializerLookup.serializerFor(clazz)) as A
        } catch (e: Exception) {
            Log.e(RemoteConfig.TAG, "RemoteConfig getValue exception: $e")
            defaultValue
        }
    }
}
