/*
 * Input-free use case emitting lists of Long station ids through an Observable.
 */
package app.interactor2

import io.reactivex.Observable
import usecase.UseCase

interface LoadStationIdsUseCase : UseCase.NoInputUseCase<Observable<List<Long>>>
