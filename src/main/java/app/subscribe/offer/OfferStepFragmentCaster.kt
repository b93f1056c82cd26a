/*
 * A Hilt fragment-scoped module that turns the component's Fragment into OfferStepFragment, so
 * bindings needing that type resolve.
 */
package app.subscribe.offer

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.subscribe.step.offer.OfferStepFragment

/**
 * A caster between [Fragment] and [com.telmerio.vls.app.subscribe.step.offer.OfferStepFragment].
 */
@Module
@InstallIn(FragmentComponent::class)
object OfferStepFragmentCaster {
    /**
     * An unchecked cast that throws ClassCastException when the hosting fragment is not an
     * OfferStepFragment.
     */
    @Provides
    fun asOfferStepFragment(fragment: Fragment) = fragment as OfferStepFragment
}
