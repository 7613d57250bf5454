package result

/**
 * The outcome of a data operation: its value, or the error that stopped it.
 */
sealed interface Result<out D> {
    data class Success<out D>(val value: D) : Result<D>

    /**
     * Failure is a Result<Nothing>, so one failure fits any Result<D>.
     */
    data class Failure(val error: DataError) : Result<Nothing>
}

/**
 * Why a data operation failed.
 */
interface DataError
