/*
 * Holds the AccountSummaries instance, named loadSubscriptions, as one injectable dependency.
 */
package app.subscriptions

import account.summaries.AccountSummaries

interface SubscriptionsDependencies {

    val loadSubscriptions: AccountSummaries
}
