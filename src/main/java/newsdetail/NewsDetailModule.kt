/*
 * Supplies the news detail screen's dependencies in the fragment component. It provides the news
 * item taken from the activity's intent and binds the presenter and the fragment to their
 * interfaces. NewsDetailActivity and NewsDetailFragment come from the cast modules.
 */
package newsdetail

import app.extensions.getNews
import app.news.NewsItem
import com.telmerio.vls.app.news.details.NewsDetailActivity
import com.telmerio.vls.app.news.details.NewsDetailFragment
import com.telmerio.vls.app.news.details.NewsDetailPresenter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
class NewsDetailModule {

    @Provides
    fun provideNews(activity: NewsDetailActivity): NewsItem {
        // The activity's intent must carry a NewsItem, or the cast throws.
        val news = activity.intent
                .getNews() as NewsItem
        return news
    }

    @Provides
    fun providePresenter(impl: NewsDetailPresenter): NewsDetailPresenter2 {
        return impl
    }

    @Provides
    fun provideView(fragment: NewsDetailFragment): NewsDetailView {
        return fragment
    }
}
