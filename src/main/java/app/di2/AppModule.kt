package app.di2

import android.content.Context
import app.api.ConfigApi
import app.api.ContractApi
import app.api.TokenApi
import app.api.UserApi
import app.api.BikeApi
import app.api.BookingApi
import app.api.CodeApi
import app.api.EventRepository
import app.api.ItemApi
import app.api.OfferApi
import app.api.ProcessRepository
import app.api.ReminderApi
import app.api.ReportRepository
import app.api.StationApi
import app.api.StationRepository
import app.api.SubscriptionCreateRepository
import app.api.SubscriptionRepository
import app.api.TripRepository
import app.api.UsageRepository
import app.browserinfo.BrowserFingerprint
import app.config.AppDispatchers
import app.config.DefaultSessionSettings
import app.data.repository.AuthRepositoryImpl
import app.data.repository.ContractsRepository
import app.data.repository.AddSubscriptionViaRepository
import app.data.repository.BikesRepositoryImpl
import app.data.repository.BookingsRepositoryImpl
import app.data.repository.CampaignRepositoryImpl
import app.data.repository.CargosRepositoryImpl
import app.data.repository.FaqsRepository
import app.data.repository.IdentitiesRepository
import app.data.repository.OffersRepository
import app.data.repository.ProcessesRepository
import app.data.repository.StationEventsRepository
import app.data.repository.StationsRepository
import app.data.repository.StatisticsRepositoryImpl
import app.data.repository.SubscriptionDocumentRepository
import app.data.repository.SubscriptionsRepositoryImpl
import app.data.repository.TripsRepository
import app.config2.AppConfig
import app.mapper.IdentityMapper
import app.net.interceptor.AccessTokenInterceptor
import app.net.interceptor.ConnectivityInterceptor
import app.net.interceptor.UserAgentInterceptor
import app.session.SchedulerSet
import app.session.SessionStore
import app.tracking.ApplicationEventTracker
import app.tracking.ApplicationEvents
import app.tracking.MessageTracker
import app.messages.MessageListener
import com.fasterxml.jackson.databind.ObjectMapper
import converter.ApiConverterFactory
import com.telmerio.cyclocity.vls.core.authenticator.AndroidAccountManager
import com.telmerio.cyclocity.vls.core.authenticator.AndroidAccountManagerImpl
import com.telmerio.cyclocity.vls.core.authenticator.AppAuthenticator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.File
import java.util.Calendar
import javax.inject.Singleton
import mock.MockInterceptor
import mock.MockMode
import okhttp3.Cache
import auth.AuthHandler
import retrofit2.CallAdapter
import retrofit2.Converter
import adapter.CallAdapterFactoryImpl
import ui.AppUtils

/**
 * Base (root application-level) Module providing common implementations that are required at an
 * application level such as, scheduler, implementation of [SchedulerSet], caching, device information.
 */
@InstallIn(SingletonComponent::class)
@Module class AppModule {

    /** Provides the [SessionStore] backed by the Android account manager */
    @Provides @Singleton
    internal fun provideAccountManager(androidAccountManager: AndroidAccountManager): SessionStore = androidAccountManager

    /**
     * The SessionStore binding above returns this same instance, so SessionStore and
     * AndroidAccountManager are one object per component.
     */
    @Provides @Singleton
    internal fun provideAndroidAccountManager(context: Context): AndroidAccountManager = AndroidAccountManagerImpl(context)


    /**
     * This single AppConfig supplies the note, reference and key base urls read by the network
     * modules, and it is also passed to the interceptors.
     */
    @Provides @Singleton internal fun provideBehavior(context: Context): AppConfig = DefaultSessionSettings(context)


    /** Provides the [AuthHandler] */
    @Provides @Singleton internal fun provideAuthHandler(behavior: AppConfig, authRepository: ConfigApi)
            = AuthHandler(behavior, authRepository)

    /** Provides application [Context]  */
    @Provides @Singleton internal fun provideContext(@ApplicationContext appContext: Context): Context = appContext

    /** Provides a [Cache] for http request disk cache */
    @Provides @Singleton internal fun provideHttpCache(context: Context)
            = Cache(File(context.cacheDir, "http-cache"), 10L * 1024 * 1024)


    /**
     * The binding is keyed by the IdentityMapper return type, so it can coexist with provideClock
     * in ServicesModule.
     */
    @Provides @Singleton internal fun provideClock() = IdentityMapper

    // --------------------------------------------------------------------------------- Net/Api/Mocking



    /** Provides Jackson mapper instance from factory */
    @Provides @Singleton internal fun provideObjectMapper(factory: Converter.Factory): ObjectMapper = (factory as ApiConverterFactory).mapper

    /** Provides the tracker of application lifecycle events */
    @Provides @Singleton internal fun provideApplicationEvents(mapper: ObjectMapper): ApplicationEvents = ApplicationEventTracker(mapper)

    /** Provides the tracker of received push messages */
    @Provides @Singleton internal fun provideMessageListener(mapper: ObjectMapper): MessageListener = MessageTracker(mapper)

