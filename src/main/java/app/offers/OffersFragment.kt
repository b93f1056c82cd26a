/*
 * Shows a list of offers the user can pick from, and sends the chosen offer to the subscription
 * screen or the account screen. The presenter is attached in onCreate. It is asked for offers once
 * the view exists, filtered by the subscription period from the arguments and the grouping from
 * the host activity's intent. It answers through showOfferList, showEligibilities, showError and
 * setLoading, which set the locked and subscribed flags that selectOffer reads. A choice that
 * cannot go ahead yet is kept in pendingOffer and replayed when a list arrives, and a cancelled
 * SubscribeActivity can ask for the list to be loaded again.
 */
package app.offers

import com.telmerio.vls.app.base.BaseOffersFragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.telmerio.cyclocity.vls.core.widget.LoadingBar
import com.telmerio.vls.ViewIds
import app.extensions.getGroupOffers
import app.extensions.getOffer
import app.extensions.getRefreshOffers
import app.extensions.getSubscriptionPeriod
import app.extensions.putOffer
import app.extensions.putSubscriptionPeriod
import app.extensions.navigateTo
import app.extensions.startAccount
import app.offer.Grouping2
import com.telmerio.vls.app.offers.OffersPickerView
import app.offer.Offer2
import com.telmerio.vls.app.subscribe.RenewalOffersActivity
import com.telmerio.vls.app.subscribe.SubscribeActivity
import payment.AccountOffer
import subscription.model.PeriodItem
import ui.dialog.ConfirmDialog
import com.telmerio.vls.vilnius.R
import javax.inject.Inject

class OffersFragment : BaseOffersFragment(), OffersListView {

    @Inject
    lateinit var presenter2: SubscriptionView

    /**
     * Exposes the injected presenter through the overridden base property, so the base class and
     * this fragment use the same instance.
     */
    override val presenter: SubscriptionView get() = presenter2

    private lateinit var adapter: OfferAdapter
    /**
     * Subscription period from the arguments; when it is set, a list with exactly one offer is
     * chosen for the user.
     */
    private var subscription: PeriodItem? = null
    private var selectedOffer: Offer2? = null
    /**
     * Offer chosen but not yet sent to SubscribeActivity; it stays set when the account is locked
     * or the setLoading flag is false, so showOfferList can choose it again after a reload.
     */
    private var pendingOffer: Offer2? = null
    private var offerGroup2: Grouping2? = null

    /**
     * locked is set by showEligibilities and subscribed by setLoading; selectOffer reads both.
     */
    private var locked = false
    private var subscribed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        attachPresenter(presenter2, this)

        // Read from the activity intent rather than the fragment arguments, and needed by
        // loadOffers and the retry action.
        offerGroup2 = getGroupOffers(hostActivity.intent)

        createAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        setupOffersPicker()
        if (!isSubscriptionSet()) loadOffers()
    }

    private fun createAdapter() {
        adapter = OfferAdapter()
    }

    private fun readArguments() {
        val b = arguments

        val p = b?.getSubscriptionPeriod()

        // Runs before subscription is overwritten below, so the new period's displayableId is
        // compared with the one already held.
        setContentVisible(isSubscriptionSet() && p?.subscription?.displayableId == subscription?.subscription?.displayableId)

        subscription = p
        selectedOffer = b?.getOffer()
    }

    private fun setupOffersPicker() {
        adapter.selectOffer(selectedOffer)
        requireView().findViewById<OffersPickerView>(ViewIds.offersPicker).setAdapter(adapter)
        requireView().findViewById<OffersPickerView>(ViewIds.offersPicker).setOnOfferSelectedListener { _, offer, _ ->
            selectOffer(offer)
        }
    }

    fun loadOffers() {
        // Either filter may be null, and the presenter then receives null for it.
        presenter2.showOffers(subscription?.subscription, offerGroup2?.groupingId)
    }

    private fun selectOffer(offer: Offer2?) {
        pendingOffer = offer
        // The dialog only offers a way to the account screen, and pendingOffer stays set.
        if (locked) {
            ConfirmDialog.Builder(hostActivity)
                    .setMessage(R.string.locked_account)
                    .setOkButton(R.string.regularize)
                    .setResultListener { action, _ ->
                        when (action) {
                            ConfirmDialog.DialogAction.OK -> hostActivity.navigateTo(R.id.nav_account)
                            else -> {}
                        }
                    }
                    .show()
        } else {
            // While the setLoading flag is false, the user is sent to the account instead of
            // subscribing.
            if (!subscribed) {
                hostActivity.startAccount()
            } else {
                val activity = hostActivity
                // Request code 10016 is checked in onActivityResult.
                startActivityForResult(Intent(hostActivity, SubscribeActivity::class.java).apply {
                    putOffer(pendingOffer)
                    subscription?.let { putSubscriptionPeriod(it) }
                }, 10016)
                // A renewal host is closed once the subscribe screen has been launched.
                if (activity is RenewalOffersActivity) {
                    activity.finish()
                }
                // Cleared only after the launch, so a later list does not replay this offer.
                pendingOffer = null
            }
        }
    }

    override fun showOfferList(offers: List<Offer2>) {
        adapter.setItems(offers)

        setContentVisible(true)
        // The first item is highlighted before any pending offer is selected again below.
        requireView().findViewById<OffersPickerView>(ViewIds.offersPicker).selectFirst()

        if (subscription != null) {
            // With a subscription period and exactly one offer, the choice is made for the user; a
            // list [A] calls selectOffer(A) at once.
            if (offers.size == 1) {
                selectOffer(offers.first())
            } else {
                val activity = hostActivity
                if (offers.isEmpty() && activity is RenewalOffersActivity) {
                    activity.showEmptyState()
                }

                view?.findViewById<LoadingBar>(ViewIds.loadingBar)?.stopLoading()
            }
        } else {
            if (pendingOffer != null) {
                // Matches on offerId. An index of -1 skips highlighting, but selectOffer still
                // runs with the pending offer.
                val index = offers.indexOfFirst { it.offerId == pendingOffer!!.offerId }
                if (index != -1) {
                    requireView().findViewById<OffersPickerView>(ViewIds.offersPicker).selectItem(index)
                }
                selectOffer(pendingOffer)
                view?.findViewById<LoadingBar>(ViewIds.loadingBar)?.stopLoading()
            } else {
                // stopLoading receives true when the list is empty.
                view?.findViewById<LoadingBar>(ViewIds.loadingBar)?.stopLoading(offers.isEmpty())
            }
        }
    }

    override fun showEligibilities(alerts: List<AccountOffer>) {
        // The alert whose type comes earliest in the AlertType enum wins, so types with ordinals 3
        // and 1 give the ordinal-1 alert. An empty list yields null and leaves locked false.
        val alert = alerts.minByOrNull { it.alertType.ordinal }

        locked = alert?.alertType == AccountOffer.AlertType.PAYMENT_REJECTED
                || alert?.alertType == AccountOffer.AlertType.POST_PAYMENT_REJECTED
    }

    override fun showError(errorThrowable: Throwable) {
        setContentVisible(false)

        view?.findViewById<LoadingBar>(ViewIds.loadingBar)?.showError(errorThrowable)

        // A duration of 0 is Snackbar.LENGTH_LONG. The text falls back to the API error title when
        // the throwable has no message.
        Snackbar.make(
                requireView().findViewById<CoordinatorLayout>(ViewIds.mainContent),
                errorThrowable.message ?: getString(R.string.api_error_title),
                0
        ).apply {
            this.view.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.colorBackground))
            // Retry sends the same request as loadOffers.
            setAction(R.string.retry) {
                presenter2.showOffers(subscription?.subscription, offerGroup2?.groupingId)
            }
        }.show()
    }

    override fun hideLoading() {
        view?.findViewById<LoadingBar>(ViewIds.loadingBar)?.showLoading()
    }

    override fun setLoading(loading: Boolean) {
        // This flag decides in selectOffer whether a choice opens SubscribeActivity or the account
        // screen.
        subscribed = loading
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Offers are reloaded only when the subscribe screen was cancelled and its result carries
        // the refresh flag; a null data intent is ignored.
        if (requestCode == 10016 && resultCode == Activity.RESULT_CANCELED) {
            if (data != null && data.getRefreshOffers()) {
                loadOffers()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_offers, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
