package app.pay.cardbrand

import com.telmerio.vls.app.pay.step.cardbrand.CardBrandFragment
import com.telmerio.vls.app.pay.step.cardbrand.CardBrandPresenter

/**
 * Binds the concrete presenter and fragment to the contract interfaces they implement.
 */
internal class CardBrandModule {

  fun providePresenter(
    cardBrandPresenter: CardBrandPresenter
  ): CardBrandPresenterContract = cardBrandPresenter

  fun provideView(
    cardBrandFragment: CardBrandFragment
  ): CardBrandView = cardBrandFragment

}
