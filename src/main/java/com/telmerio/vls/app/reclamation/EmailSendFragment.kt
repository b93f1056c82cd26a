/*
 * Lets the user write a description, attach picked files within a count limit and a total-size
 * limit, and send both as one mail through the injected presenter. The presenter drives the screen
 * back through EmailSendView callbacks. It fills a details text from a trip, subscription, parking
 * or transaction history item, fills the account name and phone, and reports progress, success or
 * error. The picker launcher and the presenter lifecycle are registered in onAttach, and the
 * adapter and list are built in onViewCreated. Menu items then trigger picking, sending or
 * closing. The adapter's items are what both limits check and what the mail body carries.
 */
package com.telmerio.vls.app.reclamation

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.permissions.PermissionChecker
import com.telmerio.vls.vilnius.R
import app.config2.AppConfig
import document.Attachment
import app.reclamation.email.EmailAttachmentAdapter
import app.reclamation.email.EmailSendPresenterContract
import app.reclamation.email.EmailSendView
import intent.PickerContracts
import utils.SizeLimits
import javax.inject.Inject
import app.mapper3.ComplaintMailMapper
import app.model2.HistoryItem
import app.model2.MailBody2
import payment.Account2
import app.payments.SaleLabels
import app.sectioned.AttachmentItemDecoration
import ui.AppUtils
import app.util.FormatUtils
import views.setVisible
import views.textOf

class EmailSendFragment : BaseFragment(), EmailSendView {

    @Inject override lateinit var presenter: EmailSendPresenterContract
    /**
     * Read on every pick and every add for crcMailMaxAttachments and crcMailAttachmentMaxSize, so
     * each attempt uses the current settings.
     */
    @Inject lateinit var behavior: AppConfig
    /**
     * pickAttachment runs its count check and picker launch inside the callback passed to
     * requestCameraPermissions.
     */
    @Inject lateinit var permissionChecker: PermissionChecker

    /**
     * Turns a picked content URI into an Attachment in showAttachment.
     */
    private val attachmentFactory = ComplaintMailMapper

    /**
     * Holds the attachments: removal, the size total, the count limit, file naming and the mail
     * body all read from it.
     */
    private lateinit var mAttachmentsAdapter: EmailAttachmentAdapter
    /**
     * Registered in onAttach, as registerForActivityResult must be called before the fragment is
     * started; launched from pickAttachment.
     */
    private lateinit var mPickAttachment: ActivityResultLauncher<PickerContracts.AttachmentPicker.AttachmentPickerInput>

    /**
     * Builds a fresh, empty adapter. Clicking an item removes it, and once the adapter is empty
     * the RecyclerView and the ImageView are hidden; for example, removing the only attachment
     * hides both.
     */
    private fun setupAttachmentsAdapter() {
        mAttachmentsAdapter = EmailAttachmentAdapter()
        mAttachmentsAdapter.setOnItemClickListener { _, _, position ->
            mAttachmentsAdapter.removeItem(position)
            val attachmentsSeparator = requireView().findViewById<ImageView>(ViewIds.q)
            attachmentsSeparator.setVisible(!mAttachmentsAdapter.isEmpty)
            val attachmentsRecyclerView = requireView().findViewById<RecyclerView>(ViewIds.p)
            attachmentsRecyclerView.setVisible(!mAttachmentsAdapter.isEmpty)
        }
    }

