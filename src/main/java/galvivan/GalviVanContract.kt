/*
 * Lists the calls the supplement step's presenter makes on its screen: show the supplement and its
 * items, item logos, loading and errors, and open a package. The presenter type is
 * GalviVanPresenter2.
 */
package galvivan

import app.offer.PackageInfo2
import app.session.ViewHostProvider
import app.supplement.SupplementItem
import document.Document2
import supplement.Supplement2

/**
 * Implemented by GalviVanFragment; the presenter drives the screen through these calls.
 */
interface GalviVanContract : ViewHostProvider<GalviVanPresenter2> {

    fun showSupplementDetails(supplement: Supplement2)

    fun showItems(items: List<SupplementItem>)

    fun showItemDocument(item: SupplementItem, document: Document2)

    fun showError(throwable: Throwable)

    fun showLoading()

    /**
     * This is a query, not a display call. The fragment answers it from the adapter's current
     * selection.
     */
    fun isSelectionValid(): Boolean

    fun hideLoading()

    fun navigateToPackage(pkg: PackageInfo2)

    fun showSupplementFailure(supplement: Supplement2)

    fun showErrorDialog(error: Throwable)
}
