package ixtania

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import com.telmerio.vls.app.trips.defects.IxtaNiaDialog

@Module
@InstallIn(FragmentComponent::class)
object IxtaNiaFragmentCast {
    /**
     * Unchecked cast: throws ClassCastException unless the fragment is an IxtaNiaDialog.
     */
    @Provides
    fun asIxtaNiaFragment(fragment: Fragment): IxtaNiaDialog = fragment as IxtaNiaDialog
}
