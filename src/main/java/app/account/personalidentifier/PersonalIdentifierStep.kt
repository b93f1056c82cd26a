/*
 * A ViewHost that exposes one Completable, nextStep, to its subscribers.
 */
package app.account.personalidentifier

import app.session.ViewHost
import io.reactivex.Completable

interface PersonalIdentifierStep : ViewHost {

    val nextStep: Completable
}
