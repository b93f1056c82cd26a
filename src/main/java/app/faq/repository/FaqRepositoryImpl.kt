/*
 * Implements TripProductUseCase by resolving the input into a product through TripProductResolver,
 * then fetching the FAQ list from CodeApi.getAll with it.
 */
package app.faq.repository

import app.api.CodeApi
import app.faq.model.Faq2
import io.reactivex.Observable
import javax.inject.Inject
import trip.TripProductResolver
import trip.TripProductUseCase

class FaqRepositoryImpl @Inject constructor(
    private val repository: CodeApi,
) : TripProductUseCase {

    private val mapper = TripProductResolver

    override fun execute(input: TripProductUseCase.Input): Observable<List<Faq2>> {
        // The Observable from getAll is returned unchanged, with no mapping or error handling
        // here.
        return repository.getAll(mapper.resolveProduct(input))
    }
}
