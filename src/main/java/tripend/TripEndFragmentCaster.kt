package tripend

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.trips.end.TripEndDialog

object TripEndFragmentCaster {
    /**
     * Throws ClassCastException when the fragment is not a TripEndDialog.
     */
    fun asTripEnd(fragment: Fragment): TripEndDialog = fragment as TripEndDialog
}
