package app.news.ui

import androidx.fragment.app.Fragment
import app.defects.types.DefectTypeListUseCase
import app.stations2.GetStations
import com.telmerio.vls.app.news.NewsFragment

object NewsModule {
    /**
     * This cast throws ClassCastException for any fragment other than NewsFragment.
     */
    fun provideNewsFragment(fragment: Fragment): NewsFragment = fragment as NewsFragment

    /**
     * News loading is served by the DefectTypeListUseCase implementation, bound as GetStations.
     */
    fun provideLoadNews(impl: DefectTypeListUseCase): GetStations = impl

    fun provideNewsLoader(
        loadNews: GetStations
    ): NewsUseCaseProvider = object : NewsUseCaseProvider {
        override val loadNews: GetStations = loadNews
    }
}
