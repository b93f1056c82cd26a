/*
 * Feeds device positions from the fused provider into the map's location layer and offers one-shot
 * lookups. activate starts a continuous high-accuracy request and deactivate stops it. Every
 * result, continuous or one-shot, passes through updateLocation, which caches lastLocation and
 * forwards it to the map listener if one is set. requestLocation asks for one fresh fix and falls
 * back to the cached or last known position, each limited to 10 s. Its fallback task is built as
 * soon as requestLocation is called, so a cached position is pushed to the listener even when the
 * fresh fix succeeds.
 */
package app.map

import android.location.Location
import android.os.Looper
import app.location.toObservable
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.telmerio.cyclocity.vls.domain.map.exception.LocationException
import io.reactivex.Observable
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class LocationSourceImpl(
    private val mProvider: FusedLocationProviderClient
) : LocationSource {

    /**
     * This is null between deactivate and activate. Fixes arriving then are still cached in
     * lastLocation.
     */
    private var listener: LocationSource.OnLocationChangedListener? = null

    private var locationCallback: LocationCallback? = null

    var lastLocation: Location? = null
        private set

    override fun activate(listener: LocationSource.OnLocationChangedListener) {
        this.listener = listener
        requestUpdates()
    }

    override fun deactivate() {
        listener = null
        stopUpdates()
    }

    private fun requestUpdates() {
        // The guard keeps a second activate from registering a duplicate subscription.
        if (locationCallback != null) return
        val request = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(10000)
            .setFastestInterval(5000)

        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                result.locations.forEach { location ->
                    updateLocation(location)
                }
            }
        }

        // Results arrive on the main looper, so listener calls happen on the main thread.
        mProvider.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
        this.locationCallback = locationCallback
    }

    private fun stopUpdates() {
        locationCallback?.let { callback ->
            mProvider.removeLocationUpdates(callback)
            // Clearing the callback lets a later activate subscribe again.
            locationCallback = null
        }
    }

    /**
     * This is public, so positions from outside the provider can also update the cache and the
     * map.
     */
    fun updateLocation(location: Location) {
        this.lastLocation = location
        listener?.onLocationChanged(location)
    }

    fun requestLastLocation(): Task<Location> {
        val source = TaskCompletionSource<Location>()

        val location = lastLocation
        // A cached location completes the task at once and is pushed to the listener again;
        // otherwise the provider is queried through lastLocation.
        if (location != null) {
            updateLocation(location)
            source.setResult(location)
        } else {
            mProvider.lastLocation.addOnCompleteListener { task ->
                onLocationTaskComplete(source, task)
            }
        }

        return source.task
    }

    /**
     * Requests a single update that expires after 10 s. The callback unregisters itself on its
     * first result. The task completes only when a result arrives, so requestLocation's timeout is
     * what bounds the wait.
     */
    fun requestSingleLocation(): Task<Location> {
        val source = TaskCompletionSource<Location>()

        val request = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(10000)
            .setFastestInterval(5000)
            .setExpirationDuration(10000)
            .setNumUpdates(1)

        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                mProvider.removeLocationUpdates(this)
                result.lastLocation?.let { updateLocation(it) }
                source.setResult(result.lastLocation)
            }
        }

        mProvider.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())

        return source.task
    }

    /**
     * If the single-request stream errors, the stream built from requestLastLocation is used
     * instead; both pass 10000 ms to timeout.
     */
    fun requestLocation(executor: Executor): Observable<Location> =
        requestSingleLocation()
            .toObservable(executor)
            .timeout(10000, TimeUnit.MILLISECONDS)
            .onErrorResumeNext(
                requestLastLocation()
                    .toObservable(executor)
                    .timeout(10000, TimeUnit.MILLISECONDS)
            )


    private fun onLocationTaskComplete(
        source: TaskCompletionSource<Location>,
        task: Task<Location>
    ) {
        // When isSuccessful is false or result gives null, the task fails with exception, or with
        // LocationException.Unavailable when exception is null.
        val location = if (task.isSuccessful)
            task.result
        else
            null

        // On success the position is cached and sent to the map before the task completes.
        if (location != null) {
            updateLocation(location)
            source.setResult(location)
        } else {
            source.setException(task.exception ?: LocationException.Unavailable())
        }
    }
}
