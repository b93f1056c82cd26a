/*
 * Casts a Fragment to ContactUsFragment, throwing ClassCastException for other fragment types.
 */
package app.contactus

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.contactus.ContactUsFragment

object ContactUsFragmentCast {
    fun asContactUsFragment(fragment: Fragment): ContactUsFragment =
            fragment as ContactUsFragment
}
