/*
 * Adds the session's identity token as an Identity header to requests that carry a
 * ForceIdentityToken header or have an "accounts" path segment.
 */
package app.net.interceptor

import app.session.SessionStore
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class IdentityTokenInterceptor(
        private val accountManager: SessionStore
) : Interceptor {
    private fun Request.withAuthToken(authToken: String): Request =
            this.newBuilder()
                    .header("Identity", authToken)
                    .build()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Any ForceIdentityToken header counts, even an empty one; otherwise only URLs whose path
        // segments contain "accounts" qualify.
        val forceAuthToken = request.header("ForceIdentityToken") != null
        // Segments must match exactly: a path of /v1/accounts/me qualifies, /v1/myaccounts does
        // not; the ForceIdentityToken header itself stays on the request.
        val shouldSetAuthToken = forceAuthToken || request.url.pathSegments.contains("accounts")

        if (shouldSetAuthToken) {
            // With no identity token, the session is cleared and the request still proceeds
            // without the Identity header.
            accountManager.identityToken?.let {
                request = request.withAuthToken(it)
            } ?: accountManager.clearSession()
        }

        return chain.proceed(request)
    }
}
