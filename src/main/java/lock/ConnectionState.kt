/*
 * Lists three connection states. Ordinals follow declaration order, so CONNECTING has the highest.
 */
package lock

enum class ConnectionState {
    DISCONNECTED,
    CONNECTED,
    CONNECTING
}
