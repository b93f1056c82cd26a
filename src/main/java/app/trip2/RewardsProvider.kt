/*
 * ItinerariesUseCase that returns the repository's configuration stream unchanged, calling
 * getConfigurations with false.
 */
package app.trip2

import app.model3.Configuration2
import app.service.PromoRepository
import app.trip.ItinerariesUseCase
import io.reactivex.Observable
import javax.inject.Inject

class RewardsProvider @Inject constructor(
    private val rewardsRepository: PromoRepository
) : ItinerariesUseCase {

    override fun execute(): Observable<List<Configuration2>> =
        rewardsRepository.getConfigurations(false)
}
