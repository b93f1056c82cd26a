/*
 * Pairs an id string with an optional AdditionalInfoType, and is serializable so it can travel
 * inside Sale2.
 */
package ledger

import java.io.Serializable

data class SaleAdditionalInfo2(val id: String, val type: AdditionalInfoType?): Serializable
