package app.api2

import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.email.ComplaintType
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.invoices.Status
import app.annotation.LoggingInterceptorFactory
import io.reactivex.Completable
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
     * are set get sent. Some wire names differ from the parameter names, for example pdfTripNumber
     * goes out as tripId.
     */
    @LoggingInterceptorFactory.Multipart
    @Headers("Accept: multipart/form-data")
    @Multipart
    @POST("/contracts/{contract}/accounts/{accountId}/mail")
    fun sendMail(
        @Path("contract") endpoint: String,
        @Path("accountId") accountId: UUID,
        @Part("complaintType") complaintType: ComplaintType,
        @Part("message") message: String,
        @Part("subscriptionId") pdfSubscriptionId: UUID? = null,
        @Part("tripId") pdfTripNumber: String? = null,
        @Part("transactionId") pdfTransactionId: UUID? = null,
        @Part("amount") pdfTransactionAmount: Int? = null,
        @Part("date") pdfTransactionDate: String? = null,
        @Part("status") pdfTransactionStatus: Status? = null,
        @Part("parkingId") pdfParkId: UUID? = null,
        @Part("parkingNumber") pdfParkNumber: Int? = null,
        @Part("parkingName") pdfParkName: String? = null,
        @Part attachments: List<MultipartBody.Part>
    ): Completable
}
