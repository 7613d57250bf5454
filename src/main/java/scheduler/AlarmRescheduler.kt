package scheduler

/** Sets the stored alarms again (after a reboot or a granted exact-alarm permission). */
typealias AlarmRescheduler = alarm.scheduling.AlarmScheduler
