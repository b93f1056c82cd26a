/*
 * Fetches offers as an Observable list of NewsItem; refresh must be passed.
 */
package app.service

import app.news.NewsItem
import io.reactivex.Observable

interface OfferRepository {
    fun getOffers(refresh: Boolean): Observable<List<NewsItem>>
}
