/*
 * Builds and holds the application's dependency graph for Dagger and Hilt. The root component
 * keeps one Provider field per shared binding and a final reference to each module whose factory
 * methods create those bindings. AppSwitchingProvider turns an integer id into one construction
 * recipe and fetches each dependency by calling get() on a provider reached through the
 * component's static accessors, so requesting one object can build its whole dependency chain.
 * Nested components all point back to the root: ServiceComponentImpl injects two Android services,
 * ActivityRetainedComponentImpl memoizes its view model providers with DoubleCheck, and each
 * builder requires its single input before build() returns a component.
 */
package com.telmerio.vls;
import android.app.Service;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.telmerio.cyclocity.vls.core.authenticator.AccountAuthenticatorService;
import com.telmerio.cyclocity.vls.data.source.local.room.VLSDatabase;
import com.telmerio.vls.app.messages.MessagesService;

import com.telmerio.vls.ServiceComponentBuilder;
import com.telmerio.vls.ViewModelComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import data.AlertDataSource;
import data.ConfigurationDataSource;
import data.ContractDataSource;
import data.DocumentDataSource;
import data.NewsDataSource;
import data.ProfileDataSource;
import data.ReportDataSource;
import data.StationDataSource;

import di.NetworkModule;

import app.di.SystemModule;
import injection.TrackingModule;

import io.didomi.sdk.Didomi;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import remote.RentalService;

import source.AccountSource;
import source.BikeSource;
import source.OfferSource;
import source.RentalSource;
import source.StationSource;
import source.SubscriptionSource;
import source.TripSource;

/**
 * Root of the graph. Every nested component and switching provider in this class receives this
 * instance and resolves shared bindings from it, so any instance a root provider reuses is shared
 * by all screens and services that reach it.
 */
public final class AppComponent extends AppComponentBase {
    /**
     * Provider fields are not final. The nested classes read them through static accessors such as
     * environmentConfigProviderOf, and calling get() on one may first build that binding's own
     * dependencies.
     */
    private Provider<config.EnvironmentConfig> environmentConfigProvider;
    private Provider<domain.ContractRepository> contractRepositoryProvider;
    private Provider<app.session.SessionStore> sessionStoreProvider;
    private Provider<remote.StationsService> stationsServiceProvider;
    private Provider<session.SessionManager> sessionManagerProvider;
    private Provider<cache.MemoryCache> memoryCacheProvider;
    private Provider<manager.UserSessionManager> userSessionManagerProvider;
    private Provider<preferences.UserPreferences> userPreferencesProvider;
    private Provider<StationSource> stationSourceProvider;
    private Provider<preferences.AppPreferences> appPreferencesProvider;
    private Provider<domain.NewsRepository> newsRepositoryProvider;
    private Provider<app.api.TripRepository> tripRepositoryProvider;
    private Provider<fq.c_2> okHttpConfigProvider;
    private Provider<api.NewsApi> newsApiProvider;
    /**
     * This is one of three OkHttpClient providers, with secondaryOkHttpClientProvider and
     * tertiaryOkHttpClientProvider. Because they share a type, a recipe selects a client only by
     * the accessor it calls, so swapping accessors quietly changes which client instance a
     * consumer gets.
     */
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<NewsDataSource> newsDataSourceProvider;
    private Provider<retrofit2.CallAdapter.Factory> callAdapterFactoryProvider;
    private Provider<manager.UserLocationManager> userLocationManagerProvider;
    /**
     * This is the first of four Retrofit providers. Most recipes in getSecondRange read the one
     * behind retrofitProviderOf, while the alerts API in case 105 reads
     * alternateRetrofitProviderOf instead.
     */
    private Provider<retrofit2.Retrofit> retrofitProvider;
    private Provider<remote.BikesService> bikesServiceProvider;
    private Provider<remote.AccountService> accountServiceProvider;
    private Provider<BikeSource> bikeSourceProvider;
    private Provider<common.ErrorHandler> errorHandlerProvider;
    private Provider<app.api.SubscriptionRepository> subscriptionRepositoryProvider;
    private Provider<source.AuthSource> authSourceProvider;
    private Provider<RentalService> rentalServiceProvider;
    private Provider<domain.ConfigurationRepository> configurationRepositoryProvider;
    private Provider<RentalSource> rentalSourceProvider;
    private Provider<preferences.OnboardingPreferences> onboardingPreferencesProvider;
    private Provider<domain.RentalRepository> rentalRepositoryProvider;
    private Provider<OkHttpClient> secondaryOkHttpClientProvider;
    private Provider<retrofit2.Retrofit> secondaryRetrofitProvider;
    private Provider<api.ProfileApi> profileApiProvider;
    private Provider<storage.FileStorage> fileStorageProvider;
    private Provider<tracking.TrackingService> trackingServiceProvider;
    private Provider<remote.AuthService> authServiceProvider;
    private Provider<SubscriptionSource> subscriptionSourceProvider;
    /**
     * The DAO recipes (cases 101, 109 and 112) consume this database provider. Each calls get() on
     * the provider behind databaseProviderOf before asking databaseModule for a DAO, so the
     * database always exists before any DAO.
     */
    private Provider<VLSDatabase> databaseProvider;
    private Provider<remote.ContractService> contractServiceProvider;
    private Provider<OkHttpClient> tertiaryOkHttpClientProvider;
    private Provider<remote.NewsService> newsServiceProvider;
    private Provider<remote.SubscriptionService> subscriptionServiceProvider;
    private Provider<source.FavoriteSource> favoriteSourceProvider;
    private Provider<AccountSource> accountSourceProvider;
    private Provider<domain.FavoriteRepository> favoriteRepositoryProvider;
    private Provider<app.service.AccountRepository> accountRepositoryProvider;
    private Provider<retrofit2.Retrofit> tertiaryRetrofitProvider;
    private Provider<remote.PaymentService> paymentServiceProvider;
    private Provider<api.ReportsApi> reportsApiProvider;
    private Provider<dao.StationDao> stationDaoProvider;
    private Provider<manager.PushNotificationManager> pushNotificationManagerProvider;
    private Provider<retrofit2.Retrofit> quaternaryRetrofitProvider;
    private Provider<remote.FavoritesService> favoritesServiceProvider;
    private Provider<source.PaymentSource> paymentSourceProvider;
    private Provider<domain.InvoiceRepository> invoiceRepositoryProvider;
    private Provider<app.repository.DocumentRepository> documentRepositoryProvider;
    private Provider<domain.OfferRepository> offerRepositoryProvider;
    /**
     * The account authenticator recipe in case 120 reads the application Context through
     * contextProviderOf.
     */
    private Provider<Context> contextProvider;
    private Provider<com.telmerio.cyclocity.vls.core.authenticator.AndroidAccountManager> accountManagerProvider;
    private Provider<ProfileDataSource> profileDataSourceProvider;
    private Provider<common.AppSchedulers> appSchedulersProvider;
    private Provider<retrofit2.Converter.Factory> converterFactoryProvider;
    private Provider<ObjectMapper> objectMapperProvider;
    private Provider<location.LocationClient> locationClientProvider;
    private Provider<ReportDataSource> reportDataSourceProvider;
    private Provider<ConfigurationDataSource> configurationDataSourceProvider;
    private Provider<location.LocationTracker> locationTrackerProvider;
    private Provider<manager.CredentialsManager> credentialsManagerProvider;
    private Provider<Didomi> didomiProvider;
    private Provider<manager.ConsentManager> consentManagerProvider;
    private Provider<tracking.Tracker> trackerProvider;
    private Provider<domain.MessageRepository> messageRepositoryProvider;
    /**
     * Self-reference handed to builders and switching providers so they can reach the root's
     * providers through its static accessors.
     */
    private final AppComponent appComponent = this;
    /**
     * Module instances are final and are passed as the first argument to their factory methods,
     * for example apiModule to every API recipe and databaseModule to every DAO recipe. They are
     * shared across calls rather than recreated for each request.
     */
    private final app.di2.AppModule appModule;
    private final ApplicationContextModule applicationContextModule;
    private final startup.InitializerModule initializerModule;
    private final startup.ConsentModule consentModule;
    private final com.telmerio.vls.app.base.BaseModule baseModule;
    private final app.di2.ServicesModule servicesModule;
    private final injection.StorageModule storageModule;
    private final di.ApiModule apiModule;
    private final app.di.DatabaseModule databaseModule;
    private final SystemModule systemModule;
    private final TrackingModule trackingModule;
    private final platform.DeviceModule deviceModule;
    private final platform.PushModule pushModule;
    private final NetworkModule networkModule;
    private final di.ClientModule clientModule;

