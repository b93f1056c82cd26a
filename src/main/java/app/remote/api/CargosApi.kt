package app.remote.api

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.cargos.AssetType
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Cargo bikes of the partner, on its own base url; paths are relative to it.
 */
interface CargosApi {

    /**
     * A null station id lists the assets of the whole fleet.
     */
    @GET("operator/available-assets")
    fun getAll(@Query("regionId") fleetId: String, @Query("stationId") stationId: String?): Observable<List<AssetType>>
}
