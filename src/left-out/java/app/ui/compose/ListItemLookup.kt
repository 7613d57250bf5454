/*
 * One callable covers many lookups, chosen by kind. Kinds 1, 2, 4, 6, 8, 11, 13, 15 and any kind
 * above 16 index the list and return null. Kinds 0, 3, 5, 7, 10, 12, 14 and 16 map the indexed
 * element through a key function.
 */
package app.ui.compose

import details.DetailsItemKeys
import history.HistoryItemKeys
import home.HomeItemKeys
import overview.OverviewItemKeys
import ranking.RankingItemKeys
import sections.SectionsItemKeys
import selection.SelectionState

/**
 * Item key and content-type lookups by index into [list]; kind 9 instead puts [list]
 * into a selection state.
 */
class ListItemLookup(
    private val list: List<Any?>,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * Every index kind casts the argument to Int. A non-Int argument throws ClassCastException. An
     * index outside 0 until list.size throws IndexOutOfBoundsException, even on the branches that
     * return null.
     */
    override operator fun invoke(argument: Any?): Any? =
        when (kind) {
            // StateUpdater.HASH_CODE casts the element to String, so for the element "a" the key
            // is "a".hashCode(), which is 97.
            0 -> StateUpdater.HASH_CODE(list[argument as Int])

            1 -> {
                list[argument as Int]
                null
            }

            2 -> {
                list[argument as Int]
                null
            }

            3 -> HomeItemKeys.ITEM_KEY(list[argument as Int])

            4 -> {
                list[argument as Int]
                null
            }

            5 -> HistoryItemKeys.ITEM_KEY(list[argument as Int])

            6 -> {
                list[argument as Int]
                null
            }

            7 -> DetailsItemKeys.ITEM_KEY(list[argument as Int])

            8 -> {
                list[argument as Int]
                null
            }

            // Kind 9 is not an index lookup: it returns a copy of the given state that holds the
            // whole list and has loading cleared.
            9 -> (argument as SelectionState).copy(items = list, isLoading = false)

            10 -> {
                val index = argument as Int
                // Unlike the other key kinds, the ranking key receives both the index and the
                // element.
                RankingItemKeys.ITEM_KEY(index, list[index])
            }

            11 -> {
                list[argument as Int]
                null
            }

            12 -> OverviewItemKeys.ITEM_KEY(list[argument as Int])

            13 -> {
                list[argument as Int]
                null
            }

            14 -> SectionsItemKeys.PRIMARY_ITEM_KEY(list[argument as Int])

            15 -> {
                list[argument as Int]
                null
            }

            16 -> SectionsItemKeys.SECONDARY_ITEM_KEY(list[argument as Int])

            else -> {
                list[argument as Int]
                null
            }
        }
}
