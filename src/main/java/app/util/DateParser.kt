package app.util

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateParser {

    /**
     * Parse [date] formatted with [formatPattern] converting to Date object
     * Currently this assumes date/times to be in the UTC time zone
     * */
    fun parseDate(date: String, formatPattern: String?): Date? {
        // Only ParseException is caught, so a null or invalid pattern throws from this
        // constructor.
        val parser = SimpleDateFormat(formatPattern, Locale.getDefault())
        parser.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            parser.parse(date)
        } catch (ignored: ParseException) {
            null
        }
    }

    /**
     * Parse [time] as a time string in the current locale
     * */
    fun parseTime(time: String): Date {
        // Uses the device time zone, not UTC, and throws ParseException on unreadable input.
        return DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).parse(time)
    }

}
