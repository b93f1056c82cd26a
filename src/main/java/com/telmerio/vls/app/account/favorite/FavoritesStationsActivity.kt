/*
 * Shows the signed-in account's favourite stations in a list. The presenter loads them when
 * handleIntent calls its onStart, and removes one when its row is swiped away. Results come back
 * through the FavoritesStationsView callbacks, which update the adapter in place rather than
 * reloading. The presenter is registered on this activity's lifecycle in onCreate, so its ON_STOP
 * handling follows the activity.
 */
package com.telmerio.vls.app.account.favorite

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppConfig
import app.extensions.putStationDetail
import app.opendata.OpenDataStation2
import app.service.FavoriteStationRepository
import app.ui.adapters.StationListAdapter
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.station.StationActivity
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.Toolbar
import ui.AppUtils
import javax.inject.Inject

/**
 * The account's favourite stations. Tapping one opens the station screen; swiping one away removes
 * it from the favourites.
 */
class FavoritesStationsActivity : HiltFavoritesStationsActivity(), FavoritesStationsView {

    @Inject override lateinit var presenter: FavoritesStationsPresenterContract
    @Inject lateinit var behavior: AppConfig
    @Inject lateinit var store: FavoriteStationRepository

    override val isBackEnabled: Boolean = true

    /**
     * Created in onCreate; every view callback assumes onCreate has already run.
     */
    private lateinit var adapter: StationListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_favorites_stations)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.account_favorite_stations)

        adapter = StationListAdapter(behavior.contract.settings)
        // Rows that are not stations are ignored on tap.
        adapter.setOnItemClickListener { _, item, _ ->
            if (item is OpenDataStation2) {
                startActivity(Intent(this, StationActivity::class.java).putStationDetail(item))
            }
        }
        val recyclerView = findViewById<RecyclerView>(ViewIds.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        ItemTouchHelper(SwipeToRemoveCallback()).attachToRecyclerView(recyclerView)

        registerLifecycle(
            receiver = presenter,
            owner = this
        )
    }

    /**
     * The presenter reacts only to ON_STOP, so the list is loaded from here, not from the
     * lifecycle.
     */
    override fun handleIntent(savedInstanceState: Bundle?) {
        presenter.onStart()
    }

    override fun showStations(stations: List<OpenDataStation2>) {
        adapter.setItems(stations)
    }

    override fun onStationRemoved(station: OpenDataStation2) {
        // Builds a new list without the first item equal to station, instead of fetching the list
        // again.
        adapter.setItems(adapter.items - station)
    }

    override fun showLoadError(error: Throwable) {
        AppUtils.showError(this, error)
    }

    override fun showRemoveError(error: Throwable) {
        // Puts the swiped row back.
        adapter.notifyDataSetChanged()
        AppUtils.showError(this, error)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only station rows can be swiped; the empty row stays.
     */
    private inner class SwipeToRemoveCallback : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

        /**
         * Returning 0 turns swiping off for any row whose item is not an OpenDataStation2, such as
         * the empty row.
         */
        override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            return if (adapter.getItemOrNull(viewHolder.bindingAdapterPosition) is OpenDataStation2) {
                super.getSwipeDirs(recyclerView, viewHolder)
            } else {
                0
            }
        }

        /**
         * No drag directions are given, so moving never happens.
         */
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

        /**
         * The row stays swiped out until the presenter answers. onStationRemoved drops it from the
         * list, and showRemoveError redraws it.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // A row without a station item ends here without sending a request.
            val station = adapter.getItemOrNull(viewHolder.bindingAdapterPosition) as? OpenDataStation2 ?: return
            presenter.removeStation(station)
        }
    }
}
