/*
 * Operations the FAQ presenter calls on its screen: loading state, the FAQ list, errors, dialing
 * either number, opening chat and sending a history item.
 */
package com.telmerio.vls.app.faqs

import app.faq.model.Faq2
import app.model2.HistoryItem
import app.session.ViewHostProvider

interface FaqsView : ViewHostProvider<FaqsPresenterContract> {
    fun hideLoading()
    fun showLoading()
    fun showFaqs(faqs: List<Faq2>)
    fun callNumber(number : String)
    fun callHandicapNumber(number : String)
    fun openChat()
    fun sendHistoryItem(item: HistoryItem?)
    fun showError(throwable: Throwable)
}
