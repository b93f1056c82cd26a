package app.payments

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.payments.PaymentsFragment

internal object PaymentsFragmentCaster {

    /**
     * Unchecked cast: throws ClassCastException when given any other fragment type.
     */
    fun asPaymentsFragment(fragment: Fragment) = fragment as PaymentsFragment
}
