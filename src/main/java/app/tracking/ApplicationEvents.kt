/*
 * Callbacks for application lifecycle and low-memory moments that an implementation can record.
 */
package app.tracking

interface ApplicationEvents {
    fun trackStopped()
    fun trackLowMemory()
    fun trackStarted()
}
