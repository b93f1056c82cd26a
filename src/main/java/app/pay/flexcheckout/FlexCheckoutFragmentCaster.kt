/*
 * Casts the fragment component's Fragment to FlexCheckoutFragment so FlexCheckoutModule can bind
 * it as FlexCheckoutView. Any other fragment class makes the cast throw.
 */
package app.pay.flexcheckout

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.pay.step.flexcheckout.FlexCheckoutFragment

@Module
@InstallIn(FragmentComponent::class)
object FlexCheckoutFragmentCaster {

    @Provides
    fun castToFragment(fragment: Fragment): FlexCheckoutFragment =
        fragment as FlexCheckoutFragment
}
