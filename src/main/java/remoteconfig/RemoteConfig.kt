package remoteconfig

import kotlin.reflect.KClass

/**
 * Remote settings by key, each decoded to the class it is asked for.
 */
interface RemoteConfig {
    /**
     * clazz is the class the stored value is decoded to. defaultValue fixes the return type A.
     */
    fun <A> getValue(key: String, defaultValue: A, clazz: KClass<*>): A

    companion object {
        const val TAG = "RemoteConfig"
    }
}

typealias RemoteConfigProvider = RemoteConfig
