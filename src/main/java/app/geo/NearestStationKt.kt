/*
 * Location helpers that return Rx Singles: validateLocation wraps a non-null location or fails
 * with Unavailable, and findNearestStation emits the closest station or fails with Proximity.
 */
package app.geo

import app.config2.AppConfig
import app.opendata.OpenDataStation2
import com.telmerio.cyclocity.vls.domain.map.exception.LocationException
import io.reactivex.Single
import app.account3.Location2

internal fun findNearestStation(
    behavior: AppConfig,
    stations: List<OpenDataStation2>,
    myLocation: Location2
): Single<OpenDataStation2> {
    return stations.minByOrNull { station ->
        GeoDistance.distanceBetween(myLocation, station.location)
    }?.let { station ->
        station.takeIf {
            // With a release distance of 50, a station at 49.9 is kept, but one at exactly 50 is
            // dropped.
            !(GeoDistance.distanceBetween(myLocation, it.location) >= behavior.contract.settings.distances.release)
        }
    }?.let {
        Single.just(it)
    } ?: Single.error(LocationException.Proximity())
}

internal fun validateLocation(myLocation: Location2?): Single<Location2> {
    if (myLocation != null) return Single.just(myLocation)
    else return Single.error(LocationException.Unavailable())
}
