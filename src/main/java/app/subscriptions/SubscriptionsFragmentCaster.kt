/*
 * Hilt fragment module that casts the injected Fragment to SubscriptionsFragment so
 * SubscriptionsModule can bind it as SubscriptionsView. Any other fragment class makes the cast
 * throw.
 */
package app.subscriptions

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.subscriptions.SubscriptionsFragment

@Module
@InstallIn(FragmentComponent::class)
object SubscriptionsFragmentCaster {
    @Provides
    fun castToFragment(fragment: Fragment): SubscriptionsFragment {
        return fragment as SubscriptionsFragment
    }
}
