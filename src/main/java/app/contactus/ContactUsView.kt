/*
 * Display operations the contact-us presenter calls on its view: messages, contact data, shop and
 * SolneRio details, errors, loading state and dismissal. Through ViewHostProvider it also supplies
 * its ContactUsPresenterContract.
 */
package app.contactus

import app.features.Contract2
import app.session.ViewHostProvider
import venue.Venue

interface ContactUsView : ViewHostProvider<ContactUsPresenterContract> {
    fun showMessage(message: String)
    fun showPhone(phone: String?)
    fun showEmail(email: String)
    fun showContactDetails(contactDetail: Contract2)
    fun showSolneRio(shop: Venue)
    fun showError(error: Throwable)
    fun showSubject(subject: String)
    fun showContactForm(contact: Contract2)
    fun showShop(shop: Venue)
    fun showLoading()
    fun showLoadCrcShopError(error: Throwable)
    fun hideLoading()
    fun dismiss()
}
