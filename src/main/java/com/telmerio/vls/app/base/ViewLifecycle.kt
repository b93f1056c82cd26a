package com.telmerio.vls.app.base

/**
 * Callbacks of a screen that follows a ride: its timer, the battery level and its closing.
 */
interface ViewLifecycle {
    fun onUpdateTime(start: Long, end: Long)

    fun onLevelChanged(level: Int, isPlugged: Boolean, isCharging: Boolean)

    fun onClose()
}
