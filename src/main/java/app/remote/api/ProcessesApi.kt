package app.remote.api

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.processes.Process
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.processes.ProcessResult
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.UUID

interface ProcessesApi {

    /**
     * Starts a process. Each name in results asks for that extra entry in the result's map
     * ("html3DS" for the card page).
     */
    @POST("/contracts/{contract}/accounts/{accountId}/processes")
    fun create(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Body process: Process,
        @Query("results") vararg results: String
    ): Observable<ProcessResult>

    @POST("/contracts/{contract}/accounts/{accountId}/processes/{processId}/confirm")
    fun confirm(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Path("processId") processId: Long
    ): Observable<ProcessResult>
}
