/*
 * Wires the client for AuthApi: an OkHttpClient qualified as "auth", a Retrofit of the same name
 * on the reference base url, and the AuthApi proxy created from that Retrofit. The chain runs from
 * provideHttpClient to provideRetrofit to provideAuthApi, each a singleton. The "auth" qualifier
 * keeps these apart from the unqualified services client and from the "identities" client.
 * Interceptors, cache, converter and call adapter factories all come from AppModule.
 */
package app.di2

import app.annotation.LoggingInterceptorFactory
import app.annotation.LoggingInterceptorFactory.LoggingInterceptor
import app.annotation.RetrofitClientFactory
import app.config2.AppConfig
import app.log.LogLevel
import app.net.interceptor.ConnectivityInterceptor
import app.net.interceptor.BehaviorInterceptor
import app.net.interceptor.UserAgentInterceptor
import app.net.interceptor.attachConnectivity
import app.remote.api.AuthApi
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

/** Builds an [OkHttpClient] to be used with the [AuthApi] */
@InstallIn(SingletonComponent::class)
@Module
class AuthModule {

    // Builds OkHttpClient for use in the AuthApi
    @Provides
    @Singleton
    @Named("auth")
    internal fun provideHttpClient(
        behavior: AppConfig,
        mockInterceptor: MockInterceptor,
        userAgentInterceptor: UserAgentInterceptor,
        networkConnectivityInterceptor: ConnectivityInterceptor,
        httpCache: Cache
    ): OkHttpClient {
        // Application interceptors run in the order added, so the mock interceptor sees each
        // request first and logging sees it last. Stetho is a network interceptor, so it only sees
        // requests that actually reach the network, not responses served from the cache. Unlike
        // the identities and services clients, no access-token or identity-token interceptor is
        // added here.
        return OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(35, TimeUnit.SECONDS)
                .writeTimeout(35, TimeUnit.SECONDS)
                .addInterceptor(mockInterceptor)
                .addInterceptor(BehaviorInterceptor(behavior))
                .addInterceptor(userAgentInterceptor)
                .addInterceptor(LoggingInterceptor(LogLevel.BASIC))
                .addNetworkInterceptor(StethoInterceptor())
                .attachConnectivity(networkConnectivityInterceptor)
                .cache(httpCache)
                .build()
    }

    @Provides @Singleton @Named("auth") internal fun provideRetrofit(
        behavior: AppConfig,
        @Named("auth") httpClient: OkHttpClient,
        rxCallAdapterFactory: CallAdapter.Factory,
        rxConverterFactory: Converter.Factory
    ): Retrofit {
        // The builder and the client are handed to RetrofitClientFactory, which registers the two
        // logging annotations before building.
        return RetrofitClientFactory.create(
            Retrofit.Builder()
                .baseUrl(behavior.reference)
                .addCallAdapterFactory(rxCallAdapterFactory)
                .addConverterFactory(rxConverterFactory), httpClient
        )
            .registerAnnotation(LoggingInterceptorFactory.Exclude::class.java)
            .registerAnnotation(LoggingInterceptorFactory.Include::class.java)
            .build()
    }

    @Provides @Singleton internal fun provideAuthApi(@Named("auth") retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)
}
