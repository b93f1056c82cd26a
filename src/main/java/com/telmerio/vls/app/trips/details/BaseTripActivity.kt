package com.telmerio.vls.app.trips.details

import android.os.Bundle
import app.session.ViewHost
import com.telmerio.vls.app.base.BaseActivity

/**
 * Base of the trip detail screen: the presenter follows the activity's lifecycle, and
 * [onViewReady] runs on every start while [isAutoLoad] holds.
 */
abstract class BaseTripActivity : BaseActivity() {

    private var savedState: Bundle? = null

    /** Registers [presenter] on this activity's lifecycle */
    fun bindTo(presenter: ViewHost, view: Any) {
        registerLifecycle(presenter, this)
    }

    abstract fun onViewReady(savedInstanceState: Bundle?)

    abstract fun isAutoLoad(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedState = savedInstanceState
    }

    override fun onStart() {
        super.onStart()
        if (isAutoLoad()) {
            onViewReady(savedState)
        }
    }
}
