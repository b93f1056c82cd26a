/*
 * Implements a search screen for picking a map location. The user types into a field placed in the
 * action bar, each change is passed to the presenter, queries of four or more characters also
 * request Google places, and the chosen item goes back to the caller as the activity result.
 * handleIntent builds the search bar and list before asking the presenter for favourites and
 * stations. showStations then wires the text watcher and editor action, so typing only reaches the
 * presenter from that point on. Picking a station or the current location finishes at once, while
 * a Google place first has its details loaded and finishes in showPlaceDetails.
 */
package com.telmerio.vls.app.map.search

import app.ui.adapters.StationListAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.ViewIds
import com.telmerio.vls.databinding.ActivitySearchMapBinding
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.Toolbar
import app.config2.AppConfig
import app.extensions.itineraryItem
import app.extensions.userLocation
import app.extensions.putMapEvent
import app.extensions.putMapOriginItem
import javax.inject.Inject
import app.map.model.AnalyticsEvent
import app.map.model.MapItem
import app.opendata.OpenDataStation2
import places.GooglePlace
import places.GooglePlaceDetails
import app.sectioned.AttachmentItemDecoration
import ui.AppUtils
import java.io.Serializable

class SearchMapActivity : SearchMapInjectingActivity(), SearchMapView, TextWatcher {

    @Inject
    lateinit var behavior: AppConfig

    @Inject
    override lateinit var presenter: SearchMapPresenterContract

    override fun hideLoading() = hideProgress()

    override fun showErrorDialog(exception: Throwable?) {
        // A null exception shows nothing.
        exception?.let { showError(it) }
    }

    private var searchEnabled: Boolean = false
    private lateinit var mAdapter: StationListAdapter
    private lateinit var mSearchInputText: InputText
    private lateinit var binding: ActivitySearchMapBinding

