/*
 * Answers view events by reading the contract from AppConfig and calling the matching
 * ContactUsView method. onStart is the entry point: it needs AppConfig initialized, otherwise the
 * view gets a generic error and no shop load starts. The shop is loaded through an Rx interactor,
 * observed on the main scheduler, with the subscription kept in one CompositeDisposable that is
 * exposed as jobHandle.
 */
package com.telmerio.vls.app.contactus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.config2.AppConfig
import app.contactus.ContactUsInteractorHolder
import app.contactus.ContactUsPresenterContract
import app.contactus.ContactUsView
import app.errors.AppException
import app.extensions.addTo
import app.session.SchedulerSet
import venue.Venue
import javax.inject.Inject

class ContactUsPresenter @Inject constructor(
    override val view: ContactUsView,
    override val useCases: ContactUsInteractorHolder,
    private val behavior: AppConfig,
    private val schedulers: SchedulerSet
) : ContactUsPresenterContract,
    LifecycleEventObserver {

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        // Only ON_STOP is forwarded, to onStop. Every other lifecycle event is ignored.
        when (event) {
            Lifecycle.Event.ON_STOP -> onStop()
            else -> {
            }
        }
    }

    override fun onStart() {
        when {
            behavior.isInitialized -> {
                view.showContactForm(behavior.contract)
                loadCrcShop()
            }
            else ->
                view.showError(AppException.GenericException())
        }
    }

    /**
     * The view shows loading on subscribe. doFinally calls dismiss after success, error or
     * disposal, so the progress indicator is always cleared.
     */
    override fun loadCrcShop() {
        useCases.interactor.execute()
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.dismiss() }
            .subscribe({
                view.showShop(it)
            }
                , {
                    view.showLoadCrcShopError(it)
                }
            )
            .addTo(jobHandle)
    }

    override fun onDetach() {
        view.showContactDetails(behavior.contract)
    }

    override fun onResume() {
        // Each contact action does nothing when its setting is null. A blank but non-null value is
        // still passed on to the view.
        behavior.contract.settings.crcEmail.let {
            if (it != null) {
                view.showSubject(it)
            }
        }
    }

    override fun onPhoneClicked() {
        behavior.contract.settings.crcTel1.let {
            if (it != null) {
                view.showEmail(it)
            }
        }
    }

    override fun onRefresh() {
        behavior.contract.settings.crcTel2.let {
            if (it != null) {
                view.showEmail(it)
            }
        }
    }

    override fun onBackPressed() {
        behavior.contract.settings.crcDeafUrl.let {
            if (it != null) {
                view.showMessage(it)
            }
        }
    }

    override fun onViewReady() {
        view.hideLoading()
    }

    override fun onEmailClicked(url: String?) {
        view.showPhone(url)
    }

    override fun onShopSelected(shop: Venue) {
        view.showSolneRio(shop)
    }

    /**
     * Always returns the same instance, so subscriptions added through addTo and any later
     * clearing act on one shared set.
     */
    override val jobHandle: io.reactivex.disposables.CompositeDisposable
        get() = disposables
}
