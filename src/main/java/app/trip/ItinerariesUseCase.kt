package app.trip

import app.model3.Configuration2
import fo.n_2
import usecase.UseCase

/**
 * Takes no input; results carry a list of Configuration2 values.
 */
interface ItinerariesUseCase : UseCase.NoInputUseCase<n_2<List<Configuration2>>>
