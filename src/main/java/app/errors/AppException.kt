/*
 * Defines a sealed Throwable hierarchy whose only subtype, GenericException, carries no cause.
 */
package app.errors

sealed class AppException : Throwable {

    private constructor(cause: Throwable?) : super(cause)

    class GenericException : AppException(null)
}
