/*
 * Holds the application's dependency graph as 149 provider fields and fills them all while the
 * component is constructed, so consumers obtain objects through a provider's get() instead of
 * building them. The private constructor stores the 15 modules, then runs initialize and
 * initialize2. Together these create 121 SwitchingProvider instances with the ids 0 to 120, each
 * id used exactly once; per the class comment, these build their binding on demand. Almost every
 * instance is passed through pm.a_2.a before it is stored, and 28 implementation fields share
 * their instance with the matching interface field. The remaining private methods read these
 * fields to inject the application object, build three worker factories, create a state holder and
 * assemble the combined worker factory.
 */
package com.telmerio.vls;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.telmerio.cyclocity.vls.core.authenticator.AndroidAccountManager;
import com.telmerio.cyclocity.vls.core.authenticator.CyclocityAuthenticator;
import com.telmerio.cyclocity.vls.data.source.local.room.VLSDatabase;
import com.telmerio.vls.app.base.AppWorkerFactory;
import com.telmerio.vls.app.base.BaseModule;
import com.telmerio.vls.app.base.BaseModule_ProvideStateHolderFactory;
import com.telmerio.vls.app.base.BaseModule_ProvideWorkerFactoryFactory;
import com.telmerio.vls.app.base.DefaultStateHolder;
import com.telmerio.vls.app.base.StateHolder;
import com.telmerio.vls.app.permissions.PermissionChecker;

import alerts.AlertNotifier;

import appcontext.ApplicationContextModule;

import billing.InvoiceClient;

import cache.BikeCache;
import cache.FavoriteCache;
import cache.LocationCache;
import cache.NewsCache;

import config.ConfigModule;
import config.RemoteConfigModule;

import app.storage2.AccountDao;
import dao.AlertDao;
import dao.ArticleDao;
import dao.HistoryDao;
import app.storage2.NewsDao;
import dao.SearchDao;
import dao.SessionDao;

import app.data.repository.AuthRepositoryImpl;
import data.BikeRepositoryImpl;
import data.BookingRepositoryImpl;
import app.data.repository.CampaignRepositoryImpl;
import data.ContractRepositoryImpl;
import data.DocumentRepositoryImpl;
import data.FaqRepositoryImpl;
import data.FavoriteRepositoryImpl;
import data.ParkRepositoryImpl;
import data.PaymentRepositoryImpl;
import data.ProcessRepositoryImpl;
import data.ReportRepositoryImpl;
import data.StationRepositoryImpl;
import app.data.repository.StatisticsRepositoryImpl;
import data.SubscriptionRepositoryImpl;
import data.TripRepositoryImpl;
import data.UserRepositoryImpl;
import data.VoucherRepositoryImpl;

import datasource.AccountDataSource;
import datasource.AuthDataSource;
import datasource.BikeDataSource;
import datasource.BookingDataSource;
import datasource.CampaignDataSource;
import datasource.ContractDataSource;
import datasource.FaqDataSource;
import datasource.FavoriteDataSource;
import datasource.NewsDataSource;
import datasource.ParkDataSource;
import datasource.PaymentDataSource;
import datasource.ProcessDataSource;
import datasource.ReportDataSource;
import datasource.StationDataSource;
import datasource.StatisticsDataSource;
import datasource.SubscriptionDataSource;
import datasource.TripDataSource;
import datasource.UserDataSource;
import datasource.VoucherDataSource;

import di.ApiModule;
import di.DataSourceModule;
import di.InteractorModule;
import di.StoreModule;

import formatting.PointsFormatter;
import formatting.PriceFormatter;

import fq.a0_2;

import geo.LocationProvider;

import interactor.CargoServiceImpl;
import interactor.HistoryServiceImpl;
import interactor.LocaleServiceImpl;
import interactor.NewsRepositoryImpl;
import interactor.NotificationServiceImpl;
import interactor.PricingServiceImpl;
import interactor.ProfileServiceImpl;
import interactor.RentalServiceImpl;
import interactor.RewardServiceImpl;
import interactor.SearchServiceImpl;

import interceptor.AuthInterceptor;
import interceptor.TokenProvider;

import io.didomi.sdk.Didomi;

import javax.inject.Provider;

import logging.CrashReporter;
import logging.LogConfigurator;

import mapping.MapStyleProvider;

import app.di2.AppModule;
import modules.NetworkModule;
import modules.RepositoryModule;
import modules.ServiceModule;
import modules.StorageModule;

import navigation.Navigator;

import network.ErrorInterceptor;
import network.HeaderInterceptor;
import network.LanguageInterceptor;

import payment.PaymentGateway;

import platform.ContextModule;
import platform.PlatformModule;

import app.service.AccountRepository;
import repository.AuthRepository;
import repository.BikeRepository;
import repository.BookingRepository;
import repository.CampaignRepository;
import repository.ContractRepository;
import app.repository.DocumentRepository;
import repository.FaqRepository;
import repository.FavoriteRepository;
import repository.NewsRepository;
import app.service.OfferRepository;
import app.repository.ParkRepository;
import repository.PaymentRepository;
import app.api.ProcessRepository;
import app.api.ReportRepository;
import repository.StationRepository;
import repository.StatisticsRepository;
import app.api.SubscriptionRepository;
import app.api.TripRepository;
import repository.UserRepository;
import app.service.VoucherRepository;

