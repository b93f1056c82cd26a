/*
 * Shows the details of one subscription period and routes the user's taps to the presenter, which
 * calls back into the view methods here. onCreate wires the toolbar and the renew and FAQ buttons,
 * then attaches the presenter, and onViewReady hands control to it. Loaded data arrives through
 * showDeposit, showPaymentResult and showPeriods, which fill the text fields, the related battery
 * offer, the badge row and the renewal controls. Several taps go to the presenter, which reads its
 * last loaded result and calls a show method here that starts another activity, putting the offer,
 * period or badge into the intent. The change-badge menu item depends on changeBadgeVisible, which
 * is kept between loads and menu creation.
 */
package com.telmerio.vls.app.subscriptions.details

import com.telmerio.vls.app.base.BaseSubscriptionActivity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.config2.AppConfig
import app.extensions.getHasValidBatterySubscription
import app.extensions.putBadge
import app.extensions.putOffer
import app.extensions.putSubscriptionPeriod
import app.offer.Badge2
import app.offer.ChargeTiming
import app.offer.Offer2
import app.ui.dialog.BatteryInfoDialog
import app.ui.dialog.DeactivateSubscriptionDialog
import app.util.FormatUtils
import document.Document2
import navigation.ActivityStarter as DocumentViewer
import com.telmerio.cyclocity.vls.core.widget.LoadingBar
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.faqs.FaqsActivity
import com.telmerio.vls.app.permissions.PermissionChecker
import com.telmerio.vls.app.subscribe.RenewalOffersActivity
import com.telmerio.vls.app.subscribe.SubscribeActivity
import com.telmerio.vls.app.subscribe.changeBadge.ChangeBadgeActivity
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.Toolbar
import views.setVisible
import subscription.model.PeriodItem
import subscription.model.RenewalDetails2
import subscription.model.SubscriptionPeriod2
import subscription.model.SubscriptionStatus2
import subscription.model.SubscriptionStatus2.StatusValue
import ui.dialog.ConfirmDialog
import javax.inject.Inject

class SubscriptionActivity : BaseSubscriptionActivity(), SubscriptionMvpView {

  @Inject
  lateinit var behavior: AppConfig

  @Inject
  override lateinit var presenter: SubscriptionView

  @Inject
  lateinit var permissionChecker: PermissionChecker

  /**
   * Read once in onCreate from the intent; when true, bindOffer hides the related battery offer.
   */
  private var launchedFromBadge: Boolean = false

  /**
   * Private and never reassigned here, so isBackEnabled always reports true.
   */
  private var backEnabled = true

