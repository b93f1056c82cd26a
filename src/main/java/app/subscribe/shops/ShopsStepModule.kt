package app.subscribe.shops

import checkout2.CheckoutUseCase
import itemlist.ItemListUseCase
import com.telmerio.vls.app.subscribe.step.shops.ShopsStepFragment
import com.telmerio.vls.app.subscribe.step.shops.ShopsStepPresenter

/**
 * Binds the presenter, provider and fragment to the shop step's interfaces.
 */
internal class ShopsStepModule {

  fun providePresenter(
    shopsStepPresenter: ShopsStepPresenter
  ): ShopsStepActions = shopsStepPresenter

  fun provideProvider(
    loadData: CheckoutUseCase,
    loadShops: ItemListUseCase
  ): ShopsStepProvider = ShopsStepProviderImpl(loadData, loadShops)

  fun provideView(
    shopsStepFragment: ShopsStepFragment
  ): ShopsStepView = shopsStepFragment

  /**
   * Only loadShops is visible through ShopsStepProvider. loadData stays private to this class.
   */
  class ShopsStepProviderImpl(
    private val loadData: CheckoutUseCase,
    override val loadShops: ItemListUseCase
  ) : ShopsStepProvider

}
