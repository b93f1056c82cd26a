package app.subscriptions

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.subscriptions.SubscriptionsFragment

object SubscriptionsFragmentCaster {
    fun castToFragment(fragment: Fragment): SubscriptionsFragment {
        // Unchecked cast: throws ClassCastException for any other Fragment type.
        return fragment as SubscriptionsFragment
    }
}
