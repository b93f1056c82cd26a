/*
 * Casts a fragment to ProofsStepFragment, throwing ClassCastException if it is any other type.
 */
package app.subscribe.proofs

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.subscribe.step.proofs.ProofsStepFragment

object ProofsStepFragments {

    fun asProofsStep(fragment: Fragment) = fragment as ProofsStepFragment
}
