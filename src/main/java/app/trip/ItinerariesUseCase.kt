/*
 * Declares a use case that takes no input and emits lists of configurations.
 */
package app.trip

import app.model3.Configuration2
import io.reactivex.Observable
import usecase.UseCase

interface ItinerariesUseCase : UseCase.NoInputUseCase<Observable<List<Configuration2>>>
