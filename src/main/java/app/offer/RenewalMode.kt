/*
 * Two renewal mode constants, auto and manual, with no attached behaviour.
 */
package app.offer

enum class RenewalMode {
    AUTO,
    MANUAL
}
