/*
 * Presenter side of contact-us: it holds its view and interactor holder, loads the shop, and
 * reacts to lifecycle, navigation and contact events.
 */
package app.contactus

import app.session.ViewHost
import venue.Venue

interface ContactUsPresenterContract : ViewHost {
    val view: ContactUsView
    val useCases: ContactUsInteractorHolder
    fun loadCrcShop()
    fun onResume()
    fun onBackPressed()
    fun onDetach()
    fun onPhoneClicked()
    fun onEmailClicked(email: String?)
    fun onRefresh()
    fun onViewReady()
    fun onShopSelected(shop: Venue)

}
