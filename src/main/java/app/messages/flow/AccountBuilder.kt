package app.messages.flow

import account.AccountRegistry
import app.accounts.update.AccountsException
import usecase.AuthenticateUseCase
import app.device.Device2
import app.messages.contract.AccountFlow
import io.reactivex.Observable
import javax.inject.Inject

class AccountBuilder @Inject constructor(
    private val messagesRepository: AccountRegistry,
    private val authenticateUseCase: AuthenticateUseCase
) : AccountFlow {

    override fun execute(): Observable<Device2> {
        val output = authenticateUseCase.currentState()
        // Checked before touching id. If the user is unauthenticated, the error is returned and
        // the registry is never called.
        if (!output.isLoggedIn()) return Observable.error(AccountsException.Unauthenticated())
        // A null id throws here, at build time, not inside the stream. Any registry error becomes
        // AccountsException.Register.
        return messagesRepository.register(output.accountId!!)
            .onErrorResumeNext(Observable.error(AccountsException.Register()))
    }
}
