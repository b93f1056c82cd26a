package app.cab

import app.choice.ChoiceKind
import app.session.ViewHostProvider
import app.account3.Location2
import payment.Address2
import io.reactivex.Observable

/**
 * The view exposes its current inputs as properties and receives display, error and navigation
 * commands.
 */
interface CABView : ViewHostProvider<CABLifecycle> {
    val geocode: ChoiceKind
    val locations: Observable<Location2>
    val isSendEnabled: Boolean
    val isLoading: Boolean
    val supplement: Address2?
    val comment: String
    val timestamp: Long?
    fun showQuickSuggestion()
    fun hideQuickSuggestion()
    fun showQuickLocation(address: Address2)
    fun showLocationError(throwable: Throwable)
    fun dismissDialog()
    fun showFailure(throwable: Throwable)
    fun showProgress()
    fun showSuccess()
    fun navigateBack()
    fun showSendError(throwable: Throwable)
}
