/*
 * Registers the six AppDefinitions factories as root-scope singletons, one each for
 * RetrofitClient, QuranDatabase, AudioDownloader, QuranRepositoryImpl, SuraRepository and
 * DataStoreBundle. Every registration follows the same two steps. It wraps the type, qualifier,
 * factory and kind in a KoinSingleInstanceFactory and hands that to the builder. Then, only when
 * the builder is eager, it also appends the result to the builder's definitions list. Only
 * RetrofitClient carries a qualifier, and AppDefinitions must pass the same one when resolving it.
 */
package di

import androidx.compose.ui.text.input.j
import api.AudioDownloader
import factories.KoinSingleInstanceFactory
import app.functions.OneArgFunction
import modules.KoinModuleBuilder
import network.RetrofitClient
import org.koin.core.definition.Kind
import app.prayer.audio.QuranRepositoryImpl
import app.velvevio.DataStoreBundle
import app.velvevio.SuraRepository
import ru.pelranex.quran.data.local.QuranDatabase
import app.registry.ScopeRegistry
import kotlin.jvm.internal.Lambda

object AppModule : Lambda<Any?>(1), OneArgFunction {
    override fun invoke(p: Any?): Any? {
        val koinModuleBuilder = p as KoinModuleBuilder
        // This qualifier is shared with AppDefinitions kind 2; if the two differed, the
        // RetrofitClient lookup there would find no match.
        val koinQualifier = KoinQualifierHolder.qualifier
        val rootScopeId = ScopeRegistry.ROOT_ID
        // All six definitions share the Singleton kind, so each type is created once and then
        // reused instead of being rebuilt on every lookup.
        val kind = Kind.Singleton
        val networkClient = j.s(
            KoinSingleInstanceFactory(
                rootScopeId,
                RetrofitClient::class,
                koinQualifier,
                AppDefinitions.NETWORK_CLIENT,
                kind,
            ),
            koinModuleBuilder,
        )
        // When eager is false, the definition is still built by the call above but is not appended
        // to this list.
        if (koinModuleBuilder.eager) {
            koinModuleBuilder.definitions.add(networkClient)
        }
        // A null qualifier here matches the unqualified QuranDatabase lookup in AppDefinitions
        // kind 4.
        val database = j.s(
            KoinSingleInstanceFactory(
                rootScopeId,
                QuranDatabase::class,
                null,
                AppDefinitions.DATABASE,
                kind,
            ),
            koinModuleBuilder,
        )
        if (koinModuleBuilder.eager) {
            koinModuleBuilder.definitions.add(database)
        }
        val apiService = j.s(
            KoinSingleInstanceFactory(
                rootScopeId,
                AudioDownloader::class,
                null,
                AppDefinitions.API_SERVICE,
                kind,
            ),
            koinModuleBuilder,
        )
        if (koinModuleBuilder.eager) {
            koinModuleBuilder.definitions.add(apiService)
        }
        val repository = j.s(
            KoinSingleInstanceFactory(
                rootScopeId,
                QuranRepositoryImpl::class,
                null,
                AppDefinitions.REPOSITORY,
                kind,
            ),
            koinModuleBuilder,
        )
        if (koinModuleBuilder.eager) {
            koinModuleBuilder.definitions.add(repository)
        }
        val syncService = j.s(
            KoinSingleInstanceFactory(
                rootScopeId,
                SuraRepository::class,
                null,
                AppDefinitions.SYNC_SERVICE,
                kind,
            ),
            koinModuleBuilder,
        )
        if (koinModuleBuilder.eager) {
            koinModuleBuilder.definitions.add(syncService)
        }
        val settingsRepository = j.s(
            KoinSingleInstanceFactory(
                rootScopeId,
                DataStoreBundle::class,
                null,
                AppDefinitions.SETTINGS_REPOSITORY,
                kind,
            ),
            koinModuleBuilder,
        )
        if (koinModuleBuilder.eager) {
            koinModuleBuilder.definitions.add(settingsRepository)
        }
        return Unit
    }
}
