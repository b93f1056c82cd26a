package app.stations

import app.service.FavoriteStationRepository
import app.domain.UseCase
import fo.b_2
import java.util.UUID
import javax.inject.Inject

interface StationBookmarkUseCase : UseCase<StationBookmarkUseCase.Input, b_2> {
    data class Input(val accountId: UUID, val stationId: Long)

    class StationBookmarkUseCaseImpl @Inject constructor(private val stationBookmarksRepository: FavoriteStationRepository) : StationBookmarkUseCase {
        /**
         * Removes stationId from the favorites of accountId and returns the repository's b_2
         * unchanged.
         */
        override fun execute(input: Input): b_2 {
            return stationBookmarksRepository.deleteFavoriteStation(input.accountId, input.stationId)
        }
    }
}
