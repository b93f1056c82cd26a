/*
 * Turns redirects that point at the configured OpenID host into synthetic JSON responses.
 * intercept runs the request and resolves the Location header against the request URL. If the
 * result's scheme and host match AppConfig.description, rewriteOpenIdRedirect builds a replacement
 * response from the data FormatUtils extracts from that URL, and the original response is closed.
 * Every other response passes through untouched.
 */
package app.net.interceptor

import app.config2.AppConfig
import app.util.FormatUtils
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

class OpenIdRedirectInterceptor(
        private val behavior: AppConfig
) : Interceptor {
    private val jsonMediaType = "application/json".toMediaType()

    private fun rewriteOpenIdRedirect(response: Response, request: Request, httpUrl: HttpUrl): Response {
        // A trailing slash leaves an empty last segment, so the last non-empty one is used; if
        // none exists the original response code is kept.
        val lastPathSegment = httpUrl.pathSegments.findLast() {
            it.isNotEmpty()
        }
        val urlData = FormatUtils.extractUrlData(httpUrl)

        val httpCode = lastPathSegment?.let {
            when (it) {
                "openid_connect_login" -> {
                    // The status code is carried in the "error" parameter, if any
                    val status = (urlData["error"])
                    status?.let { jsonStatus ->
                        urlData.add("code", urlData["error_description"])
                        urlData.remove("error")
                        urlData.remove("error_description")
                        jsonStatus.asInt
                    } ?: 200
                }
                "openid_connect_error" -> {
                    urlData.addProperty("defaultMessage", "Unauthorized")
                    401
                }
                "error" -> {
                    urlData.add("defaultMessage", urlData["status"])
                    urlData.remove("status")
                    400
                }
                else -> response.code
            }
        } ?: response.code

        val rewrittenBody = urlData.toString().toResponseBody(jsonMediaType)

        // The synthetic response has a fixed protocol and message and is marked no-store.
        return Response.Builder()
                .code(httpCode)
                .message("OpenID redirect intercepted")
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .addHeader("Cache-Control", "no-store")
                .body(rewrittenBody)
                .build()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val call = chain.proceed(request)

        if (!call.isRedirect)
            return call

        val redirectUrl = call
                .header("Location")
                ?.let {
                    request.url.resolve(it)
                }
        // Only scheme and host are compared, with a slash appended, so description must have
        // exactly that form; port and path are ignored.
        return if (redirectUrl != null && "${redirectUrl.scheme}://${redirectUrl.host}/" == behavior.description)
            rewriteOpenIdRedirect(call, request, redirectUrl).also { call.close() }
        else
            call
    }
}
