package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.exception

import java.io.IOException

/**
 * A call could not reach the server or read its answer.
 */
class RetrofitNetworkException(cause: IOException) : IOException(cause)
