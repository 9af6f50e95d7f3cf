package com.lanrania.lib_base.ext

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
说明：DateExt
 */

/**
 * 当前时间 long类型
 */

val nowMillis: Long
    get() = System.currentTimeMillis()

/**
 * 当前年份
 */

val nowYear: Int
    get() = nowMillis.yearOf()

/**
 * 当前月份
 */

val nowMonth: Int
    get() = nowMillis.monthOf()


/**
 * 当前天
 */

val nowDay: Int
    get() = nowMillis.dayOf()

/**
 * 当前小时
 */

val nowHour: Int
    get() = nowMillis.hourOf()

/**
 * 当前分钟
 */

val nowMinute: Int
    get() = nowMillis.minuteOf()

/**
 * 当前秒
 */

val nowSecond: Int
    get() = nowMillis.secondOf()


/**
 * 从时间戳获取 年
 */
fun Long.yearOf(): Int {
    val calendar = calendarOf()
    return calendar[Calendar.YEAR]
}


/**
 * 从时间戳获取 月
 */
fun Long.monthOf(): Int {
    val calendar = calendarOf()
    // Calendar months are 0-11, so adding 1 makes January return 1.
    return calendar[Calendar.MONTH] + 1
}

/**
 * 从时间戳获取 日
 */
fun Long.dayOf(): Int {
    val calendar = calendarOf()
    return calendar[Calendar.DAY_OF_MONTH]
}

/**
 * 从时间戳获取 小时
 */
fun Long.hourOf(): Int {
    val calendar = calendarOf()
    return calendar[Calendar.HOUR_OF_DAY]
}

/**
 * 从时间戳获取 分钟
 */
fun Long.minuteOf(): Int {
    val calendar = calendarOf()
    return calendar[Calendar.MINUTE]
}

/**
 * 从时间戳获取 秒
 */
fun Long.secondOf(): Int {
    val calendar = calendarOf()
    return calendar[Calendar.SECOND]
}

/**
 * @return a calendar with the timestamp.
 */
private fun Long.calendarOf(): Calendar {
    // Default zone and locale, so the getters above read local wall-clock fields.
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    return calendar
}

/**
 * milliseconds -> date string
 *
 * @param pattern  default value is "yyyy-MM-dd HH:mm:ss".
 */
fun Long.toDateString(pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
    return SimpleDateFormat(pattern).format(Date(this))
}

/**
 * date string -> timestamp
 *
 * @param pattern  default value is "yyyy-MM-dd HH:mm:ss".
 */
fun String.toTimestamp(pattern: String = "yyyy-MM-dd HH:mm:ss"): Long {
    return try {
        // Unparseable input also yields 0, so 0 cannot be told apart from failure.
        SimpleDateFormat(pattern).parse(this)?.time ?: 0
    } catch (e: Throwable) {
        0
    }
}

/**
 * @param year in int ,default value is the current year.
 * @param month it should be 1-12 not 0-11, default value is the current month.
 * @param day default value is the current day of the month.
 * @return the timestamp in milliseconds.
 */
fun timestampOf(
    year: Int = nowYear,
    month: Int = nowMonth,
    day: Int = nowDay
): Long {
    return timestampOf(year, month, day, 0, 0, 0)
}

/**
 * When the minutes, seconds and milliseconds is 0,
 *
 * and the timestamp is the beginning of this day in the present time zone.
 *
 * @return the timestamp in milliseconds.
 */
fun timestampOf(
    year: Int = nowYear,
    month: Int = nowMonth,
    day: Int = nowDay,
    hour: Int = nowHour,
    minute: Int = nowMinute,
    second: Int = nowSecond
): Long {
    val calendar = Calendar.getInstance()
    // Month goes back to Calendar's 0-11 range. Out-of-range fields roll over when timeInMillis is
    // computed.
    calendar[year, month - 1, day, hour, minute] = second
    // Otherwise milliseconds from getInstance() would carry the current time's millis.
    calendar[Calendar.MILLISECOND] = 0
    return calendar.timeInMillis
}

/**
 * @param offset == 0 means today, 1 means tomorrow, -1 means yesterday, and so on.
 * @return a timestamp that can interpreted by some Date.setTime() methods.
 */
