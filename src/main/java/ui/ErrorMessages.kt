/*
 * Turns server error codes into localized user messages and marks the first occurrence of a
 * substring in styled text. getErrorMessage tries a small first lookup, then a larger grouped one,
 * and logs codes that neither knows. It returns the caller's own message when no string is mapped.
 * The span helpers add their span to the SpannableString passed in and return that same object.
 * They find offsets in the separate string argument, so that text must line up with the
 * spannable's own text. boldText adds bold and then hands the same range to colorSubstring for the
 * color.
 */
package ui

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.Log
import androidx.annotation.ColorInt
import com.telmerio.vls.vilnius.R

/**
 * Error messages.
 */
object ErrorMessages {

    /**
     * Retrieve an error message for the specified error code.
     * @param   context         Application context.
     * @param   errorCode       Error code to map with the error message.
     * @param   message         Message to return when the error code is not mapped.
     * @return  Error message corresponding to the error code, or [message]
     *          if no error message is mapped to it.
     */
    fun getErrorMessage(context: Context, errorCode: String?, message: String?): String? {
        // Read once up front because several messages below take the product name as a format
        // argument. It is fetched even when the code chosen needs no argument.
        val productName = context.getString(R.string.product_name)

        // First lookup covering two codes. A match yields a non-null resource string, so the
        // second lookup is skipped. Any other code, null included, gives null here.
        var errorMessage: String? = when(errorCode) {
            "accounts.exception.conflict.account.email.exist" -> context.getString(
                R.string.identities_exception_conflict_email_already_use
            )

            "accounts.exception.already.exist.contract.subscription.badge" -> context.getString(
                R.string.accounts_exception_contract_subscription_badge_exist
            )

            else -> null
        }

        // Runs only when the first lookup found nothing. For example, "accounts.exception.generic"
        // gives null above and is mapped in this block.
        if (errorMessage == null) {
            // Codes are grouped by prefix, and matching is exact and case-sensitive. Note that
            // "TempAccesses" keeps its capital letters, so "tempaccesses.exception.notfound" would
            // fall through to the else branch. Formatted strings receive productName as their
            // argument.
            errorMessage = when (errorCode) {

                // Identity
                "identities.exception.notfound.user" -> context.getString(
                    R.string.identities_exception_identity_invalid
                )
                "identities.exception.login.too_many_attempts" -> context.getString(
                    R.string.identities_exception_too_many_attempts, productName
                )
                "identities.exception.bad.logon" -> context.getString(
                    R.string.identities_exception_email_already_use
                )
                "identities.exception.email.token.expired" -> context.getString(
                    R.string.identities_exception_email_token_expired
                )
                "identities.exception.email.validation.done" -> context.getString(
                    R.string.identities_exception_email_validation_done
                )
                "identities.exception.token.invalid" -> context.getString(
                    R.string.identities_exception_token_invalid
                )
                "identities.exception.email.validation.redirect.failed" -> context.getString(
                    R.string.identities_exception_email_validation_redirect_failed
                )

                // Accounts
                "accounts.exception.generic" -> context.getString(R.string.accounts_exception_generic)
                "accounts.exception.notfound.contract.account.subscription.bike" -> context.getString(
                    R.string.accounts_exception_contract_subscription_bike_not_found
                )

                "accounts.exception.notfound.contract.account.subscription.waitingassociation" -> context.getString(
                    R.string.accounts_exception_contract_subscription_waiting_association_not_found
                )

                "accounts.exception.invalid.contract.subscription.badge" -> context.getString(
                    R.string.accounts_exception_invalid_contract_subscription_badge
                )

                "accounts.exception.notfound.contract.account.subscription.waitingbinding" -> context.getString(
                    R.string.accounts_exception_contract_subscription_waiting_binding_not_found
                )

                "accounts.exception.notfound.contract.account" -> context.getString(
                    R.string.accounts_exception_contract_account_not_found
                )

                "accounts.exception.notfound.contract.account.station" -> context.getString(
                    R.string.accounts_exception_contract_account_station_not_found
                )

                "accounts.exception.notfound.contract.subscription" -> context.getString(
                    R.string.accounts_exception_contract_subscription_not_found
                )

                "accounts.exception.notfound.contract.subscription.badge" -> context.getString(
                    R.string.accounts_exception_contract_subscription_badge_not_found
                )

                "accounts.exception.notfull.contract.account.station" -> context.getString(
                    R.string.accounts_exception_contract_account_station_not_full
                )

                "accounts.exception.notfound.contract.subscription.organism" -> context.getString(
                    R.string.accounts_exception_contract_subscription_organism_not_found
                )

                "accounts.exception.notfound.cgauValid.offer" -> context.getString(
                    R.string.accounts_exception_cgauValid_offer_not_found
                )

                "accounts.exception.badrequest.contract.account.subscription.mail.max.size" -> context.getString(
                    R.string.accounts_exception_badrequest_subscription_mail_max_sze
                )

                // Temp accesses
                "TempAccesses.exception.notfound" -> context.getString(
                    R.string.temp_accesses_exception_not_found
                )

                // Badge numbers
                "badgenumbers.exception.notfound" -> context.getString(
                    R.string.badge_number_exception_not_found
                )

                // Roles
                "role.not.allowed" -> context.getString(R.string.role_not_allowed)

                // Kiwi
                "kiwi.exception.customer.max.bike" -> context.getString(
                    R.string.kiwi_exception_customer_max_bike,
                    productName
                )

                "kiwi.exception.customer.cgau.not.valid" -> context.getString(
                    R.string.kiwi_exception_customer_cgau_not_valid, productName
                )

                "kiwi.exception.customer.insuffisant.credit" -> context.getString(
                    R.string.kiwi_exception_customer_insuffisant_credit
                )

                "kiwi.exception.customer.insuffisant.right" -> context.getString(
                    R.string.kiwi_exception_customer_insuffisant_right
                )

                "kiwi.exception.functional.error" -> context.getString(
                    R.string.kiwi_exception_functional_error
                )

                "kiwi.exception.no.release.bike" -> context.getString(
                    R.string.kiwi_exception_no_release_bike_customer_care
                )

                "kiwi.exception.customer.rent.time.limit" -> context.getString(
                    R.string.kiwi_exception_customer_rent_time_limit
                )

                "kiwi.exception.customer.paymentmode.not.valid" -> context.getString(
                    R.string.kiwi_exception_customer_paymentmode_not_valid
                )

                "kiwi.exception.customer.dayoff" -> context.getString(
                    R.string.kiwi_exception_customer_dayoff
                )

                "kiwi.exception.customer.account.not.active" -> context.getString(
                    R.string.kiwi_exception_customer_account_not_active
                )

                "kiwi.exception.customer.authenticate.time.limit" -> context.getString(
                    R.string.kiwi_exception_customer_authenticate_time_limit
                )

                "kiwi.exception.customer.no.price" -> context.getString(
                    R.string.kiwi_exception_customer_no_price
                )

                "kiwi.exception.customer.account.lock" -> context.getString(
                    R.string.kiwi_exception_customer_account_lock
                )

                // Payment
                "payment.exception" -> context.getString(R.string.payment_exception)
                "payment.mode.invalidated.exception" -> context.getString(R.string.payment_mode_invalidated_exception)

                // Process
                "process.exception.generic" -> context.getString(R.string.process_exception_generic)
                "process.exception.technical" -> context.getString(R.string.process_exception_technical)

                // Rewards
                "rewards.exception.no.valid.subscription" -> context.getString(
                    R.string.rewards_exception_no_valid_subscription
                )

                "rewards.exception.locked.account" -> context.getString(
                    R.string.rewards_exception_locked_account
                )

                // Trips
                "trips.exception.invalid.customer.maxBikesRented" -> context.getString(
                    R.string.generic_trip_invalid_error
                )

                "trips.exception.invalid.tripAlreadyRated" -> context.getString(
                    R.string.trip_already_rated
                )

                // Stats
                "stats.exception.stats.not.found" -> context.getString(
                    R.string.stats_exception_not_found
                )

                else -> {
                    // Logged for every unknown code, and also when errorCode is null, which prints
                    // as 'null'. It is logged at warning level, so the lookup still goes on to the
                    // fallback.
                    Log.w("ApiErrorCodes", "Received unmapped error code '$errorCode'")
                    // Null here lets the caller's message take over on the return line.
                    null
                }
            }
        }

        // A mapped string always wins over the caller's message. If the code is unmapped and
        // message is null, the result is null, so callers must handle a missing message.
        return errorMessage ?: message
    }

