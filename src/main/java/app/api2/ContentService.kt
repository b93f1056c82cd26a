/*
 * Declares one Retrofit call that fetches a contract's content list, filtered by content type and
 * emitted as one list through an RxJava Observable.
 */
package app.api2

import app.content.ContentType
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.contents.Content
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ContentService {
    @GET("/contracts/{contract}/contents")
    fun get(@Path("contract") contract: String, @Query("contentType") contentType: ContentType): Observable<List<Content>>
}