    /**
     * Must run after setupAttachmentsAdapter, since it binds mAttachmentsAdapter and reading that
     * lateinit field before assignment throws.
     */
    private fun setupAttachmentsList() {
        val attachmentsSeparator = requireView().findViewById<ImageView>(ViewIds.q)
        attachmentsSeparator.setVisible(!mAttachmentsAdapter.isEmpty)
        val attachmentsRecyclerView = requireView().findViewById<RecyclerView>(ViewIds.p)
        attachmentsRecyclerView.setVisible(!mAttachmentsAdapter.isEmpty)
        requireView().findViewById<RecyclerView>(ViewIds.p).adapter = mAttachmentsAdapter
        requireView().findViewById<RecyclerView>(ViewIds.p).addItemDecoration(
            AttachmentItemDecoration(hostActivity)
        )
        // Each tap flips the ImageView's selected state and shows the LinearLayout only while it
        // is selected; until the first tap, the layout keeps its inflated visibility.
        requireView().findViewById<ImageView>(ViewIds.l0).setOnClickListener {
            val toggle = requireView().findViewById<ImageView>(ViewIds.l0)
            toggle.isSelected = !toggle.isSelected
            val layout = requireView().findViewById<LinearLayout>(ViewIds.o4)
            layout.setVisible(toggle.isSelected)
        }
    }

    /**
     * Receives the picker result, and a null URI adds nothing. When the resolver reports no MIME
     * type, image/jpg is passed instead.
     */
    private fun showAttachment(uri: Uri?) {
        if (uri != null) {
            val contentType = hostActivity.contentResolver.getType(uri)
            val attachment = attachmentFactory.readAttachment(
                hostActivity,
                uri,
                contentType ?: "image/jpg"
            )
                addAttachment(attachment)
            }
        }

        private fun finishActivity() {
            requireActivity().finish()
        }

