package app.interactor2

import fo.n_2
import usecase.UseCase

/**
 * Takes no input; emits station ids as Long values, the id type StationDao uses.
 */
interface LoadStationIdsUseCase : UseCase.NoInputUseCase<n_2<List<Long>>>
