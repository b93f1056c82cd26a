/*
 * Builds the unqualified network stack for the services API: one OkHttpClient, one Retrofit on the
 * note base url, and one proxy per API interface created from that Retrofit. Because neither the
 * client nor the Retrofit carries a qualifier, any injection point asking for a plain OkHttpClient
 * or Retrofit gets these, as OpenDataModule's Retrofit does. Each binding is a singleton, so every
 * API proxy shares the one Retrofit and client. That client also shares its Cache, MockInterceptor
 * and other injected interceptors with the auth and identities clients.
 */
package app.di2

import app.annotation.LoggingInterceptorFactory
import app.annotation.LoggingInterceptorFactory.LoggingInterceptor
import app.annotation.RetrofitClientFactory
import app.config2.AppConfig
import app.log.LogLevel
import app.mapper.BikeMapper
import app.net.interceptor.AccessTokenInterceptor
import app.net.interceptor.BehaviorInterceptor
import app.net.interceptor.ConnectivityInterceptor
import app.net.interceptor.IdentityTokenInterceptor
import app.net.interceptor.UserAgentInterceptor
import app.net.interceptor.attachConnectivity
import app.remote.api.AccountsApi
import app.remote.api.BikesApi
import app.remote.api.BookingsApi
import app.remote.api.CampaignApi
import app.remote.api.ContractsApi
import app.remote.api.FaqsApi
import app.remote.api.OffersApi
import app.remote.api.ProcessesApi
import app.remote.api.ReportsApi
import app.remote.api.StationEventsApi
import app.remote.api.StationsApi
import app.remote.api.StatisticsApi
import app.remote.api.SubscriptionApi
import app.remote.api.TripApi
import app.session.SessionStore
import com.facebook.stetho.okhttp3.StethoInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import java.util.concurrent.TimeUnit
import mock.MockInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

@InstallIn(SingletonComponent::class)
@Module
class ServicesModule {

    @Provides
    @Singleton
    internal fun provideHttpClient(
        behavior: AppConfig,
        tokenInterceptor: AccessTokenInterceptor,
        accountManager: SessionStore,
        mockInterceptor: MockInterceptor,
        userAgentInterceptor: UserAgentInterceptor,
        networkConnectivityInterceptor: ConnectivityInterceptor,
        httpCache: Cache
    ): OkHttpClient {
        // The interceptor chain matches the identities client except that the OpenID redirect
        // handling is left out. The other differences are 60 s read and write timeouts instead of
        // 35 s, and LogLevel.BODY instead of BASIC logging. BehaviorInterceptor and
        // IdentityTokenInterceptor are created here, so this client holds its own instances, while
        // the access-token interceptor is the shared singleton.
        return OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(mockInterceptor)
                .addInterceptor(BehaviorInterceptor(behavior))
                .addInterceptor(tokenInterceptor)
                .addInterceptor(IdentityTokenInterceptor(accountManager))
                .addInterceptor(userAgentInterceptor)
                .addInterceptor(LoggingInterceptor(LogLevel.BODY))
                .addNetworkInterceptor(StethoInterceptor())
                .attachConnectivity(networkConnectivityInterceptor)
                .cache(httpCache)
                .build()
    }

    // Builds Retrofit on the services base url
    @Provides
    @Singleton
    internal fun provideRetrofit(
        behavior: AppConfig,
        httpClient: OkHttpClient,
        rxCallAdapterFactory: CallAdapter.Factory,
        rxConverterFactory: Converter.Factory
    ): Retrofit {
        // Adding a qualifier here or on the client would break injection of the API proxies below
        // and of the open data Retrofit, since they ask for the unqualified bindings.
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


    // -------------------------------------------------------------------------------- Api Interface
    @Provides @Singleton internal fun provideAccountsApi(retrofit: Retrofit): AccountsApi = retrofit.create(AccountsApi::class.java)
    /**
     * Retrofit.create returns a dynamic proxy for the interface; each call on it becomes an HTTP
     * request through the client above.
     */
    @Provides @Singleton internal fun provideBikesApi(retrofit: Retrofit): BikesApi = retrofit.create(BikesApi::class.java)
    /**
     * Exposes the BikeMapper object itself as a binding, with no Retrofit involved. AppModule has
     * a method of the same name for IdentityMapper, and Dagger allows this because the two sit in
     * separate modules and bind different types.
     */
    @Provides @Singleton internal fun provideClock() = BikeMapper
    @Provides @Singleton internal fun provideBookingsApi(retrofit: Retrofit): BookingsApi = retrofit.create(BookingsApi::class.java)
    @Provides @Singleton internal fun provideCampaignApi(retrofit: Retrofit): CampaignApi = retrofit.create(CampaignApi::class.java)
    @Provides @Singleton internal fun provideContractsApi(retrofit: Retrofit): ContractsApi = retrofit.create(ContractsApi::class.java)
    @Provides @Singleton internal fun provideFaqsApi(retrofit: Retrofit): FaqsApi = retrofit.create(FaqsApi::class.java)
    @Provides @Singleton internal fun provideOffersApi(retrofit: Retrofit): OffersApi = retrofit.create(OffersApi::class.java)
    @Provides @Singleton internal fun provideProcessesApi(retrofit: Retrofit): ProcessesApi = retrofit.create(ProcessesApi::class.java)
    @Provides @Singleton internal fun provideReportsApi(retrofit: Retrofit): ReportsApi = retrofit.create(ReportsApi::class.java)
    @Provides @Singleton internal fun provideStationEventsApi(retrofit: Retrofit): StationEventsApi = retrofit.create(StationEventsApi::class.java)
    @Provides @Singleton internal fun provideStationsApi(retrofit: Retrofit): StationsApi = retrofit.create(StationsApi::class.java)
    @Provides @Singleton internal fun provideStatisticsApi(retrofit: Retrofit): StatisticsApi = retrofit.create(StatisticsApi::class.java)
    @Provides @Singleton internal fun provideSubscriptionsApi(retrofit: Retrofit): SubscriptionApi = retrofit.create(SubscriptionApi::class.java)
    @Provides @Singleton internal fun provideTripsApi(retrofit: Retrofit): TripApi = retrofit.create(TripApi::class.java)

}
