package com.telmerio.vls.app.faqs

import com.telmerio.cyclocity.vls.core.domain.model.faqs.Faq
import app.model2.HistoryItem
import app.session.ViewHostProvider

interface FaqsView : ViewHostProvider<FaqsPresenterContract> {
    fun hideLoading()
    fun showLoading()
    fun showFaqs(faqs: List<Faq>)
    fun callNumber(number : String)
    fun callHandicapNumber(number : String)
    fun openChat()
    /**
     * Receives null when no history item could be built.
     */
    fun sendHistoryItem(item: HistoryItem?)
    fun showError(throwable: Throwable)
}
