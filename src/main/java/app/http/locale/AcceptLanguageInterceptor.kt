/*
 * Sets an Accept-Language header built from the configured tags and reports 204 answers as 200.
 * addAcceptLanguage only returns a builder copied from the chain's current request. intercept
 * proceeds with whatever request it is given, so the header reaches the network only if the caller
 * builds that builder and passes the result in.
 */
package app.http.locale

import app.config2.AppConfig
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.net.HttpURLConnection

internal object AcceptLanguageInterceptor {

    private fun convertNoContent(response: Response): Response {
        // Only the status code changes; newBuilder carries over the headers and body of the
        // original response.
        return response.newBuilder().code(HttpURLConnection.HTTP_OK).build()
    }

    /** Lists the tags in order, with q-values falling by 0.1 from 1.0. */
    private fun buildHeaderValue(behavior: AppConfig): String {
        val tags = behavior.tags
        val sf = StringBuilder()
        var qValue = 1.0
        for (tag in tags) {
            if (sf.isNotEmpty()) {
                sf.append(", ")
            }
            sf.append(tag)
            // The first tag gets no q parameter, meaning 1.0. For tags [de, en, fr] the value is
            // "de, en;q=0.9, fr;q=0.8".
            if (qValue < 1.0) {
                // Rounding to one decimal hides drift from repeated subtraction: after three steps
                // qValue is 0.7000000000000001, which prints as 0.7.
                sf.append(";q=${Math.round(qValue * 10) / 10.0}")
            }
            qValue -= 0.1
        }
        return sf.toString()
    }

    fun addAcceptLanguage(behavior: AppConfig, chain: Interceptor.Chain): Request.Builder {
        return chain.request().newBuilder().header("Accept-Language", buildHeaderValue(behavior))
    }

    /** Proceeds with the request and reports a 204 No Content answer as 200. */
    fun intercept(chain: Interceptor.Chain, request: Request): Response {
        var response = chain.proceed(request)
        if (response.code == HttpURLConnection.HTTP_NO_CONTENT) {
            response = convertNoContent(response)
        }
        return response
    }
}