    /** Provides mock interceptor */
    @Provides @Singleton internal fun provideMockInterceptor(context: Context, mockMode: MockMode) = MockInterceptor(context, mockMode)

    /** Provides mock mode */
    @Provides @Singleton internal fun provideMockMode() = MockMode()

    /**
     * One ConnectivityInterceptor instance is shared by every client that attaches it.
     */
    @Provides @Singleton internal fun provideNetworkConnectivityInterceptor() = ConnectivityInterceptor()

    /** Provides App [CallAdapter.Factory] for Rx responses from Retrofit */
    @Provides @Singleton internal fun provideCallAdapterFactory(): CallAdapter.Factory = CallAdapterFactoryImpl()

    /** Provides App [Converter.Factory] for Jackson parsing for API Responses */
    @Provides @Singleton internal fun provideConverterFactory(): Converter.Factory = ApiConverterFactory.create()


    // ----------------------------------------------------------------------------- Account Manager


    /** Provides [SchedulerSet] for App Context. */
    @Provides @Singleton internal fun provideAccountManagerFactory(): SchedulerSet = AppDispatchers()

    /**
     * The authenticator gets the same AndroidAccountManager singleton that backs SessionStore.
     */
    @Provides @Singleton internal fun provideAuthenticator(context: Context,
                                                           accountManager: AndroidAccountManager,
                                                           identitiesRepository: UserApi
    ): AppAuthenticator
            = AppAuthenticator(context, accountManager, identitiesRepository)



    // ----------------------------------------------------------------------- App Interceptor Layer

    @Provides @Singleton internal fun provideDeviceParameters(context: Context): BrowserFingerprint {
        // Only the width and height of the screen bounds are used.
        val outMetrics = AppUtils.getScreenBounds(context)
        val screenWidth = outMetrics.width()
        val screenHeight = outMetrics.height()
        // Timezone offset in minutes, sign inverted
        val timezone = -Calendar.getInstance().timeZone.getOffset(System.currentTimeMillis()) / 1000 / 60
        // Height is passed before width.
        return BrowserFingerprint(32, true, screenHeight, screenWidth, timezone)
    }

    /** Provides the client tokens of the API, from the auth server */
    @Provides @Singleton internal fun provideTokenApi(repository: AuthRepositoryImpl): TokenApi = repository

    /** Provides the contract of the service */
    @Provides @Singleton internal fun provideContractApi(repository: ContractsRepository): ContractApi = repository

    /** Provides the user identities (sign-in, sign-up, password) */
    @Provides @Singleton internal fun provideUserApi(repository: IdentitiesRepository): UserApi = repository

    /** Provides the station events */
    @Provides @Singleton internal fun provideEventRepository(repository: StationEventsRepository): EventRepository = repository

    /** Provides the stations of the services API */
    @Provides @Singleton internal fun provideStationRepository(repository: StationsRepository): StationRepository = repository

    /** Provides the open data stations and parks */
    @Provides @Singleton internal fun provideReminderApi(repository: app.repository.StationRepository): ReminderApi = repository

    /** Provides the cargo bikes of the partner */
    @Provides @Singleton internal fun provideStationApi(repository: CargosRepositoryImpl): StationApi = repository

    @Provides @Singleton internal fun provideBikeApi(repository: BikesRepositoryImpl): BikeApi = repository

    @Provides @Singleton internal fun provideBookingApi(repository: BookingsRepositoryImpl): BookingApi = repository

    @Provides @Singleton internal fun provideCodeApi(repository: FaqsRepository): CodeApi = repository

    @Provides @Singleton internal fun provideItemApi(repository: CampaignRepositoryImpl): ItemApi = repository

    @Provides @Singleton internal fun provideOfferApi(repository: OffersRepository): OfferApi = repository

    @Provides @Singleton internal fun provideProcessRepository(repository: ProcessesRepository): ProcessRepository = repository

    @Provides @Singleton internal fun provideReportRepository(repository: SubscriptionDocumentRepository): ReportRepository = repository

    @Provides @Singleton internal fun provideSubscriptionCreateRepository(repository: AddSubscriptionViaRepository): SubscriptionCreateRepository = repository

    @Provides @Singleton internal fun provideSubscriptionRepository(repository: SubscriptionsRepositoryImpl): SubscriptionRepository = repository

    @Provides @Singleton internal fun provideTripRepository(repository: TripsRepository): TripRepository = repository

    @Provides @Singleton internal fun provideUsageRepository(repository: StatisticsRepositoryImpl): UsageRepository = repository

    /** Provides the access token interceptor */
    @Provides @Singleton internal fun provideTokenInterceptor(behavior: AppConfig, authRepository: TokenApi): AccessTokenInterceptor
            = AccessTokenInterceptor(behavior, authRepository)


    /** Provides common user-agent string in UserAgentInterceptor */
    @Provides @Singleton internal fun provideUserAgentInterceptor(context: Context, behavior: AppConfig): UserAgentInterceptor
            = UserAgentInterceptor(context, behavior)


}
