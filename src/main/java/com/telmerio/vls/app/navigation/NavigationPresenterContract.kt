/*
 * Actions the navigation screen forwards to its presenter, implemented by NavigationPresenter; a
 * null trip event type is accepted.
 */
package com.telmerio.vls.app.navigation

import com.telmerio.vls.app.base.ViewLifecycle
import app.session.ViewHost
import app.trip3.TripEventType

interface NavigationPresenterContract : ViewHost, ViewLifecycle {
    fun handleBack()
    fun onTabSelected(position: Int)
    fun onSupportRequested()
    fun onUnregisterDevice()
    fun onLoadConfiguration()
    fun onNotificationReceived(type: TripEventType?, content: Map<String, Any>)
}
