/*
 * Shows the account's subscription periods in a sectioned RecyclerView. onAttach connects the
 * presenter, onCreate builds the adapter once, and onViewCreated wires the list and starts the
 * presenter only if it has not started yet. The presenter then calls the screen-state methods
 * here. Tapping a period opens SubscriptionActivity with that period and the presenter's battery
 * flag.
 */
package com.telmerio.vls.app.subscriptions

import com.telmerio.vls.app.base.BaseSubscriptionsFragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extensions.putHasValidBatterySubscription
import app.extensions.putSubscriptionPeriod
import app.sectioned.AttachmentItemDecoration
import app.sectioned.SectionItem
import app.sectioned.SectionSpec
import app.subscriptions.SubscriptionsAdapter
import app.subscriptions.SubscriptionsView
import app.subscriptions.SubscriptionsViewContract
import com.telmerio.cyclocity.vls.core.widget.LoadingBar
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.subscriptions.details.SubscriptionActivity
import com.telmerio.vls.vilnius.R
import javax.inject.Inject
import subscription.model.PeriodItem

class SubscriptionsFragment : BaseSubscriptionsFragment(), SubscriptionsView {

    /**
     * This is lateinit, so reading it before injection throws
     * UninitializedPropertyAccessException; onAttach and the click listener both depend on it
     * being set.
     */
    @Inject
    override lateinit var presenter: SubscriptionsViewContract

    /**
     * Created in onCreate, so it already exists when onViewCreated attaches it and is reused if
     * the view is rebuilt.
     */
    private lateinit var adapter: SubscriptionsAdapter

    // LifeCycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_subscriptions, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Connects the presenter to this view before any view exists; the screen-state methods
        // must therefore tolerate a null view.
        attachPresenter(presenter, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // Keeps a recreated view from triggering a second load when the presenter is already
        // running.
        if (!isPresenterStarted) {
            presenter.onStart()
        }
    }

    // Screen states

    override fun showSubscriptions(items: List<PeriodItem>) {
        // Replacing the list lets the adapter's section specs regroup the periods.
        adapter.items = items
        setContentLoaded(true)
    }

    override fun showLoadSubscriptionsError(error: Throwable) {
        // The safe call skips the update when the view is already destroyed, so late presenter
        // callbacks do nothing.
        view?.findViewById<LoadingBar>(ViewIds.loading_bar)?.showError(error)
        setContentLoaded(false)
    }

    override fun showLoading() {
        view?.findViewById<LoadingBar>(ViewIds.loading_bar)?.showLoading()
    }

    override fun hideLoading() {
        view?.findViewById<LoadingBar>(ViewIds.loading_bar)?.hide()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupRecyclerView() {
        val activity = appActivity

        // Each call receives a freshly inflated RecyclerView, so the decoration is added once per
        // view.
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).addItemDecoration(
            AttachmentItemDecoration(
                activity
            )
        )
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).adapter = adapter
    }

    private fun setupAdapter() {
        val activity = appActivity
        adapter = SubscriptionsAdapter().apply {

            // Current and future periods go under a default section item.
            addSectionSpec(object : SectionSpec<PeriodItem>() {
                override fun matches(item: PeriodItem): Boolean = item.isCurrent || item.isFuture
                override fun createSectionItem(item: PeriodItem): SectionItem = SectionItem()
            })

            // Past periods go under a section labelled with the subscription history string.
            addSectionSpec(object : SectionSpec<PeriodItem>() {
                override fun matches(item: PeriodItem): Boolean = item.isPast
                override fun createSectionItem(item: PeriodItem): SectionItem =
                    SectionItem(2, activity.getString(R.string.subscription_history))
            })

            setOnItemClickListener { _, item, _ ->
                val intent = Intent(activity, SubscriptionActivity::class.java)
                intent.putSubscriptionPeriod(item)
                // Passes whatever the presenter's last successful load computed, which stays false
                // until a load succeeds.
                intent.putHasValidBatterySubscription(presenter.hasSubscriptions)
                startActivity(intent)
            }
        }
    }
}
