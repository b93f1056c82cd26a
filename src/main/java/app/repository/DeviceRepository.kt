package app.repository

import account.AccountRegistry
import app.api2.DeviceService
import app.config2.Contract2
import app.device.Device2
import app.device.Platform2
import app.mapper3.DeviceMapper
import app.rxcache.cacheObservableRefresh
import app.session.SchedulerSet
import com.google.firebase.messaging.FirebaseMessaging
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.messages.Device
import fo.n_2
import fo.t_2
import fo.u_2
import x4.j_2
import java.util.UUID

class DeviceRepository(
    private val behavior: Contract2,
    private val api: DeviceService,
    private val fireBase: FirebaseMessaging,
    private val schedulers: SchedulerSet
) : AccountRegistry {

    private val deviceMapper = DeviceMapper

    override fun register(accountId: UUID, refresh: Boolean): n_2<Device2> {
        val contract = behavior.city
        // The key holds only the account id. The token and contract do not affect it.
        val cacheKey = "DevicesRepository/register/$accountId"

        // A token is requested from Firebase on every call, and the server registration is built
        // from it.
        return fireBase.getInstanceIdToken()
            .w(::toRegistrationDevice)
            .u { registerWithContract(contract, accountId, it) }
            .b0(deviceMapper::toDeviceModel)
            .cacheObservableRefresh(cacheKey, refresh)
    }

    override fun unregister(accountId: UUID, isTokenExpired: Boolean, refresh: Boolean): n_2<Device2> {
        val contract = behavior.city
        val cacheKey = "DevicesRepository/unregister/$accountId"

        // Unregistering sends the current token, so it must be read again here rather than reused
        // from registration.
        return fireBase.getInstanceIdToken()
            .w(::toUnregistrationDevice)
            .u { unregisterWithContract(isTokenExpired, contract, accountId, it) }
            .b0(deviceMapper::toDeviceModel)
            .cacheObservableRefresh(cacheKey, refresh)
    }

    // With an expired token the server is not called; the device is passed on as is
    private fun unregisterWithContract(isTokenExpired: Boolean, contract: String, accountId: UUID, device: Device2): n_2<Device> =
        if (!isTokenExpired) {
            api.deleteDevice(contract, accountId, deviceMapper.toDevice(device))
                .w0(schedulers.computationScheduler)
        } else {
            n_2.a0(deviceMapper.toDevice(device))
        }

    private fun registerWithContract(contract: String, accountId: UUID, device: Device2): n_2<Device> =
        api.createDevice(contract, accountId, deviceMapper.toDevice(device))
            .w0(schedulers.computationScheduler)

    private fun toRegistrationDevice(token: String): Device2 =
        Device2(token, Platform2.ANDROID)

    /**
     * Builds the same Device2 as toRegistrationDevice, with the token and the ANDROID platform.
     */
    private fun toUnregistrationDevice(token: String): Device2 =
        Device2(token, Platform2.ANDROID)

    /**
     * Bridges Firebase's callback-based token task to the emitter passed to t_2.h.
     */
    private fun FirebaseMessaging.getInstanceIdToken(): t_2<String> =
        t_2.h<String> { emitInstanceIdToken(it) }
            .C(schedulers.computationScheduler)

    private fun FirebaseMessaging.emitInstanceIdToken(emitter: u_2<String>) {
        i().c { handleTokenTask(emitter, it) }
    }

    private fun handleTokenTask(emitter: u_2<String>, it: j_2<String>) {
        // A null token, whichever way it arises, fails the emitter with the task's exception. If
        // the task has no exception, a generic "Can't get token" exception is used.
        val token = if (it.o()) it.k() else null

        token?.let(emitter::b) ?: emitter.onError(it.j() ?: Exception("Can't get token"))
    }

}
