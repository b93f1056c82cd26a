/*
 * Groups ten use cases under one interface so a consumer can receive them as a single dependency;
 * MapModule.MapUseCasesImpl implements it by storing the injected instances.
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

interface MapUseCases {

    val loadData: LoadAlertsUseCase

    val loadOpenData: LoadStationsUseCase

    val loadOngoingTrip: TripStatusUseCase

    val activateStopMinute: ConnectTripUseCase

    val activateOverflow: StartTripUseCase

    val observeBike: TripStateUseCase

    val unlockBike: TripCheckUseCase

    val forceUnlockBike: EndTripUseCase

    val loadSubscription: AccountSubscriptionUseCase

    val activateVia: BuySubscriptionUseCase

}
