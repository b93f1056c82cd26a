/*
 * Lists seven lock states, from UNKNOWN to TECHNICAL_ISSUE, in declaration order.
 */
package lock

enum class LockState {
    UNKNOWN,
    CAN_NOT_BE_LOCKED,
    CAN_BE_LOCKED,
    LOCKED,
    UNLOCKED,
    HANGED,
    TECHNICAL_ISSUE
}
