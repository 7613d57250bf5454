/*
 * Builds the app's core singletons for a Koin-style scope: the HTTP client, the bundled database,
 * the audio downloader, the repositories and a bundle of data stores. One class serves all six,
 * and the kind value fixed by each companion instance picks which object invoke builds. The
 * factories depend on each other through scope lookups. Kind 2 resolves the kind 0 client, kind 3
 * uses the kind 2 downloader, and kind 4 needs the kind 1 database and the kind 3 repository. Each
 * type a branch asks for must therefore be registered in the same scope before that branch runs.
 */
package di

import android.content.Context
import api.AudioDownloader
import config.ApiClientConfig
import datastore.DataStores
import formatting.TextFormatter
import app.functions.TwoArgFunction
import logging2.OkHttpClientBuilder
import mapping.EntityMapper
import network.RetrofitClient
import okhttp3.logging.HttpLoggingInterceptor
import app.parameters.DefinitionParameters
import app.prayer.audio.QuranRepositoryImpl
import app.velvevio.DataStoreBundle
import app.velvevio.SuraRepository
import ru.pelranex.quran.data.local.QuranDatabase
import scope.KoinScope
import util.AppUtils
import java.io.File
import java.io.FileOutputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.SecretKeySpec
import kotlin.jvm.internal.Lambda

/**
 * Arity is only passed on to Lambda, and every companion instance gives 2 to match the two invoke
 * arguments; kind alone decides the branch.
 */
class AppDefinitions(arity: Int, private val kind: Int) : Lambda<Any?>(arity), TwoArgFunction {
    /**
     * p1 must be a KoinScope and p2 a DefinitionParameters, or the casts throw ClassCastException;
     * no branch reads the parameters after casting them.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val koinScope = p1 as KoinScope
                val definitionParameters = p2 as DefinitionParameters
                // The locale provider is passed as a function object, not as a Locale value.
                val config = ApiClientConfig(
                    "REPLACE_WITH_32_CHARACTER_SECRET",
                    DefaultLocaleProvider,
                    10201,
                    "1.2.1",
                )
                val client = OkHttpClientBuilder().apply {
                    // Level NONE means the logging interceptor writes nothing for this client's
                    // requests.
                    logLevel = HttpLoggingInterceptor.Level.NONE
                }
                return RetrofitClient("https://api.backend.example/quran/", config, client)
            }

            1 -> {
                val koinScope = p1 as KoinScope
                val definitionParameters = p2 as DefinitionParameters
                // The context is looked up by type with no qualifier, the same way the other
                // branches resolve it.
                val context = koinScope.get(null, Context::class, null) as Context
                val factory = AppUtils.databaseBuilder(
                    context,
                    QuranDatabase::class.java,
                    "quran.db",
                )
                val key = "REPLACE_WITH_32_CHARACTER_SECRET"
                // The UTF-8 bytes of the key string become the AES key, so their length must be
                // 16, 24 or 32; a 32-character ASCII string gives 32 bytes.
                val keyBytes = key.toByteArray(Charsets.UTF_8)
                // Only the algorithm name is given, so mode and padding are the provider's
                // defaults, and the asset must have been encrypted with those same settings.
                val cipher = Cipher.getInstance("AES").apply {
                    init(Cipher.DECRYPT_MODE, SecretKeySpec(keyBytes, "AES"))
                }
                // Deleting and recreating the cache file means each build starts writing the
                // decrypted data into an empty file.
                val tempFile = File(context.cacheDir, "tmp-database.db").apply {
                    if (exists()) {
                        delete()
                    }
                    createNewFile()
                }
                // The bundled database asset is encrypted; decrypt it into a temporary file.
                context.assets.open("quran.db").use { source ->
                    FileOutputStream(tempFile).use { output ->
                        CipherInputStream(source, cipher).use { input ->
                            AppUtils.copyStream(input, output, DEFAULT_BUFFER_SIZE)
                        }
                    }
                }
                // The builder is handed the decrypted cache copy rather than the encrypted asset.
                factory.prepackagedDatabaseFile = tempFile
                factory.requireMigration = false
                factory.allowDestructiveMigration = true
                return factory.build() as QuranDatabase
            }

            2 -> {
                val koinScope = p1 as KoinScope
                val definitionParameters = p2 as DefinitionParameters
                // AppModule registers RetrofitClient under this same qualifier, so this lookup
                // must pass it; the other lookups here pass null to match their unqualified
                // registrations.
                val registry = KoinQualifierHolder.qualifier
                val retrofitClient = koinScope.get(
                    null,
                    RetrofitClient::class,
                    registry,
                ) as RetrofitClient
                // Retrofit.create returns a runtime proxy that implements the AudioDownloader
                // interface on top of the client's Retrofit instance.
                return retrofitClient.retrofit.create(AudioDownloader::class.java) as AudioDownloader
            }

            3 -> {
                val koinScope = p1 as KoinScope
                val definitionParameters = p2 as DefinitionParameters
                val audioDownloader = koinScope.get(null, AudioDownloader::class, null) as AudioDownloader
                val context = koinScope.get(null, Context::class, null) as Context
                return QuranRepositoryImpl(audioDownloader, context)
            }

            4 -> {
                val koinScope = p1 as KoinScope
                val definitionParameters = p2 as DefinitionParameters
                // Resolving the database here runs the kind 1 decryption and build if the
                // singleton has not been created yet.
                val dao = (koinScope.get(null, QuranDatabase::class, null) as QuranDatabase).quranDao()
                return SuraRepository(
                    dao,
                    EntityMapper(15),
                    TextFormatter(15),
                    koinScope.get(null, QuranRepositoryImpl::class, null) as QuranRepositoryImpl,
                    koinScope.get(null, Context::class, null) as Context,
                )
            }

            else -> {
                val koinScope = p1 as KoinScope
                val definitionParameters = p2 as DefinitionParameters
                val settingsContext = koinScope.get(null, Context::class, null) as Context
                // Each store is bound to a property index; the bundle order (text visibility,
                // player settings, text size, last read position) differs from the lookup order.
                val settingsStore = DataStores.playerSettingsDelegate.getValue(
                    settingsContext,
                    DataStores.properties[0],
                )
                val cacheContext = koinScope.get(null, Context::class, null) as Context
                val cacheStore = DataStores.textSizeDelegate.getValue(
                    cacheContext,
                    DataStores.properties[2],
                )
                val stateContext = koinScope.get(null, Context::class, null) as Context
                val stateStore = DataStores.lastReadPositionDelegate.getValue(
                    stateContext,
                    DataStores.properties[3],
                )
                val prefsContext = koinScope.get(null, Context::class, null) as Context
                val prefsStore = DataStores.textVisibilityDelegate.getValue(
                    prefsContext,
                    DataStores.properties[1],
                )
                return DataStoreBundle(
                    prefsStore,
                    settingsStore,
                    cacheStore,
                    stateStore,
                )
            }
        }
    }

    /**
     * Each instance fixes one kind. SETTINGS_REPOSITORY uses 5, which has no branch of its own and
     * so reaches else, as would any kind outside 0 to 4.
     */
    companion object {
        @JvmField
        val NETWORK_CLIENT = AppDefinitions(2, 0)

        @JvmField
        val DATABASE = AppDefinitions(2, 1)

        @JvmField
        val API_SERVICE = AppDefinitions(2, 2)

        @JvmField
        val REPOSITORY = AppDefinitions(2, 3)

        @JvmField
        val SYNC_SERVICE = AppDefinitions(2, 4)

        @JvmField
        val SETTINGS_REPOSITORY = AppDefinitions(2, 5)
    }
}
