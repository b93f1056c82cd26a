/*
 * Hands the request builder that AcceptLanguageInterceptor.addAcceptLanguage produces from the
 * AppConfig and chain to AcceptLanguageInterceptor.intercept, which continues the chain.
 */
package app.net.interceptor

import app.config2.AppConfig
import app.http.locale.AcceptLanguageInterceptor
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class BehaviorInterceptor(
        private val behavior: AppConfig
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response =
            AcceptLanguageInterceptor.intercept(chain,
                    AcceptLanguageInterceptor.addAcceptLanguage(behavior, chain).build())
}
