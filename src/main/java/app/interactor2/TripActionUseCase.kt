package app.interactor2

import app.usecase.UseCase

/**
 * Takes no input and returns Unit, so callers get no value back.
 */
interface TripActionUseCase : UseCase.NoInputUseCase<Unit>
