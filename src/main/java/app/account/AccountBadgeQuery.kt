/*
 * Declares a use case that turns an account id and a period into an observable stream of badge
 * details, with value-style input and output types. The input is compared and hashed by both of
 * its fields, and the output by period, status list and nullable badge. Implementations expose the
 * latest output through result, and lastResult unwraps it for callers that already know a load has
 * finished.
 */
package app.account

import io.reactivex.Observable
import java.util.UUID
import app.offer.Badge2
import subscription.model.PeriodItem
import subscription.model.SubscriptionStatus2
import usecase.UseCase

interface AccountBadgeQuery : UseCase<AccountBadgeQuery.AccountBadgeInput, Observable<AccountBadgeQuery.AccountBadgeOutput>> {

    /**
     * Nullable holder for the latest output; reading lastResult while this is still null throws a
     * NullPointerException from the !! operator.
     */
    val result: AccountBadgeOutput?

    /** The last details loaded; read only once a load has succeeded. */
    val lastResult: AccountBadgeOutput
        get() = result!!

    class AccountBadgeInput(
        val accountId: UUID,
        val periodItem: PeriodItem
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AccountBadgeInput) return false

            if (accountId != other.accountId) return false
            if (periodItem != other.periodItem) return false

            return true
        }

        override fun hashCode(): Int {
            var result = accountId.hashCode()
            result = 31 * result + periodItem.hashCode()
            return result
        }

        override fun toString(): String {
            return "Input" +
                    "(accountId=$accountId" +
                    ", periodItem=$periodItem" +
                    ")"
        }
    }

    class AccountBadgeOutput(
        val periodItem: PeriodItem,
        val status: List<SubscriptionStatus2>,
        val badge: Badge2?
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AccountBadgeOutput) return false

            if (periodItem != other.periodItem) return false
            if (status != other.status) return false
            if (badge != other.badge) return false

            return true
        }

        override fun hashCode(): Int {
            var result = periodItem.hashCode()
            result = 31 * result + status.hashCode()
            // A null badge adds 0, so an output without a badge hashes from period and status
            // alone, matching equals treating two null badges as equal.
            result = 31 * result + (badge?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Output" +
                    "(periodItem=$periodItem" +
                    ", status=$status" +
                    ", badge=$badge" +
                    ")"
        }
    }
}