fun offsetDayTimestamp(offset: Int): Long {
    // Starts at local midnight, so the result is the start of the offset day.
    val now = timestampOf(nowYear, nowMonth, nowDay)
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = now
    calendar.add(Calendar.DAY_OF_MONTH, offset)
    return calendar.timeInMillis
}

/**
 * @param offset  == 0 means today, 1 means tomorrow, -1 means yesterday, and so on.
 */
fun Long.offsetDay(offset: Int): Long {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    calendar.add(Calendar.DAY_OF_MONTH, offset)
    return calendar.timeInMillis
}

/**
 * @param year in int, such as 2015
 * @param month in int
 * @return 28-31
 */
fun daysInMonth(year: Int, month: Int): Int {
    val calendar = Calendar.getInstance()
    // 避免当前日期超出目标月份天数时进位到下个月
    calendar[Calendar.DAY_OF_MONTH] = 1
    calendar[Calendar.YEAR] = year
    calendar[Calendar.MONTH] = month - 1
    // Leap years count: year 2024, month 2 gives 29.
    return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
}

/**
 * today of week 星期数
 */
fun todayOfWeek():Int{
    return nowMillis.weekOf()
}
/**
 *today of week 星期数
 */
fun Long.weekOf():Int{
    val calendar = Calendar.getInstance()
    calendar.time = Date(this)
    // Calendar constants: 1 is Sunday through 7 Saturday.
    return calendar.get(Calendar.DAY_OF_WEEK)
}

/**
 * @return true means when, the timestamp refers to TODAY.
 */
fun Long.isToday(): Boolean{
    return this.yearOf() == nowYear && this.monthOf() == nowMonth && this.dayOf() == nowDay
}

/**
 * @return true means when, the timestamp refers to yesterday.
 */
fun Long.isYesterday(): Boolean{
    val today = nowMillis
    val yesterday = today.offsetDay(-1)
    return this.yearOf() == yesterday.yearOf()
            && this.monthOf() == yesterday.monthOf()
            && this.dayOf() == yesterday.dayOf()
}

/**
 * 本地时间转UTC时间
 */
fun Long.toUtcTimestamp(): Long{
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    // Removes the zone and daylight offsets in effect at this instant. For example, UTC+8 without
    // DST moves the value back 28,800,000 ms.
    return this - calendar[Calendar.ZONE_OFFSET] - calendar[Calendar.DST_OFFSET]
}

/**
 * UTC时间转本地时间
 */
fun Long.toLocalTimestamp(): Long{
    var utcFormat = SimpleDateFormat("yyyyMMddHHmmssSSS")
    //设置时区为UTC
    utcFormat.timeZone = TimeZone.getTimeZone("UTC")
    //按UTC解析该时间
    val date =utcFormat.parse(this.toDateString("yyyyMMddHHmmssSSS")) ?: return 0
    //转本地时间
    val format = SimpleDateFormat("yyyyMMddHHmmssSSS")
    format.timeZone = TimeZone.getDefault()
    //格式化UTC时间
    val toReturn = format.format(date.time)
    return toReturn.toTimestamp("yyyyMMddHHmmssSSS")
}

/**
 * UTC时间转指定时区时间
 */
fun Long.toTimezoneTimestamp(offsetHours: Int): Long{
    var utcFormat = SimpleDateFormat("yyyyMMddHHmmssSSS")
    //设置时区为UTC
    utcFormat.timeZone = TimeZone.getTimeZone("UTC")
    //按UTC解析该时间
    val date =utcFormat.parse(this.toDateString("yyyyMMddHHmmssSSS")) ?: return 0
    //转指定时区时间
    val format = SimpleDateFormat("yyyyMMddHHmmssSSS")
    // Negative hours already carry a minus sign, so only the rest get "+": 8 gives GMT+8, -5 gives
    // GMT-5.
    val system = if(offsetHours < 0) "" else "+"
    format.timeZone = TimeZone.getTimeZone("GMT" + system + offsetHours)
    //格式化UTC时间
    val toReturn = format.format(date.time)
    // Parsing in the default zone turns the target zone's wall-clock text into a local timestamp.
    return toReturn.toTimestamp("yyyyMMddHHmmssSSS")
}
