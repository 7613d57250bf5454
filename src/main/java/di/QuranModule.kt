package di

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.room.Room
import api.AudioDownloader
import app.ayah.ui.PlayerViewModel
import app.catalog.CatalogViewModel
import app.items.PageListViewModel
import app.prayer.audio.QuranRepositoryImpl
import app.reader.ReaderViewModel
import app.velvevio.DataStoreBundle
import app.velvevio.SuraRepository
import config.ApiClientConfig
import datastore.DataStores
import http.OkHttpClientBuilder
import network.RetrofitClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.pelranex.quran.data.local.QuranDatabase
import java.io.File
import java.io.FileOutputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.SecretKeySpec

/**
 * The Quran reader's definitions (the kinds of the left-out di/AppDefinitions). The audio server's
 * base URL is the system property [AUDIO_BASE_URL_PROPERTY] when set.
 */
const val AUDIO_BASE_URL_PROPERTY = "quran.audio.base_url"

val quranModule = module {
    // Kind 0: the audio server's client, under its own qualifier.
    single(named("quran")) {
        val config = ApiClientConfig(
            "REPLACE_WITH_32_CHARACTER_SECRET",
            DefaultLocaleProvider,
            10201,
            "1.2.1",
        )
        val client = OkHttpClientBuilder().apply {
            // Logging is turned off, so request and response bodies are never written out.
            loggingLevel = HttpLoggingInterceptor.Level.NONE
        }
        // When the system property is unset, the fixed default URL is used.
        RetrofitClient(System.getProperty(AUDIO_BASE_URL_PROPERTY) ?: "https://api.backend.example/quran/", config, client)
    }

    // Kind 1: the database, seeded from the decrypted asset.
    single {
        val context = get<Context>()
        val key = "REPLACE_WITH_32_CHARACTER_SECRET"
        // The key bytes are the string's UTF-8 encoding, so its byte length must be a valid AES
        // key length (16, 24 or 32).
        val cipher = Cipher.getInstance("AES").apply {
            init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
        }
        // Any earlier copy is deleted first, so the decrypted file never keeps stale bytes.
        val tempFile = File(context.cacheDir, "tmp-database.db").apply {
            if (exists()) {
                delete()
            }
            createNewFile()
        }
        // CipherInputStream decrypts as it reads, so the asset is never held whole in memory.
        context.assets.open("quran.db").use { source ->
            FileOutputStream(tempFile).use { output ->
                CipherInputStream(source, cipher).use { input -> input.copyTo(output, DEFAULT_BUFFER_SIZE) }
            }
        }
        // A schema change drops and recreates the database, since its content comes from the asset.
        Room.databaseBuilder(context, QuranDatabase::class.java, "quran.db")
            .createFromFile(tempFile)
            .fallbackToDestructiveMigration()
            .build()
    }

    // Kind 2
    single<AudioDownloader> { get<RetrofitClient>(named("quran")).retrofit.create(AudioDownloader::class.java) }

    // Kind 3
    single { QuranRepositoryImpl(get(), get()) }

    // Kind 4
    single { SuraRepository(get<QuranDatabase>().quranDao(), get(), get()) }

    // Kind 5: the bundle order (text visibility, player settings, text size, last read position)
    // differs from the property order.
    single {
        val context = get<Context>()
        // Each delegate is read with its own entry of DataStores.properties. The indexes follow
        // that array, not this argument order.
        DataStoreBundle(
            DataStores.textVisibilityDelegate.getValue(context, DataStores.properties[1]),
            DataStores.playerSettingsDelegate.getValue(context, DataStores.properties[0]),
            DataStores.textSizeDelegate.getValue(context, DataStores.properties[2]),
            DataStores.lastReadPositionDelegate.getValue(context, DataStores.properties[3]),
        )
    }

    // One player per view model, since onCleared releases it.
    viewModel { PlayerViewModel(get(), get(), get(), ExoPlayer.Builder(get<Context>()).build(), get()) }

    viewModel { ReaderViewModel(get(), get(), get()) }

    viewModel { CatalogViewModel(get()) }

    viewModel { PageListViewModel(get(), get(), get()) }
}
