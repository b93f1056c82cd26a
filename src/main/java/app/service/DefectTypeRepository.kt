package app.service

import bike.Bike2
import app.defect.DefectType2
import fo.n_2

interface DefectTypeRepository {
    /**
     * Takes the bike type as input; refresh is true unless passed false.
     */
    fun getAllValidDefectTypes(bikeType: Bike2.BikeType, refresh: Boolean = true): n_2<List<DefectType2>>
}
