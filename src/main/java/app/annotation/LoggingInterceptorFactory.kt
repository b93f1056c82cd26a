package app.annotation

import app.log.LogLevel
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Invocation
import timber.log.Timber

/**
 * HTTP logging to Timber, tuned per API method by annotations.
 */
object LoggingInterceptorFactory {

    /** Calls of a method carrying it are not logged */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.FUNCTION)
    annotation class Exclude

    /** Calls of a method carrying it are logged with their bodies */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.FUNCTION)
    annotation class Include

    /** Like [Include] */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.FUNCTION)
    annotation class Verbose

    /** Multipart uploads: logged without their (binary) bodies */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.FUNCTION)
    annotation class Multipart

    /**
     * Logs each call at [level], or as the annotations of the called API method say.
     */
    class LoggingInterceptor(private val level: LogLevel) : Interceptor {

        private val loggers = HttpLoggingInterceptor.Level.values().associateWith { logLevel ->
            HttpLoggingInterceptor { message -> Timber.tag("OkHttp").d(message) }.setLevel(logLevel)
        }

        override fun intercept(chain: Interceptor.Chain): Response {
            val method = chain.request().tag(Invocation::class.java)?.method()
            val callLevel = when {
                method == null -> level
                method.isAnnotationPresent(Exclude::class.java) -> LogLevel.NONE
                method.isAnnotationPresent(Multipart::class.java) -> minOf(level, LogLevel.HEADERS)
                method.isAnnotationPresent(Include::class.java) || method.isAnnotationPresent(Verbose::class.java) -> LogLevel.BODY
                else -> level
            }
            return loggers.getValue(HttpLoggingInterceptor.Level.valueOf(callLevel.name)).intercept(chain)
        }
    }
}
