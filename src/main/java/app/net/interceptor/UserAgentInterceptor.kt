/*
 * Sets the User-Agent header on every request from a value built once at construction: the
 * AppConfig name, the app's version name and, if set, a suffix in parentheses.
 */
package app.net.interceptor

import android.content.Context
import android.util.Log
import app.config2.AppConfig
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class UserAgentInterceptor(context: Context, behavior: AppConfig) : Interceptor {
    private val userAgent = behavior.name.run {
        // Include application version name
        val versionName: String = try {
            val packageManager = context.packageManager
            val info = packageManager.getPackageInfo(context.packageName, 0)
            info.versionName
        } catch (e: Throwable) {
            Log.w(TAG, "Failed to retrieve application version name", e)
            "???"
        }

        "okhttp/4.9.3 $this/$versionName"
    }

    private var userAgentSuffix: String? = null

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // With suffix "beta", the example value becomes "okhttp/4.9.3 Foo/2.1 (beta)".
        val currentValue = userAgentSuffix.let { suffix ->
            if (suffix == null)
                userAgent
            else
                "$userAgent ($suffix)"
        }
        // header replaces any User-Agent already set on the request.
        return chain.proceed(chain
                .request()
                .newBuilder()
                .header("User-Agent", currentValue)
                .build())
    }

    companion object {
        private const val TAG = "UserAgentInterceptor"
    }
}
