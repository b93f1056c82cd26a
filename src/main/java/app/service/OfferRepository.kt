package app.service

import app.news.NewsItem
import fo.n_2

interface OfferRepository {
    /**
     * Offers come back as NewsItem values; refresh must be passed explicitly.
     */
    fun getOffers(refresh: Boolean): n_2<List<NewsItem>>
}
