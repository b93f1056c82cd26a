/*
 * Provides the fragment component's Fragment as a ReportDefectsDialog. ReportDefectsModule needs
 * that type for its trip id, its trip info and its view binding.
 */
package ixtania

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import com.telmerio.vls.app.trips.defects.ReportDefectsDialog

@Module
@InstallIn(FragmentComponent::class)
object ReportDefectsFragmentCast {
    /**
     * Unchecked cast: throws ClassCastException unless the fragment is an ReportDefectsDialog.
     */
    @Provides
    fun asReportDefectsFragment(fragment: Fragment): ReportDefectsDialog = fragment as ReportDefectsDialog
}
