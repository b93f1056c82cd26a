package badgestep

import app.offer.Badge2
import document.Document2

/**
 * A badge of the picker with its image once loaded.
 */
data class BadgeItem(val badge: Badge2, var document: Document2?) {

    fun of(): Badge2 = badge
}
