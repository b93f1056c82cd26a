/*
 * Lets Hilt inject MapFragment in the fragment component by casting the component's Fragment; any
 * other fragment class throws ClassCastException.
 */
package app.map.ui

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import com.telmerio.vls.app.map.MapFragment

/**
 * Casts the given fragment to [MapFragment].
 */
@Module
@InstallIn(FragmentComponent::class)
object MapFragmentCaster {

    @Provides
    fun asMapFragment(fragment: Fragment): MapFragment = fragment as MapFragment
}
