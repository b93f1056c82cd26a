/*
 * Builds the app-wide network and data layer in Hilt's singleton component. One Retrofit,
 * qualified as "services", is built from AppConfig, the shared OkHttpClient and the injected
 * converter and call adapter factories. Every Retrofit service interface here is created from it.
 * Those services then feed repositories such as DeviceRepository, RssRepository and
 * RewardsRepository, together with DAOs and the SchedulerSet. The remaining providers only rebind
 * concrete repositories to the interfaces the rest of the app asks for, and @Singleton makes each
 * binding exist once per application component.
 */
package app.di

import android.content.Context
import android.location.Geocoder
import app.annotation.Interceptors.ErrorInterceptor
import app.annotation.Interceptors.LoggingInterceptor
import app.annotation.RetrofitClientFactory
import app.api.AccountApi
import app.api.PlaceApi
import app.api2.ContentService
import app.api2.DefectTypeService
import app.api2.DeviceService
import app.api2.DocumentService
import app.api2.MailService
import app.api2.NewsFeedService
import app.api2.ParkingService
import app.api2.RewardService
import app.api2.ShopService2
import app.api2.SponsoringService
import app.api2.StationBookmarkService
import app.api2.TransactionService
import app.config2.AppConfig
import app.converter.TextConverterFactory
import app.mapper3.ContentMapper
import app.mapper3.DefectTypeMapper
import app.remote.api.AccountsApi
import app.repository.AccountRepository
import app.repository.ContentsRepository
import app.repository.ContractMailRepository
import app.repository.DefectTypesRepository
import app.repository.DocumentRepository
import app.repository.InvoicesRepository
import app.repository.ParkRepository
import app.repository.ShopsRepository
import app.repository.StationBookmarksRepository
import app.repository.DeviceRepository
import app.repository.GooglePlacesRepository
import app.repository.RewardsRepository
import app.repository.RssRepository
import app.service.OfferRepository
import app.service.PromoRepository
import app.service.AttachmentRepository
import app.service.ContentRepository
import app.service.DefectTypeRepository
import app.service.FavoriteStationRepository
import app.service.MailRepository
import app.service.SettingsRepository
import app.service.SponsoringRepository
import app.service.VoucherRepository
import app.session.SchedulerSet
import app.storage2.AccountDao
import app.storage2.NewsDao
import app.storage2.RewardDao
import account.AccountRegistry
import com.google.android.libraries.places.api.Places
import com.google.firebase.messaging.FirebaseMessaging
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

@InstallIn(SingletonComponent::class)
@Module
class AppServicesModule {

    @Singleton
    @Provides
    @Named("services")
    fun provideRetrofit(
            behavior: AppConfig,
            httpClient: OkHttpClient,
            converterFactory: Converter.Factory,
            callAdapterFactory: CallAdapter.Factory
    ): Retrofit {
        // Retrofit tries converter factories in the order they were added, so TextConverterFactory
        // gets first chance at each type and the injected converterFactory only handles what it
        // declines. The base URL comes from AppConfig.note, and Retrofit's baseUrl rejects a
        // malformed URL or one whose path does not end in a slash. The builder and OkHttpClient go
        // to RetrofitClientFactory, which also receives the logging and then the error interceptor
        // classes before building.
        return RetrofitClientFactory
                .configure(
                        Retrofit.Builder()
                                .baseUrl(behavior.note)
                                .addConverterFactory(TextConverterFactory.create())
                                .addCallAdapterFactory(callAdapterFactory)
                                .addConverterFactory(converterFactory), httpClient)
                .addService(LoggingInterceptor::class.java)
                .addService(ErrorInterceptor::class.java)
                .build()
    }

    @Singleton
    @Provides
    fun providePlacesRepository(context: Context, schedulers: SchedulerSet): PlaceApi {
        // Each of these is built once with the injected Context, and Geocoder(context) uses the
        // default locale.
        return GooglePlacesRepository(
                client = Places.createClient(context),
                geocoder = Geocoder(context),
                schedulers = schedulers
        )
    }

    @Singleton
    @Provides
    fun provideMessagingRepository(
            behavior: AppConfig,
            api: DeviceService,
            schedulers: SchedulerSet
    ): AccountRegistry {
        // FirebaseMessaging.getInstance() uses the default FirebaseApp, so that app must already
        // be initialized when this provider first runs.
        return DeviceRepository(behavior, api, FirebaseMessaging.getInstance(), schedulers)
    }

    @Singleton
    @Provides
    fun provideStationRepository(
            behavior: AppConfig,
            api: AccountsApi,
            dao: AccountDao,
            schedulers: SchedulerSet
    ): AccountApi {
        // Combines the remote AccountsApi with the local AccountDao that DatabaseModule provides.
        return AccountRepository(behavior, api, dao, schedulers)
    }

