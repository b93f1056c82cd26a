/*
 * Asks UserApi to delete the user with the given e-mail and passes on the Completable it returns
 * unchanged, so any failure reaches the caller.
 */
package usecase

import app.api.UserApi
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Deletes the user's identity, found by its e-mail.
 */
interface DeleteAccountUseCase : UseCase<DeleteAccountUseCase.Params, Completable> {

    data class Params(val email: String)

    class Impl @Inject constructor(private val identitiesRepository: UserApi) : DeleteAccountUseCase {
        override fun execute(input: Params): Completable = identitiesRepository.deleteUser(input.email)
    }
}
