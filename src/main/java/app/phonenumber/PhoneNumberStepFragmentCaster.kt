package app.phonenumber

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.account.complete.step.phonenumber.PhoneNumberStepFragment

internal object PhoneNumberStepFragmentCaster {

    /**
     * Unchecked cast: throws ClassCastException for any fragment that is not a
     * PhoneNumberStepFragment.
     */
    fun asPhoneNumberStepFragment(fragment: Fragment) = fragment as PhoneNumberStepFragment
}
