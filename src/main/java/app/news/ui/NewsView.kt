/*
 * Callbacks the news screen implements: list items, open article, error, loading state.
 */
package app.news.ui

import app.news.NewsItem
import app.session.ViewHostProvider

interface NewsView : ViewHostProvider<NewsPresenterContract> {
    fun showNews(news: List<NewsItem>)

    fun openArticle(article: NewsItem)
    fun showError(error: Throwable)
    fun showLoading()
    fun hideLoading()
}