    /**
     * Child component for view models. It keeps links to the root and to the retained component it
     * was constructed with, and it exposes the view model map that Hilt consults.
     */
    private static final class ViewModelComponentImpl extends ViewModelComponentBase {
        private final ViewModelComponentImpl viewModelComponentImpl = this;
        private final AppComponent appComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private ViewModelComponentImpl(AppComponent appComponent,
                ActivityRetainedComponentImpl activityRetainedComponentImpl, SavedStateHandle savedStateHandle) {
            this.appComponent = appComponent;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        /**
         * Returns Collections.emptyMap(), which is immutable. Any lookup by view model key through
         * this component therefore finds no provider, and adding an entry throws
         * UnsupportedOperationException.
         */
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            return Collections.emptyMap();
        }
    }

    /**
     * Collects the one required Service and then creates a ServiceComponentImpl. The builder is
     * mutable, so service() must be called before build().
     */
    private static final class ServiceCBuilder implements ServiceComponentBuilder {
        private Service service;
        private final AppComponent appComponent;

        private ServiceCBuilder(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ServiceComponentBase build() {
            // Throws IllegalStateException when service() was never called, so a component cannot
            // be created without its Service.
            Preconditions.checkBuilderRequirement(service, Service.class);
            // Each built component gets a new MessagesModule instance, while the AppComponent
            // reference is the same shared root.
            return new ServiceComponentImpl(appComponent, new com.telmerio.vls.app.messages.MessagesModule(), service);
        }

        @Override
        public ServiceCBuilder service(Service service) {
            // checkNotNull throws NullPointerException on null, so the field is null only before
            // the first call. A second call replaces the earlier Service, and returning this
            // allows chaining such as service(s).build().
            this.service = Preconditions.checkNotNull(service);
            return this;
        }
    }

    /**
     * Builder for ViewModelComponentImpl. It carries the retained component it was constructed
     * with, so the resulting view model component is tied to that same activity-retained scope.
     */
    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        private SavedStateHandle savedStateHandle;
        private final AppComponent appComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private ViewModelCBuilder(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.appComponent = appComponent;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        @Override
        public ViewModelComponentBase build() {
            // Fails with IllegalStateException if savedStateHandle() was not called first.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            return new ViewModelComponentImpl(appComponent, activityRetainedComponentImpl, savedStateHandle);
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
            // Rejects null with NullPointerException and returns the builder for chaining.
            this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
            return this;
        }
    }

