/*
 * Presenter for the shop detail screen, holding the injected view and venue. onStart pushes the
 * venue to the view, and openDirections hands it back so the view can build the route. It also
 * observes lifecycle events: each event first goes to the base observer, and ON_DESTROY then calls
 * onStop.
 */
package com.telmerio.vls.app.shop.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import venue.Venue
import com.telmerio.vls.app.DisposableLifecycleObserver
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class ShopPresenter @Inject constructor(val view: ShopView, val shop: Venue) :
    ShopPresenterContract, DisposableLifecycleObserver {

    override val jobHandle = CompositeDisposable()

    private val subscriptions = mutableMapOf<Any, CompositeDisposable>()

    override fun getDisposables(): Map<Any, CompositeDisposable> = subscriptions

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        super<DisposableLifecycleObserver>.onStateChanged(source, event)
        when (event) {
            // Only destruction triggers onStop here. All other events are handled by the base
            // observer alone.
            Lifecycle.Event.ON_DESTROY -> onStop()
            else -> {}
        }
    }

    override fun onStart() {
        updateView()
    }

    override fun openDirections() {
        view.openDirections(shop)
    }

    fun updateView() {
        view.showShop(shop)
    }
}
