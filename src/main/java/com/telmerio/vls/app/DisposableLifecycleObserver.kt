package com.telmerio.vls.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.session.ViewHost
import io.reactivex.disposables.CompositeDisposable

/**
 * A presenter that follows its view's lifecycle: started with the view, and its streams
 * disposed when the view stops.
 */
interface DisposableLifecycleObserver : ViewHost, LifecycleEventObserver {

    /** Streams kept apart from [jobHandle], by owner */
    fun getDisposables(): Map<Any, CompositeDisposable>

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }
}
