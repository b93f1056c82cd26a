/*
 * Lets Hilt supply StatisticsFragment in a fragment component by downcasting the component's
 * Fragment. The cast throws if the hosting fragment is of another type.
 */
package statistics

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import com.telmerio.vls.app.statistics.StatisticsFragment

@Module
@InstallIn(FragmentComponent::class)
object StatisticsFragmentCaster {
    @Provides
    fun toStatisticsFragment(fragment: Fragment): StatisticsFragment {
        return fragment as StatisticsFragment
    }
}
