/*
 * Presenter contract for the offer groups screen.
 */
package offergroups

import io.reactivex.disposables.CompositeDisposable

interface OffersGroupsPresenter {

    val disposables: CompositeDisposable

    fun loadGroups()

    /** Drops the running loads. */
    fun dispose() {
        // clear, unlike dispose, keeps the composite usable, so later loadGroups calls can still
        // add subscriptions.
        disposables.clear()
    }
}
