/*
 * Host contract for showing offers for an optional subscription and an optional offer group id.
 */
package app.offers

import app.session.ViewHost
import subscription.model.Subscription2

interface SubscriptionView : ViewHost {
    fun showOffers(subscription: Subscription2?, groupOffersId: Long?)
}
