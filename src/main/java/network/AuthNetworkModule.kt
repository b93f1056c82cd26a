package network

import app.remote.api.CargorooAuthApi
import com.facebook.stetho.okhttp3.StethoInterceptor
import app.config2.Contract2
import app.net.interceptor.ConnectivityInterceptor
import connectivity.attachConnectivity
import fq.a0_2
import app.annotation.LoggingInterceptorFactory
import http.attachClient
import interceptor.BehaviorInterceptor
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import app.mapper.CargorooAuthMapper
import mock.MockInterceptor
import rr.u_2

class AuthNetworkModule {
    /**
     * Unlike the cargos client, no token handler is added here, and the logger uses BASIC instead
     * of BODY.
     */
    @Singleton
    fun provideAuthHttpClient(
        behavior: Contract2,
        mockInterceptor: MockInterceptor,
        networkConnectivityInterceptor: ConnectivityInterceptor,
        httpCache: fq.c_2
    ): a0_2 = a0_2.a_2()
        // Timeouts
        .e(10L, TimeUnit.SECONDS)
        .J(35L, TimeUnit.SECONDS)
        .K(35L, TimeUnit.SECONDS)
        // Our interceptor
        .a(mockInterceptor)
        .a(BehaviorInterceptor(behavior))
        // LoggingInterceptor
        .a(LoggingInterceptorFactory.LevelLogger(tq.a_2.BASIC))
        // Stetho inspection
        .b(StethoInterceptor())
        .attachConnectivity(networkConnectivityInterceptor)
        // Cache
        .d(httpCache)
        // Build
        .c()


    /**
     * Base address comes from behavior.owner.label, not owner.url as in the cargos module.
     */
    @Singleton
    fun provideAuthRetrofit(
        behavior: Contract2,
        httpClient: a0_2,
        rxCallAdapterFactory: rr.c_2.a_2,
        rxConverterFactory: rr.f_2.a_2
    ): u_2 = u_2.b_2()
        // Base url
        .d(behavior.owner.label)
        // Adapter
        .a(rxCallAdapterFactory)
        // Converters
        .b(rxConverterFactory)
        // Additional config
        .attachClient(httpClient)
        .withAnnotation(LoggingInterceptorFactory.CallAdapterAnnotation::class.java)
        .withAnnotation(LoggingInterceptorFactory.ConverterAnnotation::class.java)
        // Build
        .build()

    /**
     * Uses whichever u_2 is injected here, and both modules provide that type.
     */
    @Singleton
    fun provideAuthApi(retrofit: u_2): CargorooAuthApi =
        retrofit.c(CargorooAuthApi::class.java)
    /**
     * Returns the CargorooAuthMapper object itself rather than a new one.
     */
    @Singleton
    fun provideAuthSettings(): CargorooAuthMapper = CargorooAuthMapper
}
