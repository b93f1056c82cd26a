/*
 * Declares a Retrofit call that fetches a contract's news feed for one platform as RSS and parses
 * it into an Rss object.
 */
package app.api2

import app.annotation.MethodAnnotation
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.Platform
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.rss.Rss
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface NewsFeedService {

    /**
     * The Accept header asks for RSS XML. The Retrofit instance needs a converter that can read
     * XML into Rss.
     */
    @MethodAnnotation
    @Headers("Accept: application/rss+xml")
    @GET("/contracts/{contract}/news/feed/{platform}")
    fun getNewsFeed(@Path("contract") contract: String, @Path("platform") platform: Platform)
            : Observable<Rss>
}
