/*
 * Declares a use case that takes no input and returns Unit.
 */
package app.interactor2

import usecase.UseCase

interface TripActionUseCase : UseCase.NoInputUseCase<Unit>
