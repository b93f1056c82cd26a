package app.news.ui

import com.telmerio.vls.app.news.NewsFragment
import com.telmerio.vls.app.news.NewsPresenter

class NewsPresenterModule {
    /**
     * Both methods return their argument unchanged, only narrowing it to the interface type.
     */
    fun providePresenter(impl: NewsPresenter): NewsPresenterContract = impl

    fun provideView(fragment: NewsFragment): NewsView = fragment
}
