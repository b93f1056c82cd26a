/*
 * Groups the sponsoring use cases; SponsoringModule supplies SponsorDocumentsLoader here.
 */
package com.telmerio.vls.app.sponsoring

import app.subscription.SubscriptionUseCase

interface SponsoringUseCases {
    val loadSponsoring: SubscriptionUseCase
}
