package transactions

import prayertime.PrayerTimeDao
import prayertimes.CountryEntity
import prayertimes.PrayerTimeEntity
import prayertimes.RegionEntity

/**
 * Bodies of the dao's replace transactions: each clears the rows it replaces, then inserts the
 * new ones.
 */
internal object ListUpdates {
    /** Prayer times: the table keeps one region's days, so every row goes. */
    @JvmStatic
    suspend fun updateList(dao: PrayerTimeDao, items: List<PrayerTimeEntity>) {
        // Delete runs before insert. An empty list leaves the table empty.
        dao.deletePrayerTime()
        dao.insertPrayerTimes(items)
    }

    /** Countries: the whole list is replaced. */
    @JvmStatic
    suspend fun refreshList(dao: PrayerTimeDao, items: List<CountryEntity>) {
        // An empty list clears every country.
        dao.deleteCountries()
        dao.insertCountries(items)
    }

    /** Regions: only the regions of the items' country are replaced. */
    @JvmStatic
    suspend fun syncList(dao: PrayerTimeDao, items: List<RegionEntity>) {
        // An empty list returns before deleting, so the stored regions stay. Only the first item's
        // country is cleared.
        val countryId = items.firstOrNull()?.countryId ?: return
        dao.deleteRegions(countryId)
        dao.insertRegions(items)
    }
}
