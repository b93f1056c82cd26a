/*
 * Provides the current Fragment as a DirectLinkFragment in Hilt's fragment component. The cast
 * throws for any other fragment type.
 */
package valdetec

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.pay.step.directlink.DirectLinkFragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
object DirectLinkFragmentHelper {

    @Provides
    fun asDirectLinkFragment(fragment: Fragment) = fragment as DirectLinkFragment
}
