/*
 * Wires the cargos API stack into the singleton Hilt graph: an authenticated OkHttpClient, a
 * Retrofit on top of it, the CargosApi interface created from that Retrofit, and the cargo mapper.
 * Before reaching the network, each request passes through the mock, behavior, auth and logging
 * interceptors in that order. The "cargos" qualifier keeps this client and Retrofit apart from the
 * partner auth pair of the same types.
 */
package network

import app.remote.api.CargosApi
import com.facebook.stetho.okhttp3.StethoInterceptor
import app.config2.AppConfig
import app.net.interceptor.ConnectivityInterceptor
import app.net.interceptor.attachConnectivity
import app.annotation.LoggingInterceptorFactory
import app.annotation.RetrofitClientFactory
import app.log.LogLevel
import auth.AuthHandler
import app.net.interceptor.BehaviorInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import app.mapper.CargoMapper
import mock.MockInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@InstallIn(SingletonComponent::class)
@Module
class CargosNetworkModule {
    /**
     * The AuthHandler is added after the mock and behavior interceptors, so it works on the
     * request they produce. It comes before logging, so the logged request already includes
     * whatever the handler adds. Moving it after logging would hide those changes from the log.
     * Logging runs at BODY level rather than BASIC as in the auth client, and reads and writes
     * allow 60 seconds.
     */
    @Provides
    @Singleton
    @Named("cargos")
    fun provideCargosHttpClient(
        behavior: AppConfig,
        cargorooTokenInterceptor: AuthHandler,
        mockInterceptor: MockInterceptor,
        networkConnectivityInterceptor: ConnectivityInterceptor,
        httpCache: okhttp3.Cache
    ): OkHttpClient = OkHttpClient.Builder()
        // Timeouts
        .connectTimeout(10L, TimeUnit.SECONDS)
        .readTimeout(60L, TimeUnit.SECONDS)
        .writeTimeout(60L, TimeUnit.SECONDS)
        // Our interceptor
        .addInterceptor(mockInterceptor)
        .addInterceptor(BehaviorInterceptor(behavior))
        // Auth Interceptor
        .addInterceptor(cargorooTokenInterceptor)
        // LoggingInterceptor
        .addInterceptor(LoggingInterceptorFactory.LoggingInterceptor(LogLevel.BODY))
        // Stetho inspection
        .addNetworkInterceptor(StethoInterceptor())
        .attachConnectivity(networkConnectivityInterceptor)
        // Cache
        .cache(httpCache)
        // Build
        .build()

    /**
     * Base address is behavior.owner.url, whereas the auth module reads owner.uri.
     */
    @Provides
    @Singleton
    @Named("cargos")
    fun provideCargosRetrofit(
        behavior: AppConfig,
        @Named("cargos") httpClient: OkHttpClient,
        rxCallAdapterFactory: retrofit2.CallAdapter.Factory,
        rxConverterFactory: retrofit2.Converter.Factory
    ): Retrofit = RetrofitClientFactory.create(
        Retrofit.Builder()
            // Base url
            .baseUrl(behavior.owner.url)
            // Adapter
            .addCallAdapterFactory(rxCallAdapterFactory)
            // Converters
            .addConverterFactory(rxConverterFactory),
        // Additional config
        httpClient
    )
        .registerAnnotation(LoggingInterceptorFactory.Exclude::class.java)
        .registerAnnotation(LoggingInterceptorFactory.Include::class.java)
        // Build
        .build()

    /**
     * Built from the Retrofit provided above, so every call goes through that client and base address.
     */
    @Provides
    @Singleton
    fun provideCargosApi(@Named("cargos") retrofit: Retrofit): CargosApi =
        retrofit.create(CargosApi::class.java)

    /**
     * Returns the CargoMapper object itself, so every consumer shares one instance whatever the
     * scope annotation.
     */
    @Provides
    @Singleton
    fun provideCargosSettings(): CargoMapper = CargoMapper
}
