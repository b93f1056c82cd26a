/*
 * Casts a Fragment to SignUpEmailFragment; a fragment of any other type throws ClassCastException.
 */
package app.signup

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.signup.step.email.SignUpEmailFragment

object SignUpEmailFinder {
    fun asSignUpEmailFragment(fragment: Fragment): SignUpEmailFragment {
        return fragment as SignUpEmailFragment
    }
}
