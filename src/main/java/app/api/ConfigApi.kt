/*
 * One config call, with no refresh flag, returning a Maybe.
 */
package app.api

import io.reactivex.Maybe
import app.cargoroo.CargorooAuthModel

interface ConfigApi {
    fun getConfig(): Maybe<CargorooAuthModel>
}
