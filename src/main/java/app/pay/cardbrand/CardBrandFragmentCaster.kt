package app.pay.cardbrand

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.pay.step.cardbrand.CardBrandFragment

internal object CardBrandFragmentCaster {

  fun asCardBrandFragment(fragment: Fragment): CardBrandFragment {
    // Unchecked cast that throws ClassCastException for any other fragment type.
    return fragment as CardBrandFragment
  }

}
