/*
 * Looks up a user profile by email: the repository-backed implementation passes the input's email
 * straight to the user API and returns that observable unchanged.
 */
package accountlookup

import app.account2.UserProfile
import app.api.UserApi
import usecase.UseCase
import io.reactivex.Observable
import javax.inject.Inject

interface EmailLookup : UseCase<EmailLookup.Input, Observable<UserProfile>> {

    data class Input(val email: String)

    class RepositoryEmailLookup @Inject constructor(private val repository: UserApi) : EmailLookup {

        override fun execute(input: Input): Observable<UserProfile> {
            return repository.getUser(input.email)
        }
    }

}
