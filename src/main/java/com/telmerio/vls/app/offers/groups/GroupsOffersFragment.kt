/*
 * Shows the offer groups for a subscription period passed in the arguments and opens a tapped
 * group in OffersActivity. The adapter is built in onCreate, and onViewCreated reads the arguments
 * and attaches the list. The presenter loads groups only when the inherited isCacheValid flag is
 * false. Its view callbacks then fill the list or show an error with a retry action.
 */
package com.telmerio.vls.app.offers.groups

import com.telmerio.vls.app.base.BaseGroupsFragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.telmerio.vls.app.offers.OffersActivity
import com.telmerio.vls.app.subscribe.RenewalOffersActivity
import com.telmerio.vls.vilnius.R
import app.extensions.getOffer
import app.extensions.getSubscriptionPeriod
import app.extensions.putGroupOffers
import app.extensions.putSubscriptionPeriod
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_groups_offers.*
import app.offer.Grouping2
import app.offer.Offer2
import offergroups.GetAllOffersGroup
import offergroups.OffersGroupsPresenter
import offergroups.OffersGroupsView
import subscription.model.PeriodItem

class GroupsOffersFragment : BaseGroupsFragment(), OffersGroupsView {

    /**
     * Period read from the arguments; it outlives the view, so the next readArguments can compare
     * subscriptions against it.
     */
    private var selection: PeriodItem? = null

    private var extras: Offer2? = null
    private lateinit var adapter: GetAllOffersGroup

    @Inject
    lateinit var presenter: OffersGroupsPresenter

    /**
     * Runs from onCreate, before onViewCreated attaches the adapter, so adapter is initialized
     * when setupRecyclerView uses it.
     */
    private fun setupAdapter() {
        adapter = GetAllOffersGroup()
        adapter.setOnItemClickListener { _, groupOffer, _ ->
            openOfferDetails(groupOffer)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_groups_offers, container, false)

    // Read arguments
    private fun readArguments() {
        val arguments = arguments

        val selection = if (arguments != null) arguments.getSubscriptionPeriod() else null
        // Loaded groups stay valid only while the subscription is unchanged
        val validCache = if (isCacheValid)
            // Compares against the previous selection before it is overwritten below: ids 5 and 5
            // keep the cache, 5 and 7 drop it, and two null selections also count as equal.
            if (selection?.subscription?.displayableId == this.selection?.subscription?.displayableId) true else false
        else
            false

        this.isCacheValid = validCache
        this.selection = selection

        this.extras = if (arguments != null) arguments.getOffer() else null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()

        setupRecyclerView()

        // Skips the request when isCacheValid holds, for example after showGroups for the same
        // subscription; the adapter is created once in onCreate, not per view.
        if (!isCacheValid) {
            presenter.loadGroups()
        }
    }

    private fun setupRecyclerView() {
        recycler_view.setHasFixedSize(true)
        recycler_view.adapter = adapter
    }

    private fun openOfferDetails(groupOffer: Grouping2) {
        // Captured so the same host can be finished after the new activity starts; a
        // RenewalOffersActivity host is closed, so back navigation skips it.
        val activity = hostActivity

        val intent = Intent(hostActivity, OffersActivity::class.java)
        intent.putGroupOffers(groupOffer)
        // The period is forwarded only when one was passed in the arguments.
        if (selection != null) {
            intent.putSubscriptionPeriod(selection!!)
        }

        startActivity(intent)

        if (activity is RenewalOffersActivity) {
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any view exists, so the presenter follows this fragment's lifecycle,
        // including its ON_STOP handling.
        addLifecycleObserver(presenter, this)
        setupAdapter()
    }

    override fun showGroups(groups: List<Grouping2>) {
        adapter.setItems(groups)
        // Marks the loaded groups as reusable, so a recreated view with the same subscription
        // skips reloading.
        isCacheValid = true
        loading_bar?.hide()
    }

    override fun showLoading() {
        loading_bar?.showLoading()
    }

    override fun showGroupsError(error: Throwable) {
        // Cleared so the next onViewCreated requests the groups again.
        isCacheValid = false

        loading_bar?.showError(error)
        // Falls back to the generic API error text when the throwable carries no message.
        val msg = error.message ?: getString(R.string.api_error_title)
        val snackbar = Snackbar.make(main_content, msg, Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.colorBackground))
        // Retry reruns the same load, which shows the loading bar again through the presenter's
        // subscribe callback.
        snackbar.setAction(R.string.retry, ::onRetryClicked)
            .show()
    }

    private fun onRetryClicked(view: View) {
        presenter.loadGroups()
    }
}
