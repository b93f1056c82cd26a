/*
 * Wires the partner authentication stack into the singleton Hilt graph: an OkHttpClient, a
 * Retrofit built on it, the auth API interface created from that Retrofit, the ConfigApi binding
 * and the auth mapper. Requests made through CargorooAuthApi pass through this Retrofit and then
 * through the client's interceptors. The client and the Retrofit both carry the "cargoroo_auth"
 * qualifier, so they can sit next to the cargos bindings of the same types without Dagger
 * reporting a duplicate binding.
 */
package network

import app.api.ConfigApi
import app.remote.api.CargorooAuthApi
import com.facebook.stetho.okhttp3.StethoInterceptor
import app.config2.AppConfig
import app.data.repository.CargorooAuthRepositoryImpl
import app.net.interceptor.ConnectivityInterceptor
import app.net.interceptor.attachConnectivity
import app.annotation.LoggingInterceptorFactory
import app.annotation.RetrofitClientFactory
import app.log.LogLevel
import app.net.interceptor.BehaviorInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import app.mapper.CargorooAuthMapper
import mock.MockInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@InstallIn(SingletonComponent::class)
@Module
class AuthNetworkModule {
    /**
     * Interceptors added with addInterceptor run in the order they are added, so the mock
     * interceptor sees each request first, then BehaviorInterceptor, then logging at BASIC level.
     * Stetho is added as a network interceptor, so it sees only requests that actually go to the
     * network and not responses served from the cache. Unlike the cargos client, no AuthHandler is
     * attached here, and reads and writes time out after 35 seconds instead of 60.
     */
    @Provides
    @Singleton
    @Named("cargoroo_auth")
    fun provideAuthHttpClient(
        behavior: AppConfig,
        mockInterceptor: MockInterceptor,
        networkConnectivityInterceptor: ConnectivityInterceptor,
        httpCache: okhttp3.Cache
    ): OkHttpClient = OkHttpClient.Builder()
        // Timeouts
        .connectTimeout(10L, TimeUnit.SECONDS)
        .readTimeout(35L, TimeUnit.SECONDS)
        .writeTimeout(35L, TimeUnit.SECONDS)
        // Our interceptor
        .addInterceptor(mockInterceptor)
        .addInterceptor(BehaviorInterceptor(behavior))
        // LoggingInterceptor
        .addInterceptor(LoggingInterceptorFactory.LoggingInterceptor(LogLevel.BASIC))
        // Stetho inspection
        .addNetworkInterceptor(StethoInterceptor())
        .attachConnectivity(networkConnectivityInterceptor)
        // Cache
        .cache(httpCache)
        // Build
        .build()


    /**
     * Base address is the partner's root (behavior.owner.uri); the cargos module uses owner.url,
     * its API path below that root.
     */
    @Provides
    @Singleton
    @Named("cargoroo_auth")
    fun provideAuthRetrofit(
        behavior: AppConfig,
        @Named("cargoroo_auth") httpClient: OkHttpClient,
        rxCallAdapterFactory: retrofit2.CallAdapter.Factory,
        rxConverterFactory: retrofit2.Converter.Factory
    ): Retrofit = RetrofitClientFactory.create(
        Retrofit.Builder()
            // Base url
            .baseUrl(behavior.owner.uri)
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
     * Built from the partner auth Retrofit above.
     */
    @Provides
    @Singleton
    fun provideAuthApi(@Named("cargoroo_auth") retrofit: Retrofit): CargorooAuthApi =
        retrofit.create(CargorooAuthApi::class.java)

    /**
     * The partner access tokens, read by the cargos client's AuthHandler.
     */
    @Provides
    @Singleton
    fun provideConfigApi(repository: CargorooAuthRepositoryImpl): ConfigApi = repository

    /**
     * Hands out the CargorooAuthMapper object itself, so every injection point receives that one
     * instance.
     */
    @Provides
    @Singleton
    fun provideAuthSettings(): CargorooAuthMapper = CargorooAuthMapper
}
