package app.pay.flexcheckout

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.pay.step.flexcheckout.FlexCheckoutFragment

object FlexCheckoutFragmentCaster {

    /**
     * Unchecked cast: throws ClassCastException for any other Fragment type.
     */
    fun castToFragment(fragment: Fragment): FlexCheckoutFragment =
        fragment as FlexCheckoutFragment
}
