package app.rental.flow

import app.api.AccountApi
import app.session.SessionStore
import dagger.hilt.android.scopes.ActivityScoped
import io.reactivex.Observable
import java.util.UUID
import javax.inject.Inject
import payment.Account2
import usecase.UseCase

/**
 * Loads the signed-in account. The last loaded account stays readable as [output], for the
 * booking that follows on the same screen.
 */
interface LoadAccountData : UseCase.NoInputUseCase<Observable<Account2>> {

    /** The account of the last load; throws before the first one */
    val output: Account2

    @ActivityScoped
    class LoadAccountDataImpl @Inject constructor(
        private val accountsRepository: AccountApi,
        private val session: SessionStore
    ) : LoadAccountData {

        private var account: Account2? = null

        override val output: Account2
            get() = account ?: throw IllegalStateException("The account is not loaded")

        override fun execute(): Observable<Account2> =
            accountsRepository.get(session.deviceId as UUID)
                .doOnNext { account = it }
    }
}
