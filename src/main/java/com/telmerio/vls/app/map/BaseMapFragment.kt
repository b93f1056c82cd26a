/*
 * Provides a base fragment that hosts a Google Map child fragment and hands it to subclasses
 * through a MapController. Until onMapReady runs, mapController is a NoOpMapController, so earlier
 * calls such as overlay visibility or state saving go to it. Once the map is ready, a
 * ClusterMapPresenter replaces it, restores state from the fragment arguments, is cleared and is
 * passed to the subclass through bindPresenter. Views are found through findCachedView, whose
 * cache is emptied in onDestroyView so that a recreated view hierarchy is not served views from
 * the old one.
 */
package com.telmerio.vls.app.map

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.snackbar.Snackbar
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.permissions.PermissionChecker
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.ContentLoadingProgressBar
import app.config2.AppConfig
import app.extensions.isGpsEnabled
import app.extensions.startActivateGps
import com.telmerio.vls.app.base.BaseFragment
import javax.inject.Inject
import app.map.ClusterMapPresenter
import app.map.LocationSourceImpl
import app.map.MapController
import app.map.NoOpMapController

abstract class BaseMapFragment : BaseFragment(), OnMapReadyCallback {

    @Inject
    lateinit var behavior: AppConfig

    @Inject
    lateinit var permissionChecker: PermissionChecker

    @Inject
    lateinit var mMyLocationSource: LocationSourceImpl

    /**
     * Maps view ids to views found under getView(). It holds only lookups that succeeded.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    private var locationEnabled: Boolean = true

    /**
     * Map presenter
     */
    var mapController: MapController = NoOpMapController()

    /**
     * Activate GPS sensor if the GPS is disabled on the user's device
     */
    private fun enableMyLocation() {
        val context = hostActivity
        // With GPS on, clustering is switched on in the current controller. Otherwise the device
        // is only asked to activate GPS, and the controller is left unchanged.
        if (context.isGpsEnabled()) {
            mapController.setClusteringEnabled(true)
        } else {
            context.startActivateGps()
        }
    }

    override fun onReady() {
        // The cast throws when the fragment has no view or the mapFragment id is not found, so
        // this must only run while the view exists. onDisconnect has the same requirement.
        Snackbar.make(view?.findViewById<View>(R.id.mapFragment) as View, R.string.connected, Snackbar.LENGTH_LONG)
            .setTextColor(-1)
            .setBackgroundTint(ContextCompat.getColor(hostActivity, android.R.color.holo_green_light))
            .show()
    }

    override fun onMapReady(map: GoogleMap) {
        mapController = ClusterMapPresenter(
            hostActivity,
            map,
            permissionChecker,
            mMyLocationSource,
            behavior
        )
        mapController.setOverlayVisible(true)
        // The fragment arguments are passed, not a saved instance state, so the new controller
        // restores from whatever bundle the fragment was created with.
        onViewStateRestored(arguments)
        // Cleared after restoring and before the subclass binds to it, so bindPresenter receives
        // an empty map.
        mapController.clear()
        bindPresenter(mapController)
    }

    override fun onDisconnect() {
        Snackbar.make(
            view?.findViewById<View>(R.id.mapFragment) as View,
            R.string.no_internet,
            Snackbar.LENGTH_INDEFINITE
        )
            .setTextColor(-1)
            .setBackgroundTint(ContextCompat.getColor(hostActivity, android.R.color.holo_red_light))
            .show()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Before the map is ready, this call goes to the no-op controller.
        mapController.saveState(outState)
    }

    override fun onStart() {
        super.onStart()
        // The overlay is shown while the fragment is started and hidden again in onStop.
        mapController.setOverlayVisible(true)
    }

    override fun onStop() {
        super.onStop()
        mapController.setOverlayVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mapFragment = childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment

        // Reset so that a recreated view does not keep the controller of the previous map while
        // the new one is loading.
        mapController = NoOpMapController()

        // The map arrives later through onMapReady, after which the location button's clicks reach
        // a real controller.
        mapFragment.getMapAsync(this)

        (findCachedView(ViewIds.locationButton) as ImageView).setOnClickListener {
            onLocationButtonClick(it)
        }
    }

    abstract fun bindPresenter(presenter: MapController)

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        mapController.restoreState(savedInstanceState)
    }

    /**
     * Handle location button click event
     */
    private fun onLocationButtonClick(view: View?) = enableMyLocation()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Hide the progress bar
     */
    override fun hideProgress() {
        (findCachedView(ViewIds.progressBar) as ContentLoadingProgressBar?)?.hide()
    }

    /**
     * Show the progress bar
     */
    open fun showProgress() {
        (findCachedView(ViewIds.progressBar) as ContentLoadingProgressBar?)?.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy, so keeping them would return
        // detached views after the view is recreated.
        clearViewCache()
    }

    /**
     * Returns the cached view for the id. Otherwise it looks the id up in the fragment's view and
     * caches the result when found. A view that is not found returns null, is not cached and is
     * looked up again on the next call.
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

    fun isLocationEnabled(): Boolean = locationEnabled
}
