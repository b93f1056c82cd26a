/*
 * Presenter calls on top of ViewHost: toggle loading, show one article.
 */
package app.news.ui

import app.news.NewsItem
import app.session.ViewHost

interface NewsPresenterContract : ViewHost {
    fun setLoading(loading: Boolean)
    fun showArticle(article: NewsItem)
}
