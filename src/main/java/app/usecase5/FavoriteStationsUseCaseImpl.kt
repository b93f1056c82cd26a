/*
 * Builds search results from a station list. When the user is logged in, favourite stations
 * matching the query come first. When the query is not empty, non-favourite matches follow. Each
 * list of favourite ids that is emitted produces a new result list.
 */
package app.usecase5

import app.interactor2.LoadStationIdsUseCase
import app.interactor2.StationSearch
import app.opendata.OpenDataStation2
import usecase.AuthenticateUseCase
import io.reactivex.Observable
import java.util.ArrayList
import javax.inject.Inject

class FavoriteStationsUseCaseImpl @Inject constructor(private val authenticateUseCase: AuthenticateUseCase, private val loadFavoriteStationsUseCase: LoadStationIdsUseCase) :
        StationSearch {

    override fun execute(input: StationSearch.StationSearchInput): Observable<List<OpenDataStation2>> {
        // Login state is read once, when execute is called, and not again for later emissions of
        // favourite ids.
        val isAuthenticated = authenticateUseCase.currentState()
                .isLoggedIn()
        return loadFavoriteStationsUseCase.execute()
                .flatMap {
                    val result = ArrayList<OpenDataStation2>()
                    filterFavoriteStations(isAuthenticated, input, result, it)
                }
    }

    private fun filterFavoriteStations(isAuthenticated: Boolean, input: StationSearch.StationSearchInput, result: ArrayList<OpenDataStation2>, favoriteIds: List<Long>): Observable<MutableList<OpenDataStation2>> {
        // Example: favourites [1], with stations 1 and 2 both matching query "a". Logged in gives
        // [1, 2], and logged out gives [2].
        if (isAuthenticated)
            result.addAll(input.stationList
                    .filter { it.id in favoriteIds && it.matchesQuery(input.query) })
        if (input.query.isNotEmpty()) {
            result.addAll(input.stationList
                    .filter {it.id !in favoriteIds && it.matchesQuery(input.query)
                    })
        }
        return Observable.just(result)
    }

}
