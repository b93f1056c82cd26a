/*
 * View contract for the shop step: it holds the chosen venue and shows the list, progress, empty
 * and error states.
 */
package app.subscribe.shops

import app.session.ViewHostProvider
import venue.Venue

interface ShopsStepView : ViewHostProvider<ShopsStepActions> {

  fun getSelectedShop(): Venue?

  fun setSelectedShop(shop: Venue)

  fun showErrorDialog(error: Throwable)

  fun showShops(shops: List<Venue>)

  fun showError(error: Throwable)

  fun showProgress()

  fun hideProgress()

  fun showEmpty()

  fun hasSelectedShop(): Boolean

}
