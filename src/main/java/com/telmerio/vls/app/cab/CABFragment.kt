/*
 * Shows a form with address inputs, a bike number, an anti-theft switch, two location options and
 * a comment, and serves as the view that its injected presenter drives. The location button asks
 * the presenter to fill the address from the device position, and the send button asks it to read
 * the form and submit it. The presenter calls back through the overridden methods to read fields,
 * show messages and toggle the loading indicator. attachView in onAttach links the two, so it must
 * run before either button can be pressed.
 */
package com.telmerio.vls.app.cab

import payment.Address2
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import app.choice.ChoiceKind
import com.telmerio.vls.app.permissions.PermissionChecker
import com.telmerio.vls.vilnius.R
import app.config2.AppConfig
import app.cab.CABLifecycle
import app.cab.CABView
import ui.AppUtils
import app.extensions.isGpsEnabled
import app.extensions.startActivateGps
import app.account3.Location2
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_cab.*
import permission.grantPermission
import mapper.GoogleMapper
import app.map.LocationSourceImpl
import app.message.LocationPermissionDialog

class CABFragment : BaseFragment(), CABView {
    @Inject lateinit var behavior: AppConfig
    @Inject override lateinit var presenter: CABLifecycle
    @Inject lateinit var permissionChecker: PermissionChecker
    @Inject lateinit var myLocationSource: LocationSourceImpl

    private var formEnabled: Boolean = true

    private fun showRationalLocationPermissionDialog() {
        val locationPermissionDialog = LocationPermissionDialog(requireContext())
        locationPermissionDialog.show()
    }

    /**
     * Writes the geocoded address into the three inputs, replacing anything the user typed; the
     * presenter calls this when a located address arrives.
     */
    override fun showSupplement(address: Address2) {
        streetInput.updateText(address.street)
        zipCodeInput.updateText(address.zipCode)
        cityInput.updateText(address.city)
    }

    /**
     * Builds the address from the inputs, leaves the second field null and takes the country from
     * the config's zipCode value; the presenter checks the result with isValid before sending.
     */
    override fun getSupplement(): Address2 {
        return Address2(
            streetInput.text,
            null,
            city = cityInput.text,
            zipCode = zipCodeInput.text,
            country = behavior.zipCode
        )
    }

    fun showMapUI() {
        NavHostFragment.findNavController(this)
            .navigate(R.id.nav_map)
    }

    /**
     * After a successful send, shows an info dialog and passes showMapUI as its callback, so the
     * map screen is reached through that dialog rather than at once.
     */
    override fun navigateBack() {
        val productName = getString(R.string.product_name)

        AppUtils.showInfoRes(requireContext(), R.string.send_cab_success, ::showMapUI)
                .setTitle(getString(R.string.title_activity_cab, productName))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Both click handlers call the presenter, so the view has to be attached here, before any
        // click can reach it.
        attachView(presenter, this)

        val productName = getString(R.string.product_name)
        activity?.title = getString(R.string.title_activity_cab, productName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val productName = getString(R.string.product_name)
        bikeNumberInput.setHint(getString(R.string.bike_number_hint, productName))

        publicLocationButton.text = getString(R.string.cab_localisation_public, productName)
        privateLocationButton.text = getString(R.string.cab_localisation_private, productName)

        // Fills the address from the device position; the presenter first checks GPS through
        // isSendEnabled.
        locationButton.setOnClickListener {
            presenter.onCabClosed()
        }

        // Submits the form; if the address is invalid or no location option is checked, the
        // presenter shows the required-fields message instead.
        sendButton.setOnClickListener {
            presenter.onCabStarted()
        }
    }

    /**
     * The location request is subscribed only after the permission step completes, and
     * GoogleMapper converts each emitted location into a Location2.
     */
    @SuppressLint("MissingPermission")
    override fun getLocations(): io.reactivex.Observable<Location2> {
        return permissionChecker.grantPermission(
            requireContext(),
            getString(R.string.permission_location_open_park),
            ::showRationalLocationPermissionDialog
        )
            .andThen(
                myLocationSource.requestLocation(schedulers.executor)
            ).map(GoogleMapper::map)
    }

    /**
     * Maps the two location buttons to ChoiceKind values; with neither checked it returns null,
     * and onCabStarted then refuses to send.
     */
    override fun getGeocode(): ChoiceKind? {
        return when {
            publicLocationButton.isChecked -> ChoiceKind.V
            privateLocationButton.isChecked -> ChoiceKind.P
            else -> null
        }
    }

    override fun isFormEnabled(): Boolean {
        return formEnabled
    }

    override fun showGeocodeLocationError(error: Throwable) {
        AppUtils.showInfoRes(requireContext(), R.string.unavailable_location)
    }

    override fun dismissDialog() {
        AppUtils.showInfoRes(requireContext(), R.string.send_cab_error)
    }

    override fun showEmptyState() {
        requireContext().startActivateGps()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_cab, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getComment(): String {
        return commentInput.text
    }

    /**
     * The presenter reads this before locating, and false leads to showEmptyState, which starts
     * GPS activation.
     */
    override fun isSendEnabled(): Boolean {
        return requireContext().isGpsEnabled()
    }

    override fun clearForm() {
        AppUtils.showInfoRes(requireContext(), R.string.cab_required_fields)
    }

    /**
     * Supplies the anti-theft flag that goes into the send request.
     */
    override fun isLoading(): Boolean {
        return antiTheftSwitch.isChecked
    }

    /**
     * Parses the bike number as digits, so "042" gives 42 and "12a" gives null; the presenter
     * passes the value on unchanged.
     */
    override fun getTimestamp(): Long? {
        return bikeNumberInput.text.toLongOrNull()
    }

    /**
     * Called as a request starts.
     */
    override fun showSuccess() {
        // Turns the loading indicator on; the presenter calls this from doOnSubscribe.
        showLoading()
    }

    /**
     * Called once a request ends, whatever its outcome.
     */
    override fun showProgress() {
        // Hides the indicator again after success, error or disposal, because the presenter calls
        // this from doFinally.
        hideProgress()
    }

    override fun showFailure(throwable: Throwable) {
        showError(throwable)
    }

    /**
     * Handles only the GeocodeAddress error raised while sending; other send errors go through
     * showFailure.
     */
    override fun showSendError(error: Throwable) {
        AppUtils.showInfoRes(requireContext(), R.string.cab_geocode_address_error)
    }
}
