/*
 * Hilt module that supplies the current fragment as CardBrandFragment to fragment-scoped bindings;
 * the unchecked cast throws ClassCastException if it is requested for any other fragment.
 */
package app.pay.cardbrand

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.pay.step.cardbrand.CardBrandFragment

@Module
@InstallIn(FragmentComponent::class)
internal object CardBrandFragmentCaster {

  @Provides
  fun asCardBrandFragment(fragment: Fragment): CardBrandFragment {
    return fragment as CardBrandFragment
  }

}
