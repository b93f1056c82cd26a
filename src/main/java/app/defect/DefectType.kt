/*
 * Immutable defect type whose equality compares all five fields.
 */
package app.defect

import java.util.UUID

data class DefectType2(
    val id: UUID,
    val rating: Int,
    val order: Int,
    val cdrCode: String,
    val isElectricBike: Boolean
)
