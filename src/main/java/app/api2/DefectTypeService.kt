/*
 * Declares one Retrofit call that lists a contract's defect types, letting the server filter them
 * by domain, category and active flag.
 */
package app.api2

import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.defects.DefectType
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.defects.DefectTypeCategory
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.defects.DefectTypeDomain
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface DefectTypeService {
    /**
     * The contract fills the path, and domain, category and isActive are sent as query parameters.
     * The Accept header asks for the v1 defect-type format.
     */
    @GET("/contracts/{contract}/defect-types")
    @Headers("Accept: application/vnd.defect-type.v1+json")
    fun getAllValidDefectType(@Path("contract") contract: String, @Query("domain") domain: DefectTypeDomain, @Query("category") category: DefectTypeCategory, @Query("active") isActive: Boolean): Observable<List<DefectType>>
}
