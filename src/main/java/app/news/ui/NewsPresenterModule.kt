/*
 * Binds NewsPresenter as the fragment-scoped NewsPresenterContract and NewsFragment as NewsView;
 * it uses the NewsFragment binding from NewsModule.
 */
package app.news.ui

import com.telmerio.vls.app.news.NewsFragment
import com.telmerio.vls.app.news.NewsPresenter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
class NewsPresenterModule {
    @Provides
    fun providePresenter(impl: NewsPresenter): NewsPresenterContract = impl

    @Provides
    fun provideView(fragment: NewsFragment): NewsView = fragment
}
