package com.telmerio.vls.app.stationevents

import android.content.Context
import app.config2.AppConfig
import app.session.ViewHost
import com.telmerio.vls.app.base.BaseFragment
import javax.inject.Inject

/**
 * Base of the station events list: ties the presenter to the fragment's lifecycle.
 */
abstract class GetAllOffersGroup : BaseFragment() {

    @Inject
    lateinit var config: AppConfig

    /** Registers [presenter] on this fragment's lifecycle */
    fun bindPresenter(presenter: ViewHost, view: Any) {
        registerLifecycle(presenter, this)
    }

    fun appConfig(): AppConfig = config

    fun fragmentContext(): Context = requireContext()
}
