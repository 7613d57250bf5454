package config

/**
 * What the client tells the server about itself; [locale] is asked on every request.
 */
class ApiClientConfig(
    val userId: String,
    val locale: () -> Any?,
    val versionCode: Int,
    val versionName: String,
)
