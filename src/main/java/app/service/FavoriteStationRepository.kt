/*
 * Adds or removes an account's favorite station by Long id; both return Completable with no
 * payload.
 */
package app.service

import io.reactivex.Completable
import java.util.UUID

interface FavoriteStationRepository {

    fun addFavoriteStation(accountId: UUID, stationId: Long, refresh: Boolean = true): Completable

    fun deleteFavoriteStation(accountId: UUID, stationId: Long, refresh: Boolean = true): Completable

}
