/*
 * Presenter contract for the news detail screen that exposes the news item being shown.
 */
package newsdetail

import app.news.NewsItem
import app.session.ViewHost

interface NewsDetailPresenter2 : ViewHost {
    val news: NewsItem
}
