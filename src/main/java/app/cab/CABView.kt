/*
 * Contract for the CAB screen. Callers read the form's current state through the getters and drive
 * the screen through the show, clear, dismiss and navigate commands. As a ViewHostProvider it
 * supplies a CABLifecycle host.
 */
package app.cab

import app.choice.ChoiceKind
import app.session.ViewHostProvider
import app.account3.Location2
import payment.Address2
import io.reactivex.Observable

/**
 * The view exposes its current inputs through functions and receives display, error and navigation
 * commands.
 */
interface CABView : ViewHostProvider<CABLifecycle> {
    /**
     * Nullable, so callers must handle a missing geocode choice.
     */
    fun getGeocode(): ChoiceKind?
    fun getLocations(): Observable<Location2>
    fun isSendEnabled(): Boolean
    fun isLoading(): Boolean
    fun getSupplement(): Address2
    fun getComment(): String
    fun getTimestamp(): Long?
    fun isFormEnabled(): Boolean
    fun showEmptyState()
    fun clearForm()
    fun showSupplement(address: Address2)
    fun showGeocodeLocationError(throwable: Throwable)
    fun dismissDialog()
    fun showFailure(throwable: Throwable)
    fun showProgress()
    fun showSuccess()
    fun navigateBack()
    fun showSendError(throwable: Throwable)
}