import service.AlertService;
import service.BillingService;
import service.CargoService;
import service.ConsentService;
import service.FeatureService;
import service.HistoryService;
import service.LocaleService;
import service.NotificationService;
import service.PricingService;
import service.ProfileService;
import service.RentalService;
import app.api2.RewardService;
import service.SearchService;
import service.SessionService;

import settings.DeviceInfo;
import settings.Preferences;

import sharing.ShareHelper;

import store.AlertStore;
import store.CargoStore;
import store.HistoryStore;
import store.LocaleStore;
import store.NotificationStore;
import store.PermissionStore;
import store.PricingStore;
import store.ProfileStore;
import store.RentalStore;
import store.RewardStore;
import store.SearchStore;
import app.session.SessionStore;

import tracking.EventTracker;

import worker.AccountWorker;
import worker.StationWorker;
import worker.SyncWorker;

/**
 * Application-wide dependency graph. Bindings are created on demand by {@link SwitchingProvider};
 * scoped ones are wrapped so that each is built only once.
 */
public final class AppComponent extends AppComponentBase {
    /**
     * None of these provider fields can be final, because Java only lets a final field be assigned
     * in a constructor or initializer, and these are assigned inside the helper methods initialize
     * and initialize2. Each one is assigned exactly once there, and the declaration order matches
     * neither the id order nor the assignment order.
     */
    private Provider<EventTracker> eventTrackerProvider;
    private Provider<OfferRepository> offerRepositoryProvider;
    private Provider<FeatureService> featureServiceProvider;
    private Provider<TokenProvider> tokenProviderProvider;
    private Provider<PaymentDataSource> paymentDataSourceProvider;
    private Provider<InvoiceClient> invoiceClientProvider;
    private Provider<AuthInterceptor> authInterceptorProvider;
    private Provider<LocationProvider> locationProviderProvider;
    private Provider<BillingService> billingServiceProvider;
    private Provider<LanguageInterceptor> languageInterceptorProvider;
    /**
     * Each field ending in ImplProvider holds the bare SwitchingProvider. Its interface-typed
     * partner holds that same object after pm.a_2.a, so both fields map to one id. For example, id
     * 56 backs both paymentRepositoryImplProvider and paymentRepositoryProvider, and 28 such pairs
     * exist in all.
     */
    private Provider<PaymentRepositoryImpl> paymentRepositoryImplProvider;
    private Provider<DocumentRepositoryImpl> documentRepositoryImplProvider;
    private Provider<ErrorInterceptor> errorInterceptorProvider;
    private Provider<PaymentRepository> paymentRepositoryProvider;
    private Provider<DocumentRepository> documentRepositoryProvider;
    /**
     * cacheProvider is built from id 25 and is assigned just before authHttpClientProvider (id
     * 20).
     */
    private Provider<fq.c_2> cacheProvider;
    private Provider<ProfileStore> profileStoreProvider;
    private Provider<ShareHelper> shareHelperProvider;
    /**
     * The a0_2 and rr.u_2 fields come in per-feature sets. Auth uses ids 20 and 19, station 15 and
     * 14, trip 36 and 35, favorite 50 and 49, and faq 45 and 44. News (39) and cargo (106) have
     * only an rr.u_2 field and no a0_2 one.
     */
    private Provider<a0_2> authHttpClientProvider;
    private Provider<ProfileServiceImpl> profileServiceImplProvider;
    private Provider<AlertStore> alertStoreProvider;
    /**
     * callAdapterFactoryProvider takes id 26 and converterFactoryProvider takes id 4. Both are
     * declared with letter-named nested types exactly as written.
     */
    private Provider<rr.c_2.a_2> callAdapterFactoryProvider;
    private Provider<ProfileService> profileServiceProvider;
    private Provider<AlertDao> alertDaoProvider;
    private Provider<rr.u_2> authRetrofitProvider;
    private Provider<ParkDataSource> parkDataSourceProvider;
    private Provider<AlertService> alertServiceProvider;
    private Provider<AuthDataSource> authDataSourceProvider;
    private Provider<ParkRepositoryImpl> parkRepositoryImplProvider;
    private Provider<RentalStore> rentalStoreProvider;
    private Provider<DeviceInfo> deviceInfoProvider;
    private Provider<ParkRepository> parkRepositoryProvider;
    private Provider<RentalServiceImpl> rentalServiceImplProvider;
    private Provider<AuthRepositoryImpl> authRepositoryImplProvider;
    private Provider<UserDataSource> userDataSourceProvider;
    private Provider<RentalService> rentalServiceProvider;
    private Provider<AuthRepository> authRepositoryProvider;
    private Provider<UserRepositoryImpl> userRepositoryImplProvider;
    private Provider<rr.u_2> cargoRetrofitProvider;
    private Provider<HeaderInterceptor> headerInterceptorProvider;
    private Provider<UserRepository> userRepositoryProvider;
    private Provider<CargoStore> cargoStoreProvider;
    private Provider<a0_2> stationHttpClientProvider;
    private Provider<PermissionChecker> permissionCheckerProvider;
    private Provider<CargoServiceImpl> cargoServiceImplProvider;
    private Provider<rr.u_2> stationRetrofitProvider;
    private Provider<PermissionStore> permissionStoreProvider;
    private Provider<CargoService> cargoServiceProvider;
    private Provider<StationDataSource> stationDataSourceProvider;
    private Provider<AlertNotifier> alertNotifierProvider;
    private Provider<SearchStore> searchStoreProvider;
    private Provider<StationRepositoryImpl> stationRepositoryImplProvider;
    private Provider<LocationCache> locationCacheProvider;
    private Provider<SearchDao> searchDaoProvider;
    private Provider<StationRepository> stationRepositoryProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<SearchServiceImpl> searchServiceImplProvider;
    private Provider<StationWorker> stationWorkerProvider;
    private Provider<StatisticsDataSource> statisticsDataSourceProvider;
    private Provider<SearchService> searchServiceProvider;
    private Provider<AccountDataSource> accountDataSourceProvider;
    private Provider<StatisticsRepositoryImpl> statisticsRepositoryImplProvider;
    private Provider<HistoryStore> historyStoreProvider;
    private Provider<VLSDatabase> vlsDatabaseProvider;
    private Provider<StatisticsRepository> statisticsRepositoryProvider;
    private Provider<HistoryDao> historyDaoProvider;
    private Provider<AccountDao> accountDaoProvider;
    private Provider<BikeDataSource> bikeDataSourceProvider;
    private Provider<HistoryServiceImpl> historyServiceImplProvider;
    private Provider<AccountRepository> accountRepositoryProvider;
    private Provider<BikeCache> bikeCacheProvider;
    private Provider<HistoryService> historyServiceProvider;
    private Provider<AccountWorker> accountWorkerProvider;
    private Provider<BikeRepositoryImpl> bikeRepositoryImplProvider;
    private Provider<ReportDataSource> reportDataSourceProvider;
    private Provider<a0_2> tripHttpClientProvider;
    private Provider<BikeRepository> bikeRepositoryProvider;
    private Provider<ReportRepositoryImpl> reportRepositoryImplProvider;
    private Provider<rr.u_2> tripRetrofitProvider;
    private Provider<BookingDataSource> bookingDataSourceProvider;
    private Provider<ReportRepository> reportRepositoryProvider;
    private Provider<TripDataSource> tripDataSourceProvider;
    private Provider<BookingRepositoryImpl> bookingRepositoryImplProvider;
    private Provider<VoucherDataSource> voucherDataSourceProvider;
    private Provider<TripRepositoryImpl> tripRepositoryImplProvider;
    private Provider<BookingRepository> bookingRepositoryProvider;
    private Provider<VoucherRepositoryImpl> voucherRepositoryImplProvider;
    private Provider<TripRepository> tripRepositoryProvider;
    private Provider<CampaignDataSource> campaignDataSourceProvider;
    private Provider<VoucherRepository> voucherRepositoryProvider;
    private Provider<rr.u_2> newsRetrofitProvider;
    private Provider<CampaignRepositoryImpl> campaignRepositoryImplProvider;
    private Provider<RewardStore> rewardStoreProvider;
    private Provider<NewsDataSource> newsDataSourceProvider;
    private Provider<CampaignRepository> campaignRepositoryProvider;
    private Provider<PointsFormatter> pointsFormatterProvider;
    private Provider<NewsDao> newsDaoProvider;
    private Provider<SessionStore> sessionStoreProvider;
    private Provider<RewardServiceImpl> rewardServiceImplProvider;
    private Provider<ArticleDao> articleDaoProvider;
    private Provider<SessionDao> sessionDaoProvider;
    private Provider<RewardService> rewardServiceProvider;
    private Provider<a0_2> favoriteHttpClientProvider;
    private Provider<SessionService> sessionServiceProvider;
    /**
     * cyclocityAuthenticatorProvider takes id 120, the highest id in the component, and is the
     * last field assigned in initialize2.
     */
    private Provider<CyclocityAuthenticator> cyclocityAuthenticatorProvider;
    private Provider<rr.u_2> favoriteRetrofitProvider;
    private Provider<PaymentGateway> paymentGatewayProvider;
    private Provider<FavoriteDataSource> favoriteDataSourceProvider;
    private Provider<ContractDataSource> contractDataSourceProvider;
    private Provider<FavoriteCache> favoriteCacheProvider;
    private Provider<ContractRepositoryImpl> contractRepositoryImplProvider;
    private Provider<FavoriteRepositoryImpl> favoriteRepositoryImplProvider;
    private Provider<ContractRepository> contractRepositoryProvider;
    private Provider<FavoriteRepository> favoriteRepositoryProvider;
    private Provider<ProcessDataSource> processDataSourceProvider;
    private Provider<MapStyleProvider> mapStyleProviderProvider;
    private Provider<ProcessRepositoryImpl> processRepositoryImplProvider;
    private Provider<a0_2> faqHttpClientProvider;
    private Provider<ProcessRepository> processRepositoryProvider;
    /**
     * contextProvider takes id 2 and is the first field assigned in initialize, ahead of the ids 1
     * and 0 that follow it.
     */
    private Provider<Context> contextProvider;
    private Provider<rr.u_2> faqRetrofitProvider;
    private Provider<NotificationStore> notificationStoreProvider;
    private Provider<AndroidAccountManager> androidAccountManagerProvider;
    private Provider<FaqDataSource> faqDataSourceProvider;
    private Provider<NotificationServiceImpl> notificationServiceImplProvider;
    private Provider<Preferences> preferencesProvider;
    private Provider<NewsCache> newsCacheProvider;
    private Provider<NotificationService> notificationServiceProvider;
    private Provider<rr.f_2.a_2> converterFactoryProvider;
    private Provider<FaqRepositoryImpl> faqRepositoryImplProvider;
    private Provider<PricingStore> pricingStoreProvider;
    private Provider<ObjectMapper> objectMapperProvider;
    private Provider<FaqRepository> faqRepositoryProvider;
    private Provider<PriceFormatter> priceFormatterProvider;
    private Provider<LogConfigurator> logConfiguratorProvider;
    private Provider<NewsRepositoryImpl> newsRepositoryImplProvider;
    private Provider<PricingServiceImpl> pricingServiceImplProvider;
    private Provider<CrashReporter> crashReporterProvider;
    private Provider<NewsRepository> newsRepositoryProvider;
    private Provider<PricingService> pricingServiceProvider;
    private Provider<Didomi> didomiProvider;
    private Provider<LocaleStore> localeStoreProvider;
    private Provider<SubscriptionDataSource> subscriptionDataSourceProvider;
    private Provider<ConsentService> consentServiceProvider;
    private Provider<LocaleServiceImpl> localeServiceImplProvider;
    private Provider<SubscriptionRepositoryImpl> subscriptionRepositoryImplProvider;
    private Provider<SyncWorker> syncWorkerProvider;
    private Provider<LocaleService> localeServiceProvider;
    private Provider<SubscriptionRepository> subscriptionRepositoryProvider;
    /**
     * Field initializers run after the superclass constructor and before the constructor body. So
     * self already equals this when initialize and initialize2 pass it to every SwitchingProvider.
     * It is the only component reference those providers are given here.
     */
    private final AppComponent self = this;
    /**
     * The fifteen module fields are final and are set once, in the constructor, before either
     * initialize method runs. Among the shown methods, only stateHolder and workerFactory read one
     * of them, and both read baseModule.
     */
    private final NetworkModule networkModule;
    private final ApplicationContextModule applicationContextModule;
    private final PlatformModule platformModule;
    private final ContextModule contextModule;
    private final BaseModule baseModule;
    private final AppModule appModule;
    private final StorageModule storageModule;
    private final ApiModule apiModule;
    private final DataSourceModule dataSourceModule;
    private final RepositoryModule repositoryModule;
    private final ServiceModule serviceModule;
    private final ConfigModule configModule;
    private final RemoteConfigModule remoteConfigModule;
    private final StoreModule storeModule;
    private final InteractorModule interactorModule;

