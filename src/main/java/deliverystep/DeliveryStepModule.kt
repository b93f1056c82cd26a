/*
 * Hilt module for fragment components that supplies the delivery step's presenter and view, and
 * bundles its four use cases into one object.
 */
package deliverystep

import androidx.fragment.app.Fragment
import app.delivery2.DeliveryRulesUseCase
import app.shops.ShopListLoader
import checkout2.ActionUseCase
import checkout2.CheckoutUseCase
import com.telmerio.vls.app.subscribe.step.delivery.DeliveryStepFragment
import com.telmerio.vls.app.subscribe.step.delivery.DeliveryStepPresenter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
class DeliveryStepModule {

    @Provides
    fun bindPresenter(impl: DeliveryStepPresenter): DeliveryPresenter = impl

    /**
     * The cast throws ClassCastException when the fragment is not a DeliveryStepFragment.
     */
    @Provides
    fun bindView(fragment: Fragment): DeliveryView = fragment as DeliveryStepFragment

    /**
     * This compiles only because DeliveryRulesUseCase is a DeliveryChoiceUseCase and
     * ShopListLoader an ItemListUseCase.
     */
    @Provides
    fun provideUseCases(
        checkout: CheckoutUseCase,
        deliveries: DeliveryRulesUseCase,
        loadPackage: ActionUseCase,
        shops: ShopListLoader
    ): DeliveryUseCases = object : DeliveryUseCases {
        override val checkout = checkout
        override val loadDeliveries = deliveries
        override val loadPackage = loadPackage
        override val loadShops = shops
    }
}
