package dates

import java.util.Calendar
import java.util.Date

/** The day of [date] at the hour and minute of [time]. */
fun combineDateTime(date: Date, time: Date): Date {
    val timeOfDay = Calendar.getInstance().apply { this.time = time }
    return Calendar.getInstance().apply {
        this.time = date
        set(Calendar.HOUR_OF_DAY, timeOfDay.get(Calendar.HOUR_OF_DAY))
        set(Calendar.MINUTE, timeOfDay.get(Calendar.MINUTE))
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time
}

fun Calendar.setHourOfDay(hourOfDay: Int) = set(Calendar.HOUR_OF_DAY, hourOfDay)

fun Calendar.setMinute(minute: Int) = set(Calendar.MINUTE, minute)

/** The moment [minutes] after this calendar's, which is left unchanged. */
fun Calendar.addMinutes(minutes: Int): Date =
    (clone() as Calendar).apply { add(Calendar.MINUTE, minutes) }.time

operator fun Calendar.compareTo(date: Date): Int = time.compareTo(date)

/** True while the date is not yet past. */
fun Date.isPresent(): Boolean = !before(Date())

/** True when the date falls in the month [offset] months from the current one (0 = this month). */
fun Date.isInMonthOffset(offset: Int): Boolean {
    val month = Calendar.getInstance().apply { add(Calendar.MONTH, offset) }
    val day = Calendar.getInstance().apply { time = this@isInMonthOffset }
    return day.get(Calendar.YEAR) == month.get(Calendar.YEAR) && day.get(Calendar.MONTH) == month.get(Calendar.MONTH)
}

/** True when the date falls in the year [offset] years from the current one (0 = this year). */
fun Date.isInYearOffset(offset: Int): Boolean {
    val year = Calendar.getInstance().get(Calendar.YEAR) + offset
    return Calendar.getInstance().apply { time = this@isInYearOffset }.get(Calendar.YEAR) == year
}

/** True when both dates fall in the same month of the same year. */
fun org.threeten.bp.LocalDate.isSameMonth(other: org.threeten.bp.LocalDate): Boolean =
    year == other.year && month == other.month

/** True when both dates fall in the same year. */
fun org.threeten.bp.LocalDate.isSameYear(other: org.threeten.bp.LocalDate): Boolean = year == other.year
