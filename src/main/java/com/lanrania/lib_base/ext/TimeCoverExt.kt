/*
 * Converts between epoch-millisecond timestamps and date/time strings, formats second counts as
 * clock durations, compares timestamps by calendar fields, and finds dates in the current week and
 * month. Formatting timestamps and parsing full date-time strings use a fixed GMT+8 zone, while
 * the date-only, time-only, week, month, AM/PM and difference helpers use the device default zone.
 * Failures mostly come back as ERROR_MSG for strings or 0 for timestamps instead of throwing; the
 * AM/PM helpers instead declare ParseException.
 */
package com.lanrania.lib_base.ext

import android.text.format.DateUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import kotlin.math.abs

private const val ERROR_MSG = "获取日期异常"

private const val FMT_YMDHMS = "yyyy-MM-dd HH:mm:ss"
private const val FMT_YMDHMS2 = "yyyyMMddHHmmss"
private const val FMT_YMD = "yyyy-MM-dd"
private const val FMT_HMS = "HH:mm:ss"
private const val FMT_HM = "HH:mm"
private const val LABEL_AM = "AM"
private const val LABEL_PM = "PM"


/**
 * 当前日期 yyyy-MM-dd
 */
fun todayYMD(): String = System.currentTimeMillis().toYMD()

/**
 * 当前时间 yyyy-MM-dd HH:mm:ss
 */
fun nowYMDHMS(): String = System.currentTimeMillis().toYMDHMS()

/**
 * 返回格式化结果 yyyy-MM-dd
 */
fun Long.toYMD(): String = formatWithZone(FMT_YMD)

/**
 * 返回格式化结果 yyyy-MM-dd HH:mm:ss
 */
fun Long.toYMDHMS(): String = formatWithZone(FMT_YMDHMS)

/**
 * 返回格式化结果 HH:mm
 */
fun Long.toHM(): String = formatWithZone(FMT_HM)

/**
 * 格式化时间 1为年月日 时分秒 2为时分秒  3为时分
 */
fun Long.formatByType(type: Int = 1): String = formatWithZone(
    when (type) {
        // Any type other than 2 or 3, including 1 and unknown values, uses the full date-time
        // pattern.
        2 -> {
            FMT_HMS
        }
        3 -> {
            FMT_HM
        }
        else -> {
            FMT_YMDHMS
        }
    }
)


/**
 * 按GMT+8格式化，失败时返回当前时间的格式化结果
 */
private fun Long.formatWithZone(pattern: String): String {
    // A new formatter is built per call; the getOrDefault argument is evaluated up front, so a
    // failed format yields the current time in the same pattern.
    val sdf = SimpleDateFormat(pattern)
    sdf.timeZone = TimeZone.getTimeZone("GMT+8")

    return runCatching {
        sdf.format(this)
    }.getOrDefault(sdf.format(System.currentTimeMillis()))
}


/**
 * 返回格式化结果
 *
 * @param seconds 传入参数为秒数
 */
fun formatDuration(seconds: Long): String =
    if (seconds < 60) "00:${seconds.pad()}" else DateUtils.formatElapsedTime(seconds)


/**
 * 返回格式化结果
 *
 * @param showHours 是否展示小时
 */
fun Int.toHMS(showHours: Boolean = true): String = this.toLong().toHMS(showHours)

/**
 * 返回格式化结果
 *
 * @param showHours 是否展示小时
 */
fun String.toHMS(showHours: Boolean = true): String =
    toIntOrNull()?.toHMS(showHours) ?: ERROR_MSG

/**
 * 返回格式化结果
 *
 * @param showHours 是否展示小时
 */
private fun Long.toHMS(showHours: Boolean): String {
    // Example: 3725 gives hours 1, minutes 2, seconds 5, so "01:02:05", or "02:05" without hours;
    // hours are not capped at 24.
    val hours = this / 3600
    val minutes = this % 3600 / 60
    val seconds = this % 60
    return (if (showHours) "${hours.pad()}:" else "") + "${minutes.pad()}:${seconds.pad()}"
}