    /**
     * One Provider class serves many root bindings, and the integer id chosen at construction
     * decides which recipe get() runs. The unchecked casts to T rely on each id being stored in a
     * field of the matching Provider type. A mismatched id fails only later, with
     * ClassCastException at the consumer's cast.
     */
    private static final class AppSwitchingProvider<T> implements Provider<T> {
        private final AppComponent appComponent;
        /**
         * Encodes both range and case. id / 100 selects the range method, and the full id selects
         * the case; for example, 117 gives range 1 and builds a DocumentDataSource in
         * getSecondRange.
         */
        private final int id;

        private AppSwitchingProvider(AppComponent appComponent, int id) {
            this.appComponent = appComponent;
            this.id = id;
        }

        /**
         * Holds the recipes for ids 100 to 120. The method keeps no state, so each call constructs
         * a new object and calls get() on every dependency it needs; whether that object is reused
         * depends on how its provider is wrapped. Dependencies are fetched left to right in
         * argument order, so if an earlier one fails to build, the later ones are never requested.
         */
        private T getSecondRange() {
            switch (id) {
                case 100:
                    // Creates the stations API by handing the main Retrofit instance to the API
                    // module. The contracts, invoices, documents and news recipes follow the same
                    // pattern.
                    return (T) di.StationsApiFactory.provideStationsApi(AppComponent.apiModuleOf(appComponent),
                            (retrofit2.Retrofit) AppComponent.retrofitProviderOf(appComponent).get());
                case 101:
                    // DAO recipes ask the database module for a DAO from the VLSDatabase instance
                    // returned by databaseProviderOf.
                    return (T) di.StationDaoFactory.provideStationDao(AppComponent.databaseModuleOf(appComponent),
                            (VLSDatabase) AppComponent.databaseProviderOf(appComponent).get());
                case 102:
                    // Data sources combine environment config, an API and the error handler.
                    // Arguments must stay in the constructor's order, because the casts check only
                    // types and each source takes a different API type.
                    return (T) new StationDataSource(
                            (config.EnvironmentConfig) AppComponent.environmentConfigProviderOf(appComponent).get(),
                            (api.StationsApi) AppComponent.stationsApiProviderOf(appComponent).get(),
                            (common.ErrorHandler) AppComponent.errorHandlerProviderOf(appComponent).get());
                case 103:
                    return (T) di.ContractsApiFactory.provideContractsApi(AppComponent.apiModuleOf(appComponent),
                            (retrofit2.Retrofit) AppComponent.retrofitProviderOf(appComponent).get());
                case 104:
                    return (T) new ContractDataSource(
                            (config.EnvironmentConfig) AppComponent.environmentConfigProviderOf(appComponent).get(),
                            (api.ContractsApi) AppComponent.contractsApiProviderOf(appComponent).get(),
                            (common.ErrorHandler) AppComponent.errorHandlerProviderOf(appComponent).get());
                case 105:
                    // Unlike the other API recipes, the alerts API is built from the Retrofit
                    // behind alternateRetrofitProviderOf, so alerts calls go through a different
                    // Retrofit instance from stations, contracts, invoices, documents and news.
                    return (T) di.AlertsApiFactory.provideAlertsApi(AppComponent.apiModuleOf(appComponent),
                            (retrofit2.Retrofit) AppComponent.alternateRetrofitProviderOf(appComponent).get());
                case 106:
                    // Assembles a Retrofit from environment config, the OkHttpClient behind
                    // okHttpClientProviderOf, the converter factory and the call adapter factory.
                    // All four get() calls run before provideRetrofit, so building Retrofit may
                    // first build the client and both factories.
                    return (T) di.RetrofitFactory.provideRetrofit(AppComponent.apiModuleOf(appComponent),
                            (config.EnvironmentConfig) AppComponent.environmentConfigProviderOf(appComponent).get(),
                            (OkHttpClient) AppComponent.okHttpClientProviderOf(appComponent).get(),
                            (retrofit2.Converter.Factory) AppComponent.converterFactoryProviderOf(appComponent).get(),
                            (retrofit2.CallAdapter.Factory) AppComponent.callAdapterFactoryProviderOf(appComponent).get());
                case 107:
                    // AlertDataSource pairs the remote alerts API with the local alert DAO, so
                    // resolving it reaches both the alternate Retrofit chain and the database.
                    return (T) new AlertDataSource(
                            (config.EnvironmentConfig) AppComponent.environmentConfigProviderOf(appComponent).get(),
                            (api.AlertsApi) AppComponent.alertsApiProviderOf(appComponent).get(),
                            (dao.AlertDao) AppComponent.alertDaoProviderOf(appComponent).get(),
                            (common.ErrorHandler) AppComponent.errorHandlerProviderOf(appComponent).get());
                case 108:
                    return (T) di.InvoicesApiFactory.provideInvoicesApi(AppComponent.apiModuleOf(appComponent),
                            (retrofit2.Retrofit) AppComponent.retrofitProviderOf(appComponent).get());
                case 109:
                    return (T) di.InvoiceDaoFactory.provideInvoiceDao(AppComponent.databaseModuleOf(appComponent),
                            (VLSDatabase) AppComponent.databaseProviderOf(appComponent).get());
                case 110:
                    // Uses the same network-plus-DAO shape as the alert source, with the invoices
                    // API and the invoice DAO.
                    return (T) new data.InvoiceDataSource(
                            (config.EnvironmentConfig) AppComponent.environmentConfigProviderOf(appComponent).get(),
                            (api.InvoicesApi) AppComponent.invoicesApiProviderOf(appComponent).get(),
                            (dao.InvoiceDao) AppComponent.invoiceDaoProviderOf(appComponent).get(),
                            (common.ErrorHandler) AppComponent.errorHandlerProviderOf(appComponent).get());
                case 111:
                    return (T) di.DocumentsApiFactory.provideDocumentsApi(AppComponent.apiModuleOf(appComponent),
                            (retrofit2.Retrofit) AppComponent.retrofitProviderOf(appComponent).get());
                case 112:
                    return (T) di.AlertDaoFactory.provideAlertDao(AppComponent.databaseModuleOf(appComponent),
                            (VLSDatabase) AppComponent.databaseProviderOf(appComponent).get());
                case 113:
                    // Offer and trip sources take a remote service rather than an API interface
                    // from apiModule. The service recipes in this range build those services
                    // through servicesModule.
                    return (T) new OfferSource(
                            (config.EnvironmentConfig) AppComponent.environmentConfigProviderOf(appComponent).get(),
                            (remote.OffersService) AppComponent.offersServiceProviderOf(appComponent).get(),
                            (common.ErrorHandler) AppComponent.errorHandlerProviderOf(appComponent).get());
                case 114:
                    // Services-module recipes follow the API pattern: one module argument plus the
                    // main Retrofit instance from retrofitProviderOf.
                    return (T) injection.OffersServiceFactory.provideOffersService(
                            AppComponent.servicesModuleOf(appComponent),
                            (retrofit2.Retrofit) AppComponent.retrofitProviderOf(appComponent).get());
                case 115:
                    return (T) new TripSource(
                            (config.EnvironmentConfig) AppComponent.environmentConfigProviderOf(appComponent).get(),
                            (remote.TripsService) AppComponent.tripsServiceProviderOf(appComponent).get(),
                            (common.ErrorHandler) AppComponent.errorHandlerProviderOf(appComponent).get());
                case 116:
                    return (T) injection.TripsServiceFactory.provideTripsService(
                            AppComponent.servicesModuleOf(appComponent),
                            (retrofit2.Retrofit) AppComponent.retrofitProviderOf(appComponent).get());
                case 117:
                    // DocumentDataSource is the only data source in this range that also receives
                    // a NetworkMonitor, in addition to config, API and error handler.
                    return (T) new DocumentDataSource(
                            (config.EnvironmentConfig) AppComponent.environmentConfigProviderOf(appComponent).get(),
                            (api.DocumentsApi) AppComponent.documentsApiProviderOf(appComponent).get(),
                            (common.ErrorHandler) AppComponent.errorHandlerProviderOf(appComponent).get(),
                            (connectivity.NetworkMonitor) AppComponent.networkMonitorProviderOf(appComponent).get());
                case 118:
                    return (T) di.NewsApiFactory.provideNewsApi(AppComponent.apiModuleOf(appComponent),
                            (retrofit2.Retrofit) AppComponent.retrofitProviderOf(appComponent).get());
                case 119:
                    // The converter factory needs only the API module. Resolving it never triggers
                    // other providers, even though the Retrofit recipe depends on it.
                    return (T) di.ConverterFactoryProvider.provideConverterFactory(AppComponent.apiModuleOf(appComponent));
                case 120:
                    // Builds the account authenticator from the authenticator module, the
                    // application Context, the Android account manager and the account repository.
                    // Resolving the repository may in turn build its own remote and local sources.
                    return (T) injection.AccountAuthenticatorFactory.provideAccountAuthenticator(
                            AppComponent.authenticatorModuleOf(appComponent),
                            (Context) AppComponent.contextProviderOf(appComponent).get(),
                            (com.telmerio.cyclocity.vls.core.authenticator.AndroidAccountManager) AppComponent.accountManagerProviderOf(appComponent).get(),
                            (app.service.AccountRepository) AppComponent.accountRepositoryProviderOf(appComponent).get());
                default:
                    // Ids 100 to 120 are handled above. Any other id reaching this method, such as
                    // 121, throws AssertionError carrying the id.
                    throw new AssertionError(id);
            }
        }

