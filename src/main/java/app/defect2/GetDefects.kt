/*
 * Use case from a Long to an Observable of DefectType2 lists.
 */
package app.defect2

import app.defect.DefectType2
import usecase.UseCase
import io.reactivex.Observable

interface GetDefects : UseCase<Long, Observable<List<DefectType2>>> {
}