    /**
     * Strike through the first occurrence of a substring.
     */
    fun strikeThrough(
        spannable: SpannableString,
        string: CharSequence,
        stokedSubString: String
    ): SpannableString {
        // A fresh span object is created on each call, so repeated calls stack separate
        // strikethrough spans instead of moving one.
        val strikethroughSpan = StrikethroughSpan()
        // Only the first occurrence is used. In "Was 10 now 10", striking "10" covers offsets 4 to
        // 6 and leaves the second "10" alone. The substring is expected to occur in string,
        // because this index becomes the span start.
        val startIndex = string.indexOf(stokedSubString)
        // With EXCLUSIVE_EXCLUSIVE, text later inserted right at the start or end of the range is
        // not struck through.
        spannable.setSpan(
            strikethroughSpan,
            startIndex,
            startIndex + stokedSubString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Returns the same spannable it was given, now carrying the added span, so calls can be
        // chained.
        return spannable
    }

    /**
     * Color the first occurrence of a substring.
     */
    fun colorSubstring(
        spannable: SpannableString,
        string: CharSequence,
        coloredSubString: String,
        @ColorInt color: Int
    ): SpannableString {
        // The color is a packed ARGB int, as the @ColorInt annotation states. A fresh span is made
        // on each call.
        val colorSpan = ForegroundColorSpan(color)
        // The first occurrence only. For "Total 5 EUR", coloring "5" gives the range 6 to 7.
        val startIndex = string.indexOf(coloredSubString)
        // The range end is start plus the substring length, and the end offset is exclusive.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
        spannable.setSpan(
            colorSpan,
            startIndex,
            startIndex + coloredSubString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Returns the spannable it was given, so boldText can pass this result straight back to
        // its own caller.
        return spannable
    }

    /**
     * Bold and color the first occurrence of a substring.
     */
    fun boldText(
        spannable: SpannableString,
        string: CharSequence,
        boldSubString: String,
        @ColorInt color: Int
    ): SpannableString {
        // Looked up in string, the same way colorSubstring does below, so the bold span and the
        // color span cover the same first occurrence.
        val startIndex = string.indexOf(boldSubString)
        // A new bold StyleSpan is attached here. The colorSubstring call below adds the color span
        // on top of it rather than replacing it.
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            startIndex,
            startIndex + boldSubString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Delegates the coloring and returns that call's result, which is the same spannable now
        // carrying both spans.
        return colorSubstring(spannable, string, boldSubString, color)
    }
}