        /**
         * Dispatches by range so each switch stays within one method. Only ranges 0 and 1 are
         * accepted.
         */
        @Override
        public T get() {
            // Ids are grouped by hundreds, each group is resolved by its own method
            int range = id / 100;
            // Java integer division truncates toward zero. Ids from -99 to 99 give range 0 and go
            // to getFirstRange, and 100 to 199 give range 1. Any other id, such as 250 (range 2)
            // or -100 (range -1), throws AssertionError with the id.
            if (range != 0) {
                if (range != 1) {
                    throw new AssertionError(id);
                }
                return getSecondRange();
            }
            return getFirstRange();
        }
    }

    /**
     * Service-scoped child component, created with one Service and its own MessagesModule. It
     * injects the account authenticator service and the messages service. Nothing here is cached,
     * so each injection builds a fresh object graph for messages.
     */
    private static final class ServiceComponentImpl extends ServiceComponentBase {
        private final ServiceComponentImpl serviceComponentImpl = this;
        private final AppComponent appComponent;
        private final com.telmerio.vls.app.messages.MessagesModule messagesModule;
        /**
         * The Service captured by the builder. messagesService() wraps this instance rather than
         * the argument passed to an inject method.
         */
        private final Service service;

        private ServiceComponentImpl(AppComponent appComponent,
                com.telmerio.vls.app.messages.MessagesModule messagesModule, Service service) {
            this.appComponent = appComponent;
            this.messagesModule = messagesModule;
            this.service = service;
        }

        /**
         * Sets the authenticator on the given service through AccountAuthenticatorInjector, taking
         * it from the root provider behind authenticatorProviderOf, and returns the same service.
         */
        private AccountAuthenticatorService injectAuthenticator(AccountAuthenticatorService service) {
            com.telmerio.cyclocity.vls.core.authenticator.AccountAuthenticatorInjector.injectAuthenticator(service,
                    (com.telmerio.cyclocity.vls.core.authenticator.CyclocityAuthenticator) AppComponent.authenticatorProviderOf(appComponent).get());
            return service;
        }

