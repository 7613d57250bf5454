/*
 * Lets alarm code use PrayerTimeManager under the name AlarmStore.
 */
package alarms

typealias AlarmStore = manager.PrayerTimeManager
