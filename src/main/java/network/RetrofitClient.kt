/*
 * Builds one Retrofit per client. It takes the HTTP builder from OkHttpClientBuilder, adds a
 * header-stamping interceptor, and decodes JSON with kotlinx.serialization, which skips keys the
 * models lack.
 */
package network

import config.ApiClientConfig
import kotlinx.serialization.json.Json
import http.OkHttpClientBuilder
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * A Retrofit for [baseUrl] whose calls carry the [apiClientConfig] headers.
 */
class RetrofitClient(
    baseUrl: String,
    apiClientConfig: ApiClientConfig,
    okHttpClientBuilder: OkHttpClientBuilder,
) {
    /**
     * Retrofit requires baseUrl to end with a slash. The logging interceptor is added first, so it
     * logs requests before these headers are set. locale() is read on each request, so a language
     * change applies to later calls. Example: versionName 1.2.1 and versionCode 10201 give
     * X-App-Version "1.2.1 (10201)".
     */
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(
            okHttpClientBuilder.build()
                .addInterceptor { chain ->
                    chain.proceed(
                        chain.request().newBuilder()
                            .header("Accept-Language", apiClientConfig.locale().toString())
                            .header("X-User-Id", apiClientConfig.userId)
                            .header("X-App-Version", "${apiClientConfig.versionName} (${apiClientConfig.versionCode})")
                            .build(),
                    )
                }
                .build(),
        )
        .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
        .build()
}
