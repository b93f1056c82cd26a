package app.map.ui

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.map.MapFragment

/**
 * Casts the given fragment to [MapFragment].
 */
object MapFragmentCaster {

    /**
     * Throws ClassCastException if the fragment is not a MapFragment.
     */
    fun asMapFragment(fragment: Fragment): MapFragment = fragment as MapFragment
}
