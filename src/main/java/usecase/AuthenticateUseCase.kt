package usecase

import app.session.SessionStore
import java.util.UUID
import javax.inject.Inject

/**
 * Login state of the user: whether a session exists, and the account it belongs to.
 */
interface AuthenticateUseCase {

    /**
     * Reads the state of the session; returns true when it differs from [Params.state].
     */
    fun execute(params: Params): Boolean

    /**
     * The state read by the last [execute], or read now when none ran yet.
     */
    fun currentState(): State

    /**
     * Remembers the account id of the signed-in user.
     */
    fun updateAccountId(accountId: UUID)

    data class Params(val state: State)

    data class State(val loggedIn: Boolean?, val accountId: UUID?, val email: String?) {
        fun isLoggedIn(): Boolean = loggedIn == true
    }

    class Impl @Inject constructor(private val sessionStore: SessionStore) : AuthenticateUseCase {

        private var state: State? = null

        private fun readState() = State(sessionStore.isLoggedIn, sessionStore.deviceId, sessionStore.email)

        override fun execute(params: Params): Boolean {
            val current = readState()
            state = current
            return current != params.state
        }

        override fun currentState(): State = state ?: readState().also { state = it }

        override fun updateAccountId(accountId: UUID) {
            sessionStore.deviceId = accountId
            state = readState()
        }
    }
}
