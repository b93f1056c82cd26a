/*
 * Holds compiled patterns for email, six-digit codes and non-empty text, plus date-style values
 * whose full text style FormatUtils uses for day names.
 */
package app.util

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.regex.Pattern
import org.threeten.bp.format.TextStyle

object ValidationPatterns {
    val emailPattern: Pattern =
        Pattern.compile("[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+")
    val otpPattern: Pattern = Pattern.compile("^\\d{6}\$")
    val nonEmptyPattern: Pattern = Pattern.compile("^.+\$")

    object DateFormatPattern {
        val dateStyle = TextStyle.FULL

        // Computed once when the object loads, so it reflects the default locale at that moment.
        val localizedDatePattern =
            (DateFormat.getDateInstance(DateFormat.SHORT) as SimpleDateFormat).toLocalizedPattern()

        val instance: DateFormatPattern
            get() = this

        fun shortDateFormat(): String = localizedDatePattern
    }
}
