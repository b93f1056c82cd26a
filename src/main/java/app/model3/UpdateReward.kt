/*
 * Update request whose only field, autoSpend, defaults to null when omitted.
 */
package app.model3

data class UpdateReward2(
    val autoSpend: Boolean? = null
)
