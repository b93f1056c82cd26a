/*
 * Supplies the use case that FaqsPresenter runs to load FAQs.
 */
package com.telmerio.vls.app.faqs

import trip.TripProductUseCase

interface FaqsUseCases {
    val loadFaqsData: TripProductUseCase
}
