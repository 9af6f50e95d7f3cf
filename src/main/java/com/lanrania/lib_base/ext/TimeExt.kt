/*
 * Splits a count of seconds into two-digit day, hour, minute and second fields, and formats
 * seconds as a clock string that drops the hour part when it is zero unless keepHours is set.
 */
package com.lanrania.lib_base.ext

fun Long.toDays(): String {
    // Example: 90061 seconds gives "01" from each of the four field helpers.
    return twoDigits(this / 86400)
}

fun Long.toHours(): String {
    val hours = this % 86400 / 3600
    return twoDigits(hours)
}

fun Long.toMinutes(): String {
    val mins = this % 86400 % 3600 / 60
    return twoDigits(mins)
}

fun Long.toSeconds(): String {
    val seconds = this % 86400 % 3600 % 60
    return twoDigits(seconds)
}

fun Long.toFormattedTime(keepHours: Boolean = false): String {
    val hours = this / 3600
    val minutes = this % 3600 / 60
    val seconds = this % 3600 % 60
    // Example: 125 gives "02:05", or "00:02:05" with keepHours.
    return if (keepHours || hours != 0L) {
        "${twoDigits(hours)}:${twoDigits(minutes)}:${twoDigits(seconds)}"
    } else {
        "${twoDigits(minutes)}:${twoDigits(seconds)}"
    }
}

fun twoDigits(value: Long): String = if (value < 10) "0$value" else value.toString()
