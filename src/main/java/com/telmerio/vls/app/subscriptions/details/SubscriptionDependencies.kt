/*
 * Groups the three subscription use cases that the screen's presenter reaches through one injected
 * object.
 */
package com.telmerio.vls.app.subscriptions.details

import app.account.AccountBadgeQuery
import app.account.AccountPeriodLookup
import app.account.AutoRenewalQuery

interface SubscriptionDependencies {
    val updateAutoRenewal: AutoRenewalQuery
    val downloadReceipt: AccountPeriodLookup
    val loadSubscriptionDetails: AccountBadgeQuery
}