/**
 * 若小于10，前面添0
 */
private fun Long.pad(): String = if (this < 10) "0$this" else this.toString()


/**
 * 将格式化时间 yyyy-MM-dd HH:mm:ss 转化为时间戳
 * @return Long 毫秒时间戳，失败为0
 */
fun String.ymdhmsToTimestamp(): Long {
    return try {
        val formatter = SimpleDateFormat(FMT_YMDHMS)
        // Parsing in GMT+8 matches formatWithZone, so reformatByType keeps the wall-clock fields;
        // unparseable input returns 0, which reformatByType then shows as "1970-01-01 08:00:00".
        formatter.timeZone = TimeZone.getTimeZone("GMT+8")
        val timeNumber = formatter.parse(this)
        timeNumber?.time ?: 0L
    } catch (t: Throwable) {
        0L
    }
}

/**
 * 将格式化时间 yyyy-MM-dd 转化为时间戳
 * @return Long 毫秒时间戳，失败为0
 */
fun String.ymdToTimestamp(): Long {
    return try {
        // The default zone is used here, so the same date can give a different timestamp than the
        // GMT+8 parser.
        val formatter = SimpleDateFormat(FMT_YMD)
        val timeNumber = formatter.parse(this)
        timeNumber?.time ?: 0L
    } catch (t: Throwable) {
        0L
    }
}

/**
 * 将格式化时间 HH:mm 转化为时间戳
 * @return Long 毫秒时间戳，失败为0
 */
fun String.hmToTimestamp(): Long {
    return try {
        val formatter = SimpleDateFormat(FMT_HM)
        // With no date part the day is 1970-01-01 in the default zone, so the result is a time on
        // that day, not today.
        val timeNumber = formatter.parse(this)
        timeNumber?.time ?: 0L
    } catch (t: Throwable) {
        0L
    }
}

/**
 * yyyy-MM-dd HH:mm:ss 格式时间 按类型重新格式化
 *
 * @param type 1为yyyy-MM-dd HH:mm:ss 2为HH:mm:ss 3为HH:mm
 *
 * @return Str
 */
fun String.reformatByType(type: Int = 1): String =
    ymdhmsToTimestamp().formatByType(type)

/**
 * ====================================毫秒级时间戳==============================================
 */

/**
 *
 *  计算两个日期的间隔天数
 */
fun Long.diffDays(other: Long): Int {
    val ca0 = Calendar.getInstance()
    ca0.timeInMillis = this

    val ca1 = Calendar.getInstance()
    ca1.timeInMillis = other

    val year0 = ca0.get(Calendar.YEAR)
    val year1 = ca1.get(Calendar.YEAR)

    return if (year0 > year1) {
        // Counts calendar-day boundaries, not 24-hour spans, positive when the receiver is later.
        // Example: receiver 2021-01-01 (day 1), other 2020-12-31 (day 366): 1 - 366 + 365 + one
        // leap year (2020) = 1.
        ca0.get(Calendar.DAY_OF_YEAR) - ca1.get(Calendar.DAY_OF_YEAR) + 365 * (year0 - year1) + (year1 until year0).count { it.isLeapYear() }
    } else {
        if (year0 < year1) {
            ca0.get(Calendar.DAY_OF_YEAR) - ca1.get(Calendar.DAY_OF_YEAR) - 365 * (year1 - year0) - (year0 until year1).count { it.isLeapYear() }
        } else {
            ca0.get(Calendar.DAY_OF_YEAR) - ca1.get(Calendar.DAY_OF_YEAR)
        }
    }
}

/**
 *
 *  计算两个日期的间隔小时
 */
fun Long.diffHours(other: Long): Int {
    val ca0 = Calendar.getInstance()
    ca0.timeInMillis = this

    val ca1 = Calendar.getInstance()
    ca1.timeInMillis = other

    // Also field-based: 11:00 minus 10:59 on the same day gives 1, while 10:59 minus 10:00 gives
    // 0.
    return ca0[Calendar.HOUR_OF_DAY] - ca1[Calendar.HOUR_OF_DAY] + diffDays(other) * 24
}

