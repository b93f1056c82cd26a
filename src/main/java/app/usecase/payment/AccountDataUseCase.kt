package app.usecase.payment

import app.api.OfferApi
import app.offer.ContractProof
import payment.AccountPeriodStatus
import usecase.UseCase
import javax.inject.Inject

interface AccountDataUseCase : UseCase<ContractProof, fo.n_2<AccountPeriodStatus>> {
    class AccountDataUseCaseImpl @Inject constructor(
            private val repository: OfferApi
    ) : AccountDataUseCase {
        /**
         * Only the proof's id is sent; the rest of the ContractProof is not used here.
         */
        override fun execute(input: ContractProof): fo.n_2<AccountPeriodStatus> = repository.getAccountStatus(input.proofId)
    }
}
