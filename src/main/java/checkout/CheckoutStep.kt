/*
 * Runs a two-call checkout step against the process repository for the current account.
 * execute(Order) starts the registration and stores a result that is not in error in
 * processResult. execute() then confirms using that stored result's executionId and replaces it
 * with the confirmation result. Any result flagged in error is thrown inside doOnNext, so
 * subscribers get a ResultException.ResultError instead of the value.
 */
package checkout

import app.accounts.update.AccountsException
import app.api.ProcessRepository
import app.model.Order
import app.request.ProcessResult2
import app.result.ResultException
import usecase.AuthenticateUseCase
import io.reactivex.Observable
import usecase.UseCase
import javax.inject.Inject

interface CheckoutStep : UseCase<Order, Observable<ProcessResult2>>, UseCase.NoInputUseCase<Observable<ProcessResult2>> {
    val processResult: ProcessResult2

    class CheckoutStepImpl @Inject constructor(
        private val processesRepository: ProcessRepository,
        private val authenticateUseCase: AuthenticateUseCase
    ) : CheckoutStep {
        /**
         * Set only by the two doOnNext handlers. Reading it before execute(Order) has emitted a
         * non-error result throws, so execute() must run after that.
         */
        override lateinit var processResult: ProcessResult2

        override fun execute(input: Order): Observable<ProcessResult2> {
            // Fails with Unauthenticated before touching the repository. The !! below assumes that
            // a logged-in state carries a non-null accountId.
            if (!authenticateUseCase.currentState().isLoggedIn()) {
                return Observable.error(AccountsException.Unauthenticated())
            }

            val accountId = authenticateUseCase.currentState().accountId!!

            return processesRepository
                .registerCB(
                    accountId = accountId,
                    orphan = input.isEditable
                )
                .doOnNext(this::onRegistered)
        }

        override fun execute(): Observable<ProcessResult2> {
            // Unlike execute(Order), this path checks only for an account id and does not call
            // isLoggedIn().
            val accountId = authenticateUseCase.currentState().accountId?: return Observable.error(AccountsException.Unauthenticated())

            return processesRepository
                .confirmRegisterCB(
                    accountId = accountId,
                    processId = processResult.executionId
                )
                .doOnNext(this::onConfirmed)
        }

        /**
         * Throwing here makes RxJava end the stream with this error, so processResult keeps its
         * earlier value.
         */
        private fun onRegistered(processResult: ProcessResult2) {
            if (processResult.isInError) {
                throw ResultException.ResultError(processResult)
            }
            this@CheckoutStepImpl.processResult = processResult
        }

        /**
         * Same rule as onRegistered, applied to the confirmation result.
         */
        private fun onConfirmed(processResult: ProcessResult2) {
            if (processResult.isInError) {
                throw ResultException.ResultError(processResult)
            }
            this@CheckoutStepImpl.processResult = processResult
        }
    }
}
