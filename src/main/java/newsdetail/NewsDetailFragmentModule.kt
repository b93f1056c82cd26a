/*
 * Hilt module for the fragment component that presents the current Fragment as NewsDetailFragment
 * and wraps the injected GetStations in a LoadNewsProvider.
 */
package newsdetail

import androidx.fragment.app.Fragment
import app.stations2.GetStations
import com.telmerio.vls.app.news.details.NewsDetailFragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
object NewsDetailFragmentModule {

    @Provides
    fun cast(fragment: Fragment): NewsDetailFragment {
        // Throws ClassCastException if the fragment is not a NewsDetailFragment.
        return fragment as NewsDetailFragment
    }

    @Provides
    fun provideLoadNews(loadNews: GetStations): LoadNewsProvider {
        // A new anonymous wrapper is built on each injection; its getter returns the captured
        // instance.
        return object : LoadNewsProvider {
            override val loadNews: GetStations
                get() = loadNews
        }
    }
}
