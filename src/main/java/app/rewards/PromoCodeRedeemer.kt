/*
 * Redeems an account's promo code. The code is consumed from the promo repository, turned into a
 * process request builder and submitted as a short-term subscription. Each ProcessResult2 is then
 * checked, and any result flagged in error is turned into an ApiError2 on the stream.
 */
package app.rewards

import app.api.ProcessRepository
import app.config2.ApiError2
import app.model3.RewardPromoCode2
import app.request.ProcessRequest
import app.request.ProcessResult2
import app.service.PromoRepository
import rewards.InviteFriendUseCase
import io.reactivex.Observable
import java.util.Date
import javax.inject.Inject

class PromoCodeRedeemer @Inject constructor(private val rewardsRepository: PromoRepository,
                                            private val processesRepository: ProcessRepository) : InviteFriendUseCase {

    override fun execute(input: InviteFriendUseCase.Input): Observable<ProcessResult2> = rewardsRepository
            .consumePromoCode(input.accountId)
            .map(::toPurchaseRequest)
            .flatMapObservable { redeemPromoCode(input, it) }
            .map(::checkResult)

    private fun redeemPromoCode(input: InviteFriendUseCase.Input,
                                builder: ProcessRequest.Builder) =
            processesRepository.subscribe(input.accountId,
                    builder,
                    ProcessRequest.ProcessType.SHORT_TERM_SUBSCRIPTION_V2)

    private fun checkResult(result: ProcessResult2) = result.apply {
        if (isInError) {
            // Throwing inside map makes the stream fail with ApiError2 instead of emitting the
            // result.
            throw ApiError2(errorCode)
        }
    }

    /**
     * The start date is the moment the builder is made, not a value taken from the promo code.
     */
    fun toPurchaseRequest(rewardPromoCode: RewardPromoCode2): ProcessRequest.Builder =
            ProcessRequest.Builder()
                    .promocode(rewardPromoCode.promoCode)
                    .offerId(rewardPromoCode.offerId)
                    .badgeId(rewardPromoCode.badgeId)
                    .badgeType(rewardPromoCode.badgeType)
                    .startDate(Date())
}