        /**
         * Builds the full presenter chain and injects it, so injecting the same service twice
         * gives it two different presenters.
         */
        private MessagesService injectMessagesPresenter(MessagesService service) {
            com.telmerio.vls.app.messages.MessagesInjector.injectPresenter(service, messagesPresenter());
            return service;
        }

        /**
         * Arguments are evaluated left to right. The view, and with it the module's service
         * wrapper, is built before the use cases, the repository and the notification helper.
         */
        private com.telmerio.vls.app.messages.MessagesPresenterImpl messagesPresenterImpl() {
            return new com.telmerio.vls.app.messages.MessagesPresenterImpl(messagesView(), messagesUseCases(),
                    (notification.NotificationHelper) AppComponent.notificationHelperProviderOf(appComponent).get());
        }

        private MessagesService messagesService() {
            return com.telmerio.vls.app.messages.MessagesServiceFactory.provideMessagesService(messagesModule, service);
        }

        /**
         * The module's providePresenter receives the concrete implementation and returns it as the
         * MessagesPresenter type the injector expects.
         */
        private com.telmerio.vls.app.messages.MessagesPresenter messagesPresenter() {
            return com.telmerio.vls.app.messages.MessagesPresenterFactory.providePresenter(messagesModule,
                    messagesPresenterImpl());
        }

        /**
         * Exposes the repository implementation through the module as inbox.MessagesRepository, so
         * the use cases depend only on that interface type.
         */
        private inbox.MessagesRepository messagesRepository() {
            return com.telmerio.vls.app.messages.MessagesRepositoryFactory.provideMessagesRepository(messagesModule,
                    messagesRepositoryImpl());
        }

        /**
         * This is the only point where the messages chain reaches the root. The messages DAO and
         * tracker come from root providers, while the repository itself is new on each call.
         */
        private inboxstore.MessagesRepositoryImpl messagesRepositoryImpl() {
            return new inboxstore.MessagesRepositoryImpl(
                    (messaging.MessagesDao) AppComponent.messagesDaoProviderOf(appComponent).get(),
                    (tracking.Tracker) AppComponent.trackerProviderOf(appComponent).get());
        }

        private com.telmerio.vls.app.messages.MessagesView messagesView() {
            // The view is created by the module from the captured Service, through
            // messagesService().
            return com.telmerio.vls.app.messages.MessagesViewFactory.provideView(messagesModule, messagesService());
        }

        private com.telmerio.vls.app.messages.MessagesUseCases messagesUseCases() {
            // Use cases wrap a freshly built repository. The chain runs from use cases to the
            // repository interface, then to the repository implementation and the DAO.
            return com.telmerio.vls.app.messages.MessagesUseCasesFactory.provideUseCases(messagesModule,
                    messagesRepository());
        }

        /**
         * Entry point for AccountAuthenticatorService. The service returned by injectAuthenticator
         * is ignored, because injection works on the argument itself.
         */
        @Override
        public void injectAccountAuthenticatorService(AccountAuthenticatorService service) {
            injectAuthenticator(service);
        }

        /**
         * Entry point for MessagesService. It triggers the whole messages chain from presenter
         * down to DAO and tracker.
         */
        @Override
        public void injectMessagesService(MessagesService service) {
            injectMessagesPresenter(service);
        }
    }

    /**
     * Activity-retained child component. It owns memoized providers for view models and one
     * presenter, plus helpers that build other view models and factories on every call. Static
     * accessors ending in Of expose both kinds to code outside the class.
     */
    private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
        private Provider<stations.StationViewModel> stationViewModelProvider;
        private Provider<stations.StationReviewViewModel> stationReviewViewModelProvider;
        private Provider<favorites.FavoritesViewModel> favoritesViewModelProvider;
        private Provider<favorites.FavoriteEditViewModel> favoriteEditViewModelProvider;
        private Provider<alerts.AlertsViewModel> alertsViewModelProvider;
        private Provider<rental.RentalViewModel> rentalViewModelProvider;
        private Provider<rental.StationDetailsViewModel> stationDetailsViewModelProvider;
        private Provider<rental.StationListViewModel> stationListViewModelProvider;
        private Provider<rental.BikeDetailsViewModel> bikeDetailsViewModelProvider;
        private Provider<rental.BikeListViewModel> bikeListViewModelProvider;
        private Provider<rental.UnlockViewModel> unlockViewModelProvider;
        private Provider<rental.ReturnViewModel> returnViewModelProvider;
        private Provider<rental.BookingViewModel> bookingViewModelProvider;
        private Provider<rental.BookingConfirmationViewModel> bookingConfirmationViewModelProvider;
        private Provider<offers.OffersViewModel> offersViewModelProvider;
        private Provider<invoices.InvoicesViewModel> invoicesViewModelProvider;
        private Provider retainedLifecycleProvider;
        private Provider<signup.SignUpViewModel> signUpViewModelProvider;
        private Provider<login.LoginViewModel> loginViewModelProvider;
        private Provider<login.LoginOptionsViewModel> loginOptionsViewModelProvider;
        private Provider<com.telmerio.vls.app.account.complete.CompleteAccountPresenter> completeAccountPresenterProvider;
        private Provider<profile.ProfileViewModel> profileViewModelProvider;
        private Provider<signup.EmailViewModel> emailViewModelProvider;
        private Provider<signup.PasswordViewModel> passwordViewModelProvider;
        private Provider<payment.PaymentViewModel> paymentViewModelProvider;
        private Provider<payment.PaymentMethodsViewModel> paymentMethodsViewModelProvider;
        private Provider<settings.SettingsViewModel> settingsViewModelProvider;
        private Provider<settings.AccountSettingsViewModel> accountSettingsViewModelProvider;
        private Provider<rental.RentalSummaryViewModel> rentalSummaryViewModelProvider;
        private Provider<rental.RentalHistoryViewModel> rentalHistoryViewModelProvider;
        private Provider<rental.RentalPaymentViewModel> rentalPaymentViewModelProvider;
        private Provider<rental.RentalTimerViewModel> rentalTimerViewModelProvider;
        private Provider<rental.RentalStatusViewModel> rentalStatusViewModelProvider;
        private Provider<rental.TripEndViewModel> tripEndViewModelProvider;
        private Provider<news.NewsViewModel> newsViewModelProvider;
        private Provider<home.MapViewModel> mapViewModelProvider;
        private Provider<home.LocationPermissionViewModel> locationPermissionViewModelProvider;
        private Provider<home.SubscriptionBannerViewModel> subscriptionBannerViewModelProvider;
        private Provider<home.CurrentRentalViewModel> currentRentalViewModelProvider;
        private Provider<stations.StationRentalViewModel> stationRentalViewModelProvider;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;
        private final AppComponent appComponent;

