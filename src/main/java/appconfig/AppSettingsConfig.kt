package appconfig

import kotlinx.serialization.Serializable

/**
 * The remote "app_settings" value: how often the in-app review and update prompts may show.
 */
@Serializable
data class AppSettingsConfig(
    val inAppReviewInterval: Long = 0L,
    val inAppUpdateInterval: Long = 0L,
)