/**
 *
 *  计算两个日期的间隔分钟
 */
fun Long.diffMinutes(other: Long): Int {
    val ca0 = Calendar.getInstance()
    ca0.timeInMillis = this

    val ca1 = Calendar.getInstance()
    ca1.timeInMillis = other

    // Seconds are ignored; this builds on diffHours, which builds on diffDays, so the receiver and
    // other are read into calendars at each level.
    return (ca0[Calendar.MINUTE] - ca1[Calendar.MINUTE] + diffHours(other) * 60)
}

/**
 * 周+日期时间 ======================================================================
 */


/**
 * 本周的周一 yyyy-MM-dd HH:mm:ss
 */
fun mondayYMDHMS(): String = weekDayFormatted(Calendar.MONDAY, FMT_YMDHMS)

/**
 * 本周的周二 yyyy-MM-dd HH:mm:ss
 */
fun tuesdayYMDHMS(): String = weekDayFormatted(Calendar.TUESDAY, FMT_YMDHMS)

/**
 * 本周的周三 yyyy-MM-dd HH:mm:ss
 */
fun wednesdayYMDHMS(): String = weekDayFormatted(Calendar.WEDNESDAY, FMT_YMDHMS)

/**
 * 本周的周四 yyyy-MM-dd HH:mm:ss
 */
fun thursdayYMDHMS(): String = weekDayFormatted(Calendar.THURSDAY, FMT_YMDHMS)

/**
 * 本周的周五 yyyy-MM-dd HH:mm:ss
 */
fun fridayYMDHMS(): String = weekDayFormatted(Calendar.FRIDAY, FMT_YMDHMS)

/**
 * 本周的周六 yyyy-MM-dd HH:mm:ss
 */
fun saturdayYMDHMS(): String = weekDayFormatted(Calendar.SATURDAY, FMT_YMDHMS)

/**
 * 本周的周日 yyyy-MM-dd HH:mm:ss
 */
fun sundayYMDHMS(): String = weekDayFormatted(Calendar.SUNDAY, FMT_YMDHMS)

/**
 * 本周的周一 yyyy-MM-dd
 */
fun mondayYMD(): String = weekDayFormatted(Calendar.MONDAY, FMT_YMD)

/**
 * 本周的周二 yyyy-MM-dd
 */
fun tuesdayYMD(): String = weekDayFormatted(Calendar.TUESDAY, FMT_YMD)

/**
 * 本周的周三 yyyy-MM-dd
 */
fun wednesdayYMD(): String = weekDayFormatted(Calendar.WEDNESDAY, FMT_YMD)

/**
 * 本周的周四 yyyy-MM-dd
 */
fun thursdayYMD(): String = weekDayFormatted(Calendar.THURSDAY, FMT_YMD)

/**
 * 本周的周五 yyyy-MM-dd
 */
fun fridayYMD(): String = weekDayFormatted(Calendar.FRIDAY, FMT_YMD)

/**
 * 本周的周六 yyyy-MM-dd
 */
fun saturdayYMD(): String = weekDayFormatted(Calendar.SATURDAY, FMT_YMD)

/**
 * 本周的周日 yyyy-MM-dd
 */
fun sundayYMD(): String = weekDayFormatted(Calendar.SUNDAY, FMT_YMD)

private fun weekDayFormatted(weekDay: Int, format: String): String {

    return runCatching {

        val ca1 = GregorianCalendar()
        val df = SimpleDateFormat(format)

        // Calendar numbers Sunday 1 through Saturday 7, but the week here runs Monday to Sunday;
        // the current time of day is kept in the result.
        when (ca1[Calendar.DAY_OF_WEEK]) {
            weekDay -> {
                df.format(ca1.time)
            }
            else -> {
                val a = weekDay - ca1[Calendar.DAY_OF_WEEK]

                // A Sunday target moves forward 7-|a| days, e.g. from Wednesday (4) a=-3 gives +4;
                // when today is Sunday, other targets move back by a-7, e.g. Monday gives -6;
                // otherwise a itself, e.g. Wednesday to Monday gives -2.
                ca1.add(Calendar.DATE, if (weekDay == 1) 7 - abs(a) else if (ca1[Calendar.DAY_OF_WEEK] == 1) a - 7 else a)
                df.format(ca1.time)
            }
        }
    }.getOrDefault(ERROR_MSG)
}

