/*
 * Lets Hilt supply the fragment component's Fragment as TripEndDialog for the trip-end bindings.
 */
package tripend

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import com.telmerio.vls.app.trips.end.TripEndDialog

@Module
@InstallIn(FragmentComponent::class)
object TripEndFragmentCaster {
    /**
     * Throws ClassCastException when the component's fragment is not a TripEndDialog.
     */
    @Provides
    fun asTripEnd(fragment: Fragment): TripEndDialog = fragment as TripEndDialog
}
