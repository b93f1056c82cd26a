package itinerary.view

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.itinerary.ItineraryFragment

object ItineraryFragmentCaster {

    fun asItineraryFragment(fragment: Fragment): ItineraryFragment {
        return fragment as ItineraryFragment
    }
}
