package app.subscribe.proofs

import app.offer.ContractProof
import app.session.ViewHost
import document.Attachment
import document.DeprecatedDocument2
import io.reactivex.Completable

/**
 * Presenter contract for the proofs step. A picked document or attachment is reported through the
 * two callbacks.
 */
interface ProofsStepPresenter2 : ViewHost {

    val proofsFlow: Completable

    val isComplete: Boolean

    val proofCount: Int

    fun onDocumentSelected(document: DeprecatedDocument2)
    fun onAttachmentSelected(attachment: Attachment)
    fun addProof(proof: ContractProof)
}
