/*
 * Applies a successful result to one of several immutable screen states, returning a copy with one
 * field, or a few positional ones, replaced. The result is read through successData, which throws
 * ClassCastException when source is not a Success; its cast to the expected field type is
 * unchecked. Kinds 13 and above, and negative kinds, update SettingsState.
 */
package app.screen

import app.account.AccountInfo
import app.catalog.CatalogState
import app.dashboard.DashboardState
import app.detail.DetailState
import app.feed.FeedState
import app.history.HistoryState
import app.profile.ProfileState
import app.result.Result
import app.result.Success
import app.screen.model.ScreenState
import app.settings.SettingsState

/** Copies the data of a successful [source] into a screen state; [kind] selects state and field. */
class StateUpdater(
    private val source: Result<*>,
    private val kind: Int
) : (Any?) -> Any {
    /**
     * value must be the state type its kind names; a mismatch throws ClassCastException, and value
     * itself is not modified here.
     */
    override fun invoke(value: Any?): Any =
        when (kind) {

            0 ->
                (value as ScreenState)
                    .copy(items = source.successData())

            1 ->
                (value as ScreenState)
                    .copy(details = source.successData())

            // Arguments are positional: the first property becomes false, the second the data and
            // the third null, so reordering FeedState's constructor changes what is set.
            2 ->
                (value as FeedState)
                    .copy(false, source.successData(), null)

            // Headline and caption fill the first two properties positionally; isLoading is
            // cleared.
            3 -> {
                val account = source.successData<AccountInfo>()
                (value as ProfileState)
                    .copy(
                        account.headline,
                        account.caption,
                        isLoading = false
                    )
            }

            4 ->
                (value as HistoryState)
                    .copy(
                        items = source.successData()
                    )

            5 ->
                (value as CatalogState)
                    .copy(
                        limitedItems = source.successData()
                    )

            6 ->
                (value as DashboardState)
                    .copy(
                        overview = source.successData()
                    )

            // The first two properties are set to false positionally along with items; kind 8 does
            // the same with departmentList.
            7 ->
                (value as DashboardState)
                    .copy(
                        false,
                        false,
                        items = source.successData()
                    )

            8 ->
                (value as DashboardState)
                    .copy(
                        false,
                        false,
                        departmentList = source.successData()
                    )

            // Kinds 9 to 12 each replace one DetailState field and keep the rest.
            9 ->
                (value as DetailState)
                    .copy(
                        data = source.successData()
                    )

            10 ->
                (value as DetailState)
                    .copy(
                        status = source.successData()
                    )

            11 ->
                (value as DetailState)
                    .copy(
                        price = source.successData()
                    )

            12 ->
                (value as DetailState)
                    .copy(
                        image = source.successData()
                    )

            else ->
                (value as SettingsState)
                    .copy(
                        value = source.successData()
                    )
        }
}

/** Data of a successful result, cast to the type the caller expects. */
@Suppress("UNCHECKED_CAST")
private fun <T> Result<*>.successData(): T = (this as Success<*>).data as T
