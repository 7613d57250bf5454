/*
 * Supplies lazily built serializers for the three singleton routes Main, Ramadan and Wallpaper.
 * Each lambda creates a new ObjectSerializer on every call, holding the route's qualified name,
 * its object instance and an empty array. The file-level suppression lets this code use the
 * library's internal ObjectSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package prayertime.routes.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

public object RouteDescriptorProvider {
    public val main: () -> KSerializer<PrayerTimeRoutes.Main> = {
        ObjectSerializer(
            "ru.pelranex.features.prayer_time.presentation.routes.PrayerTimeRoutes.Main",
            PrayerTimeRoutes.Main,
            arrayOf()
        )
    }

    public val ramadan: () -> KSerializer<PrayerTimeRoutes.Ramadan> = {
        ObjectSerializer(
            "ru.pelranex.features.prayer_time.presentation.routes.PrayerTimeRoutes.Ramadan",
            PrayerTimeRoutes.Ramadan,
            arrayOf()
        )
    }

    public val wallpaper: () -> KSerializer<PrayerTimeRoutes.Wallpaper> = {
        ObjectSerializer(
            "ru.pelranex.features.prayer_time.presentation.routes.PrayerTimeRoutes.Wallpaper",
            PrayerTimeRoutes.Wallpaper,
            arrayOf()
        )
    }
}
