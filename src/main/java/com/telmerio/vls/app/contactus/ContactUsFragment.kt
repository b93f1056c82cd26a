/*
 * Fills the contact screen from the configured contract and passes each tap to the injected
 * presenter, which answers through view methods here that dial, compose mail, open URLs, start
 * chat, navigate or show a dialog. onAttach hands the presenter to registerLifecycle, and
 * handleIntent calls presenter.onStart, which fills the form and then loads a nearby shop. The
 * binding exists only from onCreateView to onDestroyView, and every callback that touches views
 * relies on it being set in that window.
 */
package com.telmerio.vls.app.contactus

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import app.config2.AppConfig
import chat.ChatLauncher
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.telmerio.vls.databinding.FragmentContactUsBinding
import com.telmerio.vls.vilnius.R
import app.features.Contract2
import app.contactus.ContactUsPresenterContract
import app.contactus.ContactUsView
import app.extensions.appendJoined
import app.extensions.appendLine
import app.extensions.putShop
import app.util.FormatUtils
import navigation.ActivityStarter
import app.solnerio.SolneRioDialog
import venue.Venue
import views.setVisible
import javax.inject.Inject

class ContactUsFragment : BaseContactFragment(),
    ContactUsView {

    @Inject
    override lateinit var presenter: ContactUsPresenterContract

    @Inject
    lateinit var behavior: AppConfig

    /**
     * Set in onCreateView and cleared in onDestroyView; each b!! access throws if a presenter
     * callback arrives while it is null.
     */
    private var b: FragmentContactUsBinding? = null

    // First non-empty description whose key matches one of the behavior tags, in tag order.
    private fun resolveDescription(contract: Contract2): String =
        behavior.tags
            .flatMap { tag ->
                contract.settings
                    .crcTimetable
                    .filter { (key, value) -> key == tag && value.isNotEmpty() }
                    .values
            }
            .firstOrNull() ?: getString(R.string.contact_us_description)


    /**
     * The presenter method names do not match the buttons: cab goes to onViewReady, which
     * navigates to the cab screen; phone2 goes to onRefresh, which dials the second number; chat
     * goes to onDetach, which opens chat; email goes to onResume, which composes mail; deaf goes
     * to onBackPressed, which opens the deaf URL.
     */
    private fun setupClickListeners() {
        b!!.apply {
            // The cab title string takes the product name as its format argument.
            cabButton.text = getString(
                R.string.title_activity_cab,
                getString(R.string.product_name)
            )
            cabButton.setOnClickListener { presenter.onViewReady() }
            phone1Button.setOnClickListener { presenter.onPhoneClicked() }
            phone2Button.setOnClickListener { presenter.onRefresh() }
            chatButton.setOnClickListener { presenter.onDetach() }
            emailTextView.setOnClickListener { presenter.onResume() }
            deaf.setOnClickListener { presenter.onBackPressed() }
        }
    }

    /**
     * Each section is shown only when its setting is present. Phone 1 is formatted NATIONAL and
     * phone 2 INTERNATIONAL, and the texts are set even on hidden views.
     */
    override fun showContactForm(contract: Contract2) {
        b!!.apply {
            val phone1 = contract.settings.crcTel1
            setVisible(
                phone1Button,
                !phone1.isNullOrBlank()
            )
            phone1Button.text =
                FormatUtils.Formatter2.formatPhoneNumberNoCountry(
                    phone1,
                    PhoneNumberUtil.PhoneNumberFormat.NATIONAL
                )

            val phone2 = contract.settings.crcTel2
            setVisible(phone2TextView, !phone2.isNullOrBlank())
            setVisible(phone2Button, !phone2.isNullOrBlank())
            phone2Button.text =
                FormatUtils.Formatter2.formatPhoneNumberNoCountry(
                    phone2,
                    PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
                )

            // The call-us icon and info text appear if either number is non-blank, so a blank
            // crcTel1 with a set crcTel2 still shows both.
            val hasPhoneNumber = !phone1.isNullOrBlank()
                    || !phone2.isNullOrBlank()

            setVisible(callUsImageView, hasPhoneNumber)
            setVisible(crcPhoneInfoTextView, hasPhoneNumber)
            crcPhoneInfoTextView.text = resolveDescription(contract)

            // Chat is shown for any non-null URL, even an empty one, while email and address below
            // are hidden when blank.
            contract.settings.crcChat.let { url ->
                setVisible(chatButton, url != null)
                setVisible(chatImageView, url != null)
            }

            contract.settings.crcEmail.let { email ->
                setVisible(emailTextView, !email.isNullOrBlank())
                emailTextView.text = email
            }

            contract.settings.crcMailingAddress.let { address ->
                setVisible(addressTextView, !address.isNullOrBlank())
                addressTextView.text = address
            }

            // This uses isNullOrEmpty, so a whitespace-only URL still shows the button.
            contract.settings.crcDeafUrl.let { deafUrl ->
                setVisible(deaf, !deafUrl.isNullOrEmpty())
            }

            contract.settings.hasClientService.let {
                setVisible(separator, it)
                setVisible(contactUsClientServiceLayout, it)
            }

            contract.settings.hasCAB.let {
                setVisible(cabButton, it)
            }
            // Each social button passes its own URL to onEmailClicked, which the presenter
            // forwards to showPhone to open it as a link.
            val facebookUrl = contract.settings.facebookUrl

            setVisible(socialNetworksFacebook, facebookUrl != null)
            socialNetworksFacebook.setOnClickListener { presenter.onEmailClicked(facebookUrl) }

            val twitterUrl = contract.settings.twitterUrl
            setVisible(socialNetworksTwitter, twitterUrl != null)
            socialNetworksTwitter.setOnClickListener { presenter.onEmailClicked(twitterUrl) }

            val instagramUrl = contract.settings.instagramUrl
            setVisible(socialNetworksInstagram, instagramUrl != null)
            socialNetworksInstagram.setOnClickListener { presenter.onEmailClicked(instagramUrl) }

            // The subscription-problem view is shown when at least one of the three social URLs is
            // non-null.
            setVisible(subscriptionProblem, facebookUrl != null || twitterUrl != null || instagramUrl != null)

            loadingBar.hide()
        }
    }

    /**
     * Opens the deaf-service URL that onBackPressed passes in.
     */
    override fun showMessage(webUrl: String) {
        val uri = Uri.parse(webUrl)
        ActivityStarter.openUrl(hostActivity(), uri)
    }

    override fun showShop(shop: Venue) {
        b!!.apply {
            setVisible(crcShopLayout, true)
            crcShopTitleTextView.text = getString(R.string.contact_us_crc_at, shop.name)
            // With no address the text becomes null. Otherwise street, complement, the joined zip
            // code and city, and country are appended in that order.
            crcShopAddressTextView.text = shop.address?.let { address ->
                StringBuilder()
                    .appendLine(address.street)
                    .appendLine(address.complement)
                    .appendJoined(address.zipCode, address.city, delimiter = " ", allRequired = true)
                    .appendLine(address.country)
            }
            // The tap goes through presenter.onShopSelected and comes back as showSolneRio with
            // the same shop.
            crcSolneRioButton.setOnClickListener {
                presenter.onShopSelected(shop)
            }
        }
    }

    /**
     * Opens the dialer with the number filled in through a tel: URI. ACTION_DIAL waits for the
     * user to place the call.
     */
    override fun showEmail(phoneNumber: String) {
        val uri = Uri.parse("tel:$phoneNumber")
        val intent = Intent(Intent.ACTION_DIAL, uri)
        ActivityStarter.startActivity(hostActivity(), intent)
    }

    /**
     * Reached from the cab button through onViewReady, and navigates to the nav_cab destination.
     */
    override fun hideLoading() {
        NavHostFragment.findNavController(this).navigate(R.id.nav_cab)
    }

    /**
     * The base class handles the arguments first, and then the presenter fills the form and starts
     * the shop load.
     */
    override fun handleIntent(arguments: Bundle?) {
        super.handleIntent(arguments)
        presenter.onStart()
    }

    override fun showSolneRio(shop: Venue) {
        val bundle = Bundle()
        bundle.putShop(shop)
        val dialog = SolneRioDialog()
        dialog.arguments = bundle
        // The dialog is tagged with its class's simple name on the child fragment manager and gets
        // the shop through its arguments bundle.
        dialog.show(childFragmentManager, SolneRioDialog::class.simpleName)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before any view exists, so the presenter is registered before onCreateView.
        registerLifecycle(presenter, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        b = FragmentContactUsBinding.inflate(inflater, container, false)
        return b!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        b = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    /**
     * Opens the social URL it receives. The buttons that lead here are visible only when their URL
     * is non-null.
     */
    override fun showPhone(phone: String?) {
        val uri = Uri.parse(phone)
        ActivityStarter.openUrl(hostActivity(), uri)
    }

    /**
     * ACTION_SENDTO with a mailto: URI limits the handlers to email apps.
     */
    override fun showSubject(email: String) {
        val uri = Uri.parse("mailto:$email")
        val intent = Intent(Intent.ACTION_SENDTO, uri)
        ActivityStarter.startActivity(hostActivity(), intent)
    }

    /**
     * Passes the chat URL from the contract plus the account id as a string and the account email.
     */
    override fun showContactDetails(contract: Contract2) {
        ChatLauncher.open(
            activity,
            contract.settings.crcChat,
            accountManager.accountId?.toString(),
            accountManager.email
        )
    }

    override fun showError(error: Throwable) {
        b!!.loadingBar.showError(error)
    }

    override fun dismiss() = hideProgress()

    /**
     * A failed shop load only hides the shop section, and the error is not displayed.
     */
    override fun showLoadCrcShopError(error: Throwable) {
        setVisible(b!!.crcShopLayout, false)
    }
}
