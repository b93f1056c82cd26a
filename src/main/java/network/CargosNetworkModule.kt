package network

import app.remote.api.CargosApi
import com.facebook.stetho.okhttp3.StethoInterceptor
import app.config2.Contract2
import app.net.interceptor.ConnectivityInterceptor
import connectivity.attachConnectivity
import fq.a0_2
import app.annotation.LoggingInterceptorFactory
import http.attachClient
import interceptor.AuthHandler
import interceptor.BehaviorInterceptor
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import app.mapper.CargoMapper
import mock.MockInterceptor
import rr.u_2

class CargosNetworkModule {
    /**
     * Same chain as AuthNetworkModule, except that the token handler is added, both 35-second
     * values are 60 here, and the logger gets BODY rather than BASIC.
     */
    @Singleton
    fun provideCargosHttpClient(
        behavior: Contract2,
        cargorooTokenInterceptor: AuthHandler,
        mockInterceptor: MockInterceptor,
        networkConnectivityInterceptor: ConnectivityInterceptor,
        httpCache: fq.c_2
    ): a0_2 = a0_2.a_2()
        // Timeouts
        .e(10L, TimeUnit.SECONDS)
        .J(60L, TimeUnit.SECONDS)
        .K(60L, TimeUnit.SECONDS)
        // Our interceptor
        .a(mockInterceptor)
        .a(BehaviorInterceptor(behavior))
        // Auth Interceptor
        .a(cargorooTokenInterceptor)
        // LoggingInterceptor
        .a(LoggingInterceptorFactory.LevelLogger(tq.a_2.BODY))
        // Stetho inspection
        .b(StethoInterceptor())
        .attachConnectivity(networkConnectivityInterceptor)
        // Cache
        .d(httpCache)
        // Build
        .c()

    /**
     * Base address is behavior.owner.url, whereas the auth module reads owner.label.
     */
    @Singleton
    fun provideCargosRetrofit(
        behavior: Contract2,
        httpClient: a0_2,
        rxCallAdapterFactory: rr.c_2.a_2,
        rxConverterFactory: rr.f_2.a_2
    ): u_2 = u_2.b_2()
        // Base url
        .d(behavior.owner.url)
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
     * Built from the u_2 provided above, so every call goes through that client and base address.
     */
    @Singleton
    fun provideCargosApi(retrofit: u_2): CargosApi =
        retrofit.c(CargosApi::class.java)

    /**
     * Hands out the CargoMapper object itself; no new instance is made.
     */
    @Singleton
    fun provideCargosSettings(): CargoMapper = CargoMapper
}
