/*
 * Shows a paged list of station events and a dialog with one event's details, acting as the view
 * side for the presenter. Hilt injects the presenter in onAttach, where it is also bound.
 * onViewCreated builds the adapter before the RecyclerView that uses it, then opens any event id
 * passed in the activity's intent. The presenter pushes the gathered list, loading states and
 * errors back through the StationEventsView methods. Scrolling to the end asks it for the next
 * page, while tapping a row shows that row's content directly and the dialog can lead on to the
 * map.
 */
package com.telmerio.vls.app.stationevents

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.extensions.startNavigation
import app.sectioned.AttachmentItemDecoration
import com.telmerio.vls.vilnius.R
import events2.DisplayableEvent2
import events2.EventContent
import kotlinx.android.synthetic.main.fragment_station_events.*
import kotlinx.android.synthetic.main.station_events_details.view.*
import paging.EndlessScrollListener
import ui.dialog.ConfirmDialog
import java.util.UUID
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import javax.inject.Inject

class StationEventsFragment : GetAllOffersGroup(), StationEventsView {

    @EntryPoint
    @InstallIn(FragmentComponent::class)
    interface Injector {
        fun inject(fragment: StationEventsFragment)
    }

    @Inject override lateinit var presenter: StationEventsPresenterContract
    private lateinit var mAdapter: StationEventsAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must run before bindPresenter, because presenter is lateinit and would throw
        // if read first.
        EntryPoints.get(this, Injector::class.java).inject(this)
        bindPresenter(presenter, this)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_station_events, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before setupRecyclerView assigns it, as mAdapter is lateinit.
        setupAdapter()
        setupRecyclerView()

        // Reads the hosting activity's launch extras; nothing happens when the activity or its
        // extras are missing.
        activity?.intent?.extras?.let {
            handleArguments(it)
        }
    }

    fun setupAdapter() {
        mAdapter = StationEventsAdapter()
        // A tap shows the details the item already holds, with no detail request to the presenter.
        mAdapter.setOnItemClickListener { _, stationEvent, _ -> showEventDetails(stationEvent.content) }
    }


    private fun handleArguments(bundle: Bundle) {
        // Opens the event passed in the launching intent when the feature is enabled
        if (appConfig().contract.settings.isStationEventsEnabled && bundle.containsKey("eventId")) {
            // The parsed id goes to the presenter, which answers through showDetailsLoading, then
            // showEventDetails or showErrorDialog.
            UUID.fromString(bundle.getString("eventId"))?.let { id ->
                presenter.loadEventDetails(id)
            }
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(fragmentContext())
        eventsList.layoutManager = layoutManager
        eventsList.adapter = mAdapter
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of the list container.
        eventsList.setHasFixedSize(true)
        eventsList.addItemDecoration(AttachmentItemDecoration(fragmentContext()))
        // Requests for later pages come only from this listener when scrolling nears the end.
        eventsList.addOnScrollListener(PagingScrollListener(layoutManager))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showLoading() {
        loadingBar.show()
    }

    override fun hideLoading() {
        loadingBar.hide()
    }



    override fun showEvents(events: List<DisplayableEvent2>) {
        // The presenter passes every page loaded since the last start, so each call carries the
        // full list rather than only the new page.
        mAdapter.setItems(events)
    }

    override fun showEventDetails(details: EventContent) {
        // Inflated without a parent because the dialog takes this view as its content.
        val view = View.inflate(activity, R.layout.station_events_details, null)
        view.detailTitle.text = details.title
        view.detailDescription.text = details.description
        // Only the OK result is acted on and leads to the map; the cancel button triggers nothing
        // here.
        ConfirmDialog.Builder(fragmentContext())
                .setContentView(view)
                .setOkButton(R.string.go_map) // Go to map
                .setCancelButton(R.string.ok)
                .setResultListener{dialogAction, _ ->
                        if (dialogAction == ConfirmDialog.DialogAction.OK) {
                            navigateToMap()
                    }
                }.show()
    }

    fun navigateToMap() {
        (activity as Activity).startNavigation(R.id.nav_map)
    }

    override fun showLoadingError(error: Throwable) {
        loadingBar.showError(error)
    }

    /**
     * Detail loading uses a separate progress indicator from the list's loadingBar.
     */
    override fun showDetailsLoading() {
        showProgress(getString(R.string.loading))
    }

    override fun hideDetailsLoading() {
        hideProgress()
    }

    override fun showErrorDialog(error: Throwable) {
        showError(error)
    }

    /**
     * Notify the presenter that the scroll listener reached the end.
     */
    inner class PagingScrollListener(layoutManager: LinearLayoutManager)
        : EndlessScrollListener(layoutManager) {
        /**
         * The page number from the listener is unused; the presenter keeps its own page counter.
         */
        override fun onLoadMore(currentPage: Int) {
            presenter.loadNextPage()
        }
    }
}