    @Singleton
    @Provides
    fun provideContentsApi(@Named("services") retrofit: Retrofit): ContentService {
        // retrofit.create builds a proxy implementing the interface. Every service provider below
        // follows the same pattern on the "services" Retrofit, so all of them share its base URL,
        // converters and client.
        return retrofit.create(ContentService::class.java)
    }

    @Provides
    @Singleton
    fun provideNoOpCache(): ContentMapper {
        // Returns ContentMapper itself as a value rather than constructing one, so every consumer
        // receives that same object.
        return ContentMapper
    }

    @Provides
    @Singleton
    fun provideNoOpTracker(): DefectTypeMapper {
        return DefectTypeMapper
    }

    @Singleton
    @Provides
    fun provideDefectsApi(@Named("services") retrofit: Retrofit): DefectTypeService {
        return retrofit.create(DefectTypeService::class.java)
    }

    @Singleton
    @Provides
    fun provideDevicesApi(@Named("services") retrofit: Retrofit): DeviceService {
        return retrofit.create(DeviceService::class.java)
    }

    @Singleton
    @Provides
    fun provideDocumentsApi(@Named("services") retrofit: Retrofit): DocumentService {
        return retrofit.create(DocumentService::class.java)
    }

    @Singleton
    @Provides
    fun provideEmailApi(@Named("services") retrofit: Retrofit): MailService {
        return retrofit.create(MailService::class.java)
    }

    @Singleton
    @Provides
    fun provideInvoicesApi(@Named("services") retrofit: Retrofit): TransactionService {
        return retrofit.create(TransactionService::class.java)
    }

    @Singleton
    @Provides
    fun provideNewsApi(@Named("services") retrofit: Retrofit): NewsFeedService {
        return retrofit.create(NewsFeedService::class.java)
    }

    @Singleton
    @Provides
    fun provideNewsRepository(
            behavior: AppConfig,
            api: NewsFeedService,
            dao: NewsDao,
            schedulers: SchedulerSet
    ): OfferRepository {
        // RssRepository gets the news service plus the local NewsDao, so news is served from both
        // the remote and the stored side.
        return RssRepository(behavior, api, dao, schedulers)
    }

    @Singleton
    @Provides
    fun provideParksApi(@Named("services") retrofit: Retrofit): ParkingService {
        return retrofit.create(ParkingService::class.java)
    }

    @Singleton
    @Provides
    fun provideRewardsApi(@Named("services") retrofit: Retrofit): RewardService {
        return retrofit.create(RewardService::class.java)
    }

    @Singleton
    @Provides
    fun provideRewardsRepository(
            behavior: AppConfig,
            api: RewardService,
            dao: RewardDao,
            schedulers: SchedulerSet
    ): PromoRepository {
        return RewardsRepository(behavior, api, dao, schedulers)
    }

    @Singleton
    @Provides
    fun provideShopsApi(@Named("services") retrofit: Retrofit): ShopService2 {
        return retrofit.create(ShopService2::class.java)
    }

    @Singleton
    @Provides
    fun provideSponsoringApi(@Named("services") retrofit: Retrofit): SponsoringService {
        return retrofit.create(SponsoringService::class.java)
    }

    @Singleton
    @Provides
    fun provideStationBookmarksApi(@Named("services") retrofit: Retrofit): StationBookmarkService {
        return retrofit.create(StationBookmarkService::class.java)
    }

    @Singleton
    @Provides
    fun provideContentRepository(repository: ContentsRepository): ContentRepository = repository

    @Singleton
    @Provides
    fun provideMailRepository(repository: ContractMailRepository): MailRepository = repository

    @Singleton
    @Provides
    fun provideDefectTypeRepository(repository: DefectTypesRepository): DefectTypeRepository = repository

    @Singleton
    @Provides
    fun provideAttachmentRepository(repository: DocumentRepository): AttachmentRepository = repository

    @Singleton
    @Provides
    fun provideVoucherRepository(repository: ParkRepository): VoucherRepository = repository

    @Singleton
    @Provides
    fun provideFavoriteStationRepository(repository: StationBookmarksRepository): FavoriteStationRepository = repository

    /**
     * The return type is written fully qualified because the imported name AccountRepository
     * refers to app.repository.AccountRepository. The same clash explains the qualified
     * SponsoringRepository parameter below.
     */
    @Singleton
    @Provides
    fun provideTransactionRepository(repository: InvoicesRepository): app.service.AccountRepository = repository

    @Singleton
    @Provides
    fun provideSettingsRepository(repository: ShopsRepository): SettingsRepository = repository

    @Singleton
    @Provides
    fun provideSponsoringRepository(repository: app.repository.SponsoringRepository): SponsoringRepository = repository
}
