/*
 * Wires the application's object graph. It holds provider fields for configuration, network
 * stacks, database access objects, repositories, consent and tracking objects, along with the
 * module objects whose factory methods build them. SwitchingProvider maps an integer id to one
 * binding. Each case builds its value by calling get() on the providers of its own dependencies,
 * so a request for a repository resolves its API, the Retrofit binding behind it, that binding's
 * client and the client's interceptors, in that order. Six Retrofit cases exist, and each has its
 * own client provider except the services one, which reuses the main client provider.
 * ServiceComponentBuilder and ViewModelComponentBuilder each collect one input and then build a
 * child component that keeps a reference back to this component.
 */
package com.telmerio.vls;

import android.app.Service;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.telmerio.cyclocity.vls.core.authenticator.AccountAuthenticator;
import com.telmerio.cyclocity.vls.data.source.local.room.VLSDatabase;
import com.telmerio.vls.app.base.AppLocalSourceProvider;
import com.telmerio.vls.app.base.AppRemoteSourceProvider;
import com.telmerio.vls.app.base.AppRepositoryProvider;
import com.telmerio.vls.app.base.BaseModule;
import com.telmerio.vls.app.messages.MessagesModule;
import com.telmerio.vls.app.permissions.PermissionChecker;

import app.remote.api.AuthApi;
import app.remote.api.BikesApi;
import app.remote.api.BookingsApi;
import api.CampaignsApi;
import app.remote.api.CargosApi;
import app.remote.api.ContractsApi;
import app.remote.api.FaqsApi;
import api.NewsApi;
import app.remote.api.OffersApi;
import api.ParksApi;
import api.PartnerAuthApi;
import app.remote.api.ProcessesApi;
import api.RentalsApi;
import app.remote.api.ReportsApi;
import app.remote.api.StationsApi;
import app.remote.api.SubscriptionApi;
import api.TicketsApi;

import bookmark.BookmarkMapper;

import config.AppConfig;

import app.net.interceptor.ConnectivityInterceptor;
import connectivity.NetworkMonitor;

import crash.CrashLogger;
import crash.CrashReporter;

import dao.ContractDao;
import dao.InvoiceDao;
import dao.MessageDao;
import app.storage2.NewsDao;
import app.storage2.StationDao;

import app.data.repository.AuthRepositoryImpl;
import data.BikesRepository;
import data.BookingsRepository;
import data.CampaignsRepository;
import data.CargosRepository;
import app.data.repository.ContractsRepository;
import app.data.repository.FaqsRepository;
import app.data.repository.OffersRepository;
import data.ParksRepository;
import data.PartnerAuthRepository;
import app.data.repository.ProcessesRepository;
import data.RentalsRepository;
import data.ReportsRepository;
import data.SubscriptionPlansRepository;
import data.SubscriptionsRepository;
import data.TicketsRepository;

import app.browserinfo.BrowserFingerprint;

import di.ApiModule;
import di.ApiModule_ProvideBikeMapperFactory;
import di.ApiModule_ProvideBikesApiFactory;
import di.ApiModule_ProvideBookingsApiFactory;
import di.ApiModule_ProvideCampaignsApiFactory;
import di.ApiModule_ProvideContractsApiFactory;
import di.ApiModule_ProvideFaqsApiFactory;
import di.ApiModule_ProvideNewsApiFactory;
import di.ApiModule_ProvideOffersApiFactory;
import di.ApiModule_ProvideOkHttpClientFactory;
import di.ApiModule_ProvideProcessesApiFactory;
import di.ApiModule_ProvideRentalsApiFactory;
import di.ApiModule_ProvideReportsApiFactory;
import di.ApiModule_ProvideRetrofitFactory;
import di.ApiModule_ProvideSubscriptionApiFactory;
import di.ApiModule_ProvideTicketsApiFactory;
import app.di2.AppModule;
import di.AppModule_ProvideAuthInterceptorFactory;
import di.AppModule_ProvideAuthenticationFactory;
import di.AppModule_ProvideBrowserFingerprintFactory;
import di.AppModule_ProvideCacheFactory;
import di.AppModule_ProvideCallAdapterFactoryFactory;
import di.AppModule_ProvideClockFactory;
import di.AppModule_ProvideConnectivityInterceptorFactory;
import di.AppModule_ProvideContextFactory;
import di.AppModule_ProvideDispatchersFactory;
import di.AppModule_ProvideErrorLoggerFactory;
import di.AppModule_ProvideHeadersInterceptorFactory;
import di.AppModule_ProvideJsonConverterFactory;
import di.AppModule_ProvideLoggingInterceptorFactory;
import di.AppModule_ProvideNetworkMonitorFactory;
import di.AppModule_ProvideSessionInterceptorFactory;
import di.AppModule_ProvideSharedPreferencesFactory;
import di.AppModule_ProvideUserAgentInterceptorFactory;
import network.AuthNetworkModule;
import di.AuthNetworkModule_ProvideAuthApiFactory;
import di.AuthNetworkModule_ProvideOkHttpClientFactory;
import di.AuthNetworkModule_ProvideRetrofitFactory;
import di.OpenDataNetworkModule;
import di.OpenDataNetworkModule_ProvideOkHttpClientFactory;
import di.OpenDataNetworkModule_ProvideParksApiFactory;
import di.OpenDataNetworkModule_ProvideRetrofitFactory;
import di.ServicesNetworkModule;
import di.ServicesNetworkModule_ProvideRetrofitFactory;
import di.ServicesNetworkModule_ProvideStationsApiFactory;

import domain.AuthDataSource;
import domain.BikesDataSource;
import domain.BookingsDataSource;
import domain.CargosDataSource;
import domain.ContentsDataSource;
import domain.ContractsDataSource;
import domain.DevicesDataSource;
import domain.FaqsDataSource;
import domain.MessagesDataSource;
import domain.NewsDataSource;
import domain.OffersDataSource;
import domain.PartnerAuthDataSource;
import domain.StationsDataSource;
import domain.TripsDataSource;

import feature.FeatureToggles;

import fq.a0_2;

import injection.ConsentModule;
import injection.ConsentModule_ProvideConsentManagerFactory;
import injection.ConsentModule_ProvideConsentTrackerFactory;
import injection.DatabaseModule_ProvideContractDaoFactory;
import injection.DatabaseModule_ProvideDatabaseFactory;
import injection.DatabaseModule_ProvideInvoiceDaoFactory;
import injection.DatabaseModule_ProvideNewsDaoFactory;
import injection.DatabaseModule_ProvideStationDaoFactory;
import injection.DiagnosticsModule;
import injection.DiagnosticsModule_ProvideDiagnosticsFactory;
import injection.RepositoryModule;
import injection.RepositoryModule_ProvideBookmarkMapperFactory;
import injection.RepositoryModule_ProvideContentsServiceFactory;
import injection.RepositoryModule_ProvideDevicesRepositoryFactory;
import injection.RepositoryModule_ProvideDevicesServiceFactory;
import injection.RepositoryModule_ProvideInvoicesRepositoryFactory;
import injection.RepositoryModule_ProvideInvoicesServiceFactory;
import injection.RepositoryModule_ProvideLocalStorageFactory;
import injection.RepositoryModule_ProvideMessagesRepositoryFactory;
import injection.RepositoryModule_ProvideNewsRepositoryFactory;
import injection.RepositoryModule_ProvideShopsServiceFactory;
import injection.RepositoryModule_ProvideStationBookmarksServiceFactory;
import injection.RepositoryModule_ProvideTripsServiceFactory;