        /**
         * appComponent must be assigned before initialize(), because initialize passes it into
         * every SwitchingProvider. Reversing the two lines would make every provider capture null.
         */
        private ActivityRetainedComponentImpl(AppComponent appComponent) {
            this.appComponent = appComponent;
            initialize();
        }

        /**
         * Wraps each SwitchingProvider in DoubleCheck, so nothing is built here. The first get()
         * on a field runs the recipe for its id, and later calls return that same instance for the
         * life of this component. Ids 0 to 39 are each used exactly once, and the id, not the
         * field order, decides what is built.
         */
        private void initialize() {
            retainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 0));
            signUpViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 1));
            loginViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 2));
            loginOptionsViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 3));
            completeAccountPresenterProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 4));
            profileViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 5));
            emailViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 6));
            passwordViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 7));
            paymentViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 8));
            paymentMethodsViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 9));
            settingsViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 10));
            accountSettingsViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 11));
            // Ids 13 and 12 appear out of sequence: rentalSummary uses 13 and rentalHistory uses
            // 12. Renumbering these lines by position would swap the two view models.
            rentalSummaryViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 13));
            rentalHistoryViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 12));
            rentalPaymentViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 14));
            rentalTimerViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 15));
            rentalStatusViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 16));
            tripEndViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 17));
            newsViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 18));
            mapViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 19));
            locationPermissionViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 20));
            subscriptionBannerViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 21));
            currentRentalViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 22));
            stationRentalViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 23));
            stationViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 24));
            stationReviewViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 25));
            // Same kind of swap as above: favorites uses 27 and favoriteEdit uses 26.
            favoritesViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 27));
            favoriteEditViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 26));
            alertsViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 28));
            rentalViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 29));
            stationDetailsViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 30));
            stationListViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 31));
            bikeDetailsViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 32));
            bikeListViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 33));
            unlockViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 34));
            returnViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 35));
            bookingViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 36));
            bookingConfirmationViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 37));
            offersViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 38));
            invoicesViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 39));
        }

        /**
         * Package-private accessor that returns the memoized provider itself, so callers share the
         * single DoubleCheck instance instead of creating another.
         */
        static Provider favoritesViewModelProviderOf(ActivityRetainedComponentImpl component) {
            return component.favoritesViewModelProvider;
        }

        /**
         * Not memoized: each call builds a new AccountViewModel from five root providers, unlike
         * the DoubleCheck-wrapped fields.
         */
        private account.AccountViewModel accountViewModel() {
            return new account.AccountViewModel(
                    (config.EnvironmentConfig) AppComponent.environmentConfigProviderOf(appComponent).get(),
                    (manager.UserSessionManager) AppComponent.userSessionManagerProviderOf(appComponent).get(),
                    (domain.StationRepository) AppComponent.stationRepositoryProviderOf(appComponent).get(),
                    (domain.BikeRepository) AppComponent.bikeRepositoryProviderOf(appComponent).get(),
                    (common.AppSchedulers) AppComponent.appSchedulersProviderOf(appComponent).get());
        }

        static Provider rentalHistoryViewModelProviderOf(ActivityRetainedComponentImpl component) {
            return component.rentalHistoryViewModelProvider;
        }

        private account.AccountDetailsViewModel accountDetailsViewModel() {
            return new account.AccountDetailsViewModel(
                    (manager.UserSessionManager) AppComponent.userSessionManagerProviderOf(appComponent).get(),
                    (common.AppSchedulers) AppComponent.appSchedulersProviderOf(appComponent).get());
        }

        static Provider offersViewModelProviderOf(ActivityRetainedComponentImpl component) {
            return component.offersViewModelProvider;
        }

        private account.AccountActivityViewModel accountActivityViewModel() {
            return new account.AccountActivityViewModel(
                    (config.EnvironmentConfig) AppComponent.environmentConfigProviderOf(appComponent).get(),
                    (app.api.TripRepository) AppComponent.tripRepositoryProviderOf(appComponent).get(),
                    (domain.BikeRepository) AppComponent.bikeRepositoryProviderOf(appComponent).get(),
                    (domain.StationRepository) AppComponent.stationRepositoryProviderOf(appComponent).get(),
                    (domain.RentalRepository) AppComponent.rentalRepositoryProviderOf(appComponent).get(),
                    (app.api.SubscriptionRepository) AppComponent.subscriptionRepositoryProviderOf(appComponent).get(),
                    (domain.BookingRepository) AppComponent.bookingRepositoryProviderOf(appComponent).get());
        }

        static Provider stationViewModelProviderOf(ActivityRetainedComponentImpl component) {
            return component.stationViewModelProvider;
        }

        private account.AccountDeletionViewModel accountDeletionViewModel() {
            return new account.AccountDeletionViewModel(
                    (manager.UserSessionManager) AppComponent.userSessionManagerProviderOf(appComponent).get(),
                    (common.AppSchedulers) AppComponent.appSchedulersProviderOf(appComponent).get());
        }

        static Provider rentalPaymentViewModelProviderOf(ActivityRetainedComponentImpl component) {
            return component.rentalPaymentViewModelProvider;
        }

        /**
         * Factories are built fresh on each call. Only the user repository and tracker they
         * receive come from root providers.
         */
        private signup.SignUpViewModel.Factory signUpViewModelFactory() {
            return new signup.SignUpViewModel.Factory(
                    (domain.UserRepository) AppComponent.userRepositoryProviderOf(appComponent).get(),
                    (tracking.Tracker) AppComponent.trackerProviderOf(appComponent).get());
        }

        static Provider unlockViewModelProviderOf(ActivityRetainedComponentImpl component) {
            return component.unlockViewModelProvider;
        }

        private rental.RentalPaymentViewModel.Factory rentalPaymentViewModelFactory() {
            return new rental.RentalPaymentViewModel.Factory(
                    (domain.PaymentRepository) AppComponent.paymentRepositoryProviderOf(appComponent).get());
        }

        static Provider passwordViewModelProviderOf(ActivityRetainedComponentImpl component) {
            return component.passwordViewModelProvider;
        }

        private news.NewsViewModel.Factory newsViewModelFactory() {
            return new news.NewsViewModel.Factory(
                    (domain.NewsRepository) AppComponent.newsRepositoryProviderOf(appComponent).get());
        }

        static Provider newsViewModelProviderOf(ActivityRetainedComponentImpl component) {
            return component.newsViewModelProvider;
        }

        /**
         * The map and location permission factories both take the root UserLocationManager, so
         * they share whatever instance that provider returns.
         */
        private home.MapViewModel.Factory mapViewModelFactory() {
            return new home.MapViewModel.Factory(
                    (manager.UserLocationManager) AppComponent.userLocationManagerProviderOf(appComponent).get());
        }

        static Provider settingsViewModelProviderOf(ActivityRetainedComponentImpl component) {
            return component.settingsViewModelProvider;
        }

        private home.LocationPermissionViewModel.Factory locationPermissionViewModelFactory() {
            return new home.LocationPermissionViewModel.Factory(
                    (manager.UserLocationManager) AppComponent.userLocationManagerProviderOf(appComponent).get());
        }

        static Provider tripEndViewModelProviderOf(ActivityRetainedComponentImpl component) {
            return component.tripEndViewModelProvider;
        }

        private home.SubscriptionBannerViewModel.Factory subscriptionBannerViewModelFactory() {
            return new home.SubscriptionBannerViewModel.Factory(
                    (app.api.SubscriptionRepository) AppComponent.subscriptionRepositoryProviderOf(appComponent).get());
        }

        static Provider returnViewModelProviderOf(ActivityRetainedComponentImpl component) {
            return component.returnViewModelProvider;
        }

        private home.CurrentRentalViewModel.Factory currentRentalViewModelFactory() {
            return new home.CurrentRentalViewModel.Factory(
                    (domain.RentalRepository) AppComponent.rentalRepositoryProviderOf(appComponent).get());
        }

        static Provider accountSettingsViewModelProviderOf(ActivityRetainedComponentImpl component) {
            return component.accountSettingsViewModelProvider;
        }

        /**
         * Passes signUpViewModelProvider.get(), so every StationRentalViewModel.Factory receives
         * the one SignUpViewModel memoized by this component, created on first use through id 1.
         */
        private stations.StationRentalViewModel.Factory stationRentalViewModelFactory() {
            return new stations.StationRentalViewModel.Factory(
                    (domain.RentalRepository) AppComponent.rentalRepositoryProviderOf(appComponent).get(),
                    signUpViewModelProvider.get());
        }

        static Provider completeAccountPresenterProviderOf(ActivityRetainedComponentImpl component) {
            return component.completeAccountPresenterProvider;
        }

        /**
         * Takes stationRentalViewModelProvider.get(), so all StationViewModel factories from this
         * component share one StationRentalViewModel, created first through id 23. All seven
         * arguments are resolved left to right before the factory is constructed.
         */
        private stations.StationViewModel.Factory stationViewModelFactory() {
            return new stations.StationViewModel.Factory(
                    (config.EnvironmentConfig) AppComponent.environmentConfigProviderOf(appComponent).get(),
                    (tracking.Tracker) AppComponent.trackerProviderOf(appComponent).get(),
                    (domain.StationRepository) AppComponent.stationRepositoryProviderOf(appComponent).get(),
                    (domain.BikeRepository) AppComponent.bikeRepositoryProviderOf(appComponent).get(),
                    (domain.FavoriteRepository) AppComponent.favoriteRepositoryProviderOf(appComponent).get(),
                    (domain.AlertRepository) AppComponent.alertRepositoryProviderOf(appComponent).get(),
                    stationRentalViewModelProvider.get());
        }

        static Provider alertsViewModelProviderOf(ActivityRetainedComponentImpl component) {
            return component.alertsViewModelProvider;
        }

        private stations.StationReviewViewModel.Factory stationReviewViewModelFactory() {
            return new stations.StationReviewViewModel.Factory(
                    (manager.ProfileManager) AppComponent.profileManagerProviderOf(appComponent).get(),
                    (domain.UserRepository) AppComponent.userRepositoryProviderOf(appComponent).get(),
                    (tracking.Tracker) AppComponent.trackerProviderOf(appComponent).get());
        }

        static Provider loginOptionsViewModelProviderOf(ActivityRetainedComponentImpl component) {
            return component.loginOptionsViewModelProvider;
        }

        private login.LoginViewModel.Factory loginViewModelFactory() {
            return new login.LoginViewModel.Factory(
                    (domain.UserRepository) AppComponent.userRepositoryProviderOf(appComponent).get(),
                    (tracking.Tracker) AppComponent.trackerProviderOf(appComponent).get());
        }

        /**
         * Accessors like this one call a private builder method rather than a memoized provider,
         * so each call returns a new object.
         */
        static account.AccountViewModel accountViewModelOf(ActivityRetainedComponentImpl component) {
            return component.accountViewModel();
        }

        /**
         * The profile factory combines the user and account repositories, both taken from root
         * providers.
         */
        private profile.ProfileViewModel.Factory profileViewModelFactory() {
            return new profile.ProfileViewModel.Factory(
                    (domain.UserRepository) AppComponent.userRepositoryProviderOf(appComponent).get(),
                    (app.service.AccountRepository) AppComponent.accountRepositoryProviderOf(appComponent).get());
        }

        static account.AccountDetailsViewModel accountDetailsViewModelOf(ActivityRetainedComponentImpl component) {
            return component.accountDetailsViewModel();
        }

        private signup.EmailViewModel.Factory emailViewModelFactory() {
            return new signup.EmailViewModel.Factory(
                    (domain.UserRepository) AppComponent.userRepositoryProviderOf(appComponent).get());
        }

        static account.AccountActivityViewModel accountActivityViewModelOf(ActivityRetainedComponentImpl component) {
            return component.accountActivityViewModel();
        }

        private signup.PasswordViewModel.Factory passwordViewModelFactory() {
            return new signup.PasswordViewModel.Factory(
                    (domain.UserRepository) AppComponent.userRepositoryProviderOf(appComponent).get());
        }

        static account.AccountDeletionViewModel accountDeletionViewModelOf(ActivityRetainedComponentImpl component) {
            return component.accountDeletionViewModel();
        }

        private payment.PaymentViewModel.Factory paymentViewModelFactory() {
            return new payment.PaymentViewModel.Factory(
                    (domain.UserRepository) AppComponent.userRepositoryProviderOf(appComponent).get(),
                    (domain.PaymentRepository) AppComponent.paymentRepositoryProviderOf(appComponent).get());
        }

        static signup.SignUpViewModel.Factory signUpViewModelFactoryOf(ActivityRetainedComponentImpl component) {
            return component.signUpViewModelFactory();
        }

        private payment.PaymentMethodsViewModel.Factory paymentMethodsViewModelFactory() {
            return new payment.PaymentMethodsViewModel.Factory(
                    (manager.ProfileManager) AppComponent.profileManagerProviderOf(appComponent).get());
        }

        static rental.RentalPaymentViewModel.Factory rentalPaymentViewModelFactoryOf(ActivityRetainedComponentImpl component) {
            return component.rentalPaymentViewModelFactory();
        }

        private settings.SettingsViewModel.Factory settingsViewModelFactory() {
            return new settings.SettingsViewModel.Factory(
                    (app.service.AccountRepository) AppComponent.accountRepositoryProviderOf(appComponent).get());
        }

        static news.NewsViewModel.Factory newsViewModelFactoryOf(ActivityRetainedComponentImpl component) {
            return component.newsViewModelFactory();
        }

        private settings.AccountSettingsViewModel.Factory accountSettingsViewModelFactory() {
            return new settings.AccountSettingsViewModel.Factory(
                    (app.service.AccountRepository) AppComponent.accountRepositoryProviderOf(appComponent).get());
        }

        static home.MapViewModel.Factory mapViewModelFactoryOf(ActivityRetainedComponentImpl component) {
            return component.mapViewModelFactory();
        }

        static home.LocationPermissionViewModel.Factory locationPermissionViewModelFactoryOf(ActivityRetainedComponentImpl component) {
            return component.locationPermissionViewModelFactory();
        }

        /**
         * Receives favoritesViewModelProvider.get(), the FavoritesViewModel memoized under id 27.
         * The dashboard and every other consumer of that provider in this component therefore see
         * one instance.
         */
        private dashboard.DashboardViewModel dashboardViewModel() {
            return new dashboard.DashboardViewModel(
                    (domain.UserRepository) AppComponent.userRepositoryProviderOf(appComponent).get(),
                    (app.api.SubscriptionRepository) AppComponent.subscriptionRepositoryProviderOf(appComponent).get(),
                    (domain.RentalRepository) AppComponent.rentalRepositoryProviderOf(appComponent).get(),
                    favoritesViewModelProvider.get());
        }

        static home.SubscriptionBannerViewModel.Factory subscriptionBannerViewModelFactoryOf(ActivityRetainedComponentImpl component) {
            return component.subscriptionBannerViewModelFactory();
        }

        /**
         * Combines the user repository, review manager and tracker. Like the other account view
         * models, it is rebuilt on each call.
         */
        private account.AccountReviewsViewModel accountReviewsViewModel() {
            return new account.AccountReviewsViewModel(
                    (domain.UserRepository) AppComponent.userRepositoryProviderOf(appComponent).get(),
                    (manager.ReviewManager) AppComponent.reviewManagerProviderOf(appComponent).get(),
                    (tracking.Tracker) AppComponent.trackerProviderOf(appComponent).get());
        }

        /**
         * Returns a newly built CurrentRentalViewModel.Factory around the root rental repository
         * on every call.
         */
        static home.CurrentRentalViewModel.Factory currentRentalViewModelFactoryOf(ActivityRetainedComponentImpl component) {
            return component.currentRentalViewModelFactory();
        }
    }
}
