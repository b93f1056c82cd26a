package app.geo

import app.config2.Contract2
import app.opendata.OpenDataStation2
import com.telmerio.cyclocity.vls.domain.map.exception.LocationException
import fo.t_2
import location.Location2

internal fun findNearestStation(
    behavior: Contract2,
    stations: List<OpenDataStation2>,
    myLocation: Location2
): t_2<OpenDataStation2> {
    // An empty station list and a nearest station that is too far both give Proximity.
    return stations.minByOrNull { station ->
        GeoDistance.distanceBetween(myLocation, station.location)
    }?.let { station ->
        station.takeIf {
            // A distance exactly equal to maxDistance is rejected; only strictly closer stations
            // pass.
            !(GeoDistance.distanceBetween(myLocation, it.location) >= behavior.contract.configuration.proximity.maxDistance)
        }
    }?.let {
        t_2.v(it)
    } ?: t_2.r(LocationException.Proximity())
}

/**
 * A null location means there is no fix, reported as Unavailable.
 */
internal fun validateLocation(myLocation: Location2?): t_2<Location2> {
    if (myLocation != null) return t_2.v(myLocation)
    else return t_2.r(LocationException.Unavailable())
}
