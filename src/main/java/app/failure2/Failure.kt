/*
 * Defines a sealed Throwable hierarchy of failures whose only subclass is GenericFailure.
 */
package app.failure2

sealed class Failure: Throwable() {
    class GenericFailure: Failure()
}
