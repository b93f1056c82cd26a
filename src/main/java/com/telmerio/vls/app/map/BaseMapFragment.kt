package com.telmerio.vls.app.map

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.snackbar.Snackbar
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.permissions.PermissionChecker
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.ContentLoadingProgressBar
import app.config2.Contract2
import extensions.isGpsEnabled
import extensions.startActivateGps
import javax.inject.Inject
import app.map.ClusterMapPresenter
import app.map.LocationSourceImpl
import app.map.MapController
import app.map.NoOpMapController

abstract class BaseMapFragment : BaseFragment(), OnMapReadyCallback {

    @Inject
    protected lateinit var behavior: Contract2

    @Inject
    lateinit var mPermissionChecker: PermissionChecker

    @Inject
    lateinit var mMyLocationSource: LocationSourceImpl

    var viewCache: MutableMap<Int, View> = mutableMapOf()

    private var locationEnabled: Boolean = true

    /**
     * Map presenter
     */
    protected var presenter: MapController = NoOpMapController()

    /**
     * Activate GPS sensor if the GPS is disabled on the user's device
     */
    private fun enableMyLocation() {
        // With GPS on, this turns clustering on. With GPS off, it only asks the user to activate
        // GPS and leaves clustering as it is.
        val context = hostActivity()
        if (isGpsEnabled(context)) {
            presenter.setClusteringEnabled(true)
        } else {
            context.startActivateGps()
        }
    }

    override fun showConnected() {
        // The cast requires the fragment view and its mapFragment child to exist. On null it
        // throws instead of skipping the snackbar.
        Snackbar.make(view?.findViewById<View>(R.id.mapFragment) as View, R.string.connected, Snackbar.LENGTH_LONG)
            .k0(-1)
            .h0(ContextCompat.c(hostActivity(), android.R.color.holo_green_light))
            .S()
    }

    override fun onMapReady(map: GoogleMap) {
        presenter = ClusterMapPresenter(
            hostActivity(),
            map,
            mPermissionChecker,
            mMyLocationSource,
            behavior
        )
        presenter.setOverlayVisible(true)
        // This passes the fragment arguments, not a saved instance state, so restoreState reads
        // whatever the arguments hold.
        onViewStateRestored(arguments)
        presenter.clear()
        // The subclass receives the controller only after its state is restored and cleared.
        bindPresenter(presenter)
    }

    override fun onDisconnect() {
        // LENGTH_INDEFINITE keeps this snackbar up until it is dismissed or replaced.
        Snackbar.make(
            view?.findViewById<View>(R.id.mapFragment) as View,
            R.string.no_internet,
            Snackbar.LENGTH_INDEFINITE
        )
            .k0(-1)
            .h0(ContextCompat.c(hostActivity(), android.R.color.holo_red_light))
            .S()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The map controller's state goes into the same bundle after the base fragment's state.
        presenter.saveState(outState)
    }

    override fun onStart() {
        super.onStart()
        // The overlay is visible only between onStart and onStop.
        presenter.setOverlayVisible(true)
    }

    override fun onStop() {
        super.onStop()
        presenter.setOverlayVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mapFragment = childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment

        // Until getMapAsync delivers the map, calls go to a controller with no map rather than the
        // one built for a previous view.
        presenter = NoOpMapController()

        mapFragment.getMapAsync(this)

        (findCachedView(ViewIds.locationButton) as ImageView).setOnClickListener {
            onLocationButtonClick(it)
        }
    }

    abstract fun bindPresenter(presenter: MapController)

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        presenter.restoreState(savedInstanceState)
    }

    /**
     * Handle location button click event
     */
    private fun onLocationButtonClick(view: View?) = enableMyLocation()

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Hide the progress bar
     */
    fun hideProgress() {
        (findCachedView(ViewIds.progressBar) as ContentLoadingProgressBar?)?.hide()
    }

    /**
     * Show the progress bar
     */
    fun showProgress() {
        (findCachedView(ViewIds.progressBar) as ContentLoadingProgressBar?)?.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy and must not be returned for the next
        // one.
        clearViewCache()
    }

    /**
     * Misses are not cached, so a later call tries findViewById again.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun isLocationEnabled(): Boolean = locationEnabled
}
