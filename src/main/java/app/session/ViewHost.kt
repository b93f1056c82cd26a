package app.session

import go.a_2

interface ViewHost {
    fun onStart()

    /**
     * By default, stopping only calls d() on jobHandle; an override replaces this unless it calls
     * it too.
     */
    fun onStop() {
        jobHandle.d()
    }

    val jobHandle: a_2
}
