/*
 * Sealed set of three API errors, each created without a cause.
 */
package app.exception

sealed class ApiException(e: Throwable? = null) : Throwable(e) {

    class BasicApiException : ApiException()

    class SilentApiException : ApiException()

    class EmptyApiException : ApiException()

}
