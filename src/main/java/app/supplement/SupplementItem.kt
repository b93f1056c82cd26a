/*
 * Pairs an offer item with its supplement and an optional, reassignable logo document.
 */
package app.supplement

import app.offer.Item2
import document.Document2
import supplement.Supplement2

data class SupplementItem(
    val origin: Item2,
    val supplement: Supplement2,
    var logo: Document2?
)
