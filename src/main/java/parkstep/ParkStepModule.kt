/*
 * Hilt bindings for the subscription park step: the presenter and view interfaces resolve to
 * ParkStepPresenter and ParkStepFragment, and the checkout, park source, options loader and
 * package action use cases are bundled into one ParkUseCases.
 */
package parkstep

import androidx.fragment.app.Fragment
import checkout2.ActionUseCase
import checkout2.CheckoutUseCase
import com.telmerio.vls.app.subscribe.step.park.ParkStepFragment
import com.telmerio.vls.app.subscribe.step.park.ParkStepPresenter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import parks.usecase.OpenParksSource

@InstallIn(FragmentComponent::class)
@Module
class ParkStepModule {

    @Provides
    fun bindPresenter(impl: ParkStepPresenter): ParkPresenter2 = impl

    @Provides
    fun bindView(fragment: Fragment): ParkView = fragment as ParkStepFragment

    /**
     * Unscoped, and ParkOptionsLoader has no scope either, so each holder gets its own loader with
     * its own cached options list.
     */
    @Provides
    fun provideUseCases(
        checkout: CheckoutUseCase,
        parks: OpenParksSource.OpenParksSourceImpl,
        options: ParkUseCases.ParkOptionsLoader,
        loadPackage: ActionUseCase
    ): ParkUseCases = object : ParkUseCases {
        override val subscription: CheckoutUseCase = checkout
        override val loadParks: OpenParksSource = parks
        override val loadParkOptions: ParkUseCases.ParkOptionsLoader = options
        override val loadPackage: ActionUseCase = loadPackage
    }
}
