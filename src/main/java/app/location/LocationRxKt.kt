package app.location

import android.location.Address
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.maps.android.SphericalUtil
import io.reactivex.Observable
import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor
import kotlin.math.sqrt

/**
 * Construit des bornes de recherche autour d'une [location] avec un rayon [radius] en métres en considérant une
 * aire carrée.
 */
fun boundsAround(location: LatLng, radius: Double): RectangularBounds {
    // A corner of a square whose half-side is radius lies radius * √2 from the centre, so 1000 m
    // gives about 1414.2 m. Headings 225 and 45 point to opposite diagonal corners, matching the
    // southwest-then-northeast argument order of newInstance.
    val distance = radius * sqrt(2.0)
    return RectangularBounds.newInstance(SphericalUtil.computeOffset(location, distance, 225.0),
            SphericalUtil.computeOffset(location, distance, 45.0))
}


/**
 * Envoie les adresses postales correspondant à un [locationName] dans la limite de [maxResults] résultats.
 */
fun Geocoder.fromLocationName(locationName: String, maxResults: Int): Observable<List<Address>> {
    // getFromLocationName blocks and can throw IOException when the geocoding service cannot be
    // reached.
    return Observable.create { emitter ->
        emitter.onNext(getFromLocationName(locationName, maxResults))
        emitter.onComplete()
    }
}

/**
 * Envoie les adresses postales correspondant au couple [latitude]-[longitude] dans la limite de [maxResults] résultats.
 */
fun Geocoder.fromLocation(latitude: Double, longitude: Double, maxResults: Int): Observable<List<Address>> {
    // getFromLocation blocks and can throw IOException. It also throws IllegalArgumentException
    // for a latitude outside -90..90 or a longitude outside -180..180.
    return Observable.create { emitter ->
        emitter.onNext(getFromLocation(latitude, longitude, maxResults))
        emitter.onComplete()
    }
}


/**
 * Souscrit à l'exécution de la tâche et envoie son résultat ou son erreur via un RX Observable.
 * @param executor doit être donné ; par exemple avec le [ThreadPoolExecutor], gérer les CPU bound intensive works.
 */
fun <R> Task<R>.toObservable(executor: Executor): Observable<R> {
    return Observable.create { emitter ->
        addOnCompleteListener(executor) {
            // A null value counts as a failure. When isSuccessful is false or result gives null, an error is
            // sent instead, and it is a bare Exception if exception is null.
            val result: R? = if (it.isSuccessful) {
                it.result
            } else null
            if (result != null) emitter.onNext(result)
            else emitter.onError(it.exception ?: Exception())
            emitter.onComplete()
        }
    }
}
