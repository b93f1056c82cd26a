/*
 * Wires the station events screen into the fragment-level Hilt component: the fragment serves as
 * the view, StationEventsPresenter as the contract, and two repositories as the list and detail
 * use cases. Both use cases are bundled into one StationEventsUseCases object passed to the
 * presenter.
 */
package com.telmerio.vls.app.stationevents

import app.events.ActiveEventContentRepository
import app.events.StationEventContentRepository
import dagger.Module
import dagger.Provides
import events.EventDetailUseCase
import events.EventListUseCase
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
class StationEventsModule {

    @Provides
    fun provideView(fragment: StationEventsFragment): StationEventsView {
        return fragment
    }

    @Provides
    fun providePresenter(impl: StationEventsPresenter): StationEventsPresenterContract {
        return impl
    }

    @Provides
    fun provideUseCases(getActivePage: EventListUseCase,
                        getEventDetails: EventDetailUseCase): StationEventsUseCases
            = StationEventsUseCasesImpl(getActivePage, getEventDetails)

    @Provides
    fun provideActivePageUseCase(impl: ActiveEventContentRepository): EventListUseCase {
        return impl
    }

    @Provides
    fun provideEventDetailsUseCase(impl: StationEventContentRepository):
            EventDetailUseCase {
        return impl
    }

    /**
     * Only carries the two use cases and holds no logic.
     */
    class StationEventsUseCasesImpl(override val activePageUseCase: EventListUseCase,
                                    override val eventDetailsUseCase: EventDetailUseCase)
        : StationEventsUseCases
}