    /**
     * Filled by findCachedView with views that findViewById returned non-null.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    private fun setupMyLocationButton(myLocationItem: MapItem.CurrentLocation) {
        binding.myLocationLayout.visibility = View.VISIBLE
        // The item captured here is the one read from the launching intent in handleIntent, and a
        // click returns its location.
        binding.myLocationButton.setOnClickListener {
            onMyLocationClick(myLocationItem, it)
        }
    }

    private fun setupSearchBar() {
        // Inflated without a parent and attached as the action bar's custom view at full width.
        // Without a support action bar, the input is still looked up but is not attached anywhere.
        val searchLayout = View.inflate(this, R.layout.search_input, null)
        mSearchInputText = searchLayout.findViewById(ViewIds.searchInputText)
        supportActionBar?.let {
            it.setCustomView(searchLayout, ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayShowCustomEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
            it.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.toolbar_background))
            ViewCompat.setElevation(searchLayout, 0f)
        }
    }

    private fun setupRecyclerView() {
        mAdapter = StationListAdapter(behavior.contract.settings)
        // A GooglePlace needs its details loaded first and is returned later through
        // showPlaceDetails. Any other item is returned as it is.
        mAdapter.setOnItemClickListener { _, item, _ ->
            when (item) {
                is GooglePlace -> presenter.loadPlaceDetails(item)
                else -> setResultAndFinish(item)
            }
        }
        binding.recyclerView.addItemDecoration(AttachmentItemDecoration(this))
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = mAdapter
        // Touching the list hides the keyboard, and returning false leaves the touch to the list
        // so that scrolling and item clicks still work.
        binding.recyclerView.setOnTouchListener { view, motionEvent ->
            onSearchTouched(view, motionEvent)
        }
    }

    private fun setResultAndFinish(value: Serializable) {
        // The result intent carries the SEARCH analytics event and the chosen value, and RESULT_OK
        // followed by finish hands both back to the caller.
        val intent = Intent().apply {
            putMapEvent(AnalyticsEvent.SEARCH)
            putMapOriginItem(value)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showStations() {
        // Removing the watcher first keeps it from being registered twice when showStations runs
        // more than once.
        mSearchInputText.editText.removeTextChangedListener(this)
        mSearchInputText.editText.addTextChangedListener(this)
        mSearchInputText.editText
            .setOnEditorActionListener { textView, actionId, keyEvent ->
                onSearchEditorAction(textView, actionId, keyEvent)
            }
        AppUtils.showKeyboard(mSearchInputText.editText)
    }

    override fun handleIntent(bundle: Bundle?) {
        setupSearchBar()
        setupRecyclerView()
        // The my-location row appears only when the launching intent's itinerary item is a
        // CurrentLocation.
        val market = intent.itineraryItem
        if (market is MapItem.CurrentLocation)
            setupMyLocationButton(market)
        // The search bar and the adapter must exist before the presenter's results arrive, so both
        // are set up first.
        presenter.loadFavoriteStations()
        presenter.loadStations()
    }

    override fun showSearchResults(
        query: String,
        googleResultRequired: Boolean,
        searchResult: List<OpenDataStation2>
    ) {
        // The list is reset to just the matching stations, and Google places are appended
        // afterwards by showGooglePlaces. A three-letter query such as "abc" stops here with
        // stations only, while "abcd" also requests places.
        mAdapter.setItems(mutableListOf())
        mAdapter.addItems(searchResult)
        if (query.length >= 4) {
            presenter.loadGooglePlaces(
                query,
                intent.userLocation,
                googleResultRequired
            )
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivitySearchMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar is looked up through the cache right after setContentView, so the cache
        // holds it from the start.
        setSupportActionBar(findCachedView(ViewIds.toolbar) as Toolbar?)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_map, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId

        // The up arrow enabled in setupSearchBar arrives here as the home item and simply closes
        // the screen without a result.
        if (itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun onMyLocationClick(myLocationItem: MapItem.CurrentLocation, view: View?) {
        // Returns the location carried by the item, not the item itself.
        setResultAndFinish(myLocationItem.location)
    }

    private fun onSearchTouched(view: View?, motionEvent: MotionEvent): Boolean {
        AppUtils.hideKeyboard(mSearchInputText)
        return false
    }

    private fun onSearchEditorAction(view: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                // Pressing search on the keyboard passes true as the second argument, while plain
                // typing in onTextChanged passes false.
                presenter.search(searchQuery, true)
                return true
            }
        }
        return false
    }

    fun isSearchEnabled() = searchEnabled
    override fun showLoadGooglePlacesError(error: Throwable) {
        Log.e("error google place api", "e message =" + error.message)
    }

    override fun hideStationsLoading() {
        binding.loadingBar.hide()
    }
    override fun showFavorites(favoriteStations: List<Long>) {
        mAdapter.setFavoriteStationIds(favoriteStations)
    }

    /**
     * Read from the input widget on each access, so it always reflects the current text.
     */
    override val searchQuery: String
        get() = mSearchInputText.text
    override fun showGooglePlaces(googleResultRequired: Boolean, googlePlaceList: List<GooglePlace>) {
        // Appended after the stations already in the list, and the flag is not used here.
        mAdapter.addItems(googlePlaceList)
    }

    override fun afterTextChanged(editable: Editable?) {
    }

    override fun showStationsLoading() {
        binding.loadingBar.show()
    }
    override fun beforeTextChanged(charSequence: CharSequence, p1: Int, p2: Int, p3: Int) {
    }
    override fun showPlaceDetails(detail: GooglePlaceDetails) {
        // Place details are returned as the result in the same way a station is.
        setResultAndFinish(detail)
    }
    /**
     * Works like the map fragment's cache but searches the activity's own view tree. Lookups that
     * find nothing are not cached.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
    override fun onTextChanged(charSequence: CharSequence, p1: Int, p2: Int, p3: Int) {
        // Every text change starts a search with false as the second argument.
        presenter.search(searchQuery, false)
    }

}
