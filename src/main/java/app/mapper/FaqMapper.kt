/*
 * Converts FAQ data in both directions between the remote faq DTOs and the app's faq models. Faq
 * and Content become Faq2 and FaqContent, and a FaqCriteria becomes the FaqsCriterias request
 * object. Topic codes are translated by a pair of inverse when expressions.
 */
package app.mapper

import app.faq.model.Faq2
import app.faq.model.FaqContent
import app.faq.model.FaqCriteria
import app.faq.model.TopicCode
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.faqs.Code
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.faqs.Content
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.faqs.Faq
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.faqs.FaqsCriterias

object FaqMapper {

    /**
     * A null topicCode stays null, and null contents become an empty list.
     */
    fun toFaq(dto: Faq) = Faq2(
        id = dto.id,
        topicId = dto.topicId,
        topicCode = dto.topicCode?.let(::toFaqTopic),
        contract = dto.contractName,
        rank = dto.rank,
        contents = dto.contents?.mapContents().orEmpty()
    )

    /**
     * This when is exhaustive, so adding a Code constant fails compilation until it is mapped;
     * PARKING maps to PARK, and toCode reverses it.
     */
    fun toFaqTopic(dto: Code) = when (dto) {
        Code.PAY -> TopicCode.PAY
        Code.ABO -> TopicCode.ABO
        Code.RIDE -> TopicCode.RIDE
        Code.VLS -> TopicCode.VLS
        Code.PARKING -> TopicCode.PARK
    }

    fun toContent(dto: Content) = FaqContent(
        question = dto.question,
        response = dto.response,
        language = dto.language
    )

    fun toCriteria(model: FaqCriteria) = FaqsCriterias(
        topicId = model.topicId,
        language = model.language,
        code = model.code?.let(::toCode)
    )

    fun toCode(model: TopicCode) = when (model) {
        TopicCode.PAY -> Code.PAY
        TopicCode.ABO -> Code.ABO
        TopicCode.RIDE -> Code.RIDE
        TopicCode.VLS -> Code.VLS
        TopicCode.PARK -> Code.PARKING
    }

    fun toFaqs(dto: List<Faq>) = dto.map(::toFaq)
    private fun List<Content>.mapContents() = map(::toContent)
}
