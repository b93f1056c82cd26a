package offer

import app.offer.Item2
import io.reactivex.Observable
import document.Document2
import usecase.UseCase

/**
 * Takes a single Item2 and returns an AccountPeriodStatus wrapped in Observable.
 */
interface OfferFetchUseCase: UseCase<Item2, Observable<Document2>>
