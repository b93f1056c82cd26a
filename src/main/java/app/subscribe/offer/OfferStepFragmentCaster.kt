package app.subscribe.offer

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.subscribe.step.offer.OfferStepFragment

/**
 * A caster between [Fragment] and [com.telmerio.vls.app.subscribe.step.offer.OfferStepFragment].
 */
object OfferStepFragmentCaster {
    /**
     * Unchecked cast: any other Fragment subtype throws ClassCastException.
     */
    fun asOfferStepFragment(fragment: Fragment) = fragment as OfferStepFragment
}
