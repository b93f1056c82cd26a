/*
 * Looks up a bike by its number and fetches the valid defect types for that bike's type.
 * Electric-only defects are dropped unless the bike is electrical. execute chains getByNumber into
 * fetchDefectTypesForBike through flatMap, which maps the fetched list through the filter.
 */
package app.defects.usecase

import app.api.BikeApi
import app.defect.DefectType2
import app.defect2.GetDefects
import app.service.DefectTypeRepository
import bike.Bike2
import com.telmerio.cyclocity.vls.domain.bikes.usecase.exception.BikeException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import javax.inject.Inject

/**
 * Permet de récupérer la liste des défauts de vélos.
 */
class BikeDefectTypesUseCase @Inject constructor(
    private val defectsRepository: DefectTypeRepository, private val bikesRepository: BikeApi
) : GetDefects {
    override fun execute(input: Long): Observable<List<DefectType2>> = bikesRepository.getByNumber(input, false)
            .flatMap { bikes: List<Bike2> -> fetchDefectTypesForBike(bikes) }

    @Throws(BikeException::class)
    private fun fetchDefectTypesForBike(bikes: List<Bike2>): ObservableSource<List<DefectType2>> {
        // These throws run inside the flatMap lambda, so RxJava emits them as errors on the
        // returned Observable; past both checks, bikes.single() below cannot fail.
        if (bikes.isEmpty()) throw BikeException.NoBikeRetrieved()
        if (bikes.size > 1) throw BikeException.MoreThanOneBikeRetrieved()
        return defectsRepository.getAllValidDefectTypes(bikes.single().type).map { types: List<DefectType2> -> filterDefectsForBike(bikes, types) }
    }

    // Pas liste défects électriques pour les vélos mécaniques.
    private fun filterDefectsForBike(bikes: List<Bike2>, types: List<DefectType2>): List<DefectType2> = filterDefectTypes(bikes.single().type, types)

    private fun filterDefectTypes(bikeType: Bike2.BikeType, defectTypes: List<DefectType2>): List<DefectType2> {
        // For example, a mechanical bike given one electric-only defect and one ordinary defect
        // gets only the ordinary one, while an electrical bike keeps both.
        if (bikeType != Bike2.BikeType.ELECTRICAL) {
            return defectTypes.filter { !it.isElectricBike }
        }
        return defectTypes
    }
}