import interceptor.AuthInterceptor;
import interceptor.HeadersInterceptor;
import app.net.interceptor.UserAgentInterceptor;

import io.didomi.sdk.Didomi;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import location.LocationSource;

import logging.ErrorLogger;
import logging.LoggingInterceptor;

import map.MapStyleLoader;

import app.mapper.BikeMapper;
import app.mapper.CargoMapper;
import mapper.PartnerAuthMapper;

import notification.NotificationChannels;

import partner.PartnerAuthNetworkModule;
import partner.PartnerAuthNetworkModule_ProvideOkHttpClientFactory;
import partner.PartnerAuthNetworkModule_ProvidePartnerAuthApiFactory;
import partner.PartnerAuthNetworkModule_ProvidePartnerAuthMapperFactory;
import partner.PartnerAuthNetworkModule_ProvideRetrofitFactory;
import partner.PartnerNetworkModule;
import partner.PartnerNetworkModule_ProvideCargoMapperFactory;
import partner.PartnerNetworkModule_ProvideCargosApiFactory;
import partner.PartnerNetworkModule_ProvideOkHttpClientFactory;
import partner.PartnerNetworkModule_ProvideRetrofitFactory;

import privacy.ConsentManager;

import app.repository.ContentsRepository;
import app.repository.ShopsRepository;
import app.repository.StationBookmarksRepository;
import repository.StationRepository;
import app.data.repository.TripsRepository;

import session.SessionInterceptor;

import settings.AppSettings;
import settings.UserSettings;

import setup.ConsentSdkModule_ProvideConsentConfigFactory;
import setup.ConsentSdkModule_ProvideConsentStatusFactory;
import setup.ConsentSdkModule_ProvideConsentStorageFactory;
import setup.ConsentSdkModule_ProvideDidomiFactory;
import setup.JsonModule_ProvideConverterFactoryFactory;
import setup.JsonModule_ProvideJsonReaderFactory;
import setup.JsonModule_ProvideJsonWriterFactory;
import setup.JsonModule_ProvideObjectMapperFactory;

import tracking.EventTracker;
import tracking.ScreenTracker;
import tracking.SessionTracker;
import tracking.UserPropertiesTracker;

import webservice.ContentsService;
import webservice.DevicesService;
import webservice.InvoicesService;
import webservice.MessagesService;
import webservice.ShopsService;
import webservice.StationBookmarksService;
import webservice.TripsService;

/**
 * The nested classes are static and reach the graph only through a stored AppComponent reference
 * and the static getX(component) accessors. A change to a binding therefore means changing the
 * accessor and the switch case together, not only a field.
 */
