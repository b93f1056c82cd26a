/*
 * Lets fragment-scoped Hilt bindings ask for CABFragment by downcasting the component's Fragment.
 * The cast throws ClassCastException in any other fragment.
 */
package app.cab

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import com.telmerio.vls.app.cab.CABFragment

@Module
@InstallIn(FragmentComponent::class)
object CABFragmentCaster {
    @Provides
    fun cast(fragment: Fragment): CABFragment = fragment as CABFragment
}
