package galvivan

import app.session.ViewHost
import app.supplement.SupplementItem
import io.reactivex.Completable

interface GalviVanPresenter2 : ViewHost {

    /**
     * Run by the fragment's VALIDATE step work.
     */
    fun observeValidation(): Completable

    fun isStepValid(): Boolean

    /** [expectedSelection] is the item's selection state in the list. */
    fun setItemSelected(item: SupplementItem, expectedSelection: Boolean)

    /**
     * Also called by the fragment when a bound item has no document yet.
     */
    fun onItemSelected(item: SupplementItem)
}
