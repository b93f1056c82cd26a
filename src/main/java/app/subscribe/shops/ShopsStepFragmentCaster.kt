/*
 * Hilt module that supplies the current fragment as ShopsStepFragment to fragment-scoped bindings;
 * the unchecked cast throws ClassCastException if it is requested for any other fragment.
 */
package app.subscribe.shops

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.subscribe.step.shops.ShopsStepFragment

@Module
@InstallIn(FragmentComponent::class)
internal object ShopsStepFragmentCaster {

  @Provides
  internal fun asShopsStepFragment(fragment: Fragment): ShopsStepFragment {
    return fragment as ShopsStepFragment
  }

}
