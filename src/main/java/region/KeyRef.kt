package region

import prayertimes.RegionEntity

/** A region the picker lists, selects and saves: the stored region row. */
typealias KeyRef = RegionEntity
