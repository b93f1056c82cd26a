package util

import java.util.Calendar
import java.util.Date

/**
 * Date comparisons and arithmetic on [Date] and [Calendar].
 */
object DateUtils {

    fun now(): Date = Date()

    fun compare(date: Date, other: Date): Int = date.compareTo(other)

    fun compare(date: Date, other: Calendar): Int = date.compareTo(other.time)

    /** Compares the calendar days only, ignoring the time of day. */
    fun compareDays(date: Date, other: Calendar): Int {
        val day = toCalendar(date)
        return compareValuesBy(day, other, { it.get(Calendar.YEAR) }, { it.get(Calendar.DAY_OF_YEAR) })
    }

    /** True while the date is absent or not yet passed. */
    fun validate(date: Date?): Boolean = date == null || !date.isExpired()

    fun toCalendar(date: Date): Calendar = Calendar.getInstance().apply { time = date }

    fun addDays(calendar: Calendar, days: Int): Calendar =
        (calendar.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, days) }

    /** The day of the week, from Monday 1 to Sunday 7. */
    fun getDayOfWeek(calendar: Calendar): Int = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1

    fun getDateDayOfWeek(date: Date): Int = getDayOfWeek(toCalendar(date))

    fun isToday(date: Date): Boolean = compareDays(date, Calendar.getInstance()) == 0

    fun isYesterday(date: Date): Boolean = compareDays(date, addDays(Calendar.getInstance(), -1)) == 0

    /** True when the date falls in the week (Monday to Sunday) of today. */
    fun isInCurrentWeek(date: Date): Boolean {
        val today = Calendar.getInstance()
        val monday = addDays(today, 1 - getDayOfWeek(today))
        return compareDays(date, monday) >= 0 && compareDays(date, addDays(monday, 6)) <= 0
    }

    /** True when the date lies in the last seven days. */
    fun isInLastWeek(date: Date): Boolean = isWithinDays(date, -1)

    /** True when the date is no earlier than [weeks] weeks from now: -2 takes in the last fourteen days. */
    fun isWithinDays(date: Date, weeks: Int): Boolean =
        !date.before(addDays(Calendar.getInstance(), weeks * 7).time)
}

/** True once the date lies in the past. */
fun Date.isExpired(): Boolean = before(Date())
