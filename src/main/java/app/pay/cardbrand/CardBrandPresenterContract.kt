package app.pay.cardbrand

import app.navigation.Navigator
import app.session.ViewHost

/**
 * Presenter side of the card brand step. It exposes the navigator for leaving it.
 */
interface CardBrandPresenterContract : ViewHost {

  val router: Navigator

}
