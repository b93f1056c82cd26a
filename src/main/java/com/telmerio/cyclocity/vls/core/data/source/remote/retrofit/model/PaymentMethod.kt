/*
 * Payment methods as they appear in PaymentInfos and Badge JSON.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model

enum class PaymentMethod {
    ADP,
    CB,
    CH,
    PARTENAIRE
}
