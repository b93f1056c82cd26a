package app.location

import android.location.Address
import android.location.Geocoder
import b8.e_2
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.RectangularBounds
import fo.n_2
import x4.j_2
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
    return RectangularBounds.newInstance(e_2.a(location, distance, 225.0),
            e_2.a(location, distance, 45.0))
}


/**
 * Envoie les adresses postales correspondant à un [locationName] dans la limite de [maxResults] résultats.
 */
fun Geocoder.fromLocationName(locationName: String, maxResults: Int): n_2<List<Address>> {
    // getFromLocationName blocks and can throw IOException when the geocoding service cannot be
    // reached.
    return n_2.o { emitter ->
        emitter.c(getFromLocationName(locationName, maxResults))
        emitter.a()
    }
}

/**
 * Envoie les adresses postales correspondant au couple [latitude]-[longitude] dans la limite de [maxResults] résultats.
 */
fun Geocoder.fromLocation(latitude: Double, longitude: Double, maxResults: Int): n_2<List<Address>> {
    // getFromLocation blocks and can throw IOException. It also throws IllegalArgumentException
    // for a latitude outside -90..90 or a longitude outside -180..180.
    return n_2.o { emitter ->
        emitter.c(getFromLocation(latitude, longitude, maxResults))
        emitter.a()
    }
}


/**
 * Souscrit à l'exécution de la tâche et envoie son résultat ou son erreur via un RX Observable.
 * @param executor doit être donné ; par exemple avec le [ThreadPoolExecutor], gérer les CPU bound intensive works.
 */
fun <R> j_2<R>.toObservable(executor: Executor): n_2<R> {
    return n_2.o { emitter ->
        b(executor) {
            // A null value counts as a failure. When o() is false or k() gives null, an error is
            // sent instead, and it is a bare Exception if j() is null.
            val result: R? = if (it.o()) {
                it.k()
            } else null
            if (result != null) emitter.c(result)
            else emitter.onError(it.j() ?: Exception())
            emitter.a()
        }
    }
}
