/*
 * Callbacks that a ViewHost receives when the CAB flow starts and when it closes.
 */
package app.cab

import app.session.ViewHost

interface CABLifecycle : ViewHost {
    fun onCabStarted()
    fun onCabClosed()
}
