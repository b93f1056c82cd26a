/*
 * Defines two choice constants, V and P, with no further state.
 */
package app.choice

enum class ChoiceKind {
    V,
    P
}
