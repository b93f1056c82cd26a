/*
 * Actions that the shop-selection view can call on its presenter.
 */
package app.subscribe.shops

import io.reactivex.Completable
import app.session.ViewHost
import venue.Venue

interface ShopsStepActions : ViewHost {

  fun selectShop(shop: Venue)

  fun canContinue(): Boolean

  fun getRouter(): Completable

}
