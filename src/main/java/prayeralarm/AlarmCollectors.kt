package prayeralarm

import result.Result
import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import ru.pelranex.features.prayer_time.domain.models.PrayerTimeAlarmType

/** Each stored set of alarm types replaces the state's. */
@Suppress("FunctionName")
internal fun AlarmCollector(viewModel: PrayerAlarmViewModel, alarmTypes: Map<PrayerTime, PrayerTimeAlarmType>) {
    // The whole map is replaced. A prayer absent from the new map reads as NONE in the list.
    viewModel.reduce { copy(alarmTypes = alarmTypes) }
}

/** A failed save shows its message; a saved type reaches the state through the store. */
@Suppress("FunctionName")
internal fun SaveCollector(viewModel: PrayerAlarmViewModel, result: Result<Unit>) {
    if (result is Result.Failure) {
        // Only a failure emits. A successful save changes nothing here.
        viewModel.emit(AlarmStateLoader(viewModel, result, 0))
    }
}