    /**
     * This constructor is private, so only code inside this class, including nested classes, can
     * call it. builder() is the public way in. The 15 module types all differ, so passing two
     * arguments in swapped positions fails to compile rather than binding the wrong module.
     */
    private AppComponent(AppModule appModule, ApiModule apiModule, ContextModule contextModule,
            ApplicationContextModule applicationContextModule, StorageModule storageModule, BaseModule baseModule,
            InteractorModule interactorModule, ConfigModule configModule, RemoteConfigModule remoteConfigModule,
            NetworkModule networkModule, DataSourceModule dataSourceModule, RepositoryModule repositoryModule,
            StoreModule storeModule, PlatformModule platformModule, ServiceModule serviceModule) {
        // The module fields are stored in a different order from the parameter list. Each
        // assignment matches by name, so reordering either list is harmless as long as the names
        // stay paired.
        this.networkModule = networkModule;
        this.applicationContextModule = applicationContextModule;
        this.platformModule = platformModule;
        this.contextModule = contextModule;
        this.baseModule = baseModule;
        this.appModule = appModule;
        this.storageModule = storageModule;
        this.apiModule = apiModule;
        this.dataSourceModule = dataSourceModule;
        this.repositoryModule = repositoryModule;
        this.serviceModule = serviceModule;
        this.configModule = configModule;
        this.remoteConfigModule = remoteConfigModule;
        this.storeModule = storeModule;
        this.interactorModule = interactorModule;
        // initialize creates ids 0 to 84. It ends by assigning contractRepositoryImplProvider
        // without wrapping it, leaving the wrapped partner for the next call.
        initialize(appModule, apiModule, contextModule, applicationContextModule, storageModule, baseModule,
                interactorModule, configModule, remoteConfigModule, networkModule, dataSourceModule, repositoryModule,
                storeModule, platformModule, serviceModule);
        // This call must come after initialize. The first statement of initialize2 wraps
        // contractRepositoryImplProvider, which only initialize assigns, so swapping the two calls
        // would hand pm.a_2.a the field's default null.
        initialize2(appModule, apiModule, contextModule, applicationContextModule, storageModule, baseModule,
                interactorModule, configModule, remoteConfigModule, networkModule, dataSourceModule, repositoryModule,
                storeModule, platformModule, serviceModule);
    }

