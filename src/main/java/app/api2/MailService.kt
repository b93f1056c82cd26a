package app.api2

import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.email.ComplaintType
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.invoices.Status
import app.annotation.LoggingInterceptorFactory
import fo.b_2
import java.util.UUID
import okhttp3.MultipartBody
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface MailService {
    /**
     * Every optional part defaults to null, and Retrofit skips null parts, so only the parts that
     * are set get sent. Some wire names differ from the parameter names, for example tripNumber
     * goes out as tripId.
     */
    @LoggingInterceptorFactory.Multipart
    @Headers("Accept: multipart/form-data")
    @Multipart
    @POST("/contracts/{contract}/accounts/{accountId}/mail")
    fun sendMail(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Part("complaintType") complaintType: ComplaintType,
        @Part("message") message: String,
        @Part("subscriptionId") subscriptionId: UUID? = null,
        @Part("tripId") tripNumber: String? = null,
        @Part("transactionId") transactionId: UUID? = null,
        @Part("amount") amount: Int? = null,
        @Part("date") date: String? = null,
        @Part("status") status: Status? = null,
        @Part("parkingId") parkId: UUID? = null,
        @Part("parkingNumber") parkNumber: Int? = null,
        @Part("parkingName") parkName: String? = null,
        @Part attachments: List<MultipartBody.Part>
    ): b_2
}
