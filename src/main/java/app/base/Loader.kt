/*
 * Marks a use case that takes no input and emits venues as an Observable.
 */
package app.base

import io.reactivex.Observable
import usecase.UseCase
import venue.Venue

interface Loader : UseCase.NoInputUseCase<Observable<Venue>>