public final class AppComponent extends AppComponentBase {
    /**
     * AppConfig is read by almost every case below: each repository built with new, each Retrofit
     * case and each client case. It sits at the root of most construction chains.
     */
    private Provider<AppConfig> appConfigProvider;
    private Provider<TripsDataSource> tripsDataSourceProvider;
    private Provider<SessionTracker> sessionTrackerProvider;
    private Provider<NetworkMonitor> networkMonitorProvider;
    private Provider<ConsentManager> consentManagerProvider;
    private Provider<BrowserFingerprint> browserFingerprintProvider;
    private Provider<UserAgentInterceptor> userAgentInterceptorProvider;
    private Provider<SubscriptionPlansRepository> subscriptionPlansRepositoryProvider;
    private Provider<HeadersInterceptor> headersInterceptorProvider;
    private Provider<OffersDataSource> offersDataSourceProvider;
    /**
     * Values of type fq.c_2 reach each of the five client cases through getCacheProvider and are
     * always passed as the last argument. All network stacks built here are therefore handed a
     * cache value from the same accessor.
     */
    private Provider<fq.c_2> cacheProvider;
    private Provider<TripsService> tripsServiceProvider;
    private Provider<NotificationChannels> notificationChannelsProvider;
    /**
     * This is one of five a0_2 provider fields, alongside the auth, open-data, partner and
     * partner-auth ones. They share one type, so only field and accessor names keep the stacks
     * apart, and passing the wrong one would still compile.
     */
    private Provider<a0_2> okHttpClientProvider;
    private Provider<TripsRepository> tripsRepositoryProvider;
    private Provider<MessagesService> messagesServiceProvider;
    private Provider<MessageDao> messageDaoProvider;
    /**
     * This is one of three rr.u_2 provider fields in this class, with authRetrofitProvider and
     * openDataRetrofitProvider. As with the a0_2 fields, the type alone does not tell them apart,
     * so a swap compiles silently.
     */
    private Provider<rr.u_2> retrofitProvider;
    private Provider<OffersRepository> offersRepositoryProvider;
    /**
     * ErrorLogger is built from a Context in case 12. It is then passed into most repository
     * cases, into local storage (55), diagnostics (94) and the consent tracker (95), so a failure
     * to build it blocks each of those.
     */
    private Provider<ErrorLogger> errorLoggerProvider;
    private Provider<BookingsDataSource> bookingsDataSourceProvider;
    private Provider<AuthRepositoryImpl> authRepositoryImplProvider;
    private Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;
    /**
     * Case 16 builds AuthInterceptor from an AuthDataSource. Any client case that takes an
     * AuthInterceptor (15 and 36) therefore cannot be built until an AuthDataSource is available.
     */
    private Provider<AuthInterceptor> authInterceptorProvider;
    private Provider<StationsDataSource> stationsDataSourceProvider;
    /**
     * This is the client for the auth stack. Unlike the main client, case 20 builds it without an
     * AuthInterceptor, so its construction never asks for an AuthDataSource.
     */
    private Provider<a0_2> authOkHttpClientProvider;
    private Provider<PermissionChecker> permissionCheckerProvider;
    private Provider<rr.u_2> authRetrofitProvider;
    private Provider<ContractsApi> contractsApiProvider;
    private Provider<LocationSource> locationSourceProvider;
    private Provider<ContractsRepository> contractsRepositoryProvider;
    private Provider<NewsDataSource> newsDataSourceProvider;
    private Provider<MapStyleLoader> mapStyleLoaderProvider;
    private Provider<CrashReporter> crashReporterProvider;
    private Provider<RentalsApi> rentalsApiProvider;
    private Provider<NewsApi> newsApiProvider;
    private Provider<FaqsDataSource> faqsDataSourceProvider;
    private Provider<NewsDao> newsDaoProvider;
    private Provider<BikesDataSource> bikesDataSourceProvider;
    /**
     * This is the client for the open-data stack used by ParksApi. Case 36 builds it with the same
     * interceptor kinds as the main client, but as a separate binding.
     */
    private Provider<a0_2> openDataOkHttpClientProvider;
    private Provider<ContentsDataSource> contentsDataSourceProvider;
    private Provider<rr.u_2> openDataRetrofitProvider;
    private Provider<ParksApi> parksApiProvider;
    private Provider<ParksRepository> parksRepositoryProvider;
    private Provider<DevicesDataSource> devicesDataSourceProvider;
    private Provider<ContractsDataSource> contractsDataSourceProvider;
    private Provider<TicketsApi> ticketsApiProvider;
    private Provider<TicketsRepository> ticketsRepositoryProvider;
    private Provider<InvoicesService> invoicesServiceProvider;
    private Provider<ContractDao> contractDaoProvider;
    private Provider<InvoiceDao> invoiceDaoProvider;
    /**
     * This is the client for the partner stack used by CargosApi. Case 45 builds it with a
     * SessionInterceptor instead of an AuthInterceptor.
     */
    private Provider<a0_2> partnerOkHttpClientProvider;
    private Provider<EventTracker> eventTrackerProvider;
    private Provider<FeatureToggles> featureTogglesProvider;
    private Provider<PartnerAuthRepository> partnerAuthRepositoryProvider;
    private Provider<ReportsRepository> reportsRepositoryProvider;
    /**
     * This is the client for the partner-auth stack. Case 50 builds it with only connectivity,
     * headers and cache inputs, so it does not depend on PartnerAuthDataSource.
     */
    private Provider<a0_2> partnerAuthOkHttpClientProvider;
    /**
     * The Context is the first dependency for shared preferences, the error logger, the cache, the
     * database, the user-agent and connectivity interceptors, the browser fingerprint, local
     * storage, consent storage and the consent tracker. A broken Context binding therefore fails a
     * wide part of the graph.
     */
    private Provider<Context> contextProvider;
    private Provider<ShopsService> shopsServiceProvider;
    private Provider<LoggingInterceptor> loggingInterceptorProvider;
    /**
     * Case 5 builds this converter factory from the ObjectMapper. Case 3 and all six Retrofit
     * cases read it, so every Retrofit binding here is handed a converter factory through the same
     * accessor.
     */
    private Provider<rr.f_2.a_2> converterFactoryProvider;
    private Provider<CargosRepository> cargosRepositoryProvider;
    /**
     * This Jackson ObjectMapper (case 6) feeds the converter factory (5), the JSON reader (82),
     * the JSON writer (98) and the consent manager (96). Configuration applied to it affects each
     * of those.
     */
    private Provider<ObjectMapper> objectMapperProvider;
    private Provider<BookmarkMapper> bookmarkMapperProvider;
    private Provider<UserSettings> userSettingsProvider;
    private Provider<AppSettings> appSettingsProvider;
    private Provider<MessagesDataSource> messagesDataSourceProvider;
    /**
     * Case 8 builds the Didomi instance. Case 7 needs it to produce the consent status.
     */
    private Provider<Didomi> didomiProvider;
    private Provider<ContentsService> contentsServiceProvider;
    private Provider<ScreenTracker> screenTrackerProvider;
    private Provider<ContentsRepository> contentsRepositoryProvider;
    private Provider<FaqsRepository> faqsRepositoryProvider;
    private Provider<CrashLogger> crashLoggerProvider;
    private Provider<UserPropertiesTracker> userPropertiesTrackerProvider;
    private final AppComponent self = this;
    /**
     * The module fields below are final and set when the component is constructed. Factory calls
     * in SwitchingProvider receive a module as their first argument through the static accessors,
     * so the same module objects serve every call for the component's lifetime.
     */
    private final AppModule appModule;
    private final nm.a_2 applicationContextModule;
    private final BaseModule baseModule;
    private final AuthNetworkModule authNetworkModule;
    /**
     * RepositoryModule supplies the news, devices, invoices and messages repositories, the service
     * interfaces built on the main Retrofit binding, local storage and the bookmark mapper.
     */
    private final RepositoryModule repositoryModule;
    private final OpenDataNetworkModule openDataNetworkModule;
    /**
     * ServicesNetworkModule builds the services Retrofit binding and StationsApi. Unlike the other
     * network modules, its Retrofit case reuses the main client provider rather than a client of
     * its own.
     */
    private final ServicesNetworkModule servicesNetworkModule;
    private final PartnerNetworkModule partnerNetworkModule;
    /**
     * PartnerAuthNetworkModule builds the partner-auth client, Retrofit binding, API and mapper.
     * Together these are the inputs of PartnerAuthRepository (case 47).
     */
    private final PartnerAuthNetworkModule partnerAuthNetworkModule;
    private final DiagnosticsModule diagnosticsModule;
    private final ConsentModule consentModule;

    /**
     * This is the child component for one view-model scope. It stores the root component and the
     * activity-retained component it was built from, and it is created only by
     * ViewModelComponentBuilder.build().
     */
    private static final class ViewModelComponentImpl extends AppViewModelComponent {
        private final ViewModelComponentImpl self = this;

        private final AppComponent appComponent;

        private final ActivityRetainedComponentImpl activityRetainedImpl;

        /**
         * The constructor is private, so the only way in is the builder, which has already passed
         * the SavedStateHandle through pm.b_2.a before calling it.
         */
        private ViewModelComponentImpl(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedImpl, SavedStateHandle state) {
            this.appComponent = appComponent;

            this.activityRetainedImpl = activityRetainedImpl;

        }

        /**
         * Collections.emptyMap() is immutable: a lookup for any view-model key returns null, and
         * any put throws UnsupportedOperationException. No view model is bound through this
         * component's map.
         */
        @Override
        public Map<String, Provider<ViewModel>> a() {
            return Collections.emptyMap();
        }
    }

    /**
     * The builder for a service-scoped child component. Call a(Service) first and then build();
     * the service field starts as null and only a() assigns it.
     */
    private static final class ServiceComponentBuilder implements lm.d_2 {
        private final AppComponent appComponent;

        private Service service;

        /**
         * It holds only the root component. The Service arrives later through a(), so one builder
         * instance is filled in two steps.
         */
        private ServiceComponentBuilder(AppComponent appComponent) {
            this.appComponent = appComponent;

        }

        /**
         * Whatever a() stored, or null if a() was never called, is passed to pm.b_2.a with
         * Service.class before the child component is created.
         */
        @Override
        public AppServiceComponent build() {
            pm.b_2.a(service, Service.class);
            // A new MessagesModule is constructed on every build() call. Two service components
            // built from this class never share a MessagesModule instance.
            return new ServiceComponentImpl(appComponent, new MessagesModule(), service);
        }

        /**
         * It returns this so the call can be chained straight into build(). A second call replaces
         * the stored Service, and build() uses the last value stored.
         */
        @Override
        public ServiceComponentBuilder a(Service service) {
            this.service = pm.b_2.b(service);
            return this;
        }
    }

