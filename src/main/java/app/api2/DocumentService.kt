/*
 * Declares Retrofit calls that read a contract asset as a Document, upload a multipart document
 * and delete a document by id.
 */
package app.api2

import app.annotation.LoggingInterceptorFactory
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.documents.DeprecatedDocument
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.documents.Document
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.UUID
import okhttp3.MultipartBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface DocumentService {
    /**
     * Reads the asset under the contract's path and asks for the v2 document format.
     */
    @LoggingInterceptorFactory.Verbose
    @Headers("Accept: application/vnd.document.v2+json")
    @GET("/contracts/{contract}/assets/{id}")
    fun getDocument(@Path("contract") contract: String, @Path("id") id: UUID): Observable<Document>

    @LoggingInterceptorFactory.Multipart
    @Multipart
    @POST("/documents")
    fun createDocument(@Part attachment: List<MultipartBody.Part>): Observable<DeprecatedDocument>

    /**
     * The Completable only signals success or failure and parses no body.
     */
    @DELETE("/documents/{id}")
    fun deleteDocument(@Path("id") id: UUID): Completable
}
