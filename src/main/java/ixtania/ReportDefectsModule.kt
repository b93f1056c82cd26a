/*
 * Hilt module in the fragment component that wires the report-defects dialog. It binds the defect
 * use cases and the presenter to their contracts, and reads the trip id and trip-ended
 * notification from the dialog's arguments. It also bundles both use cases into one dependencies
 * object.
 */
package ixtania

import app.defect2.GetDefects
import app.defect2.ReportDefect
import app.defects.usecase.BikeDefectTypesUseCase
import app.defects.usecase.CreateDefectUseCase
import app.extensions.getTripEndedNotification
import app.extensions.getKiwiId
import app.trip3.TripEndedNotification2
import com.telmerio.vls.app.trips.defects.ReportDefectsDialog
import com.telmerio.vls.app.trips.defects.ReportDefectsPresenter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import javax.inject.Named

@InstallIn(FragmentComponent::class)
@Module
class ReportDefectsModule {

    @Provides
    fun provideCreateDefect(impl: CreateDefectUseCase): ReportDefect = impl

    /**
     * This is an unqualified Long binding, so any plain Long injected in this component gets the
     * trip id. requireArguments throws IllegalStateException if the dialog has no arguments.
     */
    @Provides
    fun provideTripId(fragment: ReportDefectsDialog): Long = fragment.requireArguments().getKiwiId()

    @Provides
    fun provideLoadDefects(impl: BikeDefectTypesUseCase): GetDefects = impl

    @Provides
    @Named("defect")
    fun provideTripInfo(fragment: ReportDefectsDialog): TripEndedNotification2 = fragment.requireArguments().getTripEndedNotification()

    @Provides
    fun providePresenter(impl: ReportDefectsPresenter): ReportDefectsContract = impl

    /**
     * Bindings are matched by type, so the parameter named loadData fills the loadDefects
     * property; both arguments come from the contract providers above.
     */
    @Provides
    fun provideDependencies(loadData: GetDefects, createDefect: ReportDefect): ReportDefectsDependencies =
            ReportDefectsDependenciesImpl(loadData, createDefect)

    /**
     * Returns the dialog itself, which requires ReportDefectsDialog to implement
     * ReportDefectsView.
     */
    @Provides
    fun provideView(fragment: ReportDefectsDialog): ReportDefectsView = fragment

    private class ReportDefectsDependenciesImpl(
            override val loadDefects: GetDefects,
            override val createDefect: ReportDefect)
        : ReportDefectsDependencies
}
