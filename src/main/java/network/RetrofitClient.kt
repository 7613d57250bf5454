package network

import config.ApiClientConfig
import http.OkHttpClientBuilder
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Retrofit for one API: JSON bodies through kotlinx.serialization (unknown keys ignored), and the
 * client's identity, version and language in the headers of every request.
 */
class RetrofitClient(
    baseUrl: String,
    apiClientConfig: ApiClientConfig,
    okHttpClientBuilder: OkHttpClientBuilder,
) {
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(
            okHttpClientBuilder.build()
                .addInterceptor { chain ->
                    chain.proceed(
                        chain.request().newBuilder()
                            .header("X-User-Id", apiClientConfig.userId)
                            .header("X-App-Version", "${apiClientConfig.versionName} (${apiClientConfig.versionCode})")
                            .header("Accept-Language", apiClientConfig.locale().language)
                            .build()
                    )
                }
                .build()
        )
        .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
        .build()
}
