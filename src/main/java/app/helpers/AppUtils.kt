package app.helpers

/**
 * The common type of an ad show's results, such as app.error.ErrorMessage and app.error.AdIdle.
 */
abstract class AppUtils
