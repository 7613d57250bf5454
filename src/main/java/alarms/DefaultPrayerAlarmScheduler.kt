/*
 * Lets PrayerAlarmScheduler also be named DefaultPrayerAlarmScheduler in this package.
 */
package alarms

typealias DefaultPrayerAlarmScheduler = PrayerAlarmScheduler
