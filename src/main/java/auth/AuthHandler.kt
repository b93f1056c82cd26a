package auth

import app.api.ConfigApi
import app.config2.AppConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs the partner API calls with an access token obtained with the partner's client
 * credentials ([AppConfig.owner]).
 */
class AuthHandler(private val behavior: AppConfig, private val configApi: ConfigApi) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val auth = configApi.getConfig().blockingGet() ?: return chain.proceed(request)
        return chain.proceed(
            request.newBuilder()
                .header("Authorization", "${auth.tokenType} ${auth.accessToken}")
                .build()
        )
    }
}
