/*
 * Presenter for the navigation screen. It handles back presses, tab selection, account and
 * configuration loading, device unregistration and trip-event notifications, and pushes each
 * result to the NavigationScreen view. Remote work goes through the use cases as Rx streams
 * subscribed on the main scheduler, and every subscription is added to jobHandle. AppConfig
 * settings gate several paths: the city website URL, the rewards flag and the minimum app version.
 * Trip-end content is converted with Jackson and mapped with DeviceMapper before the rating
 * request is shown.
 */
package com.telmerio.vls.app.navigation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.messages.notification.TripEndedNotification
import com.fasterxml.jackson.databind.ObjectMapper
import app.account.usecase.GetAccount
import app.account.usecase.GetList
import app.config2.AppConfig
import app.config2.Version
import app.messages.contract.MessageSenderContract
import app.extensions.addTo
import app.mapper3.DeviceMapper
import app.session.SessionStore
import app.trip3.TripEventType
import util.DateUtils
import app.messages.MessageListener
import app.session.SchedulerSet
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import javax.inject.Inject

class NavigationPresenter @Inject constructor(
    private val view: NavigationScreen,
    private val useCases: NavigationUseCases,
    private val behavior: AppConfig,
    private val accountManager: SessionStore,
    private val jacksonMapper: ObjectMapper,
    private val schedulers: SchedulerSet,
    private val logger: MessageListener
) : NavigationPresenterContract, LifecycleEventObserver {

    override val jobHandle = CompositeDisposable()

    private val notificationMapper = DeviceMapper

    /**
     * The order sets the priority. An active ride shows the ride screen; otherwise a ride in
     * progress shows the ride menu; otherwise the default item is selected.
     */
    override fun handleBack() {
        when {
            view.isRideActive -> view.showRideScreen()
            view.isRideInProgress -> view.showRideMenu()
            else -> view.selectItem(view.defaultItem)
        }
    }

    /**
     * A missing registration only adds a warning; the account load, view reset and place display
     * still run.
     */
    override fun onStart() {
        if (!view.isUserRegistered) {
            view.showRegistrationRequired()
        }

        loadAccount(refresh = false)

        refreshView()

        // A null or empty city website URL shows the no-place state instead of a place.
        behavior.contract.settings.cityWebsiteUrl.run {
            if (isNullOrEmpty()) {
                view.showNoPlace()
            } else {
                view.showPlace(this)
            }
        }
    }

    /**
     * Position 0 restores the last selected item, and any other position is selected as is. A
     * restored value of 0 falls back to the default item. For example, position 0 with last item 3
     * selects 3, position 0 with last item 0 selects defaultItem, and position 2 selects 2.
     */
    override fun onTabSelected(position: Int) {
        var item = when (position) {
            0 -> view.lastSelectedItem
            else -> position
        }
        if (item == 0) { item = view.defaultItem }
        view.selectItem(item)
    }

    /**
     * Support opens only when a minimum app version is configured; the version value itself is not
     * read here.
     */
    override fun onSupportRequested() {
        behavior.contract.settings.appAndroidVersionMin?.let { view.showSupport() }
    }

    override fun onUnregisterDevice() {
        val account = accountManager.email
        val deviceId = accountManager.deviceId

        // Without both a stored email and a device id there is nothing to unregister, so the
        // account contract and the default item are shown directly.
        if (account == null || deviceId == null) {
            view.showAccountContract(behavior.contract.settings)
            view.selectItem(view.defaultItem)
        } else {
            // Sends the unregister request with the device id. Only on completion is the access
            // token cleared and the view reset. An error leaves the token in place and shows the
            // account error.
            useCases.unregisterDeviceUseCase
                .execute(MessageSenderContract.SendMessageInput(deviceId))
                .subscribeOn(schedulers.mainScheduler)
                .doOnSubscribe { view.showUnregisterStarted() }
                .doOnComplete {
                    accountManager.accessToken = null
                    view.showAccountContract(behavior.contract.settings)
                    view.hideProgress()
                    view.selectItem(view.defaultItem)
                }
                .subscribe({}, { view.showAccountError(it) })
                .addTo(jobHandle)
        }
    }

    override fun onLoadConfiguration() {
        val isRewardsEnabled = behavior.contract.settings.isRewardsEnabled
        // With rewards disabled, the view gets an empty configuration list and no request is made.
        // Otherwise the list is fetched with GetList.Input(true), showing loading on subscribe and
        // refreshed on completion.
        if (isRewardsEnabled) {
            useCases.configurationUseCase.execute(GetList.Input(true))
                .subscribeOn(schedulers.mainScheduler)
                .doOnSubscribe { view.showAccountLoading() }
                .doOnComplete { view.showAccountRefreshed() }
                .subscribe(
                    { view.showConfiguration(it) },
                    { view.showConfigurationError(it) }
                )
                .addTo(jobHandle)
        } else {
            view.showConfiguration(emptyList())
        }
    }

    override fun onNotificationReceived(type: TripEventType?, content: Map<String, Any>) {
        // Both trip events are logged as foreground and bring the view back to its default item; a
        // null or any other type is ignored.
        when (type) {
            TripEventType.RIDE_START -> {
                logger.onTripStart(true)
                view.selectItem(view.defaultItem)
            }
            TripEventType.RIDE_END -> {
                logger.onTripEnd(true)
                view.selectItem(view.defaultItem)

                // Jackson's convertValue throws IllegalArgumentException for content it cannot
                // map. That gives a null notification, and no rating UI is shown.
                val notification = try {
                    jacksonMapper.convertValue(
                        content,
                        TripEndedNotification::class.java
                    )
                } catch (e: IllegalArgumentException) {
                    null
                }

                if (notification != null) {
                    val today = Calendar.getInstance()
                    val expirationDate = notification.ratingExpirationDate?.run {
                        DateUtils.compare(this, today) // negative when today is after expiration date
                    }

                    when {
                        // No expiration date, or a comparison result of zero or more, shows the
                        // rating request; only a negative result shows rating expired. For
                        // example, -1 gives showRatingExpired, while 0 or 3 give
                        // showRatingRequest.
                        expirationDate == null    -> view.showRatingRequest(
                            notificationMapper.toTripEndedModel(notification)
                        )
                        expirationDate < 0        -> view.showRatingExpired()
                        else -> view.showRatingRequest(
                            notificationMapper.toTripEndedModel(notification)
                        )
                    }
                }
            }
            else                      -> Unit
        }
    }

    /**
     * Load the account of the registered device.
     *
     * @param refresh whether the account should be refreshed
     */
    fun loadAccount(refresh: Boolean) {
        // With a device id, the contract is shown and the account is fetched, showing loading on
        // subscribe and refreshed on each emitted account. With no device id, the elvis branch
        // shows the account contract instead.
        accountManager.deviceId?.let { accountId ->
            view.showContract(behavior.contract.settings)
            useCases.accountUseCase.execute(GetAccount.Input(accountId, refresh))
                .subscribeOn(schedulers.mainScheduler)
                .doOnSubscribe { view.showAccountLoading() }
                .doOnNext { view.showAccountRefreshed() }
                .subscribe(
                    { view.showAccount(it) },
                    { view.showAccountError(it) }
                )
                .addTo(jobHandle)
        } ?: view.showAccountContract(behavior.contract.settings)
    }

    /**
     * Only ON_STOP is acted on, forwarding to onStop; every other lifecycle event is ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }

    /**
     * The start and end values are not used; the view only refreshes its timer.
     */
    override fun onUpdateTime(start: Long, end: Long) {
        view.updateTimer()
    }

    /**
     * Runs only when a minimum app version is configured. The level is converted with
     * Version.fromCode and compared with that minimum: below it shows the low-battery warning,
     * otherwise the ride-end dialog. The plugged and charging flags are not read.
     */
    override fun onLevelChanged(level: Int, isPlugged: Boolean, isCharging: Boolean) {
        behavior.contract.settings.appAndroidVersionMin?.let { minVersion ->
            val currentVersion = Version.fromCode(level)

            when {
                currentVersion < minVersion -> view.showLowBattery()
                else                        -> view.showRideEndDialog()
            }
        }
    }

    override fun onClose() {
        view.showClosed()
    }

    /**
     * Called from onStart after the account load has been started.
     */
    fun refreshView() {
        view.resetNavigation()
    }
}
