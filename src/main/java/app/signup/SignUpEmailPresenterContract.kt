/*
 * Presenter contract for the sign-up email step, adding nothing beyond ViewHost.
 */
package app.signup

import app.session.ViewHost

interface SignUpEmailPresenterContract : ViewHost
