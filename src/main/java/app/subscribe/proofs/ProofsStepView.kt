/*
 * Screen contract for the proofs step, tied to ProofsStepPresenter2 through ViewHostProvider: it
 * shows proofs, upload results, progress and errors, and exposes the current proof items.
 */
package app.subscribe.proofs

import app.offer.ContractProof
import app.session.ViewHostProvider
import document.Attachment
import document.DeprecatedDocument2
import document.Document2

interface ProofsStepView : ViewHostProvider<ProofsStepPresenter2> {

    fun showProgress()

    fun hideProgress()

    fun showUploadResult(result: Document2)

    fun showValidationError()

    fun showUploadProgress()

    fun showProofs(proofs: List<ContractProof>)

    fun showSendingProgress()

    fun showProof(attachment: Attachment, document: DeprecatedDocument2)

    fun showError(e: Throwable)

    fun showDownloadError(e: Throwable)

    val proofItems: List<ProofItem>

    fun clearProofs()
}
