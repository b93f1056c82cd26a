/*
 * Eight named states for an operation, from not connected to timeout.
 */
package app.config2

enum class OperationStatus {
    NOT_CONNECTED,
    UNKNOW,
    UNSTARTED,
    RUNNING,
    OK,
    NOK,
    ABORT,
    TIME_OUT
}
