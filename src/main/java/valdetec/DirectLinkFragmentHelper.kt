package valdetec

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.pay.step.directlink.DirectLinkFragment

object DirectLinkFragmentHelper {

    /**
     * Unchecked cast: throws ClassCastException unless the fragment is a DirectLinkFragment.
     */
    fun asDirectLinkFragment(fragment: Fragment) = fragment as DirectLinkFragment
}
