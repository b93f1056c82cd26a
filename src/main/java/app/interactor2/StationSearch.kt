/*
 * Declares a use case taking a query and a station list, emitting station lists as an Observable.
 */
package app.interactor2

import app.opendata.OpenDataStation2
import usecase.UseCase
import io.reactivex.Observable

interface StationSearch : UseCase<StationSearch.StationSearchInput, Observable<List<OpenDataStation2>>> {

    data class StationSearchInput(
        val query: String,
        val stationList: List<OpenDataStation2>
    )
}
