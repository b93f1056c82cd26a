/*
 * Screen callbacks for the offer groups presenter: loading, list, error.
 */
package offergroups

import app.offer.Grouping2

interface OffersGroupsView {

    fun showLoading()

    fun showGroups(groups: List<Grouping2>)

    fun showGroupsError(error: Throwable)
}