  /**
   * Whether the change-badge item shows. showPeriods sets it and onCreateOptionsMenu applies it, so
   * the details may load before or after the menu exists.
   */
  private var changeBadgeVisible = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_subscription)
    setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
    // Set before the presenter is attached, so bindOffer, reached from showDeposit, reads the
    // final value.
    launchedFromBadge = intent.getHasValidBatterySubscription()
    setupActionBar()
    setupClickListeners()

    attachPresenter(presenter, this)
  }

  private fun setupActionBar() {
    supportActionBar?.let {
      it.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.toolbar_background))
      it.setDisplayHomeAsUpEnabled(true)
    }
  }

  private fun setupClickListeners() {
    findViewById<Button>(ViewIds.subscriptionRenewButton).let {
      it.setOnClickListener { onChangeOffersClick(this, it) }
    }

    findViewById<ImageButton>(ViewIds.faqButton).let {
      it.setOnClickListener { onFaqsClick(this, it) }
    }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_subscription_detail, menu)
    // showPeriods calls invalidateOptionsMenu after updating the flag, so this line runs again
    // with the new value.
    menu.findItem(R.id.change_support).isVisible = changeBadgeVisible
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> finish()
      // presenter.hideProgress passes the period from the last load to showRenewal, which opens
      // ChangeBadgeActivity.
      R.id.change_support -> presenter.hideProgress()
      // presenter::downloadReceipt is given to the permission checker as the action to run, so the
      // download is started through the permission request rather than directly.
      R.id.receipt_download -> permissionChecker.requestMediaPermissions(this, null, presenter::downloadReceipt)
      else -> return super.onOptionsItemSelected(item)
    }
    return true
  }

  override fun showLoading() {
    findViewById<LoadingBar>(ViewIds.loadingBar).showLoading()
  }

  override fun showLoadError(error: Throwable) {
    // The error goes to both the loading bar and the base error display.
    findViewById<LoadingBar>(ViewIds.loadingBar).showError(error)
    showError(error)
  }

  override fun showRenewal(periodItem: PeriodItem) {
    startActivity(Intent(this, ChangeBadgeActivity::class.java).apply {
      putOffer(periodItem.offer)
      putSubscriptionPeriod(periodItem)
    })

  }

  override fun showDeposit(item: PeriodItem) {
    val period = item.origin
    val subscription = item.subscription
    val offer = item.offer
    findViewById<TextView>(ViewIds.subscriptionNumberTextView).text = getString(R.string.subscription_num, subscription.displayableId)
    // Only ST offers show times of day, as two-digit hours and minutes around a literal h; every
    // other type hides both time fields.
    if (offer.type == Offer2.OfferType.ST) {
      val timeStart = findViewById<TextView>(ViewIds.subscriptionStartTimeTextView)
      val timeEnd = findViewById<TextView>(ViewIds.subscriptionEndTimeTextView)
      timeStart.visibility = View.VISIBLE
      timeEnd.visibility = View.VISIBLE
      timeStart.text = FormatUtils.Formatter2.formatTime(period.validityStart, "HH'h'mm")
      timeEnd.text = FormatUtils.Formatter2.formatTime(period.validityEnd, "HH'h'mm")
    } else {
      findViewById<TextView>(ViewIds.subscriptionStartTimeTextView).visibility = View.GONE
      findViewById<TextView>(ViewIds.subscriptionEndTimeTextView).visibility = View.GONE
    }

    // Dates use two-digit day and month and a four-digit year, separated by dots.
    val startDate = FormatUtils.Formatter2.formatDate(period.validityStart, "dd.MM.yyyy")
    val endDate = FormatUtils.Formatter2.formatDate(period.validityEnd, "dd.MM.yyyy")
    findViewById<TextView>(ViewIds.startDateTextView).text = startDate
    findViewById<TextView>(ViewIds.endDateTextView).text = endDate

    // bindOffer runs before updateRenewalViews, and each showDeposit call rebinds every field, so
    // a later load replaces all earlier values.
    bindOffer(offer, item)
    updateRenewalViews(period)
  }

  private fun bindOffer(offer: Offer2, periodItem: PeriodItem) {
    findViewById<TextView>(ViewIds.subscriptionTitleTextView).text = offer.title

    // Monthly offers get the per-month suffix after the price; any other frequency gets an empty
    // suffix.
    val pricePostFix = if (offer.paymentFrequency == ChargeTiming.MONTHLY) {
      getString(R.string.price_per_month)
    } else ""

    findViewById<TextView>(ViewIds.subscriptionPriceTextView).text = FormatUtils.Formatter2.formatCurrencyWithoutZeroes(offer.price) + pricePostFix
    findViewById<TextView>(ViewIds.offerDescriptionTextView).text = offer.shortDescription

    // Only the first related offer is proposed as battery option
    val relatedOffer = offer.relatedOffers?.firstOrNull()

    // The battery text and button show only with a related offer, when launchedFromBadge is false
    // and the period is not past; if any of the three fails, both stay hidden.
    val showRelatedBatteryInformation = relatedOffer != null && !launchedFromBadge && !periodItem.isPast

    findViewById<TextView>(ViewIds.subscriptionBatteryOptionTextView).let {
      it.setVisible(visible = showRelatedBatteryInformation)
    }

    findViewById<Button>(ViewIds.subscriptionBatteryOptionButton).let {
      it.setVisible(visible = showRelatedBatteryInformation)
    }

    // Text and listeners are set whenever a related offer exists, even when the views were just
    // hidden.
    if (relatedOffer != null) {
      val relatedOfferPostfix = if (relatedOffer.paymentFrequency == ChargeTiming.MONTHLY) {
        getString(R.string.price_per_month)
      } else ""

      val relatedOfferPriceText = FormatUtils.Formatter2.formatCurrencyWithoutZeroes(relatedOffer.price)
      findViewById<TextView>(ViewIds.subscriptionBatteryOptionTextView).let {
        it.text = getString(R.string.subscribe_battery_option, relatedOffer.title, relatedOfferPriceText, relatedOfferPostfix)
        it.setOnClickListener { showRelatedOfferDialog(this, relatedOffer, it) }
      }

      findViewById<Button>(ViewIds.subscriptionBatteryOptionButton).let {
        it.setOnClickListener { openSubscribeScreen(this, relatedOffer, it) }
      }
    }
  }

  override fun showBillingInfo(periodItem: PeriodItem) {
    startActivity(Intent(this, RenewalOffersActivity::class.java).apply {
      putOffer(periodItem.offer)
      putSubscriptionPeriod(periodItem)
    })
  }

  override fun showPrice(document: Document2) {
    DocumentViewer.open(this, document)
  }

  override fun showPeriods(statuses: List<SubscriptionStatus2>, periodItem: PeriodItem) {
    val offer = periodItem.offer
    // A pending badge order is any status whose value is BADGE_ORDER_IN_PROGRESS.
    val hasPendingBadgeOrder = statuses.any { it.value == StatusValue.BADGE_ORDER_IN_PROGRESS }
    val canChangeBadge = offer.type == Offer2.OfferType.LT
    // All four must hold: the feature setting on, an LT offer, a current period and no pending
    // badge order. For example, an LT offer whose period is past gives false and hides the item.
    changeBadgeVisible = behavior.contract.settings.hasChangeSupportFeature && canChangeBadge && !periodItem.isPast && !hasPendingBadgeOrder
    invalidateOptionsMenu()
  }

  /**
   * With null renewal details the renew button, the auto-renewal layout and the in-progress text
   * are all hidden.
   */
  fun updateRenewalViews(period: SubscriptionPeriod2) {
    // Display change subscription button and activate/deactivate renew button
    val renewalDetails = period.renewalDetails
    if (renewalDetails?.canManualRenewal == true) findViewById<Button>(ViewIds.subscriptionRenewButton).visibility = View.VISIBLE else findViewById<Button>(ViewIds.subscriptionRenewButton).visibility = View.GONE
    if (renewalDetails?.canAutoRenewal == true) {
      findViewById<LinearLayout>(ViewIds.subscriptionAutoRenewalLayout).visibility = View.VISIBLE

      val expirationDate = FormatUtils.Formatter2.formatDate(period.validityEnd, "dd/MM/yyyy")

      // Button and label describe the opposite of the current state; the label includes the end
      // date, formatted with slashes.
      if (renewalDetails.isAutoRenewal) {
        findViewById<Button>(ViewIds.subscriptionAutoRenewalButton).text = getString(R.string.deactivate_renewal_btn)
        findViewById<TextView>(ViewIds.subscriptionAutoRenewalTextView).text = getString(R.string.deactivate_renewal_label, expirationDate)
      } else {
        findViewById<Button>(ViewIds.subscriptionAutoRenewalButton).text = getString(R.string.activate_renewal_btn)
        findViewById<TextView>(ViewIds.subscriptionAutoRenewalTextView).text = getString(R.string.activate_renewal_label, expirationDate)
      }

      // The listener captures this call's renewal details and period; the next call replaces it.
      findViewById<Button>(ViewIds.subscriptionAutoRenewalButton).setOnClickListener { onRenewalToggleClick(renewalDetails, this, period, it) }
    } else {
      findViewById<LinearLayout>(ViewIds.subscriptionAutoRenewalLayout).visibility = View.GONE
    }

    if (renewalDetails?.renewalInProgress == true) findViewById<TextView>(ViewIds.subscriptionRenewalInProgressTextView).visibility = View.VISIBLE else findViewById<TextView>(ViewIds.subscriptionRenewalInProgressTextView).visibility = View.GONE
  }

  override fun showPaymentResult(badge: Badge2, periodItem: PeriodItem) {
    // Display the badge only when the subscription has one
    if (periodItem.subscription.badgeId != 0L) {
      findViewById<LinearLayout>(ViewIds.badgeLayout).setVisible(true)
      findViewById<TextView>(ViewIds.badgeNameTextView).text = badge.name
    } else {
      findViewById<LinearLayout>(ViewIds.badgeLayout).setVisible(false)
    }
  }

  override fun showCancelResult(periodItem: PeriodItem, badge: Badge2?) {
    startActivity(Intent(this, FaqsActivity::class.java).apply {
      putBadge(badge)
      putSubscriptionPeriod(periodItem)
    })
  }

  private fun openSubscribeScreen(activity: SubscriptionActivity, offer: Offer2, anchor: View) {
    val intent = Intent(activity, SubscribeActivity::class.java)
    intent.putOffer(offer)
    // Started for a result with request code 10016.
    activity.startActivityForResult(intent, 10016)
  }

  private fun showRelatedOfferDialog(activity: SubscriptionActivity, offer: Offer2, anchor: View) {
    BatteryInfoDialog(activity, offer).show()
  }

  private fun onRenewalToggleClick(renewalDetails: RenewalDetails2, activity: SubscriptionActivity, period: SubscriptionPeriod2, anchor: View) {
    // Turning auto-renewal off asks for confirmation first; turning it on goes straight to the
    // presenter.
    if (renewalDetails.isAutoRenewal) {
      activity.confirmRenewalChange(period)
    } else {
      activity.presenter.updateAutoRenewal(true)
    }
  }

  fun confirmRenewalChange(period: SubscriptionPeriod2) {
    DeactivateSubscriptionDialog(this, period).apply {
      setResultListener { action, _ ->
        when (action) {
          // Only OK updates the renewal; any other dialog action leaves it unchanged.
          ConfirmDialog.DialogAction.OK -> presenter.updateAutoRenewal(false)
          else -> {}
        }
      }
    }.show()
  }

  private fun onChangeOffersClick(activity: SubscriptionActivity, anchor: View) {
    // The renew button ends here: showContent passes the last loaded period to showBillingInfo,
    // which opens RenewalOffersActivity.
    activity.presenter.showContent()
  }

  private fun onFaqsClick(activity: SubscriptionActivity, anchor: View) {
    // The FAQ button ends here: refresh passes the last loaded period and badge to
    // showCancelResult, which opens FaqsActivity.
    activity.presenter.refresh()
  }

  override val isBackEnabled: Boolean get() = backEnabled

  /** Ends the progress shown while a request ran. */
  override fun showRetry() = hideProgress()

  override fun closeScreen() {
    // Called from doFinally of the load, after success or error; it only hides the loading bar.
    findViewById<LoadingBar>(ViewIds.loadingBar).hideLoading()
  }

  override fun onViewReady(savedInstanceState: Bundle?) {
    // The presenter first shows the injected period, then starts loading fresh details.
    presenter.onViewReady()
  }

}
