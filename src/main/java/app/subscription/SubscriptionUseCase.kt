/*
 * Declares a use case that maps a sponsoring type to an observable stream of Document2.
 */
package app.subscription

import document.Document2
import io.reactivex.Observable
import app.sponsoring.model.Sponsoring2
import usecase.UseCase

interface SubscriptionUseCase : UseCase<Sponsoring2.SponsoringType, Observable<Document2>>
