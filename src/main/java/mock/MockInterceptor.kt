package mock

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * In mock mode, answers each call with the asset file named after its path
 * (`mock/<path>.json`, 404 when absent); otherwise passes the call on to the server.
 */
class MockInterceptor(private val context: Context, private val mockMode: MockMode) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!mockMode.isEnabled) return chain.proceed(request)
        val name = "mock" + request.url.encodedPath.trimEnd('/') + ".json"
        val body = runCatching { context.assets.open(name).bufferedReader().use { it.readText() } }.getOrNull()
        return Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .code(if (body != null) 200 else 404)
            .message(if (body != null) "OK" else "Not Found")
            .body((body ?: "").toResponseBody())
            .build()
    }
}