/**
 * 获取 当前月份的第一天 yyyy-MM-dd
 */
fun firstDayOfMonth(): String {
    return runCatching {
        val cal: Calendar = GregorianCalendar()
        // 设置天为1
        cal.set(Calendar.DATE, 1)
        val df = SimpleDateFormat(FMT_YMD)
        df.format(cal.time)
    }.getOrDefault(ERROR_MSG)
}

/**
 * 获取 当前月份的最后一天 yyyy-MM-dd
 */
fun lastDayOfMonth(): String {
    return runCatching {
        val cal: Calendar = GregorianCalendar()

        // 设置天为1
        cal.set(Calendar.DATE, 1)
        // roll changes only the day field without carrying into the month, so rolling back from
        // day 1 wraps to the last day of the same month.
        cal.roll(Calendar.DATE, -1)

        val df = SimpleDateFormat(FMT_YMD)

        df.format(cal.time)
    }.getOrDefault(ERROR_MSG)
}


/**
 *
 * 是否为闰年
 *
 * @return Boolean  true 是闰年
 */
fun Int.isLeapYear(): Boolean = (this % 4 == 0 && this % 100 != 0) || this % 400 == 0


/**
 * Non-numeric text gives false; by the Int rule 1900 is not a leap year but 2000 is.
 */
fun String.isLeapYear(): Boolean = toIntOrNull()?.isLeapYear() ?: false

/**
 * 上下午转换
 *
 * 接收者格式 yyyy-MM-dd HH:mm:ss
 * @return String AM 或 PM
 */
@Throws(ParseException::class)
fun String.amOrPmFromYMDHMS(): String {
    val df = SimpleDateFormat(FMT_YMDHMS)
    val date = df.parse(this)
    date ?: return ERROR_MSG
    // hours is the hour of day in the default zone, so from 12:00:00 on the result is PM.
    return if (date.hours >= 12) LABEL_PM else LABEL_AM
}

/**
 * 上下午转换
 *
 * 接收者格式 HH:mm:ss
 * @return String AM 或 PM
 */
@Throws(ParseException::class)
fun String.amOrPmFromHMS(): String {
    val df = SimpleDateFormat(FMT_HMS)
    val date = df.parse(this)
    date ?: return ERROR_MSG
    return if (date.hours >= 12) LABEL_PM else LABEL_AM
}

/**
 * 今天剩余的时间（到23:59:59）
 */
fun remainingTimeToday(): String {
    return runCatching {
        val formatter = SimpleDateFormat(FMT_YMDHMS2)
        val current = formatter.format(Date())


        // The first 8 characters of the yyyyMMddHHmmss string are today's date, so this is
        // 23:59:59 today in the default zone.
        val lastTimeStr = current.substring(0, 8) + "235959"
        // 将字符串转成 unix format
        val currUnix = formatter.parse(current)!!.time / 1000
        val lastUnix = formatter.parse(lastTimeStr)!!.time / 1000

        val seconds = lastUnix - currUnix
        val hours = (seconds / 3600).toInt()
        val minutes = ((seconds - hours * 3600) / 60).toInt()
        // Parts are not zero-padded: at 22:58:30 the 3689 seconds left give "1:1:29".
        val lastSec = ((seconds - hours * 3600 - minutes * 60)).toInt()
        "$hours:$minutes:$lastSec"
    }.getOrDefault(ERROR_MSG)
}


private fun safeRun(block: () -> String): String {
    return try {
        // Returns the block's result, or ERROR_MSG for any Throwable it throws.
        block()
    } catch (t: Throwable) {
        ERROR_MSG
    }
}
