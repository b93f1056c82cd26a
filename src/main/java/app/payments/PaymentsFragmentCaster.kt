/*
 * Lets Hilt supply the current fragment as a PaymentsFragment by casting it, which throws
 * ClassCastException for any other fragment type.
 */
package app.payments

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.payments.PaymentsFragment

@Module
@InstallIn(FragmentComponent::class)
internal object PaymentsFragmentCaster {

    @Provides
    fun asPaymentsFragment(fragment: Fragment) = fragment as PaymentsFragment
}
