package app.remote.api

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.faqs.Faq
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.faqs.FaqsCriterias
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface FaqsApi {

    /**
     * The criteria go in the body; a null criterion does not filter.
     */
    @POST("/contracts/{contract}/faqs/search")
    fun getAll(@Path("contract") contract: String, @Body criterias: FaqsCriterias): Observable<List<Faq>>
}
