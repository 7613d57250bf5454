package repository

import app.flow.operators.PrayerTimeRepository
import kotlinx.coroutines.flow.FlowCollector
import result.Result
import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import ru.pelranex.features.prayer_time.domain.models.PrayerTimeAlarmType

/** The flow block that stores the prayer's alarm type and emits the outcome. */
@Suppress("FunctionName")
fun SaveAlarmTypeBlock(
    repository: PrayerTimeRepository,
    prayerTime: PrayerTime,
    alarmType: PrayerTimeAlarmType,
): suspend FlowCollector<Result<Unit>>.() -> Unit = {
    repository.saveAlarmType(prayerTime, alarmType)
    emit(Result.Success(Unit))
}
