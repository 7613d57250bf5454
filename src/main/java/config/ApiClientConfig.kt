package config

import java.util.Locale

/**
 * Who the client is: sent with every request. The locale is read on each request, so a language
 * change reaches the next call.
 */
class ApiClientConfig(
    val userId: String,
    val locale: () -> Locale,
    val versionCode: Int,
    val versionName: String,
)
