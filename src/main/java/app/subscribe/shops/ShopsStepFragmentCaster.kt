package app.subscribe.shops

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.subscribe.step.shops.ShopsStepFragment

internal object ShopsStepFragmentCaster {

  internal fun asShopsStepFragment(fragment: Fragment): ShopsStepFragment {
    // Unchecked cast that throws ClassCastException for any other fragment type.
    return fragment as ShopsStepFragment
  }

}
