package contract

import app.session.ViewHost

/**
 * Adds nothing to ViewHost; it only gives the sign-up password presenter its own type.
 */
interface SignUpPasswordPresenterContract : ViewHost
