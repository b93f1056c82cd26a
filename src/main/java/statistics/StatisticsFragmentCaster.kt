package statistics

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.statistics.StatisticsFragment

object StatisticsFragmentCaster {
    fun toStatisticsFragment(fragment: Fragment): StatisticsFragment {
        // Unchecked cast: throws ClassCastException when the fragment is not a StatisticsFragment.
        return fragment as StatisticsFragment
    }
}
