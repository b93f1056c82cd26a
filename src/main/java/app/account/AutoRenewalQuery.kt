/*
 * Declares a use case that takes an account id, a period and an auto-renewal flag, and emits the
 * period with its list of subscription statuses. Both the input and output types have equals,
 * hashCode and toString methods that cover every constructor field, so two requests that differ
 * only in the flag are distinct.
 */
package app.account

import io.reactivex.Observable
import java.util.UUID
import subscription.model.PeriodItem
import subscription.model.SubscriptionStatus2
import usecase.UseCase

interface AutoRenewalQuery : UseCase<AutoRenewalQuery.AutoRenewalInput, Observable<AutoRenewalQuery.AutoRenewalOutput>> {

    class AutoRenewalInput(
        val accountId: UUID,
        val periodItem: PeriodItem,
        val isAutoRenewal: Boolean
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AutoRenewalInput) return false

            if (accountId != other.accountId) return false
            if (periodItem != other.periodItem) return false
            if (isAutoRenewal != other.isAutoRenewal) return false

            return true
        }

        override fun hashCode(): Int {
            var result = accountId.hashCode()
            result = 31 * result + periodItem.hashCode()
            // The flag adds 1 when true and 0 when false, so inputs that differ only in
            // isAutoRenewal get hashes one apart, such as h and h+1 for the same id and period.
            result = 31 * result + (if (isAutoRenewal) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "Input" +
                    "(accountId=$accountId" +
                    ", periodItem=$periodItem" +
                    ", isAutoRenewal=$isAutoRenewal" +
                    ")"
        }
    }

    class AutoRenewalOutput(
        val periodItem: PeriodItem,
        val status: List<SubscriptionStatus2>
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AutoRenewalOutput) return false

            if (periodItem != other.periodItem) return false
            // List equality compares the statuses element by element in order, so the same
            // statuses in a different order make two outputs unequal.
            if (status != other.status) return false

            return true
        }

        override fun hashCode(): Int {
            var result = periodItem.hashCode()
            result = 31 * result + status.hashCode()
            return result
        }

        override fun toString(): String {
            return "Output" +
                    "(periodItem=$periodItem" +
                    ", status=$status" +
                    ")"
        }
    }
}
