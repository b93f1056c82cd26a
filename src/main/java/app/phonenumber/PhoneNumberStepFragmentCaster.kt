/*
 * Lets Hilt supply the current fragment as a PhoneNumberStepFragment by casting it, which throws
 * ClassCastException when the fragment is of another type.
 */
package app.phonenumber

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import com.telmerio.vls.app.account.complete.step.phonenumber.PhoneNumberStepFragment

@Module
@InstallIn(FragmentComponent::class)
internal object PhoneNumberStepFragmentCaster {

    @Provides
    fun asPhoneNumberStepFragment(fragment: Fragment) = fragment as PhoneNumberStepFragment
}
