/*
 * View contract for the news detail screen, covering error and loading states and displaying the
 * news list.
 */
package newsdetail

import app.news.NewsItem
import app.session.ViewHostProvider

interface NewsDetailView : ViewHostProvider<NewsDetailPresenter2> {
    fun showError(error: Throwable)
    fun showLoading()
    fun hideLoading()
    fun showNews(newsItems: List<NewsItem>)
}
