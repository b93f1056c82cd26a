/*
 * Processing states shared by Sale and Transaction, running from to-do and doing through paid,
 * rejected, paid back or cancelled, with UNKNOWN as well.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.invoices

enum class Status {
    PAID,
    REJECTED,
    TO_DO,
    DOING,
    TO_INVOICE,
    PAYBACKED,
    PARTIALLY_PAYBACKED,
    TO_CONTROL,
    CANCELLED,
    UNKNOWN
}
