/*
 * A closed set of account failure kinds. Each is a Throwable subclass with no message or cause, so
 * callers tell them apart only by type, for example in an exhaustive when.
 */
package app.accounts.update

sealed class AccountsException : Throwable() {
    class Unauthenticated : AccountsException()
    class Forbidden : AccountsException()
    class Register() : AccountsException()
    class Network : AccountsException()
    class Timeout : AccountsException()
    class InvalidInput : AccountsException()
    class Unknown : AccountsException()
    class Locked : AccountsException()
    class InvalidPayment : AccountsException()
    class InvalidPersonalIdentifier : AccountsException()
}
