/*
 * Shows itineraries between a departure and an arrival on a map, with a toolbar header for
 * choosing both ends, mode buttons for the route types, and a MotionLayout panel that moves
 * between map, details and instruction states. The injected presenter drives the screen through
 * the ItineraryView callbacks. showItineraries puts every route on the map and picks the type to
 * highlight. A map item click goes through selectItinerary to showItinerary, which fills in the
 * figures and asks the presenter for instructions; those come back through showInstructionList.
 * The header fields open SearchMapActivity, and its result is passed to the presenter as the new
 * departure or arrival. selectedType keeps the user's chosen mode across reloads.
 */
package com.telmerio.vls.app.itinerary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.ActionBar
import androidx.constraintlayout.motion.widget.MotionLayout
import com.google.android.material.snackbar.Snackbar
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.map.search.SearchMapActivity
import com.telmerio.vls.databinding.FragmentItineraryBinding
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.Toolbar
import app.extensions.getMapOriginItem
import app.extensions.putItineraryItem
import app.extensions.putUserLocation
import itinerary.Instruction
import itinerary.Itinerary
import itinerary.view.ItineraryInstructionAdapter
import itinerary.view.ItineraryPresenter2
import itinerary.view.ItineraryView
import app.account3.Location2
import app.map.ItemClickListener
import app.map.MapController
import com.telmerio.vls.app.map.BaseMapFragment
import app.map.model.MapItem
import app.map.model.MapGroup
import app.opendata.OpenDataStation2
import places.GooglePlaceDetails
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import javax.inject.Inject

class ItineraryFragment : BaseMapFragment(), ItineraryView, ItemClickListener {

    @EntryPoint
    @InstallIn(FragmentComponent::class)
    interface Injector {
        /**
         * Called in onAttach, because Hilt does not inject this fragment on its own.
         */
        fun inject(fragment: ItineraryFragment)
    }

    @Inject
    override lateinit var presenter: ItineraryPresenter2

    private lateinit var mHeader: View
    /**
     * Set only by selectItinerary, so it holds the type the user last picked on the map; null
     * until then.
     */
    private var selectedType: Itinerary.ItineraryType? = null
    private lateinit var mInstructionsAdapter: ItineraryInstructionAdapter
    private var _binding: FragmentItineraryBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must come before registerLifecycle, since the lateinit presenter would throw if read
        // before injection.
        EntryPoints.get(this, Injector::class.java).inject(this)
        registerLifecycle(presenter, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentItineraryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        initAdapter()
        setupViews()
    }

