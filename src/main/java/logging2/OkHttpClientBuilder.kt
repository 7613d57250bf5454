package logging2

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Builds the OkHttp client; [logLevel] sets how much of each call is logged.
 */
class OkHttpClientBuilder {
    var logLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BASIC

    fun build(): OkHttpClient.Builder =
        OkHttpClient.Builder().addInterceptor(HttpLoggingInterceptor().setLevel(logLevel))
}
