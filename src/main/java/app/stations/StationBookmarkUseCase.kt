/*
 * Use case for unbookmarking a station. Input carries the account UUID and the station's Long id,
 * and the nested implementation forwards both to the favorite-station repository.
 */
package app.stations

import app.service.FavoriteStationRepository
import usecase.UseCase
import io.reactivex.Completable
import java.util.UUID
import javax.inject.Inject

interface StationBookmarkUseCase : UseCase<StationBookmarkUseCase.Input, Completable> {
    data class Input(val accountId: UUID, val stationId: Long)

    /**
     * Gets its repository by injection and holds no state of its own.
     */
    class StationBookmarkUseCaseImpl @Inject constructor(private val stationBookmarksRepository: FavoriteStationRepository) : StationBookmarkUseCase {
        /**
         * Removes stationId from the favorites of accountId and returns the repository's Completable
         * unchanged.
         */
        override fun execute(input: Input): Completable {
            return stationBookmarksRepository.deleteFavoriteStation(input.accountId, input.stationId)
        }
    }
}
