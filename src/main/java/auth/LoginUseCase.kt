/*
 * Declares a login use case that turns an email and password into an Observable of UserProfile,
 * and LoginImpl hands all of the work to the injected UserApi.
 */
package auth

import app.account2.UserProfile
import app.accounts.update.UpdateUserMapper
import app.api.UserApi
import io.reactivex.Observable
import usecase.UseCase
import javax.inject.Inject

interface LoginUseCase: UseCase<LoginUseCase.Input, Observable<UserProfile>> {
    data class Input(val email: String, val password: String)

    class LoginImpl @Inject constructor(private val identitiesRepository: UserApi): LoginUseCase {

        private val passwordEncoder = UpdateUserMapper

        override fun execute(input: Input): Observable<UserProfile> {
            // The whole input goes to UpdateUserMapper.toRequest, and the email is also passed on
            // its own as the first argument.
            return identitiesRepository.updateUser(input.email, passwordEncoder.toRequest(input))
        }
    }
}
