package accountlookup

import app.account2.UserProfile
import app.api.UserApi
import cb.UseCase
import fo.n_2
import javax.inject.Inject

interface EmailLookup : UseCase<EmailLookup.Input, n_2<UserProfile>> {

    data class Input(val email: String)

    class RepositoryEmailLookup @Inject constructor(private val repository: UserApi) : EmailLookup {

        override fun execute(input: Input): n_2<UserProfile> {
            return repository.getUser(input.email)
        }
    }

}
