package ixtania

import app.defect2.GetDefects
import app.defect2.ReportDefect
import app.defects.usecase.BikeDefectTypesUseCase
import app.defects.usecase.CreateDefectUseCase
import app.extensions.getTripEndedNotification
import app.extensions.getKiwiId
import app.trip3.TripEndedNotification2
import com.telmerio.vls.app.trips.defects.IxtaNiaDialog
import com.telmerio.vls.app.trips.defects.IxtaNiaPresenter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import javax.inject.Named

@InstallIn(FragmentComponent::class)
@Module
class IxtaNiaModule {

    @Provides
    fun provideCreateDefect(impl: CreateDefectUseCase): ReportDefect = impl

    /**
     * requireArguments throws IllegalStateException when the fragment has no arguments. Any other
     * Long binding in this component would clash with this one.
     */
    @Provides
    fun provideTripId(fragment: IxtaNiaDialog): Long = fragment.requireArguments().getKiwiId()

    @Provides
    fun provideLoadDefects(impl: BikeDefectTypesUseCase): GetDefects = impl

    /**
     * Read from the same bundle, so it must also be set when the fragment is created.
     */
    @Provides
    @Named("defect")
    fun provideTripInfo(fragment: IxtaNiaDialog): TripEndedNotification2 = fragment.requireArguments().getTripEndedNotification()

    @Provides
    fun providePresenter(impl: IxtaNiaPresenter): IxtaNiaContract = impl

    @Provides
    fun provideDependencies(loadData: GetDefects, createDefect: ReportDefect): IxtaNiaDependencies =
            IxtaNiaDependenciesImpl(loadData, createDefect)

    @Provides
    fun provideView(fragment: IxtaNiaDialog): IxtaNiaView = fragment

    private class IxtaNiaDependenciesImpl(
            override val loadDefects: GetDefects,
            override val createDefect: ReportDefect)
        : IxtaNiaDependencies
}
