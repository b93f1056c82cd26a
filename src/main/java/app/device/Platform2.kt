/*
 * Lists the two platform values a Device2 can carry.
 */
package app.device

enum class Platform2 {
    ANDROID,
    IOS
}