    /**
     * Creates and stores SwitchingProviders for ids 0 to 84, passing each through pm.a_2.a except
     * the final contractRepositoryImplProvider. The work is split into two methods only by where
     * this list ends; initialize2 picks up directly from it.
     */
    private void initialize(AppModule appModule, ApiModule apiModule, ContextModule contextModule,
            ApplicationContextModule applicationContextModule, StorageModule storageModule, BaseModule baseModule,
            InteractorModule interactorModule, ConfigModule configModule, RemoteConfigModule remoteConfigModule,
            NetworkModule networkModule, DataSourceModule dataSourceModule, RepositoryModule repositoryModule,
            StoreModule storeModule, PlatformModule platformModule, ServiceModule serviceModule) {
        // An id belongs to its field, not to its position in the list. The first three lines here
        // assign ids 2, 1 and 0, and the next two assign 4 and 3, so moving a line does not change
        // which binding it gets. Every id from 0 to 120 appears exactly once across both methods.
        // A new line that reused an existing number would share that binding's id.
        contextProvider = pm.a_2.a(new SwitchingProvider<>(self, 2));
        androidAccountManagerProvider = pm.a_2.a(new SwitchingProvider<>(self, 1));
        preferencesProvider = pm.a_2.a(new SwitchingProvider<>(self, 0));
        converterFactoryProvider = pm.a_2.a(new SwitchingProvider<>(self, 4));
        objectMapperProvider = pm.a_2.a(new SwitchingProvider<>(self, 3));
        logConfiguratorProvider = pm.a_2.a(new SwitchingProvider<>(self, 5));
        crashReporterProvider = pm.a_2.a(new SwitchingProvider<>(self, 6));
        didomiProvider = pm.a_2.a(new SwitchingProvider<>(self, 8));
        consentServiceProvider = pm.a_2.a(new SwitchingProvider<>(self, 7));
        syncWorkerProvider = pm.a_2.a(new SwitchingProvider<>(self, 9));
        eventTrackerProvider = pm.a_2.a(new SwitchingProvider<>(self, 12));
        // The authentication chain is laid out in descending ids: token provider 22, auth
        // interceptor 21, language and error interceptors 23 and 24, cache 25, HTTP client 20,
        // call adapter factory 26, rr.u_2 19 and data source 18. Its repository then takes 17.
        tokenProviderProvider = pm.a_2.a(new SwitchingProvider<>(self, 22));
        authInterceptorProvider = pm.a_2.a(new SwitchingProvider<>(self, 21));
        languageInterceptorProvider = pm.a_2.a(new SwitchingProvider<>(self, 23));
        errorInterceptorProvider = pm.a_2.a(new SwitchingProvider<>(self, 24));
        cacheProvider = pm.a_2.a(new SwitchingProvider<>(self, 25));
        authHttpClientProvider = pm.a_2.a(new SwitchingProvider<>(self, 20));
        callAdapterFactoryProvider = pm.a_2.a(new SwitchingProvider<>(self, 26));
        authRetrofitProvider = pm.a_2.a(new SwitchingProvider<>(self, 19));
        authDataSourceProvider = pm.a_2.a(new SwitchingProvider<>(self, 18));
        deviceInfoProvider = pm.a_2.a(new SwitchingProvider<>(self, 27));
        // The inner assignment stores the bare SwitchingProvider for id 17 in
        // authRepositoryImplProvider. The outer assignment stores that same object, passed through
        // pm.a_2.a, in authRepositoryProvider. Every interface/Impl pair below repeats this shape.
        authRepositoryProvider = pm.a_2.a(authRepositoryImplProvider = new SwitchingProvider<>(self, 17));
        // The station chain follows the same descending pattern: header interceptor 16, HTTP
        // client 15, rr.u_2 14, data source 13, repository 11 and worker 10. eventTrackerProvider,
        // assigned earlier, takes id 12.
        headerInterceptorProvider = pm.a_2.a(new SwitchingProvider<>(self, 16));
        stationHttpClientProvider = pm.a_2.a(new SwitchingProvider<>(self, 15));
        stationRetrofitProvider = pm.a_2.a(new SwitchingProvider<>(self, 14));
        stationDataSourceProvider = pm.a_2.a(new SwitchingProvider<>(self, 13));
        // stationWorkerFactory reads stationRepositoryProvider, the wrapped field for id 11, not
        // stationRepositoryImplProvider.
        stationRepositoryProvider = pm.a_2.a(stationRepositoryImplProvider = new SwitchingProvider<>(self, 11));
        stationWorkerProvider = pm.a_2.a(new SwitchingProvider<>(self, 10));
        // The account group assigns its data source (30), database (32) and DAO (31) before its
        // repository (29) and worker (28). accountRepositoryProvider has no Impl partner, so id 29
        // backs one field only.
        accountDataSourceProvider = pm.a_2.a(new SwitchingProvider<>(self, 30));
        vlsDatabaseProvider = pm.a_2.a(new SwitchingProvider<>(self, 32));
        accountDaoProvider = pm.a_2.a(new SwitchingProvider<>(self, 31));
        accountRepositoryProvider = pm.a_2.a(new SwitchingProvider<>(self, 29));
        accountWorkerProvider = pm.a_2.a(new SwitchingProvider<>(self, 28));
        // The trip chain takes four consecutive descending ids: HTTP client 36, rr.u_2 35, data
        // source 34 and repository 33.
        tripHttpClientProvider = pm.a_2.a(new SwitchingProvider<>(self, 36));
        tripRetrofitProvider = pm.a_2.a(new SwitchingProvider<>(self, 35));
        tripDataSourceProvider = pm.a_2.a(new SwitchingProvider<>(self, 34));
        tripRepositoryProvider = pm.a_2.a(tripRepositoryImplProvider = new SwitchingProvider<>(self, 33));
        // newsRepositoryProvider takes id 37 but is assigned only at the end of this group. Its
        // data source (38), both DAOs (40, 41) and its cache (52) come first, with the favorite
        // block (47 to 51), map style (46) and faq block (42 to 45) in between.
        newsRetrofitProvider = pm.a_2.a(new SwitchingProvider<>(self, 39));
        newsDataSourceProvider = pm.a_2.a(new SwitchingProvider<>(self, 38));
        newsDaoProvider = pm.a_2.a(new SwitchingProvider<>(self, 40));
        articleDaoProvider = pm.a_2.a(new SwitchingProvider<>(self, 41));
        // The favorite chain uses HTTP client 50, rr.u_2 49 and data source 48, then cache 51
        // before repository 47. The cache id is above the others even though it is assigned after
        // them.
        favoriteHttpClientProvider = pm.a_2.a(new SwitchingProvider<>(self, 50));
        favoriteRetrofitProvider = pm.a_2.a(new SwitchingProvider<>(self, 49));
        favoriteDataSourceProvider = pm.a_2.a(new SwitchingProvider<>(self, 48));
        favoriteCacheProvider = pm.a_2.a(new SwitchingProvider<>(self, 51));
        favoriteRepositoryProvider = pm.a_2.a(favoriteRepositoryImplProvider = new SwitchingProvider<>(self, 47));
        mapStyleProviderProvider = pm.a_2.a(new SwitchingProvider<>(self, 46));
        faqHttpClientProvider = pm.a_2.a(new SwitchingProvider<>(self, 45));
        faqRetrofitProvider = pm.a_2.a(new SwitchingProvider<>(self, 44));
        faqDataSourceProvider = pm.a_2.a(new SwitchingProvider<>(self, 43));
        newsCacheProvider = pm.a_2.a(new SwitchingProvider<>(self, 52));
        faqRepositoryProvider = pm.a_2.a(faqRepositoryImplProvider = new SwitchingProvider<>(self, 42));
        newsRepositoryProvider = pm.a_2.a(newsRepositoryImplProvider = new SwitchingProvider<>(self, 37));
        // localeServiceImplProvider (53) is created after localeStoreProvider (54).
        // offerRepositoryProvider (55) follows it with no Impl partner.
        localeStoreProvider = pm.a_2.a(new SwitchingProvider<>(self, 54));
        localeServiceProvider = pm.a_2.a(localeServiceImplProvider = new SwitchingProvider<>(self, 53));
        offerRepositoryProvider = pm.a_2.a(new SwitchingProvider<>(self, 55));
        // The payment repository (56) is assigned after its data source (57) and
        // locationProviderProvider (58). The profile, park and user pairs below follow the same
        // store-or-source-then-service order: 60/59, 62/61 and 64/63.
        paymentDataSourceProvider = pm.a_2.a(new SwitchingProvider<>(self, 57));
        locationProviderProvider = pm.a_2.a(new SwitchingProvider<>(self, 58));
        paymentRepositoryProvider = pm.a_2.a(paymentRepositoryImplProvider = new SwitchingProvider<>(self, 56));
        profileStoreProvider = pm.a_2.a(new SwitchingProvider<>(self, 60));
        profileServiceProvider = pm.a_2.a(profileServiceImplProvider = new SwitchingProvider<>(self, 59));
        parkDataSourceProvider = pm.a_2.a(new SwitchingProvider<>(self, 62));
        parkRepositoryProvider = pm.a_2.a(parkRepositoryImplProvider = new SwitchingProvider<>(self, 61));
        userDataSourceProvider = pm.a_2.a(new SwitchingProvider<>(self, 64));
        userRepositoryProvider = pm.a_2.a(userRepositoryImplProvider = new SwitchingProvider<>(self, 63));
        // permissionCheckerProvider takes id 65, while permissionStoreProvider (67) is assigned
        // before alertNotifierProvider (66), so the ids in this group are not in assignment order
        // either.
        permissionCheckerProvider = pm.a_2.a(new SwitchingProvider<>(self, 65));
        permissionStoreProvider = pm.a_2.a(new SwitchingProvider<>(self, 67));
        alertNotifierProvider = pm.a_2.a(new SwitchingProvider<>(self, 66));
        locationCacheProvider = pm.a_2.a(new SwitchingProvider<>(self, 68));
        navigatorProvider = pm.a_2.a(new SwitchingProvider<>(self, 69));
        statisticsDataSourceProvider = pm.a_2.a(new SwitchingProvider<>(self, 71));
        statisticsRepositoryProvider = pm.a_2.a(statisticsRepositoryImplProvider = new SwitchingProvider<>(self, 70));
        bikeDataSourceProvider = pm.a_2.a(new SwitchingProvider<>(self, 73));
        bikeCacheProvider = pm.a_2.a(new SwitchingProvider<>(self, 74));
        bikeRepositoryProvider = pm.a_2.a(bikeRepositoryImplProvider = new SwitchingProvider<>(self, 72));
        bookingDataSourceProvider = pm.a_2.a(new SwitchingProvider<>(self, 76));
        bookingRepositoryProvider = pm.a_2.a(bookingRepositoryImplProvider = new SwitchingProvider<>(self, 75));
        campaignDataSourceProvider = pm.a_2.a(new SwitchingProvider<>(self, 78));
        campaignRepositoryProvider = pm.a_2.a(campaignRepositoryImplProvider = new SwitchingProvider<>(self, 77));
        // The session group assigns store 80 and DAO 81 before sessionServiceProvider (79). Unlike
        // most services here, that service has no Impl partner, so id 79 backs a single field.
        sessionStoreProvider = pm.a_2.a(new SwitchingProvider<>(self, 80));
        sessionDaoProvider = pm.a_2.a(new SwitchingProvider<>(self, 81));
        sessionServiceProvider = pm.a_2.a(new SwitchingProvider<>(self, 79));
        // paymentGatewayProvider takes id 82. contractDataSourceProvider (84) and the contract
        // repository (83) close this method.
        paymentGatewayProvider = pm.a_2.a(new SwitchingProvider<>(self, 82));
        contractDataSourceProvider = pm.a_2.a(new SwitchingProvider<>(self, 84));
        // This is the only pair split across the two methods. The bare provider for id 83 is
        // stored here, and initialize2 wraps this same object into contractRepositoryProvider.
        contractRepositoryImplProvider = new SwitchingProvider<>(self, 83);
    }

