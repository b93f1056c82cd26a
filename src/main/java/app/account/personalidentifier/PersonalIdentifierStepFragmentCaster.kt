package app.account.personalidentifier

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.account.complete.step.personalIdentifier.PersonalIdentifierStepFragment

object PersonalIdentifierStepFragmentCaster {
    fun castToStepFragment(fragment: Fragment): PersonalIdentifierStepFragment {
        // Unchecked cast: throws ClassCastException for any other Fragment type.
        return fragment as PersonalIdentifierStepFragment
    }
}
