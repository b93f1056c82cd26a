/*
 * Loads a sponsor's document in two chained steps. It first fetches the Sponsoring2 for the given
 * SponsoringType. flatMap then feeds the result into an attachment request keyed by its
 * documentId. The return type is inferred from this chain and must match what SubscriptionUseCase
 * declares.
 */
package sponsorship.documents

import app.service.AttachmentRepository
import app.service.SponsoringRepository
import app.sponsoring.model.Sponsoring2
import app.sponsoring.model.Sponsoring2.SponsoringType
import app.subscription.SubscriptionUseCase
import javax.inject.Inject

class SponsorDocumentsLoader @Inject constructor(
    private val sponsoringRepository: SponsoringRepository,
    private val documentsRepository: AttachmentRepository
) : SubscriptionUseCase {

    override fun execute(input: SponsoringType) =
        sponsoringRepository.getSponsoring(input).flatMap {
            loadDocumentForSponsor(it)
        }

    private fun loadDocumentForSponsor(sponsoring: Sponsoring2) =
        documentsRepository.getAttachment(sponsoring.documentId)
}
