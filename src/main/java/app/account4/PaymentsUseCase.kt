/*
 * Produces an account's transactions, each linked to its matching offer. execute builds a
 * transaction stream from the account repository and an offer stream from the offer API. It zips
 * them and hands each pair of lists to matchPaymentsToOffers, which drops TO_INVOICE entries and
 * sets settlement on the rest.
 */
package app.account4

import app.api.OfferApi
import app.offer.Offer2
import app.service.AccountRepository
import usecase.UseCase
import io.reactivex.Observable
import ledger.SaleStatus
import ledger.Transaction2
import java.util.UUID
import javax.inject.Inject

interface PaymentsUseCase : UseCase<PaymentsUseCase.Input, Observable<List<Transaction2>>> {

    data class Input(
        val accountId: UUID,
        val refresh: Boolean
    )

    class PaymentsUseCaseImpl @Inject constructor(
        private val invoicesRepository: AccountRepository,
        private val offersRepository: OfferApi
    ) : PaymentsUseCase {

        override fun execute(input: Input): Observable<List<Transaction2>> {
            val payments: Observable<List<Transaction2>> = invoicesRepository.getTransactions(input.accountId)
            // input.refresh reaches only this offer fetch; the transaction fetch does not take it.
            val offers: Observable<List<Offer2>> = offersRepository.getOffers(input.refresh)

            // Both fetches run before zip; the lambda receives the two plain lists.
            return Observable.zip(payments, offers)
            { payments, offers ->
                return@zip matchPaymentsToOffers(payments, offers)
            }
        }

        private fun matchPaymentsToOffers(
            payments: List<Transaction2>,
            offers: List<Offer2>
        ): List<Transaction2> {
            //Plus de payment pour les invoices
            val cleanPayments =
                payments.filter { it.status != SaleStatus.TO_INVOICE }

            cleanPayments.forEach {
                // This is a linear search for each payment. If no offer id matches, settlement is
                // set to null; if several match, the first one wins. filter keeps the same
                // objects, so the payments in the upstream list are changed too.
                it.settlement = offers.firstOrNull { offer -> offer.id == it.offerId }
            }

            return cleanPayments
        }
    }
}
