/*
 * Loads offer groups for an OffersGroupsView and sends the result back to it. loadGroups
 * subscribes to the getGroups use case, shows loading on subscribe, and delivers groups or an
 * error on the main scheduler. Each subscription joins disposables, and ON_STOP triggers
 * dispose().
 */
package com.telmerio.vls.app.offers.groups

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.extensions.addTo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import app.offer.Grouping2
import offergroups.OffersGroupsPresenter
import offergroups.OffersGroupsView
import offergroups.PermissionChecker
import app.platform.PlatformListUseCase
import app.session.SchedulerSet

class GroupsOffersPresenter @Inject constructor(
    val view: OffersGroupsView,
    val useCases: PermissionChecker,
    private val schedulers: SchedulerSet
) : OffersGroupsPresenter, LifecycleEventObserver {

    override val disposables: CompositeDisposable = CompositeDisposable()

    override fun loadGroups() {
        // observeOn comes before subscribe, so showGroups and showGroupsError run on the main
        // scheduler, where the fragment touches its views.
        useCases.getGroups.execute(PlatformListUseCase.PlatformInput())
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe(::onSubscribe)
            .subscribe(::onGroupsLoaded, ::onGroupsError)
            .addTo(disposables)
    }

    private fun onSubscribe(disposable: Disposable) {
        view.showLoading()
    }

    private fun onGroupsLoaded(groups: List<Grouping2>) {
        view.showGroups(groups)
    }

    private fun onGroupsError(error: Throwable) {
        view.showGroupsError(error)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_STOP is handled; other lifecycle events leave pending loads running.
        if (event === Lifecycle.Event.ON_STOP) {
            dispose()
        }
    }
}
