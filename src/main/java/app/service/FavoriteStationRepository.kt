package app.service

import fo.b_2
import java.util.UUID

/**
 * Stations are keyed by a Long id under an account UUID; refresh defaults to true.
 */
interface FavoriteStationRepository {

    fun addFavoriteStation(accountId: UUID, stationId: Long, refresh: Boolean = true): b_2

    fun deleteFavoriteStation(accountId: UUID, stationId: Long, refresh: Boolean = true): b_2

}
