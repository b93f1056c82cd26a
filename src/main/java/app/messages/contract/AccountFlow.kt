package app.messages.contract

import app.device.Device2
import io.reactivex.Observable
import usecase.UseCase

/**
 * Registers this device for the signed-in account's messages.
 */
interface AccountFlow : UseCase.NoInputUseCase<Observable<Device2>>
