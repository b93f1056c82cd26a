/*
 * Hilt module for fragment components that supplies the delivery address step's presenter, view
 * and use cases.
 */
package deliverystep

import androidx.fragment.app.Fragment
import app.address.save.SaveAddressUseCase
import checkout2.CheckoutUseCase
import com.telmerio.vls.app.subscribe.step.deliveryAddress.DeliveryAddressStepFragment
import com.telmerio.vls.app.subscribe.step.deliveryAddress.DeliveryAddressStepPresenter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
class DeliveryAddressStepModule {

    @Provides
    fun bindPresenter(impl: DeliveryAddressStepPresenter): StepPresenter = impl

    /**
     * The cast throws ClassCastException unless the component's fragment is a
     * DeliveryAddressStepFragment.
     */
    @Provides
    fun bindView(fragment: Fragment): StepView = fragment as DeliveryAddressStepFragment

    /**
     * The concrete SaveAddressUseCaseImpl is requested and exposed only through its
     * SaveAddressUseCase interface.
     */
    @Provides
    fun provideUseCases(
        checkout: CheckoutUseCase,
        saveAddress: SaveAddressUseCase.SaveAddressUseCaseImpl
    ): StepUseCases = object : StepUseCases {
        override val checkoutUseCase: CheckoutUseCase = checkout
        override val updateAddress: SaveAddressUseCase = saveAddress
    }
}
