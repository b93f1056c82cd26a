/*
 * Hilt fragment module that casts the injected Fragment to PersonalIdentifierStepFragment for
 * bindings that need the concrete type. Any other fragment class makes the cast throw
 * ClassCastException.
 */
package app.account.personalidentifier

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.account.complete.step.personalIdentifier.PersonalIdentifierStepFragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
object PersonalIdentifierStepFragmentCaster {
    @Provides
    fun castToStepFragment(fragment: Fragment): PersonalIdentifierStepFragment {
        return fragment as PersonalIdentifierStepFragment
    }
}
