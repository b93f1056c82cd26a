/*
 * Topic codes used both in Faq records and in FaqsCriterias filters.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.faqs

enum class Code {
    PAY,
    ABO,
    RIDE,
    VLS,
    PARKING
}
