/*
 * Fetches one Sponsoring2 for a given SponsoringType as an Observable; refresh defaults to true.
 */
package app.service

import app.sponsoring.model.Sponsoring2
import io.reactivex.Observable

interface SponsoringRepository {
    fun getSponsoring(type: Sponsoring2.SponsoringType, refresh: Boolean = true): Observable<Sponsoring2>
}
