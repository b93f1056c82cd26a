/*
 * Declares a use case that takes only an email and returns a Completable, which signals completion
 * or error but emits no values.
 */
package auth

import app.account2.UpdateUserRequest
import app.api.UserApi
import io.reactivex.Completable
import usecase.UseCase
import javax.inject.Inject

interface PasswordResetUseCase: UseCase<PasswordResetUseCase.Input, Completable> {
    data class Input(val email: String)

    class PasswordResetImpl @Inject constructor(private val identitiesRepository: UserApi): PasswordResetUseCase  {
        override fun execute(input: Input): Completable {
            // The request is built from the email alone, and the same email is passed again to
            // resetPassword.
            val request = UpdateUserRequest(input.email, null, "")

            return identitiesRepository.resetPassword(input.email, request)
        }
    }
}
