/*
 * Implements the fused location provider client on top of LocationManager's last-known fixes.
 * Every location query completes at once with the newest last-known fix among the enabled
 * providers. Update requests deliver that single fix once, through the given looper or executor,
 * and register nothing. Because nothing is registered, removals and the mock and flush calls
 * simply succeed. Location availability is answered with a failed task, and asking for the API key
 * throws.
 */
package app.map

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.ApiKey
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LastLocationRequest
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

/**
 * Stand-in for the fused location provider where Google Play services are missing: it answers
 * with the device's last known location from Android's LocationManager.
 */
class DeviceLocationClient(context: Context) : FusedLocationProviderClient {

    /**
     * The only state; every call reads fresh fixes from this service and nothing is stored between
     * calls.
     */
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Looks only at enabled providers; a provider whose read throws is dropped, and the newest fix
     * by time wins, e.g. times 1000 and 5000 pick the latter. The result is null when no provider
     * has a fix.
     */
    @SuppressLint("MissingPermission")
    private fun lastKnown(): Location? =
        locationManager.getProviders(true)
            .mapNotNull { provider -> runCatching { locationManager.getLastKnownLocation(provider) }.getOrNull() }
            .maxByOrNull { it.time }

    /**
     * The task is already complete when returned, and its result may be null.
     */
    override fun getLastLocation(): Task<Location> = Tasks.forResult(lastKnown())

    /**
     * The request's settings are ignored; the answer is the same last-known fix.
     */
    override fun getLastLocation(request: LastLocationRequest): Task<Location> = getLastLocation()

    /**
     * Priority and cancellation token are ignored, so the result can be an old fix rather than a
     * current one.
     */
    override fun getCurrentLocation(priority: Int, token: CancellationToken?): Task<Location> = getLastLocation()

    override fun getCurrentLocation(request: CurrentLocationRequest, token: CancellationToken?): Task<Location> =
        getLastLocation()

    /**
     * Fails the task instead of throwing, so callers see the error through their failure listener.
     */
    override fun getLocationAvailability(): Task<LocationAvailability> =
        Tasks.forException(UnsupportedOperationException("No location availability"))

    /**
     * Without a fix the callback is never called, yet the returned task still succeeds; with no
     * looper the fix is posted to the main thread.
     */
    override fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void> {
        lastKnown()?.let { location ->
            Handler(looper ?: Looper.getMainLooper()).post { callback.onLocationResult(LocationResult.create(listOf(location))) }
        }
        return Tasks.forResult(null)
    }

    /**
     * Same single delivery, run on the caller's executor instead of a looper.
     */
    override fun requestLocationUpdates(request: LocationRequest, executor: Executor, callback: LocationCallback): Task<Void> {
        lastKnown()?.let { location -> executor.execute { callback.onLocationResult(LocationResult.create(listOf(location))) } }
        return Tasks.forResult(null)
    }

    /**
     * Listener form of the looper variant: one onLocationChanged call at most.
     */
    override fun requestLocationUpdates(request: LocationRequest, listener: LocationListener, looper: Looper?): Task<Void> {
        lastKnown()?.let { location -> Handler(looper ?: Looper.getMainLooper()).post { listener.onLocationChanged(location) } }
        return Tasks.forResult(null)
    }

    /**
     * Listener form of the executor variant.
     */
    override fun requestLocationUpdates(request: LocationRequest, executor: Executor, listener: LocationListener): Task<Void> {
        lastKnown()?.let { location -> executor.execute { listener.onLocationChanged(location) } }
        return Tasks.forResult(null)
    }

    /**
     * The PendingIntent is never fired.
     */
    override fun requestLocationUpdates(request: LocationRequest, intent: PendingIntent): Task<Void> = Tasks.forResult(null)

    /**
     * Nothing is registered by the request methods, so removal has nothing to undo.
     */
    override fun removeLocationUpdates(callback: LocationCallback): Task<Void> = Tasks.forResult(null)

    override fun removeLocationUpdates(listener: LocationListener): Task<Void> = Tasks.forResult(null)

    override fun removeLocationUpdates(intent: PendingIntent): Task<Void> = Tasks.forResult(null)

    override fun flushLocations(): Task<Void> = Tasks.forResult(null)

    /**
     * Mock locations are ignored; lastKnown never reads them back.
     */
    override fun setMockLocation(location: Location): Task<Void> = Tasks.forResult(null)

    override fun setMockMode(isMockMode: Boolean): Task<Void> = Tasks.forResult(null)

    /**
     * Throws on the call itself rather than returning a failed task.
     */
    override fun getApiKey(): ApiKey<Api.ApiOptions.NoOptions> =
        throw UnsupportedOperationException("No Google API behind this client")
}
