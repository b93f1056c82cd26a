/*
 * Contract for registering or unregistering an account by its UUID, each call streaming Device2
 * values, with refresh defaulting to true.
 */
package account

import app.device.Device2
import io.reactivex.Observable
import java.util.UUID

interface AccountRegistry {
    fun unregister(accountId: UUID, isTokenExpired: Boolean = false, refresh: Boolean = true): Observable<Device2>
    fun register(accountId: UUID, refresh: Boolean = true): Observable<Device2>
}
