/*
 * Fetches the report Document of one period of an account's subscription.
 */
package app.remote.api

import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.documents.Document
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import java.util.UUID

interface ReportsApi {

    /**
     * accountId is a String here, while the subscription and the period are UUIDs; each goes into
     * the path as given.
     */
    @GET("/contracts/{contract}/accounts/{accountId}/subscriptions/{subscriptionId}/periods/{periodId}/report")
    fun getReportDocument(
        @Path("contract") contract: String,
        @Path("accountId") accountId: String,
        @Path("subscriptionId") subscriptionId: UUID,
        @Path("periodId") periodId: UUID
    ): Observable<Document>
}
