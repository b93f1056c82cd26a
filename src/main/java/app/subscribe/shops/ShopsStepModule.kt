/*
 * Fragment-scoped Hilt bindings for the shop step: the presenter serves as ShopsStepActions and
 * the fragment as ShopsStepView. ShopListLoader serves as ItemListUseCase, and a ShopsStepProvider
 * is built from a CheckoutUseCase and that ItemListUseCase.
 */
package app.subscribe.shops

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

import checkout2.CheckoutUseCase
import itemlist.ItemListUseCase
import com.telmerio.vls.app.subscribe.step.shops.ShopsStepFragment
import com.telmerio.vls.app.subscribe.step.shops.ShopsStepPresenter

@InstallIn(FragmentComponent::class)
@Module
internal class ShopsStepModule {

  @Provides

  fun providePresenter(
    shopsStepPresenter: ShopsStepPresenter
  ): ShopsStepActions = shopsStepPresenter

  @Provides

  fun provideProvider(
    loadData: CheckoutUseCase,
    loadShops: ItemListUseCase
  ): ShopsStepProvider = ShopsStepProviderImpl(loadData, loadShops)

  /**
   * Supplies provideProvider's loadShops argument, so the provider's shop list comes from
   * ShopListLoader.
   */
  @Provides
  fun provideShops(shopListLoader: app.shops.ShopListLoader): ItemListUseCase = shopListLoader

  @Provides

  fun provideView(
    shopsStepFragment: ShopsStepFragment
  ): ShopsStepView = shopsStepFragment

  class ShopsStepProviderImpl(
    private val loadData: CheckoutUseCase,
    override val loadShops: ItemListUseCase
  ) : ShopsStepProvider

}
