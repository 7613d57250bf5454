/*
 * Inserts or replaces the row when kind is 0, and deletes the row with the entity's id for any
 * other kind, in one transaction.
 */
package alarm.storage

import java.util.concurrent.Callable

/**
 * Writes (kind 0) or deletes (kind 1) one alarm row in a transaction.
 */
class AlarmWriteTask(
    @JvmField val dao: DatabaseHolder,
    @JvmField val entity: AlarmStateEntity,
    @JvmField val kind: Int,
) : Callable<Unit> {
    override fun call() {
        val db = dao.database
        db.beginTransaction()
        try {
            if (kind == 0) {
                dao.insertAdapterOfAlarmStateEntity.insert(entity)
            } else {
                dao.deleteAdapterOfAlarmStateEntity.handle(entity)
            }
            // Unless this runs, endTransaction rolls the write back, as when the adapter throws.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
