/*
 * Unchecked downcast of a Fragment to EmailSendFragment; passing any other fragment throws
 * ClassCastException.
 */
package app.reclamation.email

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.reclamation.EmailSendFragment

object EmailSendFragmentCast {
    fun asEmailSendFragment(fragment: Fragment): EmailSendFragment = fragment as EmailSendFragment
}
