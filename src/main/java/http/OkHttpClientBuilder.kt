package http

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Settings of the HTTP client a RetrofitClient builds.
 */
class OkHttpClientBuilder {
    var loggingLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.NONE

    /**
     * Returns a builder so callers can add interceptors; the logger runs first, before their
     * headers.
     */
    fun build(): OkHttpClient.Builder = OkHttpClient.Builder()
        .addInterceptor(HttpLoggingInterceptor().setLevel(loggingLevel))
}