    /**
     * The builder for a ViewModelComponentImpl. It keeps the root component and the
     * activity-retained component given at construction, plus the SavedStateHandle supplied later
     * through a().
     */
    private static final class ViewModelComponentBuilder implements lm.e_2 {
        private final AppComponent appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        /**
         * Despite the field's name, it holds the SavedStateHandle passed to a(). It stays null
         * until a() runs.
         */
        private SavedStateHandle lifecycleOwner;

        private ViewModelComponentBuilder(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.appComponent = appComponent;

            this.activityRetainedComponent = activityRetainedComponent;

        }

        /**
         * The stored handle is passed to pm.b_2.a with SavedStateHandle.class first. Then a new
         * ViewModelComponentImpl is made from the two stored components and the handle, so each
         * build() yields a distinct child component.
         */
        @Override
        public AppViewModelComponent build() {
            pm.b_2.a(lifecycleOwner, SavedStateHandle.class);
            return new ViewModelComponentImpl(appComponent, activityRetainedComponent, lifecycleOwner);
        }

        /**
         * As with the service builder, this returns this for chaining, and a later call overwrites
         * the earlier handle.
         */
        @Override
        public ViewModelComponentBuilder a(SavedStateHandle state) {
            this.lifecycleOwner = pm.b_2.b(state);
            return this;
        }
    }

    /**
     * A single Provider class serves every binding. The id fixed at construction selects the
     * switch case that runs, and an instance holds nothing but the component and that id.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
        private final AppComponent component;

        private final int id;

        /**
         * The id must be in 0 to 99, since get() reaches only createInstance0To99. Any other id is
         * accepted here and only fails when get() runs.
         */
        private SwitchingProvider(AppComponent component, int id) {
            this.component = component;

            this.id = id;

        }

        /**
         * No result is kept in this class. Each call re-runs the selected case and calls get()
         * again on that case's dependency providers.
         */
        @Override
        public T get() {
            return createInstance0To99();
        }

