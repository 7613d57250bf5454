package result

/**
 * Errors of the app's own data that are not tied to one feature.
 */
enum class AppError : DataError {
    /**
     * Message lookup falls through to the unknown-error text for this value.
     */
    UNKNOWN,
}
