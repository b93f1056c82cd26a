/*
 * View contract for the subscriptions screen: it shows a list of periods, loading state and load
 * errors.
 */
package app.subscriptions

import app.session.ViewHostProvider
import subscription.model.PeriodItem

interface SubscriptionsView : ViewHostProvider<SubscriptionsViewContract> {

    fun showSubscriptions(subscriptions: List<PeriodItem>)

    fun showLoading()

    fun showLoadSubscriptionsError(error: Throwable)

    fun hideLoading()
}
