/*
 * Wraps a user-creation call: the injected implementation passes the input's credentials to
 * UserApi.createUser and returns the observable profile it gets back.
 */
package app.userlookup

import app.account2.AccountCredentials
import app.account2.UserProfile
import app.api.UserApi
import io.reactivex.Observable
import javax.inject.Inject
import usecase.UseCase

interface UserLookup : UseCase<UserLookup.UserLookupInput, Observable<UserProfile>> {

    class UserLookupImpl @Inject constructor(private val repository: UserApi) :
        UserLookup {

        /**
         * No scheduling or error handling is added here, so subscribers see the repository stream
         * directly.
         */
        override fun execute(input: UserLookupInput): Observable<UserProfile> {
            return repository.createUser(input.user)
        }
    }

    class UserLookupInput(val user: AccountCredentials) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UserLookupInput) return false

            if (user != other.user) return false

            return true
        }

        override fun hashCode(): Int {
            // Both hash and equality depend on the credentials alone, so inputs that wrap equal
            // credentials can be used in place of each other.
            return user.hashCode()
        }

        override fun toString(): String {
            return "Input" +
                    "(user=$user" +
                    ")"
        }
    }
}
