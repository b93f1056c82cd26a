/*
 * Whether a sale is a credit or a debit, as used by the Sale.direction field.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.invoices

enum class Direction {
    CREDIT,
    DEBIT
}
