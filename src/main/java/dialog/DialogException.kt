/*
 * Sealed Throwable base for dialog errors; UnexpectedActionException is module-internal.
 */
package dialog

sealed class DialogException: Throwable() {
    internal class UnexpectedActionException: DialogException()

}
