/*
 * Serializable order whose read-only properties orderId, beneficiary and isEditable return id,
 * beneficent and isEditCB as they are.
 */
package app.model

import java.io.Serializable

data class Order(
    val id: String? = null,
    val amount: Double = 0.0,
    val beneficent: String = "",
    val isEditCB: Boolean = false
) : Serializable {
    val orderId: String? get() = id

    val beneficiary: String get() = beneficent

    val isEditable: Boolean get() = isEditCB
}
