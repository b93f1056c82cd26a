/*
 * Presenter contract for the card-brand step, adding a Completable router to ViewHost.
 */
package app.pay.cardbrand

import io.reactivex.Completable
import app.session.ViewHost

interface CardBrandPresenterContract : ViewHost {

  val router: Completable

}
