package app.date

import java.util.Date

/**
 * Millisecond arithmetic on [Date]s.
 */
object DateUtils {

    fun toMillis(date: Date): Long = date.time

    /** Milliseconds from the date to now; negative for a date still to come. */
    fun millisSince(date: Date): Long = System.currentTimeMillis() - date.time
}
