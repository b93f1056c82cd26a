package app.session

import io.reactivex.disposables.CompositeDisposable

interface ViewHost {
    fun onStart()

    /**
     * By default, stopping only clears jobHandle; an override replaces this unless it calls
     * it too.
     */
    fun onStop() {
        jobHandle.clear()
    }

    val jobHandle: CompositeDisposable
}