    /**
     * Creates and stores SwitchingProviders for ids 85 to 120, continuing from the contract pair
     * that initialize left half-assigned. Each line here is passed through pm.a_2.a.
     */
    private void initialize2(AppModule appModule, ApiModule apiModule, ContextModule contextModule,
            ApplicationContextModule applicationContextModule, StorageModule storageModule, BaseModule baseModule,
            InteractorModule interactorModule, ConfigModule configModule, RemoteConfigModule remoteConfigModule,
            NetworkModule networkModule, DataSourceModule dataSourceModule, RepositoryModule repositoryModule,
            StoreModule storeModule, PlatformModule platformModule, ServiceModule serviceModule) {
        // This wraps the object initialize left in contractRepositoryImplProvider instead of
        // creating a new one, so the Impl field and contractRepositoryProvider keep the same id,
        // 83.
        contractRepositoryProvider = pm.a_2.a(contractRepositoryImplProvider);
        // The process, notification and pricing groups each assign their source or stores before
        // the service or repository. These take ids 86/85, 88/87 and 90, 91/89. The pricing
        // service (89) is built after both its store (90) and the price formatter (91).
        processDataSourceProvider = pm.a_2.a(new SwitchingProvider<>(self, 86));
        processRepositoryProvider = pm.a_2.a(processRepositoryImplProvider = new SwitchingProvider<>(self, 85));
        notificationStoreProvider = pm.a_2.a(new SwitchingProvider<>(self, 88));
        notificationServiceProvider = pm.a_2.a(notificationServiceImplProvider = new SwitchingProvider<>(self, 87));
        pricingStoreProvider = pm.a_2.a(new SwitchingProvider<>(self, 90));
        priceFormatterProvider = pm.a_2.a(new SwitchingProvider<>(self, 91));
        pricingServiceProvider = pm.a_2.a(pricingServiceImplProvider = new SwitchingProvider<>(self, 89));
        subscriptionDataSourceProvider = pm.a_2.a(new SwitchingProvider<>(self, 93));
        subscriptionRepositoryProvider = pm.a_2.a(subscriptionRepositoryImplProvider = new SwitchingProvider<>(self, 92));
        // featureServiceProvider (94) has no Impl partner. billingServiceProvider (95) is assigned
        // after invoiceClientProvider (96).
        featureServiceProvider = pm.a_2.a(new SwitchingProvider<>(self, 94));
        invoiceClientProvider = pm.a_2.a(new SwitchingProvider<>(self, 96));
        billingServiceProvider = pm.a_2.a(new SwitchingProvider<>(self, 95));
        // documentRepositoryProvider takes id 97 and is paired with
        // documentRepositoryImplProvider. Unlike its neighbours, no data source field is assigned
        // just before it.
        documentRepositoryProvider = pm.a_2.a(documentRepositoryImplProvider = new SwitchingProvider<>(self, 97));
        shareHelperProvider = pm.a_2.a(new SwitchingProvider<>(self, 98));
        // alertServiceProvider (99) has no Impl partner and follows its store (100) and DAO (101).
        // The rental pair after it uses 103 for the store and 102 for the service.
        alertStoreProvider = pm.a_2.a(new SwitchingProvider<>(self, 100));
        alertDaoProvider = pm.a_2.a(new SwitchingProvider<>(self, 101));
        alertServiceProvider = pm.a_2.a(new SwitchingProvider<>(self, 99));
        rentalStoreProvider = pm.a_2.a(new SwitchingProvider<>(self, 103));
        rentalServiceProvider = pm.a_2.a(rentalServiceImplProvider = new SwitchingProvider<>(self, 102));
        // The cargo group runs in descending ids: rr.u_2 106, store 105, then service 104. It has
        // no a0_2 field of its own.
        cargoRetrofitProvider = pm.a_2.a(new SwitchingProvider<>(self, 106));
        cargoStoreProvider = pm.a_2.a(new SwitchingProvider<>(self, 105));
        cargoServiceProvider = pm.a_2.a(cargoServiceImplProvider = new SwitchingProvider<>(self, 104));
        // The search and history groups each use three ids in the order store, DAO, service: 108,
        // 109, 107 and 111, 112, 110.
        searchStoreProvider = pm.a_2.a(new SwitchingProvider<>(self, 108));
        searchDaoProvider = pm.a_2.a(new SwitchingProvider<>(self, 109));
        searchServiceProvider = pm.a_2.a(searchServiceImplProvider = new SwitchingProvider<>(self, 107));
        historyStoreProvider = pm.a_2.a(new SwitchingProvider<>(self, 111));
        historyDaoProvider = pm.a_2.a(new SwitchingProvider<>(self, 112));
        historyServiceProvider = pm.a_2.a(historyServiceImplProvider = new SwitchingProvider<>(self, 110));
        // The report and voucher pairs each assign the data source first, using 114/113 and
        // 116/115.
        reportDataSourceProvider = pm.a_2.a(new SwitchingProvider<>(self, 114));
        reportRepositoryProvider = pm.a_2.a(reportRepositoryImplProvider = new SwitchingProvider<>(self, 113));
        voucherDataSourceProvider = pm.a_2.a(new SwitchingProvider<>(self, 116));
        voucherRepositoryProvider = pm.a_2.a(voucherRepositoryImplProvider = new SwitchingProvider<>(self, 115));
        // The reward group assigns store 118 and points formatter 119 before the service (117), so
        // both are in place before rewardServiceProvider is stored.
        rewardStoreProvider = pm.a_2.a(new SwitchingProvider<>(self, 118));
        pointsFormatterProvider = pm.a_2.a(new SwitchingProvider<>(self, 119));
        rewardServiceProvider = pm.a_2.a(rewardServiceImplProvider = new SwitchingProvider<>(self, 117));
        cyclocityAuthenticatorProvider = pm.a_2.a(new SwitchingProvider<>(self, 120));
    }

