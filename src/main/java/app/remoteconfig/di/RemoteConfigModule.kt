/*
 * Binds the RemoteConfig interface to one app-wide Varioqub-backed instance.
 */
package app.remoteconfig.di

import org.koin.dsl.module
import remoteconfig.RemoteConfig

val remoteConfigModule = module {

    single<RemoteConfig> {
        VarioqubRemoteConfig()
    }
}
