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
}

/** True once the date lies in the past. */
fun Date.isExpired(): Boolean = before(Date())
