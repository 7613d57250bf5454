/*
 * Makes Alarm another name for the alarm model's AlarmData type.
 */
package domain

typealias Alarm = alarm.model.AlarmData
