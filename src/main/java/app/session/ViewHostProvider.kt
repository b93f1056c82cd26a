/*
 * Declared out, so a provider of a ViewHost subtype can serve as a provider of ViewHost.
 */
package app.session

interface ViewHostProvider<out P : ViewHost> {
    val presenter: P
}
