/*
 * Hilt bindings for the statistics screen, installed in the fragment component. SearchImpl serves
 * as the TransactionHistoryUseCase, StatisticsPresenter as StatisticsView, and StatisticsFragment
 * as StatisticsScreen. LoadStatisticsHolder is an anonymous wrapper around whichever use case is
 * bound, so it also resolves to SearchImpl.
 */
package statistics

import com.telmerio.vls.app.statistics.StatisticsFragment
import com.telmerio.vls.app.statistics.StatisticsPresenter
import app.transactions2.TransactionHistoryUseCase
import search.SearchImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
class StatisticsModule {
    @Provides
    fun bindLoadStatistics(impl: SearchImpl): TransactionHistoryUseCase {
        return impl
    }

    @Provides
    fun bindPresenter(impl: StatisticsPresenter): StatisticsView {
        return impl
    }

    @Provides
    fun provideLoadStatisticsHolder(loadStatistics: TransactionHistoryUseCase): LoadStatisticsHolder {
        return object : LoadStatisticsHolder {
            override val loadStatistics: TransactionHistoryUseCase = loadStatistics
        }
    }

    @Provides
    fun bindView(fragment: StatisticsFragment): StatisticsScreen {
        return fragment
    }
}
