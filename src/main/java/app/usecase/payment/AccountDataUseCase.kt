/*
 * Use case that fetches a proof document. It passes only the ContractProof's id to
 * OfferApi.getProofModel and returns that Observable unchanged.
 */
package app.usecase.payment

import app.api.OfferApi
import app.offer.ContractProof
import document.Document2
import usecase.UseCase
import javax.inject.Inject

interface AccountDataUseCase : UseCase<ContractProof, io.reactivex.Observable<Document2>> {
    class AccountDataUseCaseImpl @Inject constructor(
            private val repository: OfferApi
    ) : AccountDataUseCase {
        override fun execute(input: ContractProof): io.reactivex.Observable<Document2> = repository.getProofModel(input.id)
    }
}
