/*
 * Shows the contract proofs of the subscribe flow in a list and lets the user attach a file to
 * them. Files come from an activity result picker, are read into an Attachment and handed to the
 * presenter, which answers through the ProofsStepView methods. The picker launcher is registered
 * and the presenter attached in onAttach, while the adapter is only created in onViewCreated.
 * Because of that, proofItems and the view callbacks that touch the adapter need the view to exist
 * first. After each change to the list, the submit button's enabled state is refreshed from
 * presenter.isComplete().
 */
package com.telmerio.vls.app.subscribe.step.proofs

import com.telmerio.vls.app.base.BaseProofsStepFragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.permissions.PermissionChecker
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.stepper.StepperView
import document.Attachment
import document.DeprecatedDocument2
import app.mapper3.ComplaintMailMapper
import app.offer.ContractProof
import document.Document2
import app.subscribe.proofs.ProofItem
import app.subscribe.proofs.ProofsAdapter
import app.subscribe.proofs.ProofsStepPresenter2
import app.subscribe.proofs.ProofsStepView
import app.sectioned.AttachmentItemDecoration
import navigation.ActivityStarter
import intent.PickerContracts.AttachmentPicker
import intent.PickerContracts.AttachmentPicker.AttachmentPickerInput
import stepper.StepEvent
import stepper.StepWork
import ui.AppUtils
import javax.inject.Inject

class ProofsStepFragment : BaseProofsStepFragment(), ProofsStepView {

    /**
     * Used only to read a picked Uri into an Attachment.
     */
    private val fileHelper = ComplaintMailMapper

    private lateinit var adapter: ProofsAdapter

    @Inject
    override lateinit var presenter: ProofsStepPresenter2

    @Inject
    lateinit var permissionChecker: PermissionChecker

    /**
     * It is registered in onAttach, which satisfies the rule that registerForActivityResult
     * happens before the fragment is created.
     */
    private lateinit var pickAttachment: ActivityResultLauncher<AttachmentPickerInput>

    /**
     * Reading this before initializeList has run throws, because the adapter is lateinit.
     */
    override val proofItems: List<ProofItem>
        get() = adapter.items

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val attachmentPickerLaunch = registerForActivityResult(AttachmentPicker()) {
            onAttachmentPicked(it)
        }
        pickAttachment = attachmentPickerLaunch

        attachTo(presenter, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.subscribe_proofs_step, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeList()
    }

    private fun initializeList() {
        adapter = ProofsAdapter()

        // A tap on any item opens the picker, whichever item was tapped.
        adapter.setItemClickListener(object : ProofsAdapter.ItemClickListener {
            override fun onItemClick(item: ProofItem, position: Int) {
                openAttachmentPicker()
            }
        })

        adapter.setDeleteListener(object : ProofsAdapter.DeleteListener {
            override fun onDelete(item: ProofItem, position: Int) {
                // Only items that hold a document forward it to the presenter; items with a null
                // document are ignored.
                item.document?.let {
                    presenter.onDocumentSelected(it)
                }
            }
        })

        adapter.setViewListener(object : ProofsAdapter.ViewListener {
            override fun onView(item: ProofItem, position: Int) {
                presenter.addProof(item.proof)
            }
        })

        requireView().findViewById<RecyclerView>(ViewIds.proofsListView).addItemDecoration(
            AttachmentItemDecoration(
                hostActivity()
            )
        )

        requireView().findViewById<RecyclerView>(ViewIds.proofsListView).adapter = adapter
        AppUtils.centerRecyclerView(requireView().findViewById<RecyclerView>(ViewIds.proofsListView))
        // The validate button is handed to the host's StepperView through attachNextClick.
        hostActivity().findViewById<StepperView>(ViewIds.stepperView).attachNextClick(
            requireView().findViewById<Button>(ViewIds.validateStep2Button)
        )
    }

    override fun showProgress() {
        sendingMessage(getString(R.string.download_in_progress))
    }

    override fun showProof(attachment: Attachment, document: DeprecatedDocument2) {
        adapter.updateProofAt(attachment, document)
        updateSubmitButton()
    }

    override fun showValidationError() {
        AppUtils.showInfoRes(
            hostActivity(),
            R.string.subscribe_step_2_fail
        ).setTitle(R.string.subscribe_step_2_title)
    }

    override fun showProofs(proofs: List<ContractProof>) {
        // When the adapter refuses an update, the current list stays as it is, but the button
        // state is still refreshed.
        if (adapter.canUpdate()) {
            adapter.submitList(ArrayList(proofs.map { ProofItem(it) }))
        }
        updateSubmitButton()
    }

    override fun clearProofs() {
        adapter.clearDeleteProof()
        updateSubmitButton()
    }

    override fun showSendingProgress() {
        sendingMessage(getString(R.string.sending_in_progress))
    }

    override fun showUploadProgress() {
        sendingMessage(getString(R.string.sending_in_progress))
    }

    override fun showDownloadError(error: Throwable) {
        AppUtils.showInfoRes(hostActivity(), R.string.document_remove)
    }

    override fun showUploadResult(document: Document2) {
        ActivityStarter.openDocument(hostActivity(), document)
    }

    /**
     * Marked as the step's VALIDATE work and returns the presenter's proofs flow.
     */
    @StepWork(work = StepEvent.WorkType.VALIDATE)
    fun validateStep() = presenter.getProofsFlow()

    private fun onAttachmentPicked(uri: Uri?) {
        // A null Uri, as returned when picking is cancelled, is ignored.
        if (uri != null) {
            // When the resolver reports no MIME type, "image/jpg" is assumed.
            val type = hostActivity().contentResolver.getType(uri) ?: "image/jpg"
            val attachment = fileHelper.readAttachment(hostActivity(), uri, type)
            presenter.onAttachmentSelected(attachment)
        }
    }

    private fun buildAttachmentName(): String {
        // With three items in the adapter, this gives "attachment_3.jpg".
        return "attachment_" + adapter.itemCount + ".jpg"
    }

    private fun updateSubmitButton() {
        requireView().findViewById<Button>(ViewIds.validateStep2Button).isEnabled = presenter.isComplete()
    }

    fun openAttachmentPicker() {
        permissionChecker.requestCameraPermissions(hostActivity(), null) {
            val input = AttachmentPickerInput(buildAttachmentName(), "*/*")
            pickAttachment.launch(input)
        }
    }

}
