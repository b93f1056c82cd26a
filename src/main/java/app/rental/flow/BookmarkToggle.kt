/*
 * Adds or deletes a favourite station for the session's account, and on success stores the
 * direction in a flag that isBookmarked reads. The flag is never fetched from the server. It
 * starts false and changes only through setBookmarked or a completed request, so callers seed it
 * with setBookmarked first.
 */
package app.rental.flow

import app.service.FavoriteStationRepository
import app.session.SessionStore
import io.reactivex.Completable
import java.util.UUID
import javax.inject.Inject
import station.Station2
import usecase.UseCase

/**
 * Adds a station to the account's favourites, or removes it, and keeps whether it is one.
 */
interface BookmarkToggle : UseCase<BookmarkToggle.BookmarkToggleInput, Completable> {

    data class BookmarkToggleInput(
        val station: Station2,
        val add: Boolean
    )

    fun isBookmarked(): Boolean

    fun setBookmarked(bookmarked: Boolean)

    class BookmarkToggleImpl @Inject constructor(
        private val bookmarksRepository: FavoriteStationRepository,
        private val session: SessionStore
    ) : BookmarkToggle {

        private var bookmarked = false

        override fun isBookmarked(): Boolean = bookmarked

        override fun setBookmarked(bookmarked: Boolean) {
            this.bookmarked = bookmarked
        }

        override fun execute(input: BookmarkToggleInput): Completable {
            // The session's deviceId must be a UUID; otherwise the cast throws before any request
            // is made.
            val accountId = session.deviceId as UUID
            val request = if (input.add) {
                bookmarksRepository.addFavoriteStation(accountId, input.station.number)
            } else {
                bookmarksRepository.deleteFavoriteStation(accountId, input.station.number)
            }
            // Runs only on completion, so a failed request leaves the flag as it was.
            return request.doOnComplete { bookmarked = input.add }
        }
    }
}
