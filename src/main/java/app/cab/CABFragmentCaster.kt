package app.cab

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.cab.CABFragment

object CABFragmentCaster {
    /**
     * Throws ClassCastException when the fragment is not a CABFragment.
     */
    fun cast(fragment: Fragment): CABFragment = fragment as CABFragment
}
