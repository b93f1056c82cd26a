/*
 * Binds each use case interface to one implementation class for the fragment component, so
 * MapModule can inject the interfaces. Each binding returns the instance it receives without
 * wrapping it, so changing an implementation means changing only the parameter type here. The ten
 * bindings cover the ten interfaces that MapUseCases exposes.
 */
package app.map.ui

import app.interactor2.AccountSubscriptionUseCase
import app.interactor2.BuySubscriptionUseCase
import app.interactor2.ConnectTripUseCase
import app.interactor2.EndTripUseCase
import app.interactor2.LoadAlertsUseCase
import app.interactor2.LoadStationsUseCase
import app.interactor2.StartTripUseCase
import app.interactor2.TripCheckUseCase
import app.interactor2.TripStateUseCase
import app.interactor2.TripStatusUseCase
import app.usecase5.BikeHardwareUseCaseImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import app.usecase5.BikeStateUseCaseImpl
import app.usecase5.ConfigureBikeUseCaseImpl
import app.usecase5.EnableHardwareUseCaseImpl
import app.usecase5.ShopAlertsUseCaseImpl
import app.usecase5.StartTripUseCaseImpl
import app.usecase5.StationsAndParksUseCaseImpl
import app.usecase5.SubscriptionOffersUseCaseImpl
import app.usecase5.TripStateUseCaseImpl
import app.usecase5.TripSubscriptionUseCaseImpl

@Module
@InstallIn(FragmentComponent::class)
object MapUseCaseModule {

    /**
     * Hilt builds each implementation, so every class needs an injectable constructor; these
     * bindings are unscoped, giving a new instance per request unless the class itself carries a
     * scope.
     */
    @Provides
    fun bindLoadData(impl: ShopAlertsUseCaseImpl): LoadAlertsUseCase = impl

    @Provides
    fun bindLoadOpenData(impl: StationsAndParksUseCaseImpl): LoadStationsUseCase = impl

    @Provides
    fun bindLoadOngoingTrip(impl: TripStateUseCaseImpl): TripStatusUseCase = impl

    @Provides
    fun bindActivateStopMinute(impl: BikeHardwareUseCaseImpl): ConnectTripUseCase = impl

    @Provides
    fun bindActivateOverflow(impl: StartTripUseCaseImpl): StartTripUseCase = impl

    @Provides
    fun bindObserveBike(impl: BikeStateUseCaseImpl): TripStateUseCase = impl

    @Provides
    fun bindUnlockBike(impl: ConfigureBikeUseCaseImpl): TripCheckUseCase = impl

    @Provides
    fun bindForceUnlockBike(impl: EnableHardwareUseCaseImpl): EndTripUseCase = impl

    @Provides
    fun bindLoadSubscription(impl: SubscriptionOffersUseCaseImpl): AccountSubscriptionUseCase = impl

    @Provides
    fun bindActivateVia(impl: TripSubscriptionUseCaseImpl): BuySubscriptionUseCase = impl
}
