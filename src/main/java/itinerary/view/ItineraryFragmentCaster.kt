/*
 * Hilt binding that lets fragment-scoped code ask for ItineraryFragment; the unchecked cast throws
 * ClassCastException when the current fragment is any other Fragment subclass.
 */
package itinerary.view

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.itinerary.ItineraryFragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
object ItineraryFragmentCaster {

    @Provides
    fun asItineraryFragment(fragment: Fragment): ItineraryFragment {
        return fragment as ItineraryFragment
    }
}
