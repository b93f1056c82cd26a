/*
 * Lists the valid defect types for one bike type as an Observable list.
 */
package app.service

import bike.Bike2
import app.defect.DefectType2
import io.reactivex.Observable

interface DefectTypeRepository {
    fun getAllValidDefectTypes(bikeType: Bike2.BikeType, refresh: Boolean = true): Observable<List<DefectType2>>
}
