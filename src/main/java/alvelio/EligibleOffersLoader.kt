/*
 * Builds the checkout output for a chosen offer, then has a package use case load package info for
 * it. execute starts six observables: the account, its CGAU, the valid CGAU for the offer's
 * document type, the eligible offer, the supplements and the valid subscriptions. It zips them
 * into one output, stores that in `output`, and then concatMaps into the package loader. Once the
 * package load emits, the same stored output is emitted again. updateAccount edits that stored
 * output, so it needs execute to have emitted at least once.
 */
package alvelio

import app.accounts.update.AccountsException
import app.api.AccountApi
import app.api.OfferApi
import app.api.SubscriptionRepository
import app.legal2.LegalDocument
import app.offer.Offer2
import app.offer.PackageInfo2
import app.offer.RenewalMode
import com.telmerio.cyclocity.vls.domain.offers.OffersException
import io.reactivex.Observable
import checkout2.ActionUseCase
import checkout2.CheckoutUseCase
import payment.Account2
import payment.AccountCgau
import subscription.OfferAction
import subscription.model.Subscription2
import supplement.Supplement2
import javax.inject.Inject

class EligibleOffersLoader @Inject constructor(private val accountsRepository: AccountApi,
                                               private val offersRepository: OfferApi,
                                               private val subscriptionsRepository: SubscriptionRepository,
                                               private val loadPackageUseCase: ActionUseCase) : CheckoutUseCase {

    /**
     * Set by storeOutput when the zipped data arrives. Reading it or calling updateAccount before
     * that throws UninitializedPropertyAccessException.
     */
    override lateinit var output: CheckoutUseCase.CheckoutOutput

    private fun loadMatchingOffer(input: CheckoutUseCase.CheckoutInput, idsList: List<Long>): Observable<Offer2> {
        // The requested offer is eligible only if its id is in the list. For example, ids [3, 7]
        // with offer id 7 loads offer 7, while offer id 5 throws NotEligible, which the
        // surrounding flatMap turns into an error on the stream.
        val offerId = idsList.firstOrNull { it == input.offer.id } ?: throw OffersException.NotEligible()
        return offersRepository.get(offerId)
    }

    private fun buildOutput(
        input: CheckoutUseCase.CheckoutInput, account: Account2, accountCgau: AccountCgau, cgau: LegalDocument,
        offer: Offer2, supplements: List<Supplement2>, subscriptions: List<Subscription2>
    ): CheckoutUseCase.CheckoutOutput {
        // An account that is not completed fails the whole chain with a Timeout error instead of
        // producing output. Supplements are passed on sorted ascending by their order field.
        return if (account.isCompleted)
            return CheckoutUseCase.CheckoutOutput(
                account,
                accountCgau,
                cgau,
                offer,
                supplements.sortedWith(compareBy(Supplement2::order)),
                input.periodItem,
                subscriptions
            )
        else throw AccountsException.Timeout()
    }

    private fun createPackage(input: CheckoutUseCase.CheckoutInput,
                              output: CheckoutUseCase.CheckoutOutput): Observable<CheckoutUseCase.CheckoutOutput> {
        val actionInput = buildLoadInput(input, output)
        return loadPackageUseCase.execute(actionInput)
            .map { keepOutput(output, it) }
    }

    /**
     * The package info is ignored, so each package emission re-emits the checkout output that was
     * built before the load.
     */
    private fun keepOutput(output: CheckoutUseCase.CheckoutOutput, info: PackageInfo2): CheckoutUseCase.CheckoutOutput {
        return output
    }

    private fun storeOutput(output: CheckoutUseCase.CheckoutOutput) {
        this.output = output
    }

    fun resolveType(input: CheckoutUseCase.CheckoutInput): LegalDocument.DocumentType {
        return when {
            // The checks run in order, so an offer flagged both isUb and isPark resolves to VLD.
            input.offer.isUb -> LegalDocument.DocumentType.VLD
            input.offer.isPark -> LegalDocument.DocumentType.PARKING
            else -> LegalDocument.DocumentType.VLS
        }
    }

    fun buildLoadInput(input: CheckoutUseCase.CheckoutInput,
                       output: CheckoutUseCase.CheckoutOutput): ActionUseCase.ActionUseCaseInput {
        return ActionUseCase.ActionUseCaseInput(input.action, output, input.userChoices)
    }

    override fun execute(input: CheckoutUseCase.CheckoutInput): Observable<CheckoutUseCase.CheckoutOutput> {
        val documentType = resolveType(input)
        val account = accountsRepository.get(input.accountId)
        val cgau = accountsRepository.getCGAU(input.accountId)
        val legal = offersRepository.getValidCGAU(documentType)
        // For a badge change only the current offer is eligible
        val observable = when {
            input.action == OfferAction.CHANGE_BADGE -> Observable.just(listOf(input.offer.id))
            else -> {
                when {
                    // With a period item, only offer ids eligible for manual renewal of that
                    // item's subscription are considered. Otherwise the account's full list from
                    // getAll is used.
                    input.periodItem != null -> offersRepository.getAllIds(
                        input.accountId, input.periodItem.subscription.id, RenewalMode.MANUAL
                    )
                    else -> offersRepository.getAll(input.accountId)
                }
            }
        }
        val offer = observable.flatMap { loadMatchingOffer(input, it) }
        val supplements = offersRepository.getSupplements(input.offer.id)
        val subscriptions = subscriptionsRepository.getAllValid(input.accountId)
        // zip emits only once every one of the six sources has emitted, pairing their items in
        // order. If any source errors or completes without emitting, no output is produced.
        return Observable.zip(account, cgau, legal, offer, supplements, subscriptions) {
                loadedAccount, loadedAccountCgau, loadedCgau, loadedOffer, loadedSupplements, loadedSubscriptions ->
                buildOutput(input, loadedAccount, loadedAccountCgau, loadedCgau, loadedOffer, loadedSupplements,
                    loadedSubscriptions)
            }
            .doOnNext { storeOutput(it) }
            .concatMap { createPackage(input, it) }
    }

    /**
     * Replaces only the account in the stored output and keeps every other field as it was.
     */
    override fun updateAccount(account: Account2) {
        output = output.copy(account = account)
    }
}
