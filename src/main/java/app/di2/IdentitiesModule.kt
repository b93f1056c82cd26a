/*
 * Wires the client for IdentitiesApi the same way the auth module does, under the "identities"
 * qualifier, but on the note base url and with token handling added. The OkHttpClient is built
 * first, the Retrofit binds to it through the qualifier, and IdentitiesApi is created from that
 * Retrofit. The AccessTokenInterceptor and the SessionStore come from AppModule, where the
 * SessionStore is the Android account manager.
 */
package app.di2

import app.annotation.LoggingInterceptorFactory
import app.annotation.LoggingInterceptorFactory.LoggingInterceptor
import app.annotation.RetrofitClientFactory
import app.config2.AppConfig
import app.log.LogLevel
import app.net.interceptor.AccessTokenInterceptor
import app.net.interceptor.BehaviorInterceptor
import app.net.interceptor.ConnectivityInterceptor
import app.net.interceptor.IdentityTokenInterceptor
import app.net.interceptor.OpenIdRedirectInterceptor
import app.net.interceptor.UserAgentInterceptor
import app.net.interceptor.attachConnectivity
import app.remote.api.IdentitiesApi
import app.session.SessionStore
import com.facebook.stetho.okhttp3.StethoInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import java.util.concurrent.TimeUnit
import mock.MockInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

/** Provides the client for the [IdentitiesApi] */
@InstallIn(SingletonComponent::class)
@Module
class IdentitiesModule {

    // Builds OkHttpClient for use in the IdentitiesApi
    @Provides
    @Singleton
    @Named("identities")
    internal fun provideHttpClient(
        behavior: AppConfig,
        tokenInterceptor: AccessTokenInterceptor,
        mockInterceptor: MockInterceptor,
        accountManager: SessionStore,
        userAgentInterceptor: UserAgentInterceptor,
        networkConnectivityInterceptor: ConnectivityInterceptor,
        httpCache: Cache
    ): OkHttpClient {
        // The application interceptors run in the order mock, behavior, access token, identity
        // token, user agent, logging, so each later one sees the request as changed by those
        // before it. OpenIdRedirectInterceptor is a network interceptor, so it runs on each hop of
        // a redirect that OkHttp follows rather than once per call. Timeouts match the auth
        // client: 10 s to connect, 35 s to read or write.
        return OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(35, TimeUnit.SECONDS)
                .writeTimeout(35, TimeUnit.SECONDS)
                .addInterceptor(mockInterceptor)
                .addInterceptor(BehaviorInterceptor(behavior))
                .addInterceptor(tokenInterceptor)
                .addInterceptor(IdentityTokenInterceptor(accountManager))
                .addInterceptor(userAgentInterceptor)
                .addInterceptor(LoggingInterceptor(LogLevel.BASIC))
                .addNetworkInterceptor(OpenIdRedirectInterceptor(behavior))
                .addNetworkInterceptor(StethoInterceptor())
                .attachConnectivity(networkConnectivityInterceptor)
                .cache(httpCache)
                .build()
    }

    // Builds Retrofit on the identities base url
    @Provides
    @Singleton
    @Named("identities") internal fun provideRetrofit(
        behavior: AppConfig,
        @Named("identities") httpClient: OkHttpClient,
        rxCallAdapterFactory: CallAdapter.Factory,
        rxConverterFactory: Converter.Factory
    ): Retrofit {
        // This uses the same base url as the services Retrofit; the two differ only in the client,
        // since this one is bound to the "identities" OkHttpClient.
        return RetrofitClientFactory.create(
            Retrofit.Builder()
                .baseUrl(behavior.note)
                .addCallAdapterFactory(rxCallAdapterFactory)
                .addConverterFactory(rxConverterFactory), httpClient
        )
            .registerAnnotation(LoggingInterceptorFactory.Exclude::class.java)
            .registerAnnotation(LoggingInterceptorFactory.Include::class.java)
            .build()
    }


    /**
     * This needs the "identities" Retrofit; dropping the qualifier would create IdentitiesApi on
     * the services Retrofit instead.
     */
    @Provides @Singleton internal fun provideIdentitiesApi(@Named("identities") retrofit: Retrofit): IdentitiesApi = retrofit.create(IdentitiesApi::class.java)
}
