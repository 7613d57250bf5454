package appconfig

import kotlinx.serialization.Serializable
import ru.pelranex.ads.base.AdProvider

/**
 * The remote "ad_settings" value; a default-constructed one means no ads.
 */
@Serializable
data class AdSettingsConfig(
    val adInterval: Long = 0L,
    val newUserAdFreeMills: Long = 0L,
    val mainProvider: String = AdProvider.NONE.name,
)
