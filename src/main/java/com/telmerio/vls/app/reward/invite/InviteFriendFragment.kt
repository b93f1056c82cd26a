/*
 * Shows the invite-a-friend reward screen and turns the presenter's InviteFriendView callbacks
 * into widget changes. The presenter is attached in onAttach, and the invite button forwards
 * clicks to its loadInvite. While the reward loads, the loading bar is shown and then hidden
 * again. The result styles the description and balance texts with spans and sets whether the
 * message text and invite button are enabled. An invite shows a progress dialog, then a confirm
 * dialog whose OK result navigates to the map. Every callback looks up its views through
 * requireView, so it must arrive while the fragment's view exists.
 */
package com.telmerio.vls.app.reward.invite

import com.telmerio.vls.app.base.BaseInviteFragment

import app.map.model.AnalyticsEvent
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import com.telmerio.cyclocity.vls.core.widget.LoadingBar
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import invite.InviteFriendActions
import invite.InviteFriendView
import ui.dialog.ConfirmDialog
import app.extensions.putMapEvent
import javax.inject.Inject
import app.model3.Reward2
import app.model3.Configuration2
import app.request.ProcessResult2 as ProcessResult

class InviteFriendFragment : BaseInviteFragment(), InviteFriendView {
    @Inject
    override lateinit var presenter: InviteFriendActions

    /**
     * Shows the loading bar; the reward load calls this when it subscribes, and showProgress hides
     * the bar again.
     */
    override fun showInviteFailed() {
        requireView().findViewById<LoadingBar>(ViewIds.loadingBar).show()
    }

    /** Closes the progress dialog shown while the invitation was sent. */
    override fun showInviteSent() = hideProgress()

    override fun showInviteError(throwable: Throwable) = showErrorDialog(throwable)

    /**
     * Opens a progress dialog when the invite request subscribes; showInviteSent closes it from
     * the request's doFinally.
     */
    override fun showSuccess() {
        val message = getString(R.string.operation_in_progress)
        showProgressDialog(message)
    }

    override fun showRewardDetails(reward: Reward2, configuration: Configuration2) {
        val product = getString(R.string.drawer_main_invite_friend)
        val point = configuration.reward
        val text = getString(R.string.description_invite_friend, product, point)
        val spannableString = SpannableString(text)
        // Bolds the first occurrence of the product text, so the formatted description must
        // contain that text verbatim for the start index to be valid.
        val cityStartIdx = spannableString.indexOf(product)
        val cityStartEnd = cityStartIdx + product.length
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD), cityStartIdx, cityStartEnd,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        requireView().findViewById<TextView>(ViewIds.descriptionText).text = spannableString
        val accountBalance = reward.balance
        val accountBalanceText = getString(R.string.you_have_points, accountBalance)
        val spannableBalance = SpannableString(accountBalanceText)
        // Colours from the first occurrence of the balance digits to the end of the string; if the
        // text formats to "You have 12 points", the span covers "12 points".
        val balanceStartIdx = spannableBalance.indexOf(accountBalance.toString())
        val balanceStartEnd = spannableBalance.length
        spannableBalance.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireHostContext(), R.color.colorPrimary)),
            balanceStartIdx,
            balanceStartEnd,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        requireView().findViewById<TextView>(ViewIds.pointsText).text = spannableBalance
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaches the presenter as soon as the fragment has a context, before its view is
        // created.
        attachPresenter(presenter, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_invite_friend, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(ViewIds.inviteButton).setOnClickListener { onInviteClicked(it) }
    }

    /**
     * Hides the message and disables inviting; the presenter calls this when no enabled promo code
     * configuration is present.
     */
    override fun showLoading() {
        requireView().findViewById<TextView>(ViewIds.messageText).visibility = View.GONE
        requireView().findViewById<Button>(ViewIds.inviteButton).isEnabled = false
    }


    /**
     * Shown after an invite fails with a no-valid-subscription error; the message stays disabled.
     */
    override fun hideLoading() {
        requireView().findViewById<TextView>(ViewIds.messageText).text =
            getString(R.string.rewards_exception_no_valid_subscription)
        requireView().findViewById<TextView>(ViewIds.messageText).isEnabled = false
    }

    override fun showLoadRewardFail(error: Throwable) {
        requireView().findViewById<LoadingBar>(ViewIds.loadingBar).showError(error)
    }

    /**
     * remainPoints is the configured reward minus the current balance, so a reward of 10 with a
     * balance of 4 shows 6.
     */
    override fun showMessage(remainPoints: Int) {
        requireView().findViewById<TextView>(ViewIds.messageText).text =
            getString(R.string.you_can_not_invite, remainPoints)
        requireView().findViewById<TextView>(ViewIds.messageText).isEnabled = false
        requireView().findViewById<Button>(ViewIds.inviteButton).isEnabled = false
    }

    /**
     * Hides the loading bar; the reward load calls this from doFinally, on success and on failure
     * alike.
     */
    override fun showProgress() {
        requireView().findViewById<LoadingBar>(ViewIds.loadingBar).hide()
    }

    /**
     * Enables the message and the invite button once the balance covers the configured reward.
     */
    override fun hideInviteDialog() {
        requireView().findViewById<TextView>(ViewIds.messageText).text =
            getString(R.string.you_can_benefit_from_the_service)
        requireView().findViewById<TextView>(ViewIds.messageText).isEnabled = true
        requireView().findViewById<Button>(ViewIds.inviteButton).isEnabled = true
    }

    override fun showInvitation(result: ProcessResult) {
        val productName = getString(R.string.product_name)
        val appName = getString(R.string.app_name)
        // The confirm dialog's message is built only from string resources, and any result from it
        // navigates to the map.
        ConfirmDialog.Builder(requireHostContext())
            .setTitle(R.string.reward_invite_a_friend_title)
            .setMessage(getString(R.string.reward_invite_a_friend_message, productName, appName))
            .setOkButton(R.string.ok)
            .setResultListener { _, _ -> navigateToMap() }
            .show()
    }

    // Returns to the map, telling it that a friend was invited
    fun navigateToMap() {
        val bundle = Bundle()
        bundle.putMapEvent(AnalyticsEvent.FRIEND_INVITED)
        // The bundle goes to the map destination as its navigation arguments.
        NavHostFragment.findNavController(this).navigate(R.id.nav_map, bundle)
    }

    /**
     * Shown when an invite fails because the account is locked.
     */
    override fun showEmptyState() {
        requireView().findViewById<TextView>(ViewIds.messageText).text =
            getString(R.string.rewards_exception_locked_account)
        requireView().findViewById<TextView>(ViewIds.messageText).isEnabled = false
    }

    private fun onInviteClicked(it: View?) {
        presenter.loadInvite()
    }
}
