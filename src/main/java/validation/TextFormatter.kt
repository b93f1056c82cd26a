/*
 * Validates what the user types into the account forms. Each check returns false for a null input
 * rather than throwing. The phone check first rejects blank input, then parses with libphonenumber
 * using the country of the chosen dialling code. The checks keep no state, so they can run in any
 * order.
 */
package validation

import android.util.Patterns
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import app.util.FormatUtils
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.internal.PhoneCode
import java.util.Calendar
import java.util.Date

/**
 * Checks of what the user types in the account forms.
 */
object TextFormatter {

    private const val PASSWORD_MIN_LENGTH = 8

    fun isValidEmail(email: CharSequence?): Boolean =
        email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    fun isValidPassword(password: CharSequence?): Boolean =
        password != null && password.length >= PASSWORD_MIN_LENGTH

    fun isValidName(name: CharSequence?): Boolean = !name.isNullOrBlank()

    /** Each word capitalised: "united kingdom" gives "United Kingdom". */
    fun format(text: String?): String? = FormatUtils.Formatter2.normalizeWord(text)

    /** A birth date: in the past. */
    fun isValidDate(date: Date): Boolean = date.before(Calendar.getInstance().time)

    fun isValidPhoneNumber(number: CharSequence?, phoneCode: PhoneCode): Boolean {
        if (number.isNullOrBlank()) return false
        val util = PhoneNumberUtil.getInstance()
        return try {
            // parse throws NumberParseException for text it cannot read. That is turned into false
            // below, so callers only ever get a Boolean.
            util.isValidNumber(util.parse(number, phoneCode.country))
        } catch (e: NumberParseException) {
            false
        }
    }
}
