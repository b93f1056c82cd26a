/*
 * Implements GetStations by returning the repository's getOffers stream for the input's refresh
 * flag unchanged, with no filtering or mapping.
 */
package app.defects.types

import app.news.NewsItem
import app.service.OfferRepository
import app.stations2.GetStations
import io.reactivex.Observable
import javax.inject.Inject

class DefectTypeListUseCase @Inject constructor(
    private val repository: OfferRepository,
) : GetStations {
    override fun execute(input: GetStations.Input): Observable<List<NewsItem>> {
        return repository.getOffers(input.refresh)
    }
}
