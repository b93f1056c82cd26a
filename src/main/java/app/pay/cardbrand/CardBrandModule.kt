/*
 * Fragment-scoped Hilt bindings for the card-brand step: the injected CardBrandPresenter serves as
 * CardBrandPresenterContract, and CardBrandFragment, obtained through CardBrandFragmentCaster,
 * serves as CardBrandView.
 */
package app.pay.cardbrand

import com.telmerio.vls.app.pay.step.cardbrand.CardBrandFragment
import com.telmerio.vls.app.pay.step.cardbrand.CardBrandPresenter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
internal class CardBrandModule {

  @Provides
  fun providePresenter(
    cardBrandPresenter: CardBrandPresenter
  ): CardBrandPresenterContract = cardBrandPresenter

  @Provides
  fun provideView(
    cardBrandFragment: CardBrandFragment
  ): CardBrandView = cardBrandFragment

}