        /**
         * Rejects a file whose size would push the summed total past crcMailAttachmentMaxSize;
         * reaching the limit exactly is allowed. For example, with a limit of 5,000,000 and
         * 3,000,000 already attached, a 2,500,000 file gives 5,500,000, which is over the limit,
         * so a message is shown instead. On success the list and its separator become visible.
         */
        fun addAttachment(attachment: Attachment) {
            // summed size limit
            if (mAttachmentsAdapter.totalAttachmentSize() + attachment.size >
                behavior.contract.settings.crcMailAttachmentMaxSize
            ) {
                // The message shows the limit after rounding by SizeLimits, and formatFileSize
                // turns that number into a readable size string.
                val totalSizeLimit = SizeLimits.roundedLimit(behavior.contract.settings.crcMailAttachmentMaxSize)
                val readableSize = Formatter.formatFileSize(context, totalSizeLimit)
                AppUtils.showInfo(
                    hostActivity,
                    getString(R.string.you_can_not_join_more_than_size_files, readableSize)
                )
            } else {
                mAttachmentsAdapter.add(attachment)
                val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.p)
                recyclerView.setVisible(!mAttachmentsAdapter.isEmpty)
                val separator = requireView().findViewById<ImageView>(ViewIds.q)
                separator.setVisible(!mAttachmentsAdapter.isEmpty)
            }
        }

        /**
         * An empty or whitespace-only description blocks sending with an info message. Otherwise
         * the description and the current attachments go to the presenter.
         */
        fun sendEmail() {
            val description = requireView().findViewById<EditText>(ViewIds.W1).text
            if (description.isBlank()) {
                AppUtils.showInfo(
                    hostActivity,
                    getString(R.string.email_problem_required_description)
                )
            } else {
                val email = createEmailRequest()
                presenter.onEmailResult(email)
            }
        }

        /**
         * Start and end dates are formatted only when present, so a missing one is passed to the
         * format as null. The badge variant is chosen only when badgeName is non-null. The second
         * TextView, which only showRecipients can make visible, is hidden.
         */
        override fun showDeliveryDetails(subscription: HistoryItem.Subscription) {
            val start =
                subscription.validityStart?.let { FormatUtils.Formatter2.formatDate(it) }
            val end =
                subscription.validityEnd?.let { FormatUtils.Formatter2.formatDate(it) }
            requireView().findViewById<TextView>(ViewIds.c5).text = when {
                subscription.badgeName != null -> {
                    getString(
                        R.string.subscription_details_with_badge,
                        subscription.displayableId,
                        subscription.offerTitle,
                        subscription.badgeName,
                        start,
                        end
                    )
                }
                else -> {
                    getString(
                        R.string.subscription_details_without_badge,
                        subscription.displayableId,
                        subscription.offerTitle,
                        start,
                        end
                    )
                }
            }
            requireView().findViewById<TextView>(ViewIds.V).visibility = View.GONE
        }

        /**
         * Fills the details text from a parking item's name and number and hides the second
         * TextView, as the other non-trip variants do.
         */
        override fun showAttachments(park: HistoryItem.Park) {
            requireView().findViewById<TextView>(ViewIds.c5).text = getString(
                R.string.parking_details,
                park.name,
                park.number
            )
            requireView().findViewById<TextView>(ViewIds.V).visibility = View.GONE
        }

        /**
         * The toast is shown before the activity finishes and stays on screen after it closes.
         */
        override fun showSuccess() {
            Toast.makeText(hostActivity, R.string.message_sent, Toast.LENGTH_LONG).show()
            finishActivity()
        }

        /**
         * SaleLabels maps the status to a string resource. The arguments follow the order id,
         * offerId, date, status.
         */
        override fun showStatus(transaction: HistoryItem.Transaction) {
            val date = FormatUtils.Formatter2.formatDate(transaction.createdDate)
            val status = getString(SaleLabels.getStatusLabel(transaction.status))
            requireView().findViewById<TextView>(ViewIds.c5).text = getString(
                R.string.transaction_details,
                transaction.id, transaction.offerId, date, status
            )
            requireView().findViewById<TextView>(ViewIds.V).visibility = View.GONE
        }

        /**
         * The phone is formatted in INTERNATIONAL style. The second line joins the account id and
         * that phone through the hyphen-separated string resource.
         */
        override fun showAccount(account: Account2) {
            val accountRef = account.id
            val phone = FormatUtils.Formatter2.formatPhoneNumberNoCountry(
                account.phoneNumber,
                PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
            )
            requireView().findViewById<TextView>(ViewIds.k1).text = account.displayName
            requireView().findViewById<TextView>(ViewIds.d2).text =
                getString(R.string.two_strings_separated_by_hyphen, accountRef, phone)
        }

        /**
         * Reads presenter right after super.onAttach, so it must already be injected by then;
         * reading an unset lateinit field throws.
         */
        override fun onAttach(context: Context) {
            super.onAttach(context)
            mPickAttachment = registerForActivityResult(PickerContracts.AttachmentPicker()) { uri ->
                showAttachment(uri)
            }
            registerLifecycle(presenter, this)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
            // fragment.
            setHasOptionsMenu(true)
        }

        override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
            inflater.inflate(R.menu.menu_email_send, menu)
            super.onCreateOptionsMenu(menu, inflater)
        }

        @Suppress("LiftReturnOrAssignment")
        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            // Handled items return true, and unknown ids return the superclass result. The home
            // arrow closes the screen without sending.
            when (item.itemId) {
                android.R.id.home -> finishActivity()
                R.id.action_add_attachment -> pickAttachment()
                R.id.action_send_email -> {
                    sendEmail()
                } else -> return super.onOptionsItemSelected(item)
            }
            return true
        }

        /**
         * Both steps run on every view creation, so each new view starts with a new, empty
         * adapter.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            setupAttachmentsAdapter()
            setupAttachmentsList()
        }


        /**
         * Builds the details text from optional trip fields. Each start or end line is the date, a
         * separator and the time: pattern HH'H'mm renders 14:05 as 14H05. The station follows
         * after a station separator, but only if a date was written before it. For example, a
         * start with only a station yields just the station name, and a trip with no dates or
         * stations adds no lines.
         */
        override fun showRecipients(trip: HistoryItem.Trip) {

            val startString = StringBuilder()
            trip.startDateTime?.let { startDate ->
                val formatter = FormatUtils.Formatter2
                val start = startDate
                startString.append(formatter.formatDate(start))
                startString.append(getString(R.string.trip_details_time_separator))
                startString.append(formatter.formatTime(start, "HH'H'mm"))
            }
            trip.startStation?.let { station ->
                if (startString.isNotEmpty()) {
                    startString.append(getString(R.string.trip_details_time_station_separator))
                }
                startString.append(station)
            }


            val endString = StringBuilder()
            trip.endDateTime?.let { endDate ->
                val formatter = FormatUtils.Formatter2
                val end = endDate
                endString.append(formatter.formatDate(end))
                endString.append(getString(R.string.trip_details_time_separator))
                endString.append(formatter.formatTime(end, "HH'H'mm"))
            }
            trip.endStation?.let { station ->
                if (endString.isNotEmpty()) {
                    endString.append(getString(R.string.trip_details_time_station_separator))
                }
                endString.append(station)
            }

            // Create the text block for offer, trip and bike
            val detailsString = StringBuilder()
            // Offer, trip and bike references are appended in this order with no separator added
            // here, so any spacing comes from the string resources. bikeNumber is converted with
            // toInt().
            trip.subscriptionRef?.let { id ->
                detailsString.append(getString(R.string.trip_details_offer, id))
            }
            trip.movementRef?.let { id ->
                detailsString.append(getString(R.string.trip_details_trip, id))
            }
            trip.bikeNumber?.let { number ->
                detailsString.append(getString(R.string.trip_details_velo, number.toInt()))
            }

            // Add each text block to detailsString
            if (startString.isNotEmpty()) {
                detailsString.append("\n$startString")
            }
            if (endString.isNotEmpty()) {
                detailsString.append("\n$endString")
            }

            requireView().findViewById<TextView>(ViewIds.c5).text = detailsString



            // The reward text is set whenever rewardsEarned exists, but the view is shown only
            // when price is above zero; a null price hides it.
            val bonusText: String? =
                trip.rewardsEarned?.let { getString(R.string.trip_rewards, it.toInt()) }
            val bonusTextView = requireView().findViewById<TextView>(ViewIds.V)
            bonusTextView.text = bonusText
            val bonusViewVisible: Boolean = trip.price?.let { it > 0 } ?: false
            bonusTextView.setVisible(bonusViewVisible)
        }

        /**
         * Takes the description through textOf and the adapter's items as they are at send time.
         */
        fun createEmailRequest(): MailBody2 {
            val description = requireView().findViewById<EditText>(ViewIds.W1)
            val descriptionText = textOf(description)
            val attachments = mAttachmentsAdapter.items
            return MailBody2(descriptionText, attachments)
        }

        /**
         * Names each file by the current item count, so the first pick is attachment_0.jpg. After
         * a removal the count drops, so a later pick can get a name already in the list; for
         * example, two items, one removed, gives attachment_1.jpg again.
         */
        private fun createAttachmentFileName(): String {
            val attachmentNumber = mAttachmentsAdapter.itemCount
            return "attachment_$attachmentNumber.jpg"
        }

        /**
         * The count is checked when the permission callback runs. Once itemCount reaches
         * crcMailMaxAttachments the picker is not launched. String.format fills the message using
         * the default locale.
         */
        fun pickAttachment() {
            permissionChecker.requestCameraPermissions(hostActivity, null) {
                if (mAttachmentsAdapter.itemCount >= behavior.contract.settings.crcMailMaxAttachments) {
                    val format = getString(R.string.you_can_not_join_more_than_n_files)
                    val message = String.format(format, behavior.contract.settings.crcMailMaxAttachments)
                    AppUtils.showInfo(hostActivity, message)
                } else {
                    val input =
                        PickerContracts.AttachmentPicker.AttachmentPickerInput(createAttachmentFileName(), contentType = "image/*")
                    mPickAttachment.launch(input)
                }
            }
        }

        /**
         * Passes finishActivity as the error dialog's action.
         */
        override fun showSendError(error: Throwable) {
            AppUtils.showError(hostActivity, error, action = { finishActivity() })
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            val layout: View = inflater.inflate(R.layout.fragment_email_send, container, false)
            return layout
        }

        /**
         * Reached through EmailSendView. Here it only shows a progress indicator with the sending
         * message and closes nothing.
         */
        override fun close() {
            val message = getString(R.string.sending_in_progress)
            showProgress(message)
        }
    }