    /**
     * Calls get() on five providers in a fixed order: preferences, object mapper, log
     * configurator, crash reporter, then consent service. Each result is handed to the matching
     * VLSApplication_MembersInjector setter. The same application instance passed in is returned.
     * Per the class comment, any of these objects not yet created is built during its get() call.
     */
    private VLSApplication injectVLSApplication(VLSApplication application) {
        // Preferences are injected first. Because this runs before the other four get() calls, it
        // is also the first of the five objects this method obtains.
        VLSApplication_MembersInjector.injectPreferences(application, preferencesProvider.get());
        VLSApplication_MembersInjector.injectObjectMapper(application, objectMapperProvider.get());
        VLSApplication_MembersInjector.injectLogConfigurator(application, logConfiguratorProvider.get());
        VLSApplication_MembersInjector.injectCrashReporter(application, crashReporterProvider.get());
        // The consent service (id 7) is obtained last. didomiProvider, with the adjacent id 8, is
        // assigned just before it in initialize.
        VLSApplication_MembersInjector.injectConsentService(application, consentServiceProvider.get());
        return application;
    }

    /**
     * Returns a new Builder on every call, so separate callers never share builder state.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Creates a new SyncWorker.Factory on every call. Only the preferences object comes from a
     * provider field.
     */
    private SyncWorker.Factory syncWorkerFactory() {
        return new SyncWorker.Factory(preferencesProvider.get());
    }

