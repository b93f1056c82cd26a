/*
 * Presenter contract for the proofs step: it exposes the proofs flow as a Completable, reports
 * completeness and proof count, and takes the documents, attachments and proofs the user picks.
 */
package app.subscribe.proofs

import app.offer.ContractProof
import app.session.ViewHost
import document.Attachment
import document.DeprecatedDocument2
import io.reactivex.Completable

interface ProofsStepPresenter2 : ViewHost {

    fun getProofsFlow(): Completable

    fun isComplete(): Boolean

    fun getProofCount(): Int

    fun onDocumentSelected(document: DeprecatedDocument2)
    fun onAttachmentSelected(attachment: Attachment)
    fun addProof(proof: ContractProof)
}
