/*
 * Saves an address by wrapping it in an AccountPatch and sending it through AccountApi.patch for
 * the given account. The Observable that patch returns, which emits Account2, is handed back
 * unchanged.
 */
package app.address.save

import app.api.AccountApi
import io.reactivex.Observable
import java.util.UUID
import javax.inject.Inject
import usecase.UseCase
import payment.Account2
import payment.AccountPatch
import payment.Address2

interface SaveAddressUseCase : UseCase<SaveAddressUseCase.Input, Observable<Account2>> {
    data class Input(
        val accountId: UUID,
        val address: Address2
    )

    class SaveAddressUseCaseImpl @Inject constructor(
        private val repository: AccountApi
    ): SaveAddressUseCase {
        override fun execute(input: Input): Observable<Account2> {
            val request = buildAddressRequest(input)
            return repository.patch(accountId = input.accountId, patchAccount = request)
        }

        /**
         * The patch is built from the address alone, so any other AccountPatch constructor
         * parameters keep their defaults. The function is public, so the request can be built and
         * checked without calling the API.
         */
        fun buildAddressRequest(input: Input): AccountPatch {
            return AccountPatch(
                address = input.address
            )
        }
    }
}
