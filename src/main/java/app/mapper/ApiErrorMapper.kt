/*
 * Converts a remote API error into the app's error model, copying code, message and default
 * message unchanged.
 */
package app.mapper

import app.config2.ApiError2
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.internal.ApiError

object ApiErrorMapper {

    fun toErrorModel(dto: ApiError) = ApiError2(
        code = dto.code,
        message = dto.message,
        defaultMessage = dto.defaultMessage
    )
}
