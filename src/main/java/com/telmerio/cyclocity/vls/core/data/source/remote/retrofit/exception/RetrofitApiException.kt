package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.exception

import app.config2.ApiError2
import retrofit2.HttpException

/**
 * The server answered a call with an error status; [apiError] holds the error of its body. It is
 * still the [HttpException] of that answer, with its status code.
 */
class RetrofitApiException(val apiError: ApiError2, cause: HttpException) : HttpException(cause.response()!!) {

    val error: ApiError2
        get() = apiError

    fun errorResponse(): ApiError2 = apiError
}
