/*
 * Declares Retrofit calls that register and remove a device on an account. Both send a Device body
 * to the same URL and differ only in HTTP method.
 */
package app.api2

import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.messages.Device
import io.reactivex.Observable
import java.util.UUID
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface DeviceService {
    /**
     * Sends the device in the v2 message format and emits the Device the server sends back.
     */
    @POST("/contracts/{contract}/accounts/{accountId}/devices")
    @Headers("Content-Type: application/vnd.message.v2+json")
    fun createDevice(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Body device: Device
    ): Observable<Device>

    @HTTP(
        path = "/contracts/{contract}/accounts/{accountId}/devices",
        method = "DELETE",
        hasBody = true
    )
    @Headers("Content-Type: application/vnd.message.v2+json")
    fun deleteDevice(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Body device: Device
    ): Observable<Device>
}
