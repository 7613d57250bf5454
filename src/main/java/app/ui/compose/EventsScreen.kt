package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.operators.PrayerTimeRepository
import app.ui.theme.AppTheme
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import prayertime.dto.RamadanItemDto
import ru.pelranex.renrovio_app.R
import theme.bodyText

/** The Ramadan tab's view model (ComposableDestinations kind 3): the days of the stored Ramadan dates. */
class EventsViewModel(repository: PrayerTimeRepository) : ViewModel() {
    /** The days from the stored start to end date; null while the store is read. */
    val days: StateFlow<List<LocalDate>?> = repository.ramadanStore.data
        .map { ramadanDays(it.data) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
}

// The API's date form, as in the Ramadan answer.
private val RAMADAN_DATE = DateTimeFormat.forPattern("dd.MM.yyyy")

/** Each day of Ramadan, none for the store's default item (nothing synced yet). */
fun ramadanDays(item: RamadanItemDto): List<LocalDate> {
    // An item equal to a default-built one means nothing has been stored yet, and no dates are
    // parsed.
    if (item == RamadanItemDto()) return emptyList()
    // Both dates must be in dd.MM.yyyy form, because LocalDate.parse throws on any other text.
    val start = LocalDate.parse(item.dateStart, RAMADAN_DATE)
    val end = LocalDate.parse(item.dateEnd, RAMADAN_DATE)
    // Both ends are included: a start two days before the end gives three days. An end before the
    // start gives an empty list.
    return generateSequence(start) { it.plusDays(1) }.takeWhile { !it.isAfter(end) }.toList()
}

/** The Ramadan tab: one row per day with its date, or a text while there are none. */
@Composable
fun EventsScreen(viewModel: EventsViewModel) {
    val days by viewModel.days.collectAsState()
    // This is copied into a local so that the null and empty checks smart-cast it for the list
    // below.
    val list = days
    // Null means the store is still being read, and empty means no dates are stored. Each case has
    // its own text.
    if (list.isNullOrEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(if (list == null) R.string.ramadan_loading else R.string.ramadan_empty),
                style = bodyText,
                color = AppTheme.colors.primaryText,
            )
        }
        return
    }
    LazyColumn(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        item {
            Text(
                text = stringResource(R.string.ramadan_title),
                style = bodyText,
                color = AppTheme.colors.primaryText,
                modifier = Modifier.padding(bottom = 12.dp),
            )
        }
        itemsIndexed(list) { index, day ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // Days are numbered from one by their position, which is calendar order from the
                // start date.
                Text(text = stringResource(R.string.ramadan_day, index + 1), style = bodyText, color = AppTheme.colors.primaryText)
                // The date is shown in the same dd.MM.yyyy form it was parsed from.
                Text(text = day.toString(RAMADAN_DATE), style = bodyText, color = AppTheme.colors.primaryText)
            }
        }
    }
}