        // Creates the instance bound to ids 0 to 99.
        private T createInstance0To99() {
            // The (T) casts are unchecked because T is erased. An id paired with the wrong T
            // compiles and only throws ClassCastException where the caller uses the value as T.
            switch (id) {
                // Cases 0 to 8 build basic services. Each reads its inputs through get() at the
                // moment it runs; for example, case 1 asks for the Context only when shared
                // preferences are requested.
                case 0:
                    return (T) AppModule_ProvideAuthenticationFactory.provideAuthentication(AppComponent.getAppModule(component), (AccountAuthenticator) AppComponent.getAuthenticatorProvider(component).get());
                case 1:
                    return (T) AppModule_ProvideSharedPreferencesFactory.provideSharedPreferences(AppComponent.getAppModule(component), (Context) AppComponent.getContextProvider(component).get());
                case 2:
                    return (T) AppModule_ProvideContextFactory.provideContext(AppComponent.getAppModule(component), nm.c_2.a(AppComponent.getApplicationContextModule(component)));
                // The Context comes from a value taken out of the application-context module by
                // nm.c_2.a, not from another provider. Case 2 therefore does not call get() on any
                // other provider.
                case 3:
                    return (T) AppModule_ProvideJsonConverterFactory.provideJsonConverter(AppComponent.getAppModule(component), (rr.f_2.a_2) AppComponent.getConverterFactoryProvider(component).get());
                case 4:
                    return (T) AppModule_ProvideClockFactory.provideClock(AppComponent.getAppModule(component));
                // The converter factory needs the ObjectMapper. Requesting case 5 runs
                // getObjectMapperProvider().get() first and then passes the result to
                // provideConverterFactory.
                case 5:
                    return (T) JsonModule_ProvideConverterFactoryFactory.provideConverterFactory(AppComponent.getJsonModule(component), (ObjectMapper) AppComponent.getObjectMapperProvider(component).get());
                case 6:
                    return (T) JsonModule_ProvideObjectMapperFactory.provideObjectMapper(AppComponent.getJsonModule(component));
                // The consent status needs two inputs: a value from the application-context module
                // through nm.b_2.a, and the Didomi instance. Both are resolved before the factory
                // call.
                case 7:
                    return (T) ConsentSdkModule_ProvideConsentStatusFactory.provideConsentStatus(AppComponent.getConsentSdkModule(component), nm.b_2.a(AppComponent.getApplicationContextModule(component)), (Didomi) AppComponent.getDidomiProvider(component).get());
                case 8:
                    return (T) ConsentSdkModule_ProvideDidomiFactory.provideDidomi(AppComponent.getConsentSdkModule(component));
                // The repository and remote-source providers of the base module receive whole
                // dependency bundles from the component's accessors rather than single providers.
                case 9:
                    return (T) AppRepositoryProvider.provide(AppComponent.getBaseModule(component), AppComponent.getAppRepositoryDependencies(component));
                case 10:
                    return (T) AppRemoteSourceProvider.provide(AppComponent.getBaseModule(component), AppComponent.getRemoteSourceDependencies(component));
                // Repositories built as config, API or service, and ErrorLogger follow the same
                // three-argument shape in cases 11, 17, 33, 53, 59, 61, 63, 70, 75, 77, 83, 85,
                // 87, 92 and 97. Others add a mapper, a DAO, a fingerprint or, for stations,
                // several inputs.
                case 11:
                    return (T) new ContractsRepository((AppConfig) AppComponent.getAppConfigProvider(component).get(), (ContractsApi) AppComponent.getContractsApiProvider(component).get(), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get());
                // The error logger is built from the Context alone. Every repository case that
                // takes an ErrorLogger indirectly needs a Context.
                case 12:
                    return (T) AppModule_ProvideErrorLoggerFactory.provideErrorLogger(AppComponent.getAppModule(component), (Context) AppComponent.getContextProvider(component).get());
                // ContractsApi is created from the Retrofit binding behind getRetrofitProvider,
                // the same accessor used by the news, processes, offers, subscription, rentals,
                // bikes, bookings, tickets, campaigns, reports and FAQ APIs and the
                // RepositoryModule services.
                case 13:
                    return (T) ApiModule_ProvideContractsApiFactory.provideContractsApi(AppComponent.getApiModule(component), (rr.u_2) AppComponent.getRetrofitProvider(component).get());
                // The main Retrofit binding takes four inputs: the config, the main client
                // provider, the call adapter factory and the converter factory. A request for
                // ContractsRepository resolves, in turn, ContractsApi, this Retrofit binding, its
                // client and that client's interceptors.
                case 14:
                    return (T) ApiModule_ProvideRetrofitFactory.provideRetrofit(AppComponent.getApiModule(component), (AppConfig) AppComponent.getAppConfigProvider(component).get(), (a0_2) AppComponent.getOkHttpClientProvider(component).get(),
                            (rr.c_2.a_2) AppComponent.getCallAdapterFactoryProvider(component).get(), (rr.f_2.a_2) AppComponent.getConverterFactoryProvider(component).get());
                // The main client takes the auth, logging, connectivity, user-agent and headers
                // interceptors plus the cache. Because it needs an AuthInterceptor, it also pulls
                // in an AuthDataSource through case 16.
                case 15:
                    return (T) ApiModule_ProvideOkHttpClientFactory.provideOkHttpClient(AppComponent.getApiModule(component), (AppConfig) AppComponent.getAppConfigProvider(component).get(), (AuthInterceptor) AppComponent.getAuthInterceptorProvider(component).get(),
                            (LoggingInterceptor) AppComponent.getLoggingInterceptorProvider(component).get(), (ConnectivityInterceptor) AppComponent.getConnectivityInterceptorProvider(component).get(), (UserAgentInterceptor) AppComponent.getUserAgentInterceptorProvider(component).get(),
                            (HeadersInterceptor) AppComponent.getHeadersInterceptorProvider(component).get(), (fq.c_2) AppComponent.getCacheProvider(component).get());
                // The AuthInterceptor needs the config and an AuthDataSource. Building it resolves
                // whatever getAuthDataSourceProvider returns before the main or open-data client
                // can exist.
                case 16:
                    return (T) AppModule_ProvideAuthInterceptorFactory.provideAuthInterceptor(AppComponent.getAppModule(component), (AppConfig) AppComponent.getAppConfigProvider(component).get(), (AuthDataSource) AppComponent.getAuthDataSourceProvider(component).get());
                // AuthRepositoryImpl takes its AuthApi from the auth stack (cases 18 to 20), not
                // the main one. Its chain therefore stays clear of the AuthInterceptor.
                case 17:
                    return (T) new AuthRepositoryImpl((AppConfig) AppComponent.getAppConfigProvider(component).get(), (AuthApi) AppComponent.getAuthApiProvider(component).get(), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get());
                case 18:
                    return (T) AuthNetworkModule_ProvideAuthApiFactory.provideAuthApi(AppComponent.getAuthNetworkModule(component), (rr.u_2) AppComponent.getAuthRetrofitProvider(component).get());
                // The auth Retrofit binding uses the same call adapter and converter factories as
                // the main one, but its own client provider.
                case 19:
                    return (T) AuthNetworkModule_ProvideRetrofitFactory.provideRetrofit(AppComponent.getAuthNetworkModule(component), (AppConfig) AppComponent.getAppConfigProvider(component).get(), (a0_2) AppComponent.getAuthOkHttpClientProvider(component).get(),
                            (rr.c_2.a_2) AppComponent.getCallAdapterFactoryProvider(component).get(), (rr.f_2.a_2) AppComponent.getConverterFactoryProvider(component).get());
                // The auth client takes config, connectivity, user-agent, headers and cache, with
                // no AuthInterceptor and no logging interceptor. Building it never needs an
                // AuthDataSource.
                case 20:
                    return (T) AuthNetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(AppComponent.getAuthNetworkModule(component), (AppConfig) AppComponent.getAppConfigProvider(component).get(), (ConnectivityInterceptor) AppComponent.getConnectivityInterceptorProvider(component).get(),
                            (UserAgentInterceptor) AppComponent.getUserAgentInterceptorProvider(component).get(), (HeadersInterceptor) AppComponent.getHeadersInterceptorProvider(component).get(), (fq.c_2) AppComponent.getCacheProvider(component).get());
                // The connectivity interceptor needs a Context and a NetworkMonitor (case 22). It
                // is passed into all five client cases, so every network stack here gets one.
                case 21:
                    return (T) AppModule_ProvideConnectivityInterceptorFactory.provideConnectivityInterceptor(AppComponent.getAppModule(component), (Context) AppComponent.getContextProvider(component).get(), (NetworkMonitor) AppComponent.getNetworkMonitorProvider(component).get());
                case 22:
                    return (T) AppModule_ProvideNetworkMonitorFactory.provideNetworkMonitor(AppComponent.getAppModule(component));
                // The user-agent interceptor is built from the Context and the config. It goes
                // into the main, auth and open-data clients but not the partner or partner-auth
                // ones.
                case 23:
                    return (T) AppModule_ProvideUserAgentInterceptorFactory.provideUserAgentInterceptor(AppComponent.getAppModule(component), (Context) AppComponent.getContextProvider(component).get(), (AppConfig) AppComponent.getAppConfigProvider(component).get());
                // The headers interceptor takes no dependencies. Like the connectivity
                // interceptor, it is an input of all five client cases.
                case 24:
                    return (T) AppModule_ProvideHeadersInterceptorFactory.provideHeadersInterceptor(AppComponent.getAppModule(component));
                // The cache is built from the Context. It is the shared last argument of each
                // client case.
                case 25:
                    return (T) AppModule_ProvideCacheFactory.provideCache(AppComponent.getAppModule(component), (Context) AppComponent.getContextProvider(component).get());
                // The logging interceptor reaches only the main client (15) and the open-data
                // client (36).
                case 26:
                    return (T) AppModule_ProvideLoggingInterceptorFactory.provideLoggingInterceptor(AppComponent.getAppModule(component));
                // The call adapter factory takes no dependencies. It is passed into all six
                // Retrofit cases.
                case 27:
                    return (T) AppModule_ProvideCallAdapterFactoryFactory.provideCallAdapterFactory(AppComponent.getAppModule(component));
                // This is the local counterpart of case 10: the base module's local source
                // provider receives a bundle from getLocalSourceDependencies.
                case 28:
                    return (T) AppLocalSourceProvider.provide(AppComponent.getBaseModule(component), AppComponent.getLocalSourceDependencies(component));
                // The news repository combines a remote NewsApi on the main Retrofit binding with
                // a local NewsDao, plus config and error logger. Requesting it therefore opens the
                // database through case 31.
                case 29:
                    return (T) RepositoryModule_ProvideNewsRepositoryFactory.provideNewsRepository(AppComponent.getRepositoryModule(component), (AppConfig) AppComponent.getAppConfigProvider(component).get(), (NewsApi) AppComponent.getNewsApiProvider(component).get(),
                            (NewsDao) AppComponent.getNewsDaoProvider(component).get(), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get());
                case 30:
                    return (T) ApiModule_ProvideNewsApiFactory.provideNewsApi(AppComponent.getApiModule(component), (rr.u_2) AppComponent.getRetrofitProvider(component).get());
                // Each DAO case (31, 40, 41, 81) obtains its DAO from the database provider, so
                // the database is opened before any DAO is returned.
                case 31:
                    return (T) DatabaseModule_ProvideNewsDaoFactory.provideNewsDao(AppComponent.getDatabaseModule(component), (VLSDatabase) AppComponent.getDatabaseProvider(component).get());
                // The database is built from the Context alone.
                case 32:
                    return (T) DatabaseModule_ProvideDatabaseFactory.provideDatabase(AppComponent.getDatabaseModule(component), (Context) AppComponent.getContextProvider(component).get());
                // ParksRepository is the only repository built here on the open-data stack (cases
                // 34 to 36).
                case 33:
                    return (T) new ParksRepository((AppConfig) AppComponent.getAppConfigProvider(component).get(), (ParksApi) AppComponent.getParksApiProvider(component).get(), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get());
                case 34:
                    return (T) OpenDataNetworkModule_ProvideParksApiFactory.provideParksApi(AppComponent.getOpenDataNetworkModule(component), (rr.u_2) AppComponent.getOpenDataRetrofitProvider(component).get());
                case 35:
                    return (T) OpenDataNetworkModule_ProvideRetrofitFactory.provideRetrofit(AppComponent.getOpenDataNetworkModule(component), (AppConfig) AppComponent.getAppConfigProvider(component).get(), (a0_2) AppComponent.getOpenDataOkHttpClientProvider(component).get(),
                            (rr.c_2.a_2) AppComponent.getCallAdapterFactoryProvider(component).get(), (rr.f_2.a_2) AppComponent.getConverterFactoryProvider(component).get());
                // The open-data client takes the same inputs as the main client: auth,
                // connectivity, logging, user-agent and headers interceptors plus the cache. The
                // argument order differs from case 15, with connectivity placed before logging.
                case 36:
                    return (T) OpenDataNetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(AppComponent.getOpenDataNetworkModule(component), (AppConfig) AppComponent.getAppConfigProvider(component).get(), (AuthInterceptor) AppComponent.getAuthInterceptorProvider(component).get(),
                            (ConnectivityInterceptor) AppComponent.getConnectivityInterceptorProvider(component).get(), (LoggingInterceptor) AppComponent.getLoggingInterceptorProvider(component).get(), (UserAgentInterceptor) AppComponent.getUserAgentInterceptorProvider(component).get(),
                            (HeadersInterceptor) AppComponent.getHeadersInterceptorProvider(component).get(), (fq.c_2) AppComponent.getCacheProvider(component).get());
                // StationRepository takes six inputs: config, StationsApi, StationDao,
                // ContractDao, error logger and a CargosDataSource. Building it resolves two DAOs
                // from the database and whatever getCargosDataSourceProvider supplies.
                case 37:
                    return (T) new StationRepository((AppConfig) AppComponent.getAppConfigProvider(component).get(), (StationsApi) AppComponent.getStationsApiProvider(component).get(), (StationDao) AppComponent.getStationDaoProvider(component).get(),
                            (ContractDao) AppComponent.getContractDaoProvider(component).get(), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get(), (CargosDataSource) AppComponent.getCargosDataSourceProvider(component).get());
                // StationsApi comes from the services Retrofit binding, not the main one.
                case 38:
                    return (T) ServicesNetworkModule_ProvideStationsApiFactory.provideStationsApi(AppComponent.getServicesNetworkModule(component), (rr.u_2) AppComponent.getServicesRetrofitProvider(component).get());
                // The services Retrofit binding reads getOkHttpClientProvider, the same client as
                // the main binding. Services calls therefore carry the main client's interceptors
                // and cache, while using a separate Retrofit binding.
                case 39:
                    return (T) ServicesNetworkModule_ProvideRetrofitFactory.provideRetrofit(AppComponent.getServicesNetworkModule(component), (AppConfig) AppComponent.getAppConfigProvider(component).get(), (a0_2) AppComponent.getOkHttpClientProvider(component).get(),
                            (rr.c_2.a_2) AppComponent.getCallAdapterFactoryProvider(component).get(), (rr.f_2.a_2) AppComponent.getConverterFactoryProvider(component).get());
                case 40:
                    return (T) DatabaseModule_ProvideStationDaoFactory.provideStationDao(AppComponent.getDatabaseModule(component), (VLSDatabase) AppComponent.getDatabaseProvider(component).get());
                case 41:
                    return (T) DatabaseModule_ProvideContractDaoFactory.provideContractDao(AppComponent.getDatabaseModule(component), (VLSDatabase) AppComponent.getDatabaseProvider(component).get());
                // CargosRepository adds a CargoMapper (case 52) to the usual config, API and
                // error-logger trio. Its API comes from the partner stack.
                case 42:
                    return (T) new CargosRepository((AppConfig) AppComponent.getAppConfigProvider(component).get(), (CargosApi) AppComponent.getCargosApiProvider(component).get(), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get(),
                            (CargoMapper) AppComponent.getCargoMapperProvider(component).get());
                // CargosApi is created from the partner Retrofit binding (case 44), whose client
                // is built by case 45.
                case 43:
                    return (T) PartnerNetworkModule_ProvideCargosApiFactory.provideCargosApi(AppComponent.getPartnerNetworkModule(component), (rr.u_2) AppComponent.getPartnerRetrofitProvider(component).get());
                case 44:
                    return (T) PartnerNetworkModule_ProvideRetrofitFactory.provideRetrofit(AppComponent.getPartnerNetworkModule(component), (AppConfig) AppComponent.getAppConfigProvider(component).get(), (a0_2) AppComponent.getPartnerOkHttpClientProvider(component).get(),
                            (rr.c_2.a_2) AppComponent.getCallAdapterFactoryProvider(component).get(), (rr.f_2.a_2) AppComponent.getConverterFactoryProvider(component).get());
                // The partner client takes a SessionInterceptor in place of the AuthInterceptor,
                // and it has no logging or user-agent interceptor. Its remaining inputs are
                // connectivity, headers and cache.
                case 45:
                    return (T) PartnerNetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(AppComponent.getPartnerNetworkModule(component), (AppConfig) AppComponent.getAppConfigProvider(component).get(), (SessionInterceptor) AppComponent.getSessionInterceptorProvider(component).get(),
                            (ConnectivityInterceptor) AppComponent.getConnectivityInterceptorProvider(component).get(), (HeadersInterceptor) AppComponent.getHeadersInterceptorProvider(component).get(), (fq.c_2) AppComponent.getCacheProvider(component).get());
                // The SessionInterceptor needs the config and a PartnerAuthDataSource. The partner
                // client cannot be built until that data source resolves.
                case 46:
                    return (T) AppModule_ProvideSessionInterceptorFactory.provideSessionInterceptor(AppComponent.getAppModule(component), (AppConfig) AppComponent.getAppConfigProvider(component).get(), (PartnerAuthDataSource) AppComponent.getPartnerAuthDataSourceProvider(component).get());
                // PartnerAuthRepository uses the partner-auth API and the mapper from case 51. Its
                // chain runs through the partner-auth client, which does not take a
                // SessionInterceptor.
                case 47:
                    return (T) new PartnerAuthRepository((AppConfig) AppComponent.getAppConfigProvider(component).get(), (PartnerAuthApi) AppComponent.getPartnerAuthApiProvider(component).get(), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get(),
                            (PartnerAuthMapper) AppComponent.getPartnerAuthMapperProvider(component).get());
                case 48:
                    return (T) PartnerAuthNetworkModule_ProvidePartnerAuthApiFactory.providePartnerAuthApi(AppComponent.getPartnerAuthNetworkModule(component), (rr.u_2) AppComponent.getPartnerAuthRetrofitProvider(component).get());
                case 49:
                    return (T) PartnerAuthNetworkModule_ProvideRetrofitFactory.provideRetrofit(AppComponent.getPartnerAuthNetworkModule(component), (AppConfig) AppComponent.getAppConfigProvider(component).get(), (a0_2) AppComponent.getPartnerAuthOkHttpClientProvider(component).get(),
                            (rr.c_2.a_2) AppComponent.getCallAdapterFactoryProvider(component).get(), (rr.f_2.a_2) AppComponent.getConverterFactoryProvider(component).get());
                // The partner-auth client takes only config, connectivity, headers and cache.
                // Leaving out the SessionInterceptor means building it never asks for a
                // PartnerAuthDataSource, in the same way the auth client leaves out the
                // AuthInterceptor.
                case 50:
                    return (T) PartnerAuthNetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(AppComponent.getPartnerAuthNetworkModule(component), (AppConfig) AppComponent.getAppConfigProvider(component).get(), (ConnectivityInterceptor) AppComponent.getConnectivityInterceptorProvider(component).get(),
                            (HeadersInterceptor) AppComponent.getHeadersInterceptorProvider(component).get(), (fq.c_2) AppComponent.getCacheProvider(component).get());
                case 51:
                    return (T) PartnerAuthNetworkModule_ProvidePartnerAuthMapperFactory.providePartnerAuthMapper(AppComponent.getPartnerAuthNetworkModule(component));
                case 52:
                    return (T) PartnerNetworkModule_ProvideCargoMapperFactory.provideCargoMapper(AppComponent.getPartnerNetworkModule(component));
                // ContentsRepository takes a ContentsService (case 54) rather than an API
                // interface. That service is created by RepositoryModule from the main Retrofit
                // binding.
                case 53:
                    return (T) new ContentsRepository((AppConfig) AppComponent.getAppConfigProvider(component).get(), (ContentsService) AppComponent.getContentsServiceProvider(component).get(), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get());
                case 54:
                    return (T) RepositoryModule_ProvideContentsServiceFactory.provideContentsService(AppComponent.getRepositoryModule(component), (rr.u_2) AppComponent.getRetrofitProvider(component).get());
                // Local storage is built from the Context and the error logger, without any
                // network input.
                case 55:
                    return (T) RepositoryModule_ProvideLocalStorageFactory.provideLocalStorage(AppComponent.getRepositoryModule(component), (Context) AppComponent.getContextProvider(component).get(), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get());
                // ProcessesRepository is the only case here that takes a BrowserFingerprint (case
                // 58), which is built from the Context.
                case 56:
                    return (T) new ProcessesRepository((AppConfig) AppComponent.getAppConfigProvider(component).get(), (ProcessesApi) AppComponent.getProcessesApiProvider(component).get(), (BrowserFingerprint) AppComponent.getBrowserFingerprintProvider(component).get(),
                            (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get());
                case 57:
                    return (T) ApiModule_ProvideProcessesApiFactory.provideProcessesApi(AppComponent.getApiModule(component), (rr.u_2) AppComponent.getRetrofitProvider(component).get());
                case 58:
                    return (T) AppModule_ProvideBrowserFingerprintFactory.provideBrowserFingerprint(AppComponent.getAppModule(component), (Context) AppComponent.getContextProvider(component).get());
                // TripsRepository, like the contents, shops and bookmarks repositories, depends on
                // a service created by RepositoryModule on the main Retrofit binding.
                case 59:
                    return (T) new TripsRepository((AppConfig) AppComponent.getAppConfigProvider(component).get(), (TripsService) AppComponent.getTripsServiceProvider(component).get(), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get());
                case 60:
                    return (T) RepositoryModule_ProvideTripsServiceFactory.provideTripsService(AppComponent.getRepositoryModule(component), (rr.u_2) AppComponent.getRetrofitProvider(component).get());
                case 61:
                    return (T) new OffersRepository((AppConfig) AppComponent.getAppConfigProvider(component).get(), (OffersApi) AppComponent.getOffersApiProvider(component).get(), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get());
                case 62:
                    return (T) ApiModule_ProvideOffersApiFactory.provideOffersApi(AppComponent.getApiModule(component), (rr.u_2) AppComponent.getRetrofitProvider(component).get());
                // Both SubscriptionsRepository (63) and SubscriptionPlansRepository (97) read
                // getSubscriptionApiProvider. Two repositories are built over the same API
                // accessor.
                case 63:
                    return (T) new SubscriptionsRepository((AppConfig) AppComponent.getAppConfigProvider(component).get(), (SubscriptionApi) AppComponent.getSubscriptionApiProvider(component).get(), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get());
                case 64:
                    return (T) ApiModule_ProvideSubscriptionApiFactory.provideSubscriptionApi(AppComponent.getApiModule(component), (rr.u_2) AppComponent.getRetrofitProvider(component).get());
                // The consent config takes no dependencies, while consent storage (case 69) needs
                // a Context. Both come from the consent SDK module.
                case 65:
                    return (T) ConsentSdkModule_ProvideConsentConfigFactory.provideConsentConfig(AppComponent.getConsentSdkModule(component));
                // The devices repository takes its service from case 67 through RepositoryModule,
                // plus config and error logger.
                case 66:
                    return (T) RepositoryModule_ProvideDevicesRepositoryFactory.provideDevicesRepository(AppComponent.getRepositoryModule(component), (AppConfig) AppComponent.getAppConfigProvider(component).get(), (DevicesService) AppComponent.getDevicesServiceProvider(component).get(),
                            (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get());
                case 67:
                    return (T) RepositoryModule_ProvideDevicesServiceFactory.provideDevicesService(AppComponent.getRepositoryModule(component), (rr.u_2) AppComponent.getRetrofitProvider(component).get());
                // The dispatchers binding takes only the app module and no other providers.
                case 68:
                    return (T) AppModule_ProvideDispatchersFactory.provideDispatchers(AppComponent.getAppModule(component));
                case 69:
                    return (T) ConsentSdkModule_ProvideConsentStorageFactory.provideConsentStorage(AppComponent.getConsentSdkModule(component), (Context) AppComponent.getContextProvider(component).get());
                case 70:
                    return (T) new RentalsRepository((AppConfig) AppComponent.getAppConfigProvider(component).get(), (RentalsApi) AppComponent.getRentalsApiProvider(component).get(), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get());
                case 71:
                    return (T) ApiModule_ProvideRentalsApiFactory.provideRentalsApi(AppComponent.getApiModule(component), (rr.u_2) AppComponent.getRetrofitProvider(component).get());
                // BikesRepository adds a BikeMapper, which ApiModule builds with no dependencies
                // (case 74). Its BikesApi comes from the main Retrofit binding.
                case 72:
                    return (T) new BikesRepository((AppConfig) AppComponent.getAppConfigProvider(component).get(), (BikesApi) AppComponent.getBikesApiProvider(component).get(), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get(),
                            (BikeMapper) AppComponent.getBikeMapperProvider(component).get());
                case 73:
                    return (T) ApiModule_ProvideBikesApiFactory.provideBikesApi(AppComponent.getApiModule(component), (rr.u_2) AppComponent.getRetrofitProvider(component).get());
                case 74:
                    return (T) ApiModule_ProvideBikeMapperFactory.provideBikeMapper(AppComponent.getApiModule(component));
                case 75:
                    return (T) new BookingsRepository((AppConfig) AppComponent.getAppConfigProvider(component).get(), (BookingsApi) AppComponent.getBookingsApiProvider(component).get(), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get());
                case 76:
                    return (T) ApiModule_ProvideBookingsApiFactory.provideBookingsApi(AppComponent.getApiModule(component), (rr.u_2) AppComponent.getRetrofitProvider(component).get());
                case 77:
                    return (T) new TicketsRepository((AppConfig) AppComponent.getAppConfigProvider(component).get(), (TicketsApi) AppComponent.getTicketsApiProvider(component).get(), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get());
                case 78:
                    return (T) ApiModule_ProvideTicketsApiFactory.provideTicketsApi(AppComponent.getApiModule(component), (rr.u_2) AppComponent.getRetrofitProvider(component).get());
                // The invoices repository combines InvoicesService (case 80) from the main
                // Retrofit binding with InvoiceDao (case 81) from the database. Requesting it both
                // opens the database and resolves the main network stack.
                case 79:
                    return (T) RepositoryModule_ProvideInvoicesRepositoryFactory.provideInvoicesRepository(AppComponent.getRepositoryModule(component), (AppConfig) AppComponent.getAppConfigProvider(component).get(), (InvoicesService) AppComponent.getInvoicesServiceProvider(component).get(),
                            (InvoiceDao) AppComponent.getInvoiceDaoProvider(component).get(), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get());
                case 80:
                    return (T) RepositoryModule_ProvideInvoicesServiceFactory.provideInvoicesService(AppComponent.getRepositoryModule(component), (rr.u_2) AppComponent.getRetrofitProvider(component).get());
                case 81:
                    return (T) DatabaseModule_ProvideInvoiceDaoFactory.provideInvoiceDao(AppComponent.getDatabaseModule(component), (VLSDatabase) AppComponent.getDatabaseProvider(component).get());
                // The JSON reader (82) and JSON writer (98) are both built from the same
                // ObjectMapper accessor as the converter factory.
                case 82:
                    return (T) JsonModule_ProvideJsonReaderFactory.provideJsonReader(AppComponent.getJsonModule(component), (ObjectMapper) AppComponent.getObjectMapperProvider(component).get());
                case 83:
                    return (T) new CampaignsRepository((AppConfig) AppComponent.getAppConfigProvider(component).get(), (CampaignsApi) AppComponent.getCampaignsApiProvider(component).get(), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get());
                case 84:
                    return (T) ApiModule_ProvideCampaignsApiFactory.provideCampaignsApi(AppComponent.getApiModule(component), (rr.u_2) AppComponent.getRetrofitProvider(component).get());
                case 85:
                    return (T) new ReportsRepository((AppConfig) AppComponent.getAppConfigProvider(component).get(), (ReportsApi) AppComponent.getReportsApiProvider(component).get(), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get());
                case 86:
                    return (T) ApiModule_ProvideReportsApiFactory.provideReportsApi(AppComponent.getApiModule(component), (rr.u_2) AppComponent.getRetrofitProvider(component).get());
                case 87:
                    return (T) new ShopsRepository((AppConfig) AppComponent.getAppConfigProvider(component).get(), (ShopsService) AppComponent.getShopsServiceProvider(component).get(), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get());
                case 88:
                    return (T) RepositoryModule_ProvideShopsServiceFactory.provideShopsService(AppComponent.getRepositoryModule(component), (rr.u_2) AppComponent.getRetrofitProvider(component).get());
                // StationBookmarksRepository takes a BookmarkMapper from RepositoryModule (case
                // 91), which needs no inputs.
                case 89:
                    return (T) new StationBookmarksRepository((AppConfig) AppComponent.getAppConfigProvider(component).get(), (StationBookmarksService) AppComponent.getStationBookmarksServiceProvider(component).get(), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get(),
                            (BookmarkMapper) AppComponent.getBookmarkMapperProvider(component).get());
                case 90:
                    return (T) RepositoryModule_ProvideStationBookmarksServiceFactory.provideStationBookmarksService(AppComponent.getRepositoryModule(component), (rr.u_2) AppComponent.getRetrofitProvider(component).get());
                case 91:
                    return (T) RepositoryModule_ProvideBookmarkMapperFactory.provideBookmarkMapper(AppComponent.getRepositoryModule(component));
                case 92:
                    return (T) new FaqsRepository((AppConfig) AppComponent.getAppConfigProvider(component).get(), (FaqsApi) AppComponent.getFaqsApiProvider(component).get(), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get());
                case 93:
                    return (T) ApiModule_ProvideFaqsApiFactory.provideFaqsApi(AppComponent.getApiModule(component), (rr.u_2) AppComponent.getRetrofitProvider(component).get());
                // Diagnostics depend only on the error logger.
                case 94:
                    return (T) DiagnosticsModule_ProvideDiagnosticsFactory.provideDiagnostics(AppComponent.getDiagnosticsModule(component), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get());
                // The consent tracker needs the error logger, a ConsentManager (case 96) and the
                // Context. The ConsentManager in turn needs the ObjectMapper.
                case 95:
                    return (T) ConsentModule_ProvideConsentTrackerFactory.provideConsentTracker(AppComponent.getConsentModule(component), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get(), (ConsentManager) AppComponent.getConsentManagerProvider(component).get(),
                            (Context) AppComponent.getContextProvider(component).get());
                case 96:
                    return (T) ConsentModule_ProvideConsentManagerFactory.provideConsentManager(AppComponent.getConsentModule(component), (ObjectMapper) AppComponent.getObjectMapperProvider(component).get());
                case 97:
                    // This is the second repository over getSubscriptionApiProvider.
                    return (T) new SubscriptionPlansRepository((AppConfig) AppComponent.getAppConfigProvider(component).get(), (SubscriptionApi) AppComponent.getSubscriptionApiProvider(component).get(), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get());
                case 98:
                    return (T) JsonModule_ProvideJsonWriterFactory.provideJsonWriter(AppComponent.getJsonModule(component), (ObjectMapper) AppComponent.getObjectMapperProvider(component).get());
                // The messages repository combines MessagesService and MessageDao from their
                // providers with config and error logger.
                case 99:
                    return (T) RepositoryModule_ProvideMessagesRepositoryFactory.provideMessagesRepository(AppComponent.getRepositoryModule(component), (AppConfig) AppComponent.getAppConfigProvider(component).get(), (MessagesService) AppComponent.getMessagesServiceProvider(component).get(),
                            (MessageDao) AppComponent.getMessageDaoProvider(component).get(), (ErrorLogger) AppComponent.getErrorLoggerProvider(component).get());
                // Any id outside 0 to 99 lands here. For example, a SwitchingProvider made with id
                // 100 throws AssertionError with the message "100" on its first get(), so a new
                // binding needs its own case before it is used.
                default:
                    throw new AssertionError(id);
            }
        }
    }
}
