package com.telmerio.vls.app.shop.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.telmerio.cyclocity.vls.domain.model.shops.Shop
import com.telmerio.vls.app.DisposableLifecycleObserver
import go.a_2
import javax.inject.Inject

class ShopPresenter @Inject constructor(val view: ShopView, val shop: Shop) :
    ShopPresenterContract, DisposableLifecycleObserver {

    override val jobHandle = a_2()

    private val subscriptions = mutableMapOf<Any, a_2>()

    override fun getDisposables(): Map<Any, a_2> = subscriptions

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The base observer handles the event first; destroy is then forwarded to onStop.
        super<DisposableLifecycleObserver>.onStateChanged(source, event)
        when (event) {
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

    /**
     * Redraws from the shop given at construction; nothing is fetched again.
     */
    fun updateView() {
        view.showShop(shop)
    }
}
