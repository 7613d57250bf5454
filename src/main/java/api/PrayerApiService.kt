package api

import prayertime.dto.CountryDto
import prayertime.dto.PrayerTimeDto
import prayertime.dto.RamadanDto
import prayertime.dto.RegionDto
import prayertime.dto.WallpapersDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The prayer-times API, relative to the client's base URL.
 */
interface PrayerApiService {
    /**
     * Paths have no leading slash, so they resolve under the base URL's path, which must end with
     * a slash.
     */
    @GET("countries")
    suspend fun getCountries(): List<CountryDto>

    @GET("countries/{country_id}/regions")
    suspend fun getRegions(@Path("country_id") countryId: Int): List<RegionDto>

    /** A month of -1 asks for the current month. */
    @GET("prayer-times")
    suspend fun getPrayerTimes(@Query("region_id") regionId: Int, @Query("month") month: Int): PrayerTimeDto

    /**
     * Ramadan is requested per country, prayer times per region.
     */
    @GET("ramadan")
    suspend fun getRamadan(@Query("country_id") countryId: Int): RamadanDto

    /** The wallpapers' image URLs. */
    @GET("wallpapers")
    suspend fun getWallpapers(): WallpapersDto
}
