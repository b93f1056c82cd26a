/*
 * Hilt fragment-scoped bindings: the host fragment cast to NewsFragment, GetStations served by the
 * DefectTypeListUseCase instance, and that GetStations wrapped in an anonymous
 * NewsUseCaseProvider.
 */
package app.news.ui

import androidx.fragment.app.Fragment
import app.defects.types.DefectTypeListUseCase
import app.stations2.GetStations
import com.telmerio.vls.app.news.NewsFragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
object NewsModule {
    /**
     * The cast throws ClassCastException for any fragment that is not a NewsFragment.
     */
    @Provides
    fun provideNewsFragment(fragment: Fragment): NewsFragment = fragment as NewsFragment

    @Provides
    fun provideLoadNews(impl: DefectTypeListUseCase): GetStations = impl

    @Provides
    fun provideNewsLoader(
        loadNews: GetStations
    ): NewsUseCaseProvider = object : NewsUseCaseProvider {
        override val loadNews: GetStations = loadNews
    }
}
