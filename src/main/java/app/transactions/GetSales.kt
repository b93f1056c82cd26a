/*
 * Use case that takes a LegalDocument and returns an Observable of Document2. The implementation
 * passes the document's type and version straight to OfferApi.getCGAUDocument and adds no caching
 * or mapping of its own.
 */
package app.transactions

import app.api.OfferApi
import app.legal2.LegalDocument
import io.reactivex.Observable
import javax.inject.Inject
import document.Document2
import usecase.UseCase

interface GetSales : UseCase<LegalDocument, Observable<Document2>> {

    class GetSalesImpl @Inject constructor(
        private val repository: OfferApi
    ) : GetSales {
        override fun execute(input: LegalDocument): Observable<Document2> {
            return repository.getCGAUDocument(
                type = input.type,
                version = input.version
            )
        }
    }
}
