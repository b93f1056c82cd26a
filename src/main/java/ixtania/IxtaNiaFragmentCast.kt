package ixtania

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.trips.defects.IxtaNiaFragment

object IxtaNiaFragmentCast {
    /**
     * Unchecked cast: throws ClassCastException unless the fragment is a IxtaNiaFragment.
     */
    fun asIxtaNiaFragment(fragment: Fragment): IxtaNiaFragment = fragment as IxtaNiaFragment
}
