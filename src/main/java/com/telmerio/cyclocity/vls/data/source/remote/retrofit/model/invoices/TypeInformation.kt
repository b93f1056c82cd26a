/*
 * Kinds used in SaleAdditionalInfo.type: a period, a subscription, a trip or other.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.invoices

enum class TypeInformation {
    OTHER,
    PERIOD,
    SUBSCRIPTION,
    TRIP
}
