/*
 * Gives the remote-config implementation a name in this package.
 */
package remoteconfigimpl

typealias RemoteConfigProviderImpl = app.remoteconfig.di.VarioqubRemoteConfig
