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
import app.config2.Contract2
import app.converter.TextConverterFactory
import app.mapper3.ContentMapper
import app.mapper3.DefectTypeMapper
import app.remote.api.AccountsApi
import app.repository.AccountRepository
import app.repository.DeviceRepository
import app.repository.GooglePlacesRepository
import app.repository.RewardsRepository
import app.repository.RssRepository
import app.service.OfferRepository
import app.service.PromoRepository
import app.session.SchedulerSet
import app.storage2.AccountDao
import app.storage2.NewsDao
import app.storage2.RewardDao
import account.AccountRegistry
import com.google.android.libraries.places.api.Places
import com.google.firebase.messaging.FirebaseMessaging
import dagger.Module
import dagger.Provides
import fq.a0_2
import javax.inject.Singleton
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

@Module
class AppServicesModule {

    /**
     * One Retrofit per component. Every retrofit.create service below shares its base URL, HTTP
     * client, converters and call adapter.
     */
    @Singleton
    @Provides
    fun provideRetrofit(
            behavior: Contract2,
            httpClient: a0_2,
            converterFactory: Converter.Factory,
            callAdapterFactory: CallAdapter.Factory
    ): Retrofit {
        // Retrofit.Builder.baseUrl throws unless behavior.note is a valid URL whose path ends in
        // "/".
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
        // Places.createClient throws if the Places SDK has not been initialized before this
        // provider first runs.
        return GooglePlacesRepository(
                placesClient = Places.createClient(context),
                geocoder = Geocoder(context),
                schedulers = schedulers
        )
    }

    @Singleton
    @Provides
    fun provideMessagingRepository(
            behavior: Contract2,
            api: DeviceService,
            schedulers: SchedulerSet
    ): AccountRegistry {
        // Uses the process-wide FirebaseMessaging instance, so Firebase must be initialized before
        // the first injection.
        return DeviceRepository(behavior, api, FirebaseMessaging.getInstance(), schedulers)
    }

    @Singleton
    @Provides
    fun provideStationRepository(
            behavior: Contract2,
            api: AccountsApi,
            dao: AccountDao,
            schedulers: SchedulerSet
    ): AccountApi {
        // Scoped, so all consumers of AccountApi share a single AccountRepository over the same
        // DAO.
        return AccountRepository(behavior, api, dao, schedulers)
    }

    @Singleton
    @Provides
    fun provideContentsApi(retrofit: Retrofit): ContentService {
        // The services below are created once per component and reused. Each needs the Retrofit
        // above and its base URL.
        return retrofit.create(ContentService::class.java)
    }

    @Provides
    @Singleton
    fun provideNoOpCache(): ContentMapper {
        // ContentMapper is a Kotlin object, so every caller gets that same instance whatever the
        // scope.
        return ContentMapper
    }

    @Provides
    @Singleton
    fun provideNoOpTracker(): DefectTypeMapper {
        // DefectTypeMapper is a Kotlin object, returned as the single shared instance.
        return DefectTypeMapper
    }

    @Singleton
    @Provides
    fun provideDefectsApi(retrofit: Retrofit): DefectTypeService {
        return retrofit.create(DefectTypeService::class.java)
    }

    @Singleton
    @Provides
    fun provideDevicesApi(retrofit: Retrofit): DeviceService {
        return retrofit.create(DeviceService::class.java)
    }

    @Singleton
    @Provides
    fun provideDocumentsApi(retrofit: Retrofit): DocumentService {
        return retrofit.create(DocumentService::class.java)
    }

    @Singleton
    @Provides
    fun provideEmailApi(retrofit: Retrofit): MailService {
        return retrofit.create(MailService::class.java)
    }

    @Singleton
    @Provides
    fun provideInvoicesApi(retrofit: Retrofit): TransactionService {
        return retrofit.create(TransactionService::class.java)
    }

    @Singleton
    @Provides
    fun provideNewsApi(retrofit: Retrofit): NewsFeedService {
        return retrofit.create(NewsFeedService::class.java)
    }

    @Singleton
    @Provides
    fun provideNewsRepository(
            behavior: Contract2,
            api: NewsFeedService,
            dao: NewsDao,
            schedulers: SchedulerSet
    ): OfferRepository {
        // Depends on the NewsFeedService binding above and NewsDao from DatabaseModule. Both must
        // be present in the same component.
        return RssRepository(behavior, api, dao, schedulers)
    }

    @Singleton
    @Provides
    fun provideParksApi(retrofit: Retrofit): ParkingService {
        return retrofit.create(ParkingService::class.java)
    }

    @Singleton
    @Provides
    fun provideRewardsApi(retrofit: Retrofit): RewardService {
        return retrofit.create(RewardService::class.java)
    }

    @Singleton
    @Provides
    fun provideRewardsRepository(
            behavior: Contract2,
            api: RewardService,
            dao: RewardDao,
            schedulers: SchedulerSet
    ): PromoRepository {
        // Depends on the RewardService binding above and RewardDao. It is scoped, so rewards data
        // is served by one repository.
        return RewardsRepository(behavior, api, dao, schedulers)
    }

    @Singleton
    @Provides
    fun provideShopsApi(retrofit: Retrofit): ShopService2 {
        return retrofit.create(ShopService2::class.java)
    }

    @Singleton
    @Provides
    fun provideSponsoringApi(retrofit: Retrofit): SponsoringService {
        return retrofit.create(SponsoringService::class.java)
    }

    @Singleton
    @Provides
    fun provideStationBookmarksApi(retrofit: Retrofit): StationBookmarkService {
        return retrofit.create(StationBookmarkService::class.java)
    }
}
