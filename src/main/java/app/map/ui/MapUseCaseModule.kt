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
import app.usecase5.BikeStateUseCaseImpl
import app.usecase5.ConfigureBikeUseCaseImpl
import app.usecase5.EnableHardwareUseCaseImpl
import app.usecase5.ShopAlertsUseCaseImpl
import app.usecase5.StartTripUseCaseImpl
import app.usecase5.StationsAndParksUseCaseImpl
import app.usecase5.SubscriptionOffersUseCaseImpl
import app.usecase5.TripStateUseCaseImpl
import app.usecase5.TripSubscriptionUseCaseImpl

/**
 * Each function returns its argument unchanged, exposing an implementation under an interface.
 * Function names follow MapUseCases property names, not the types, e.g. bindActivateStopMinute
 * maps BikeHardwareUseCaseImpl to ConnectTripUseCase. Changing a pairing changes what that
 * MapUseCases property runs.
 */
object MapUseCaseModule {

    fun bindLoadData(impl: ShopAlertsUseCaseImpl): LoadAlertsUseCase = impl

    fun bindLoadOpenData(impl: StationsAndParksUseCaseImpl): LoadStationsUseCase = impl

    fun bindLoadOngoingTrip(impl: TripStateUseCaseImpl): TripStatusUseCase = impl

    fun bindActivateStopMinute(impl: BikeHardwareUseCaseImpl): ConnectTripUseCase = impl

    fun bindActivateOverflow(impl: StartTripUseCaseImpl): StartTripUseCase = impl

    fun bindObserveBike(impl: BikeStateUseCaseImpl): TripStateUseCase = impl

    fun bindUnlockBike(impl: ConfigureBikeUseCaseImpl): TripCheckUseCase = impl

    fun bindForceUnlockBike(impl: EnableHardwareUseCaseImpl): EndTripUseCase = impl

    fun bindLoadSubscription(impl: SubscriptionOffersUseCaseImpl): AccountSubscriptionUseCase = impl

    fun bindActivateVia(impl: TripSubscriptionUseCaseImpl): BuySubscriptionUseCase = impl
}
