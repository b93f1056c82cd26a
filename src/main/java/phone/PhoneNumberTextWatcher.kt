/*
 * After each edit, rebuilds the text with libphonenumber's as-you-type formatter for the current
 * phone code's country, and writes it back only when it differs from what is in the field.
 */
package phone

import android.text.Editable
import android.text.TextWatcher
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.internal.PhoneCode

/**
 * Formats the number as it is typed, the way numbers of the phone code's country are written.
 */
class PhoneNumberTextWatcher(var phoneCode: PhoneCode) : TextWatcher {

    /**
     * Set while this watcher replaces the text, so the afterTextChanged call that the replace
     * triggers returns at once instead of looping.
     */
    private var selfChange = false

    fun updateCode(phoneCode: PhoneCode) {
        this.phoneCode = phoneCode
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (selfChange) return
        // A fresh formatter is used on each edit, so every digit and '+' is fed again from the
        // start and all other characters are dropped; empty text yields an empty result and is
        // left as it is.
        val formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(phoneCode.country)
        var formatted = ""
        s.forEach { c -> if (c.isDigit() || c == '+') formatted = formatter.inputDigit(c) }
        if (formatted != s.toString()) {
            selfChange = true
            s.replace(0, s.length, formatted)
            selfChange = false
        }
    }
}
