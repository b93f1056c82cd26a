/*
 * Declares one lookup of a Campaign2 by its Long id.
 */
package app.api

import app.offer.Campaign2
import io.reactivex.Observable

interface ItemApi {
    fun get(id: Long, refresh: Boolean = true): Observable<Campaign2>
}