    /**
     * Builds the factory from the wrapped station repository (id 11) and the event tracker (id
     * 12). A new factory object is created on every call.
     */
    private StationWorker.Factory stationWorkerFactory() {
        return new StationWorker.Factory(stationRepositoryProvider.get(), eventTrackerProvider.get());
    }

    /**
     * Combines the preferences provider (id 0) with the account repository (id 29), which has no
     * Impl partner. The factory itself is newly created on each call.
     */
    private AccountWorker.Factory accountWorkerFactory() {
        return new AccountWorker.Factory(preferencesProvider.get(), accountRepositoryProvider.get());
    }

    /**
     * A new DefaultStateHolder is created on each call and handed to
     * BaseModule_ProvideStateHolderFactory together with baseModule. Repeated calls therefore do
     * not share one DefaultStateHolder.
     */
    private StateHolder stateHolder() {
        return BaseModule_ProvideStateHolderFactory.provideStateHolder(baseModule, new DefaultStateHolder());
    }

    /**
     * Passes baseModule and the objects from the sync (9), station (10) and account (28) worker
     * provider fields to BaseModule_ProvideWorkerFactoryFactory. It reads those provider fields
     * directly instead of calling the three worker-factory methods above.
     */
    private AppWorkerFactory workerFactory() {
        return BaseModule_ProvideWorkerFactoryFactory.provideWorkerFactory(baseModule, syncWorkerProvider.get(),
                stationWorkerProvider.get(), accountWorkerProvider.get());
    }
}
