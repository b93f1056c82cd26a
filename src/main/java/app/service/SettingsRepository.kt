/*
 * Fetches settings as an Observable list of Venue objects; refresh is required.
 */
package app.service

import io.reactivex.Observable
import venue.Venue

interface SettingsRepository {
    fun getSettings(refresh: Boolean): Observable<List<Venue>>
}
