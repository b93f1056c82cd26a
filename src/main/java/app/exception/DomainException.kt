/*
 * Sealed domain errors; only the caused and wrapped variants pass a cause to Throwable, and the
 * wrapped one's cause may be null.
 */
package app.exception

sealed class DomainException(cause: Throwable? = null) : Throwable(cause) {
    class GenericDomainException : DomainException()

    class CausedDomainException(cause: Throwable) : DomainException(cause)

    class EmptyDomainException : DomainException()

    class WrappedDomainException(cause: Throwable?) : DomainException(cause)

    class UnknownDomainException : DomainException()
}
