/*
 * Defines a single-method message sink whose shared default forwards to OkHttp's Platform logger.
 */
package app.log

import okhttp3.internal.platform.Platform

interface Logger {

    fun log(message: String)

    companion object LoggerCompanion {

        // Exposed as a static field, so Java callers read it without the companion.
        @JvmField
        val DEFAULT: Logger = DefaultLogger()

        private class DefaultLogger : Logger {
            override fun log(message: String) {
                Platform.get().log(message)
            }
        }
    }
}
