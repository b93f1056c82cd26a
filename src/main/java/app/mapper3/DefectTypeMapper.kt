/*
 * Maps remote DefectType DTOs to DefectType2, copying id, rating, order, cdrCode and
 * isElectricBike unchanged.
 */
package app.mapper3

import app.defect.DefectType2
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.defects.DefectType

object DefectTypeMapper {

    fun mapDefectType(dto: DefectType)
            = DefectType2(
        id = dto.id,
        rating = dto.rating,
        order = dto.order,
        cdrCode = dto.cdrCode,
        isElectricBike = dto.isElectricBike
    )

    /**
     * Keeps the input order, and an empty list maps to an empty list.
     */
    fun mapDefectTypes(dto: List<DefectType>)
            = dto.map { defectType -> mapDefectType(defectType) }
}
