/*
 * Declares a use case that maps an account identifier string and a period to an observable
 * Document2. Its input type is compared and hashed by both fields, so equal requests can be
 * matched.
 */
package app.account

import io.reactivex.Observable
import document.Document2
import subscription.model.PeriodItem
import usecase.UseCase

interface AccountPeriodLookup : UseCase<AccountPeriodLookup.AccountPeriodInput, Observable<Document2>> {

    class AccountPeriodInput(val accountIdentifier: String, val periodItem: PeriodItem) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AccountPeriodInput) return false

            if (accountIdentifier != other.accountIdentifier) return false
            if (periodItem != other.periodItem) return false

            return true
        }

        override fun hashCode(): Int {
            // Uses the 31-multiplier combination, with the identifier hash first and then the
            // period hash, in the same order as equals checks them.
            var result = accountIdentifier.hashCode()
            result = 31 * result + periodItem.hashCode()
            return result
        }

        override fun toString(): String {
            return "Input" +
                    "(accountIdentifier=$accountIdentifier" +
                    ", periodItem=$periodItem" +
                    ")"
        }
    }
}
