/*
 * Turns raw values into display text: dates and times from java.util and threetenbp types, elapsed
 * seconds, currency amounts, phone and card numbers, names and leading number prefixes. It also
 * gathers URI or HttpUrl query and fragment pairs into a JsonObject. Most helpers live in the
 * nested Formatter2 object, which the outer object exposes under several aliases and partly
 * delegates to. Both nested objects share one PhoneNumberUtil, and setCurrency changes the
 * currency of the two shared currency formatters for every later call. Given patterns use the
 * default locale, and null patterns fall back to SHORT localized styles.
 */
package app.util

import android.net.Uri
import com.google.gson.JsonObject
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import org.apache.commons.lang3.text.WordUtils
import okhttp3.HttpUrl
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object FormatUtils {

    val instance: FormatUtils
        get() = this

    /** Another name under which callers reach [Formatter2]. */
    val Dates: Formatter2
        get() = Formatter2

    private val phoneUtil = PhoneNumberUtil.getInstance()

    /**
     * Built once from the default locale when the object first loads; setCurrency can change its
     * currency but not its locale.
     */
    private val currencyFormat: NumberFormat = NumberFormat.getCurrencyInstance()

    /**
     * With no minimum fraction digits, whole amounts drop their decimals while others keep theirs,
     * e.g. in a US locale 12.0 gives "$12" and 12.5 gives "$12.5".
     */
    private val currencyFormatWithoutZeroes: NumberFormat =
        NumberFormat.getCurrencyInstance().apply {
            minimumFractionDigits = 0
        }

    /**
     * Each piece split on '&' is kept only if it has exactly one '=', so "a=1&b&c=2=3" yields
     * {"a":"1"}; "k=" is kept with an empty value, and a fragment key overwrites the same query
     * key because it is added later.
     */
    private fun parseQueryToJson(query: String?, fragment: String?): JsonObject {
        val json = JsonObject()
        if (query != null) {
            query.split("&")
                .map { it.split("=") }
                .filter { it.size == 2 }
                .forEach { json.addProperty(it[0], it[1]) }
        }
        if (fragment != null) {
            fragment.split("&")
                .map { it.split("=") }
                .filter { it.size == 2 }
                .forEach { json.addProperty(it[0], it[1]) }
        }
        return json
    }

    fun normalizeFragmentUri(uri: Uri): Uri {
        return Uri.parse(
            uri.toString()
                .replace("#", "&")
        )
    }

    fun setCurrency(currency: Currency) {
        currencyFormat.currency = currency
        currencyFormatWithoutZeroes.currency = currency
    }

    private fun extractUriData(uri: Uri): JsonObject = parseQueryToJson(uri.query, uri.fragment)

    fun extractUrlData(url: HttpUrl): JsonObject = parseQueryToJson(url.query, url.fragment)

    fun extractUriDataString(uri: Uri) = extractUriData(uri).toString()

    fun extractUrlDataString(url: HttpUrl): String = extractUrlData(url).toString()

    /**
     * Formatting helpers for dates, times, durations, currency amounts,
     * phone numbers and names.
     */
    val Formatter: Formatter2
        get() = Formatter2

    fun formatCurrency(amount: Double): String = Formatter2.formatCurrency(amount)

    fun formatDate(date: Date, format: String? = null): String = Formatter2.formatDate(date, format)

    /**
     * Holds no state of its own beyond the outer object's shared formatters and phone util, and is
     * reached directly or through Dates, Formatter, instance and Default.
     */
    object Formatter2 {

        val instance: Formatter2
            get() = this

        val Default: Formatter2
            get() = this

        fun formatDayOfWeek(
            dayOfWeek: org.threeten.bp.DayOfWeek,
            format: org.threeten.bp.format.TextStyle = ValidationPatterns.DateFormatPattern.dateStyle
        ): CharSequence =
            dayOfWeek.getDisplayName(format, Locale.getDefault())

        // Treats elapsed as seconds: 3725 gives hours 1, minutes 62 and seconds 5, printed as
        // "01:02:05"; 125 gives "02:05" and 45 gives "00:45", since both remaining branches print
        // MM:SS.
        fun formatDuration(elapsed: Long): String {
            val seconds = elapsed % 60
            val minutes = elapsed / 60
            val hours = minutes / 60
            val df = DecimalFormat("00")
            return when {
                // Only 25 or more whole hours (90000 seconds and up) collapse, so exactly 24 hours
                // still prints as "24:MM:SS".
                hours > 24 -> "> 24 h"
                hours > 0 -> "${df.format(hours)}:${df.format(minutes % 60)}:${df.format(seconds)}"
                minutes > 0 -> "${df.format(minutes)}:${df.format(seconds)}"
                else -> "${df.format(minutes)}:${df.format(seconds)}"
            }
        }

        // Total whole minutes without wrapping at 60, so 3725 gives "62", while formatSeconds
        // gives the remainder "05".
        fun formatMinutes(elapsed: Long): String {
            val minutes = elapsed / 60
            val df = DecimalFormat("00")
            return df.format(minutes)
        }

        fun formatSeconds(elapsed: Long): String {
            val seconds = elapsed % 60
            val df = DecimalFormat("00")
            return df.format(seconds)
        }

        fun formatLocalTime(time: org.threeten.bp.LocalTime, format: String? = null): CharSequence =
            (if (format != null) org.threeten.bp.format.DateTimeFormatter.ofPattern(format)
            else org.threeten.bp.format.DateTimeFormatter.ofLocalizedTime(org.threeten.bp.format.FormatStyle.SHORT)).withLocale(Locale.getDefault()).format(time)

        fun normalizeWord(word: String?): String? {
            return word?.let {
                // The text is lowercased with the device locale before WordUtils runs, and
                // null passes through.
                val normalized = it.lowercase(Locale.getDefault())
                WordUtils.capitalize(normalized, '-', ' ')
            }
        }

        // Keeps only the last four characters, so a 16-digit number becomes "**** " plus its last
        // four; null or four characters or fewer give an empty string.
        fun maskCardNumber(cardNumber: String?): String {
            return if (cardNumber != null && cardNumber.length > 4) {
                "**** " + cardNumber.takeLast(4)
            } else {
                ""
            }
        }

        // The month is 1-based and converted to Calendar's 0-based index; the time of day stays at
        // the current time, and the lenient default Calendar rolls over out-of-range parts, so
        // month 13 lands in January of the next year.
        fun formatDateFromParts(year: Int, month: Int, day: Int, format: String?): String {
            val calendar = Calendar.getInstance().apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, month - 1)
                set(Calendar.DAY_OF_MONTH, day)
            }
            return formatDate(calendar.time, format)
        }

        // A given pattern uses the default locale and time zone; a null pattern falls back to the
        // locale's SHORT date style.
        fun formatDate(date: Date, format: String? = null): String {
            val formatter = format?.let {
                SimpleDateFormat(it, Locale.getDefault())
            } ?: DateFormat.getDateInstance(DateFormat.SHORT)
            return formatter.format(date)
        }

        fun formatLocalDate(date: org.threeten.bp.LocalDate, format: String?): String {
            val formatter = format?.let {
                org.threeten.bp.format.DateTimeFormatter.ofPattern(it, Locale.getDefault())
            } ?: org.threeten.bp.format.DateTimeFormatter.ofLocalizedDate(org.threeten.bp.format.FormatStyle.SHORT)
            return formatter.format(date)
        }

        fun formatDateTime(dateTime: Date, format: String?): String {
            val formatter = format?.let {
                SimpleDateFormat(it, Locale.getDefault())
            } ?: DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
            return formatter
                .format(dateTime)
        }

        // Sets hour (0 to 23), minute and second on today's date; milliseconds keep their current
        // value, which shows only if the pattern asks for them.
        fun formatTimeFromParts(
            hour: Int,
            minute: Int,
            second: Int = 0,
            format: String? = null
        ): String {
            val calendar = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
                set(Calendar.SECOND, second)
            }
            return formatTime(calendar.time, format)
        }

        fun formatTime(time: Date, format: String? = null): String {
            val formatter = if (format != null)
                SimpleDateFormat(format, Locale.getDefault()) else DateFormat.getTimeInstance(
                DateFormat.SHORT
            )
            return formatter.format(time)
        }

        fun formatCurrency(amount: Double): String {
            return currencyFormat.format(amount)
        }

        fun formatCurrencyWithoutZeroes(amount: Double): String {
            return currencyFormatWithoutZeroes.format(amount)
        }

        // Valid numbers are formatted in the given style, NATIONAL by default; others fall back to
        // rawInput, which is filled only when the number came from parseAndKeepRawInput.
        fun formatPhoneWithFormat(
            phone: PhoneNumber,
            format: PhoneNumberUtil.PhoneNumberFormat = PhoneNumberUtil.PhoneNumberFormat.NATIONAL
        ): String {
            return if (phoneUtil.isValidNumber(phone)) phoneUtil.format(phone, format)
            else phone.rawInput
        }

        fun formatPhoneNumber(
            number: String?,
            country: String,
            format: PhoneNumberUtil.PhoneNumberFormat
        ): String? {
            // Null stays null; unparseable text comes back unchanged after its stack trace is
            // printed.
            if (number == null) return null
            return try {
                val phone = phoneUtil.parseAndKeepRawInput(number, country)
                formatPhoneWithFormat(phone, format)
            } catch (ignored: NumberParseException) {
                ignored.printStackTrace()
                number
            }
        }

        // With an empty region the parser accepts only numbers in international form with a
        // leading '+'; others fail to parse and come back as given.
        fun formatPhoneNumberNoCountry(
            number: String?,
            format: PhoneNumberUtil.PhoneNumberFormat
        ): String? {
            return formatPhoneNumber(number, "", format)
        }

        // Returns the country calling code only for a number that parses and is valid; any other
        // input gives null.
        fun parseCountryCode(number: String?, country: String): Int? {
            return try {
                val phone = phoneUtil.parse(number, country)
                if (phoneUtil.isValidNumber(phone)) phone.countryCode else null
            } catch (ignored: NumberParseException) {
                ignored.printStackTrace()
                null
            }
        }


        // Anchored at the start: an optional '#', digits, then a hyphen with at most one
        // whitespace character on each side; group 1 holds the digits.
        private val leadingNumberPattern = Regex("^#?(\\d+)\\s?-\\s?")

        /**
         * Match a leading number prefix of the form "12 - " or "#12 - " at the start of the string
         * Examples:
         * 1 - Product Name
         * 123 - Product Name
         * #123 - Product Name
         */
        fun extractLeadingNumber(name: String, defaultNumber: Long): String {
            // E.g. "#123 - Lamp" gives "123", while "Lamp" with defaultNumber 7 gives "7".
            return leadingNumberPattern.find(name)?.groups?.get(1)?.value
                ?: defaultNumber.toString()
        }

        /**
         * Remove leading number prefixes of the form "12 - " or "#12 - " from the start of the string
         * Examples:
         * 1 - Product Name
         * 123 - Product Name
         * #123 - Product Name
         */
        fun stripLeadingNumber(name: String): String {
            // E.g. "12-Lamp" and "12 - Lamp" both become "Lamp"; text without the prefix comes
            // back unchanged.
            return leadingNumberPattern.replace(name, "")
        }

    }

    object DateAndPhoneFormat {

        fun formatDate(date: Date, format: String = "yyyy-MM-dd"): String {
            val formatter = SimpleDateFormat(format, Locale.getDefault())
            return formatter.format(date)
        }

        /**
         * Renders the instant in UTC, and the default pattern carries no zone suffix.
         */
        fun formatUtcDateTime(dateTime: Date, format: String = "yyyy-MM-dd'T'HH:mm:ss"): String {
            val formatter = SimpleDateFormat(format, Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            return formatter.format(dateTime)
        }

        fun formatPhone(phone: PhoneNumber): String {
            return if (phoneUtil.isValidNumber(phone)) phoneUtil.format(phone, PhoneNumberFormat.E164)
            else phone.rawInput
        }

        /**
         * A null number is parsed as an empty string; on a parse failure the input comes back as
         * given, or an empty string for null.
         */
        fun formatPhoneNumber(number: String?, country: String): String {
            return try {
                val phone = phoneUtil.parseAndKeepRawInput(number ?: "", country)

                formatPhone(phone)
            } catch (ignored: NumberParseException) {
                ignored.printStackTrace()
                number ?: ""
            }
        }
    }
}
