/*
 * Callback receiving the chosen payment page and an optional reference.
 */
package choice

import app.payment.types.PaymentType
import java.util.UUID

interface OnChoiceChangedListener {
    fun onChoiceChanged(page: PaymentType, reference: UUID?)
}
