/*
 * Three grades, from MINOR to MAJOR, for how much a legal document revision changes.
 */
package app.legal2

enum class AmendmentLevel {
    MINOR,
    SUBSTANTIAL,
    MAJOR
}
