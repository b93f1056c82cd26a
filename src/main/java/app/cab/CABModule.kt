/*
 * Binds the CAB screen's interfaces to their implementations inside the fragment component.
 * Geocoding and sending map to their Impl classes, the presenter is exposed as CABLifecycle, and
 * the fragment is exposed as CABView. The CABFragment itself comes from CABFragmentCaster.
 */
package app.cab

import app.address.GeocodeLocation
import com.telmerio.cyclocity.vls.domain.cab.usecase.SendCABUseCase
import com.telmerio.vls.app.cab.CABFragment
import com.telmerio.vls.app.cab.CABPresenter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module class CABModule {
    @Provides fun provideGeocodeLocation(impl: GeocodeLocation.GeocodeLocationImpl): GeocodeLocation = impl
    @Provides fun providePresenter(impl: CABPresenter): CABLifecycle = impl
    @Provides fun provideSendCabUseCase(impl: SendCABUseCase.SendCABUseCaseImpl): SendCABUseCase = impl

    /**
     * No scope annotation is present, so Dagger builds a new wrapper each time one is injected.
     */
    @Provides fun provideCabDependencies(geocodeLocation: GeocodeLocation, sendCAB: SendCABUseCase): CABDependencies = CABDependenciesImpl(geocodeLocation, sendCAB)

    @Provides fun provideCabView(fragment: CABFragment): CABView = fragment

    private class CABDependenciesImpl(
        override val geocodeLocation: GeocodeLocation,
        private val sendCab: SendCABUseCase
    ) : CABDependencies {
        /**
         * Exposes the private constructor argument under the interface's property name.
         */
        override val sendCabUseCase: SendCABUseCase get() = sendCab
    }
}
