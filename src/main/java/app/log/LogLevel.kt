/*
 * Enumerates four log levels; their ordinals follow declaration order, NONE first and BODY last.
 */
package app.log

enum class LogLevel {
    NONE,
    BASIC,
    HEADERS,
    BODY,
}
