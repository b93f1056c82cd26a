/*
 * Sealed Throwable hierarchy that separates network failures from data failures.
 */
package app.failure

sealed class FailureError : Throwable() {
    class NetworkFailure : FailureError()
    class DataFailure : FailureError()
}
