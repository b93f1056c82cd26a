/*
 * Registers and unregisters this device's Firebase messaging token with DeviceService for an
 * account. Both public methods first turn the FirebaseMessaging token task into a Single, and then
 * wrap the token in a Device2 tagged ANDROID. They call the service for the configured contract,
 * map the reply back to Device2, and cache it under a per-account key. Unregistering skips the
 * server call when the caller marks the token as expired.
 */
package app.repository

import account.AccountRegistry
import app.api2.DeviceService
import app.config2.AppConfig
import app.device.Device2
import app.device.Platform2
import app.mapper3.DeviceMapper
import app.rxcache.cacheObservableRefresh
import app.session.SchedulerSet
import com.google.firebase.messaging.FirebaseMessaging
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.messages.Device
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import com.google.android.gms.tasks.Task
import java.util.UUID

class DeviceRepository(
    private val behavior: AppConfig,
    private val api: DeviceService,
    private val fireBase: FirebaseMessaging,
    private val schedulers: SchedulerSet
) : AccountRegistry {

    private val deviceMapper = DeviceMapper

    override fun register(accountId: UUID, refresh: Boolean): Observable<Device2> {
        val contract = behavior.city
        // Unlike the service calls, this key leaves out the contract, so it is scoped by account
        // only.
        val cacheKey = "DevicesRepository/register/$accountId"

        return fireBase.getInstanceIdToken()
            .map(::toRegistrationDevice)
            .flatMapObservable { registerWithContract(contract, accountId, it) }
            .map(deviceMapper::toDeviceModel)
            .cacheObservableRefresh(cacheKey, refresh)
    }

    override fun unregister(accountId: UUID, isTokenExpired: Boolean, refresh: Boolean): Observable<Device2> {
        val contract = behavior.city
        val cacheKey = "DevicesRepository/unregister/$accountId"

        return fireBase.getInstanceIdToken()
            .map(::toUnregistrationDevice)
            .flatMapObservable { unregisterWithContract(isTokenExpired, contract, accountId, it) }
            .map(deviceMapper::toDeviceModel)
            .cacheObservableRefresh(cacheKey, refresh)
    }

    // With an expired token the server is not called; the device is passed on as is
    private fun unregisterWithContract(isTokenExpired: Boolean, contract: String, accountId: UUID, device: Device2): Observable<Device> =
        if (!isTokenExpired) {
            // The server receives the Device form of the token, and its reply is what gets mapped
            // back to Device2.
            api.deleteDevice(contract, accountId, deviceMapper.toDevice(device))
                .subscribeOn(schedulers.computationScheduler)
        } else {
            Observable.just(deviceMapper.toDevice(device))
        }

    private fun registerWithContract(contract: String, accountId: UUID, device: Device2): Observable<Device> =
        api.createDevice(contract, accountId, deviceMapper.toDevice(device))
            .subscribeOn(schedulers.computationScheduler)

    private fun toRegistrationDevice(token: String): Device2 =
        Device2(token, Platform2.ANDROID)

    private fun toUnregistrationDevice(token: String): Device2 =
        Device2(token, Platform2.ANDROID)

    /**
     * Bridges Firebase's callback-based token task to the emitter passed to Single.create.
     */
    private fun FirebaseMessaging.getInstanceIdToken(): Single<String> =
        Single.create<String> { emitInstanceIdToken(it) }
            .subscribeOn(schedulers.computationScheduler)

    private fun FirebaseMessaging.emitInstanceIdToken(emitter: SingleEmitter<String>) {
        // The listener fires once when the task finishes, whether it succeeds or fails, so the
        // emitter gets exactly one terminal call.
        token.addOnCompleteListener { handleTokenTask(emitter, it) }
    }

    private fun handleTokenTask(emitter: SingleEmitter<String>, it: Task<String>) {
        // The result is read only on success, because reading the result of a failed task throws
        // instead of returning.
        val token = if (it.isSuccessful) it.result else null

        // A successful task with a null result also ends in onError; when the task holds no
        // exception, a generic "Can't get token" exception is used.
        token?.let(emitter::onSuccess) ?: emitter.onError(it.exception ?: Exception("Can't get token"))
    }

}