    /**
     * mHeader is assigned only here, inside the action bar block, so this must run before
     * setupViews and the other header lookups.
     */
    private fun setupToolbar() {
        hostActivity.setSupportActionBar(requireView().findViewById<Toolbar>(ViewIds.toolbar))
        hostActivity.supportActionBar?.let {
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowCustomEnabled(true)
            mHeader = View.inflate(context, R.layout.itinerary_toolbar, null)
            it.setCustomView(
                mHeader,
                ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT)
            )

            // 10017: departure search request code
            mHeader.findViewById<InputText>(ViewIds.departInputText).editText.apply {
                // Not focusable, so a tap fires the click listener and opens the search screen
                // instead of the keyboard.
                isFocusable = false
                setOnClickListener { startSearch(10017) }
            }
            // 10018: arrival search request code
            mHeader.findViewById<InputText>(ViewIds.arrivalInputText).editText.apply {
                isFocusable = false
                setOnClickListener { startSearch(10018) }
            }
        }
    }

    private fun initAdapter() {
        mInstructionsAdapter = ItineraryInstructionAdapter()
    }

    private fun setupViews() {
        mHeader.findViewById<ImageButton>(ViewIds.refreshButton).setOnClickListener {
            presenter.refresh()
        }

        binding.instructionsList.adapter = mInstructionsAdapter
    }

    /**
     * A button is enabled only when an itinerary of its type is in the list, so an empty list
     * disables all three. The click listeners are replaced on every call.
     */
    private fun updateModeButtons(itineraries: List<Itinerary>) {
        binding.run {
            safeButton.isEnabled = itineraries.any { it.type == Itinerary.ItineraryType.SAFER }
            fasterButton.isEnabled = itineraries.any { it.type == Itinerary.ItineraryType.FASTER }
            rideButton.isEnabled = itineraries.any { it.type == Itinerary.ItineraryType.RIDE }
            safeButton.setOnClickListener {
                mapController.setItineraryType(Itinerary.ItineraryType.SAFER)
            }
            fasterButton.setOnClickListener {
                mapController.setItineraryType(Itinerary.ItineraryType.FASTER)
            }
            rideButton.setOnClickListener {
                mapController.setItineraryType(Itinerary.ItineraryType.RIDE)
            }
        }
    }

    private fun selectItinerary(itinerary: Itinerary) {
        selectedType = itinerary.type
        // Exactly one of the three buttons can be marked selected, matching the chosen type.
        binding.safeButton.isSelected = selectedType == Itinerary.ItineraryType.SAFER
        binding.fasterButton.isSelected = selectedType == Itinerary.ItineraryType.FASTER
        binding.rideButton.isSelected = selectedType == Itinerary.ItineraryType.RIDE
        showItinerary(itinerary)
    }

    override fun showItineraries(itineraries: List<Itinerary>) {
        // Keeps the previous choice if it is still in the list, else falls back to SAFER. For
        // example, with FASTER chosen and only SAFER and RIDE returned, SAFER is used.
        var targetType: Itinerary.ItineraryType? = selectedType
        if (targetType == null || itineraries.none { it.type == targetType }) targetType =
            itineraries.find { it.type == Itinerary.ItineraryType.SAFER }?.type

        val mapItems = itineraries.mapTo(ArrayList(itineraries.size)) {
            // If no type was found above, the first itinerary's type fills in here, so the first
            // item is drawn as selected. Later items compare against that type.
            targetType = targetType ?: it.type
            mapController.createItem(it, targetType == it.type)
        }

        mapController.refresh()
        mapController.setGroupItems(MapGroup.ITINERARY, mapItems)
        mapController.setItems(mapItems)
        updateModeButtons(itineraries)
        // Skipped only when the list is empty, because every non-empty list sets targetType inside
        // the loop.
        targetType?.let { mapController.setItineraryType(it) }
    }

    fun showItinerary(itinerary: Itinerary) {
        val distance = itinerary.distances.recommendedPercent
        val distanceMeters = itinerary.distances.total

        binding.percentageText.text = "$distance %"

        // Each unit is a whole-number quotient of the duration in seconds. For example, 5400 s
        // gives days 0, hours 1 and minutes 90.
        val days = (itinerary.duration / 3600 / 24).toInt()
        val hours = (itinerary.duration / 3600).toInt()
        val minutes = (itinerary.duration / 60).toInt()

        val activeHours = hours % 24
        val activeMinutes = minutes % 60
        val activeSeconds = (itinerary.duration % 60).toInt()

        // The largest non-zero unit wins and the smaller remainders are dropped. 5400 s shows "1"
        // hour, 90000 s shows "1" day, and 45 s shows "45" seconds.
        var durationValue: Int = activeSeconds
        var durationUnit: Int = R.plurals.itinerary_duration_seconds

        if (days > 0) {
            durationValue = days
            durationUnit = R.plurals.itinerary_duration_days
        } else if (hours > 0) {
            durationValue = activeHours
            durationUnit = R.plurals.itinerary_duration_hours
        } else if (minutes > 0) {
            durationValue = activeMinutes
            durationUnit = R.plurals.itinerary_duration_minutes
        }

        binding.durationValue.text = "$durationValue"
        binding.durationUnit.text = resources.getQuantityString(durationUnit, durationValue)

        // At 1000 m or more the value is shown in km with two decimals, while the plural form uses
        // the integer km. For example, 2350 m shows "2.35" with quantity 2, and 850 m shows "850"
        // meters.
        if (distanceMeters >= 1_000) {
            binding.distanceValue.text = String.format("%.2f", distanceMeters / 1_000.0)
            binding.distanceUnit.text = resources.getQuantityString(R.plurals.itinerary_distance_km, distanceMeters / 1_000)
        } else {
            binding.distanceValue.text = "$distanceMeters"
            binding.distanceUnit.text = resources.getQuantityString(R.plurals.itinerary_distance_meters, distanceMeters)
        }

        // Opens the details panel first, then makes details→instructions the active transition so
        // the panel toggle moves between these two states.
        binding.motionLayout.transitionToState(R.id.showDetails)

        if (binding.motionLayout.endState != R.id.showInstructions) {
            binding.motionLayout.setTransition(R.id.showDetails, R.id.showInstructions)
        }

        binding.panelToggle.setOnClickListener(::onPanelToggleClick)
        // The presenter answers through showInstructionList, which fills the list adapter.
        presenter.selectInstruction(itinerary)
    }

    override fun clearRoute() {
        // Shows loading while the presenter fetches new routes.
        binding.loadingBar.showLoading()
    }

    /**
     * Clears the mode buttons, swaps the active transition to details→map and collapses to the
     * map. It also disables refresh until showProgress turns it back on.
     */
    override fun showEmpty() {
        binding.loadingBar.hideLoading()
        updateModeButtons(emptyList())
        if (binding.motionLayout.endState != R.id.showMap) {
            binding.motionLayout.setTransition(R.id.showDetails, R.id.showMap)
        }
        binding.motionLayout.transitionToState(R.id.showMap)
        mHeader.findViewById<ImageButton>(ViewIds.refreshButton).isEnabled = false
    }

    override fun showLoadError(error: Throwable) {
        binding.loadingBar.showError(error)
    }

    override fun showDepartureAndArrival(departure: MapItem, arrival: MapItem) {
        // The current location shows the fixed "my location" label and user icon instead of the
        // item's title.
        if (departure is MapItem.CurrentLocation) {
            mHeader.findViewById<InputText>(ViewIds.departInputText).setText(R.string.my_location)
            mHeader.findViewById<ImageView>(ViewIds.departIcon).setImageResource(R.drawable.ic_position_utilisateur)
        } else {
            mHeader.findViewById<InputText>(ViewIds.departInputText)
                .updateText(departure.title)
            mHeader.findViewById<ImageView>(ViewIds.departIcon).setImageResource(R.drawable.ic_pin_mini)
        }

        if (arrival is MapItem.CurrentLocation) {
            mHeader.findViewById<InputText>(ViewIds.arrivalInputText).setText(R.string.my_location)
            mHeader.findViewById<ImageView>(ViewIds.arrivalIcon).setImageResource(R.drawable.ic_position_utilisateur)
        } else {
            mHeader.findViewById<InputText>(ViewIds.arrivalInputText)
                .updateText(arrival.title)
            mHeader.findViewById<ImageView>(ViewIds.arrivalIcon).setImageResource(R.drawable.ic_pin_mini)
        }

        // Removes both items before adding them again, so repeated calls do not leave duplicate
        // pins.
        mapController.removeItems(departure, arrival)
        mapController.addItems(departure, arrival)
        // Passes the map's current selection to the presenter.
        presenter.onPlaceSelected(mapController.selection)
    }

    private fun onPanelToggleClick(view: View) {
        // Any state other than instructions, including the map state, goes to instructions.
        if (binding.motionLayout.currentState == R.id.showInstructions) {
            showDetailsState()
        } else {
            showInstructionsState()
        }
    }

    fun showDetailsState() {
        binding.motionLayout.transitionToState(R.id.showDetails)
    }

    fun showInstructionsState() {
        binding.motionLayout.transitionToState(R.id.showInstructions)
    }

    override fun showInstructionList(instructions: List<Instruction>) {
        mInstructionsAdapter.setItems(instructions)
        // An empty instruction list shows the loading bar's empty state.
        binding.loadingBar.showEmpty(instructions.isEmpty())
    }

    override fun onItemClicked(item: MapItem.ItineraryItem) {
        selectItinerary(item.itinerary)
    }

    /**
     * Hides the generic pins and routes map item clicks to onItemClicked, which is how the user
     * switches routes.
     */
    override fun bindPresenter(wrapper: MapController) {
        wrapper.setPinsVisible(false)
        wrapper.setItemClickListener(this)
    }

    fun startSearch(requestCode: Int) {
        val intent = Intent(hostActivity, SearchMapActivity::class.java)

        val selection = mapController.selection

        // When something is selected on the map, it and its location are passed to the search
        // screen; otherwise the intent carries no extras.
        if (selection != null) {
            intent.putItineraryItem(selection)
            intent.putUserLocation(selection.location)
        }

        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && data != null) {
            // 10017: departure search, 10018: arrival search
            if (requestCode == 10017 || requestCode == 10018) {
                // Only stations, places and locations are turned into map items. Any other result,
                // or a missing one, returns without calling the presenter.
                val item = when (val location = data.extras?.getMapOriginItem()) {
                    is OpenDataStation2 -> MapItem.StationItem(location)
                    is GooglePlaceDetails -> MapItem.PlaceItem(location)
                    is Location2 -> MapItem.CurrentLocation(location)
                    else -> return
                }
                // The request code tells which header field started the search, so the result goes
                // to the matching end of the route.
                if (requestCode == 10017) {
                    presenter.setDeparture(item)
                } else {
                    presenter.setArrival(item)
                }
            }
        }
    }

    override fun showProgress() {
        binding.loadingBar.hideLoading()
        // Re-enables the refresh button that showEmpty disabled.
        mHeader.findViewById<ImageButton>(ViewIds.refreshButton).isEnabled = true
    }

    override fun hideProgress() {
        Snackbar.make(
            requireView().findViewById<MotionLayout>(ViewIds.rootLayout),
            R.string.itinerary_not_found,
            Snackbar.LENGTH_LONG
        ).show()
    }

    override fun showRetry() {
        // The number is inserted as the format argument of the alert string.
        val message = getString(R.string.itinerary_max_distance_alert, 50)
        Snackbar.make(
            requireView().findViewById<MotionLayout>(ViewIds.rootLayout),
            message,
            Snackbar.LENGTH_LONG
        ).show()
    }
}
