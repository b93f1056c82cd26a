package app.util

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object MultiFormatDateParser {

    /**
     * Parse [date] formatted with [format] e.g. "yyyy-MM-dd"
     * Currently this assumes date/times to be in the UTC time zone
     * */
    fun parseDate(date: String, format: String = "yyyy-MM-dd"): Date {
        val parser = SimpleDateFormat(format, Locale.getDefault())
        parser.timeZone = TimeZone.getTimeZone("UTC")
        // Throws ParseException when the text does not match the format.
        return parser.parse(date)
    }

    /**
     * Try various date time formats until one succeeds
     * Currently this assumes date/times to be in the UTC time zone
     * */
    fun parseAnyDate(dateTime: String): Date {
        // Longer patterns must come first. SimpleDateFormat parses a leading match, so
        // "yyyy-MM-dd" would read a date-time and drop the time. The "z" variant precedes its
        // zoneless twin so a zone name is not read as UTC.
        val formats = listOf(
            "EEE, dd MMM yyyy HH:mm:ss z",
            "EEE, dd MMM yyyy HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd",
            "HH:mm:ss",
        )

        var lastException: ParseException? = null
        for (format in formats) {
            try {
                val parser = SimpleDateFormat(format, Locale.US)
                parser.timeZone = TimeZone.getTimeZone("UTC")
                return parser.parse(dateTime)
            } catch (ex: ParseException) {
                lastException = ex
            }
        }
        // No pattern made it parse
        throw lastException!!
    }

    private val phoneUtil = PhoneNumberUtil.getInstance()

    fun parsePhoneNumber(phone: String?, country: String = ""): PhoneNumber {
        // Null becomes "", and parse errors are thrown as NumberParseException.
        return phoneUtil.parseAndKeepRawInput(phone ?: "", country)
    }

}
