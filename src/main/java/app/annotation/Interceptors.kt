package app.annotation

import app.error.ErrorHandler
import app.log.LogLevel
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Interceptors that [RetrofitClientFactory.Configurator.addService] adds by class.
 */
object Interceptors {

    /** Logs each call at BASIC level */
    class LoggingInterceptor : Interceptor {
        private val delegate = LoggingInterceptorFactory.LoggingInterceptor(LogLevel.BASIC)

        override fun intercept(chain: Interceptor.Chain): Response = delegate.intercept(chain)
    }

    /** Reports failed calls to the [ErrorHandler] */
    class ErrorInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            try {
                return chain.proceed(chain.request())
            } catch (e: IOException) {
                ErrorHandler.report(e)
                throw e
            }
        }
    }
}
