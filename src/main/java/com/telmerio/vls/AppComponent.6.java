/*
 * Wires the app's object graph for dependency injection: the outer component holds app-wide
 * javax.inject providers and module instances, and nested classes build the view-model and
 * activity-level pieces on top of it. ActivityCImpl fills each screen's fields through static
 * injector helpers. Every inject method first sets the four shared base fields (preferences,
 * connectivity checker, authentication manager, error handler) and then the screen's own
 * presenter, controller or features. The presenters and interactor built in this class are created
 * with new on each call, pulling shared services from the app component and the basket from the
 * activity-retained component. Nested classes reach each other's private members only through
 * static accessor methods.
 */
package com.telmerio.vls;

import android.app.Activity;
import android.content.Context;
import com.telmerio.vls.app.account.complete.CompleteAccountActivity;
import com.telmerio.vls.app.account.delete.DeleteAccountActivity;
import com.telmerio.vls.app.account.edit.AccountEditActivity;
import com.telmerio.vls.app.account.favorite.FavoritesStationsActivity;
import com.telmerio.vls.app.account.reset.ResetPasswordActivity;
import com.telmerio.vls.app.faqs.FaqsActivity;
import com.telmerio.vls.app.itinerary.ItineraryActivity;
import com.telmerio.vls.app.map.search.SearchMapActivity;
import com.telmerio.vls.app.news.details.NewsDetailActivity;
import com.telmerio.vls.app.payments.regularize.RegularizeActivity;
import com.telmerio.vls.app.payments.transaction.TransactionDetailActivity;
import com.telmerio.vls.app.reclamation.EmailSendActivity;
import com.telmerio.vls.app.redirect.RedirectionActivity;
import com.telmerio.vls.app.shop.detail.ShopActivity;
import com.telmerio.vls.app.signup.SignUpActivity;
import com.telmerio.vls.app.station.StationActivity;
import com.telmerio.vls.app.station.StationPresenter;
import com.telmerio.vls.app.stationevents.StationEventsActivity;
import com.telmerio.vls.app.subscribe.RenewalOffersActivity;
import com.telmerio.vls.app.subscribe.SubscribePresenter;
import com.telmerio.vls.app.subscribe.changeBadge.ChangeBadgeActivity;
import com.telmerio.vls.app.subscriptions.details.SubscriptionActivity;
import com.telmerio.vls.app.subscriptions.details.SubscriptionPresenter;
import com.telmerio.vls.app.trips.details.TripActivity;

import fq.a0_2;
import api.ShopApi;
import app.remote.api.TripApi;
import api.UserApi;
import app.api.StationApi;

import javax.inject.Provider;

import interactor.AccountInteractor;
import interactor.StationsInteractor;
import interactor.SubscriptionsInteractor;
import interactor.TripsInteractor;

import service.StationService;
import network.ApiModule;

/**
 * Root component that owns the application-wide providers and modules; the nested builders and
 * components receive this instance and read its bindings through static getters such as
 * getErrorHandlerProvider.
 */
public final class AppComponent extends AppComponentBase {
    /**
     * One Provider field per app-wide binding; consumers call get() on the field each time they
     * need the object, so whether they share an instance depends on how the provider behind the
     * field was created, not on this declaration.
     */
    private Provider<features.NewsFeatures> newsFeaturesProvider;
    private Provider<config.RemoteConfig> remoteConfigProvider;
    private Provider<offers.OfferManager> offerManagerProvider;
    private Provider<config.ConfigStore> configStoreProvider;
    private Provider<features.AccountFeatures> accountFeaturesProvider;
    private Provider<location.LocationTracker> locationTrackerProvider;
    private Provider<StationApi> stationApiProvider;
    private Provider<UserApi> userApiProvider;
    private Provider<location.LocationSource> locationSourceProvider;
    private Provider<repository.ShopRepository> shopRepositoryProvider;
    private Provider<repository.UserRepository> userRepositoryProvider;
    /**
     * The fq.c_2 binding is held under this name; it is kept apart from the two a0_2 providers
     * below.
     */
    private Provider<fq.c_2> httpCacheProvider;
    private Provider<storage.FavoritesStorage> favoritesStorageProvider;
    private Provider<notification.PushNotifier> pushNotifierProvider;
    /**
     * This field and authenticatedHttpClientProvider have the same Provider<a0_2> type and are
     * told apart only by field, so swapping them would hand the wrong client to its consumers
     * without any compile error.
     */
    private Provider<a0_2> httpClientProvider;
    private Provider<StationsInteractor> stationsInteractorProvider;
    private Provider<storage.NewsStorage> newsStorageProvider;
    private Provider<features.MapFeatures> mapFeaturesProvider;
    private Provider<features.PaymentFeatures> paymentFeaturesProvider;
    private Provider<storage.SessionStorage> sessionStorageProvider;
    private Provider<StationService> stationServiceProvider;
    private Provider<app.service.AccountRepository> accountRepositoryProvider;
    private Provider<location.LocationManager> locationManagerProvider;
    private Provider<repository.TransactionRepository> transactionRepositoryProvider;
    private Provider<com.telmerio.vls.app.permissions.PermissionsManager> permissionsManagerProvider;
    private Provider<search.PlaceSearch> placeSearchProvider;
    private Provider<app.storage2.StationDao> stationDaoProvider;
    private Provider<map.MapConfigurator> mapConfiguratorProvider;
    private Provider<SubscriptionsInteractor> subscriptionsInteractorProvider;
    private Provider<logging.Logger> loggerProvider;
    private Provider<features.SubscriptionFeatures> subscriptionFeaturesProvider;
    private Provider<ShopApi> shopApiProvider;
    private Provider<app.api.SubscriptionRepository> subscriptionRepositoryProvider;
    private Provider<database.AppDatabase> appDatabaseProvider;
    private Provider<logging.CrashReporter> crashReporterProvider;
    private Provider<api.AccountApi> accountApiProvider;
    private Provider<repository.BadgeRepository> badgeRepositoryProvider;
    private Provider<service.AccountService> accountServiceProvider;
    private Provider<api.ContractApi> contractApiProvider;
    private Provider<repository.BookingRepository> bookingRepositoryProvider;
    private Provider<service.SubscriptionService> subscriptionServiceProvider;
    private Provider<TripApi> tripApiProvider;
    private Provider<repository.StationEventRepository> stationEventRepositoryProvider;
    private Provider<auth.TokenStore> tokenStoreProvider;
    /**
     * Same type as httpClientProvider; the field name is the only thing separating the two
     * bindings.
     */
    private Provider<a0_2> authenticatedHttpClientProvider;
    private Provider<features.TripFeatures> tripFeaturesProvider;
    private Provider<com.telmerio.cyclocity.vls.core.authenticator.AccountAuthenticator> accountAuthenticatorProvider;
    /**
     * Shares the Provider<rr.u_2> type with authenticatedRetrofitProvider, so the same care
     * applies as with the two a0_2 providers.
     */
    private Provider<rr.u_2> retrofitProvider;
    private Provider<app.api2.ContentService> contentServiceProvider;
    private Provider<database.FavoriteDao> favoriteDaoProvider;
    private Provider<api.NewsApi> newsApiProvider;
    private Provider<repository.ContractRepository> contractRepositoryProvider;
    private Provider<cache.CacheManager> cacheManagerProvider;
    private Provider<repository.StationRepository> stationRepositoryProvider;
    /**
     * Application-level Context binding, kept separately from the Activity that each ActivityCImpl
     * holds.
     */
    private Provider<Context> contextProvider;
    private Provider<rr.u_2> authenticatedRetrofitProvider;
    private Provider<com.telmerio.cyclocity.vls.core.authenticator.AuthenticationManager> authenticationManagerProvider;
    private Provider<service.NewsService> newsServiceProvider;
    private Provider<core.Schedulers> schedulersProvider;
    private Provider<database.NewsDao> newsDaoProvider;
    private Provider<rr.f_2.a_2> converterFactoryProvider;
    private Provider<api.PaymentApi> paymentApiProvider;
    private Provider<storage.AccountStorage> accountStorageProvider;
    private Provider<repository.FavoriteRepository> favoriteRepositoryProvider;
    private Provider<json.JsonParser> jsonParserProvider;
    private Provider<AccountInteractor> accountInteractorProvider;
    private Provider<storage.UserPreferences> userPreferencesProvider;
    private Provider<TripsInteractor> tripsInteractorProvider;
    private Provider<features.FavoriteFeatures> favoriteFeaturesProvider;
    private Provider<repository.NewsRepository> newsRepositoryProvider;
    /**
     * Module instances passed in when the component is built; they are final, so every binding
     * made from them during the component's life uses the same module objects.
     */
    private final network.NetworkModule networkModule;
    /**
     * Field of type nm.a_2, named applicationContextModule; it is held alongside the other final
     * module fields.
     */
    private final nm.a_2 applicationContextModule;
    private final data.RepositoryModule repositoryModule;
    private final data.DatabaseModule databaseModule;
    private final app.di2.AppModule appModule;
    private final ApiModule apiModule;
    private final module.ServicesModule servicesModule;

    /**
     * Builder for the view-model component, tied to one AppComponent and one activity-retained
     * component; a SavedStateHandle has to be supplied before build() is called.
     */
    private static final class ViewModelCBuilder implements lm.e_2 {
        /**
         * Stays null until a(handle) stores a value; build() passes whatever is here on to
         * ViewModelCImpl.
         */
        private androidx.lifecycle.SavedStateHandle savedStateHandle;
        private final AppComponent appComponent;
        private final ActivityRetainedCImpl activityRetainedComponent;

        /**
         * Private constructor, so new builders come only from code inside AppComponent, which
         * supplies both parent components.
         */
        private ViewModelCBuilder(AppComponent appComponent, ActivityRetainedCImpl activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ViewModelC build() {
            // Passes the stored handle and SavedStateHandle.class to pm.b_2.a before constructing
            // the component; when a(...) was never called, the value handed over is null.
            pm.b_2.a(savedStateHandle, androidx.lifecycle.SavedStateHandle.class);
            // Each build() returns a new ViewModelCImpl; the two parent components are shared,
            // while the handle is the one last stored through a(...).
            return new ViewModelCImpl(appComponent, activityRetainedComponent, savedStateHandle);
        }

        @Override
        public ViewModelCBuilder a(androidx.lifecycle.SavedStateHandle handle) {
            // Stores the result of pm.b_2.b(handle) instead of the raw argument and returns this,
            // so calls can be chained into build().
            savedStateHandle = pm.b_2.b(handle);
            return this;
        }
    }

    /**
     * Activity-level component for one Activity; it combines bindings from the app component, the
     * activity-retained component and its own per-screen modules to inject the screens below.
     */
    private static final class ActivityCImpl extends ActivityC {
        /**
         * Activity-scoped AlertManager binding; other classes read it through
         * getAlertManagerProvider rather than the private field.
         */
        private Provider<alerts.AlertManager> alertManagerProvider;
        private final AppComponent appComponent;
        private final ActivityRetainedCImpl activityRetainedComponent;
        /**
         * Per-screen modules; the factory and navigator methods below pass them as the first
         * argument, for example subscribeModule into SubscribeOfferSelectorFactory.provide.
         */
        private final com.telmerio.vls.app.account.complete.CompleteAccountModule completeAccountModule;
        /**
         * The single Activity this component was made for; stationActivity(), subscribeScreen(),
         * itineraryActivity() and the other typed accessors all derive their result from this one
         * field through module provideActivity or provideScreen methods.
         */
        private final Activity activity;
        private final com.telmerio.vls.app.account.delete.DeleteAccountModule deleteAccountModule;
        private final com.telmerio.vls.app.account.edit.AccountEditModule accountEditModule;
        private final com.telmerio.vls.app.payments.regularize.RegularizeModule regularizeModule;
        private final com.telmerio.vls.app.redirect.RedirectionModule redirectionModule;
        private final com.telmerio.vls.app.subscribe.SubscribeModule subscribeModule;
        private final com.telmerio.vls.app.trips.details.TripDetailsModule tripDetailsModule;
        /**
         * Read by SwitchingProvider through getAlertModule to build the AlertManager.
         */
        private final modules.AlertModule alertModule;

        // Supplies the activity-scoped bindings, selected by id.
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final AppComponent appComponent;
            private final ActivityRetainedCImpl activityRetainedComponent;
            private final ActivityCImpl activityComponent;
            /**
             * Selects the binding to build; only 0 is handled.
             */
            private final int id;

            SwitchingProvider(AppComponent appComponent, ActivityRetainedCImpl activityRetainedComponent,
                    ActivityCImpl activityComponent, int id) {
                this.appComponent = appComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.activityComponent = activityComponent;
                this.id = id;
            }

            @Override
            public T get() {
                // Any id other than 0 fails fast with an AssertionError carrying that id, instead
                // of returning a wrong object.
                if (id != 0) {
                    throw new AssertionError(id);
                }
                // Builds the AlertManager from the component's AlertModule and its alert callback,
                // both read through static accessors because SwitchingProvider cannot call private
                // methods directly; the result goes through an unchecked cast to T.
                return (T) modules.AlertModuleFactory.provideAlertManager(ActivityCImpl.getAlertModule(activityComponent),
                        ActivityCImpl.getAlertCallback(activityComponent));
            }
        }

        /**
         * Fills a TransactionDetailActivity: the four base fields first, then its controller.
         */
        private TransactionDetailActivity injectTransactionDetailActivity(TransactionDetailActivity activity) {
            com.telmerio.vls.app.base.BaseActivityInjector.injectPreferences(activity, AppComponent.getPreferences(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectConnectivityChecker(activity, AppComponent.getConnectivityChecker(appComponent));
            // The provider's get() result is cast to AuthenticationManager before injection; a
            // provider bound to another type would fail here with a ClassCastException.
            com.telmerio.vls.app.base.BaseActivityInjector.injectAuthenticationManager(activity,
                    (com.telmerio.cyclocity.vls.core.authenticator.AuthenticationManager) AppComponent.getAuthenticationManagerProvider(appComponent).get());
            com.telmerio.vls.app.base.BaseActivityInjector.injectErrorHandler(activity, (core.ErrorHandler) AppComponent.getErrorHandlerProvider(appComponent).get());
            // Unlike the other screens, this activity receives a controller rather than a
            // presenter.
            com.telmerio.vls.app.payments.transaction.TransactionDetailActivityInjector.injectController(activity, transactionDetailController());
            return activity;
        }

        /**
         * TripActivity gets the base fields plus an analytics tracker, a presenter and
         * TripFeatures, each fetched at injection time.
         */
        private TripActivity injectTripActivity(TripActivity activity) {
            com.telmerio.vls.app.base.BaseActivityInjector.injectPreferences(activity, AppComponent.getPreferences(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectConnectivityChecker(activity, AppComponent.getConnectivityChecker(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectAuthenticationManager(activity,
                    (com.telmerio.cyclocity.vls.core.authenticator.AuthenticationManager) AppComponent.getAuthenticationManagerProvider(appComponent).get());
            com.telmerio.vls.app.base.BaseActivityInjector.injectErrorHandler(activity, (core.ErrorHandler) AppComponent.getErrorHandlerProvider(appComponent).get());
            com.telmerio.vls.app.trips.details.TripActivityInjector.injectAnalyticsTracker(activity, (analytics.AnalyticsTracker) AppComponent.getAnalyticsTrackerProvider(appComponent).get());
            // tripPresenter() is called once per injection, so each injected TripActivity receives
            // the presenter produced by that call.
            com.telmerio.vls.app.trips.details.TripActivityInjector.injectPresenter(activity, tripPresenter());
            com.telmerio.vls.app.trips.details.TripActivityInjector.injectTripFeatures(activity, (features.TripFeatures) AppComponent.getTripFeaturesProvider(appComponent).get());
            return activity;
        }

        /**
         * AccountEditActivity sets its presenter before its analytics tracker; the setters are
         * independent calls made in sequence.
         */
        private AccountEditActivity injectAccountEditActivity(AccountEditActivity activity) {
            com.telmerio.vls.app.base.BaseActivityInjector.injectPreferences(activity, AppComponent.getPreferences(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectConnectivityChecker(activity, AppComponent.getConnectivityChecker(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectAuthenticationManager(activity,
                    (com.telmerio.cyclocity.vls.core.authenticator.AuthenticationManager) AppComponent.getAuthenticationManagerProvider(appComponent).get());
            com.telmerio.vls.app.base.BaseActivityInjector.injectErrorHandler(activity, (core.ErrorHandler) AppComponent.getErrorHandlerProvider(appComponent).get());
            com.telmerio.vls.app.account.edit.AccountEditActivityInjector.injectPresenter(activity, accountEditPresenter());
            com.telmerio.vls.app.account.edit.AccountEditActivityInjector.injectAnalyticsTracker(activity, (analytics.AnalyticsTracker) AppComponent.getAnalyticsTrackerProvider(appComponent).get());
            return activity;
        }

        /**
         * The shared base injection that every screen-specific method here repeats in the same
         * order: preferences, connectivity checker, authentication manager from its provider, then
         * error handler from its provider.
         */
        private com.telmerio.vls.app.base.BaseActivity injectBaseActivity(com.telmerio.vls.app.base.BaseActivity baseActivity) {
            com.telmerio.vls.app.base.BaseActivityInjector.injectPreferences(baseActivity, AppComponent.getPreferences(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectConnectivityChecker(baseActivity, AppComponent.getConnectivityChecker(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectAuthenticationManager(baseActivity, (com.telmerio.cyclocity.vls.core.authenticator.AuthenticationManager) AppComponent.getAuthenticationManagerProvider(appComponent).get());
            com.telmerio.vls.app.base.BaseActivityInjector.injectErrorHandler(baseActivity, (core.ErrorHandler) AppComponent.getErrorHandlerProvider(appComponent).get());
            return baseActivity;
        }

        /**
         * ChangeBadgeActivity combines a presenter with the basket from the activity-retained
         * component and a card repository from the app component.
         */
        private ChangeBadgeActivity injectChangeBadgeActivity(ChangeBadgeActivity activity) {
            com.telmerio.vls.app.base.BaseActivityInjector.injectPreferences(activity, AppComponent.getPreferences(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectConnectivityChecker(activity, AppComponent.getConnectivityChecker(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectAuthenticationManager(activity,
                    (com.telmerio.cyclocity.vls.core.authenticator.AuthenticationManager) AppComponent.getAuthenticationManagerProvider(appComponent).get());
            com.telmerio.vls.app.base.BaseActivityInjector.injectErrorHandler(activity, (core.ErrorHandler) AppComponent.getErrorHandlerProvider(appComponent).get());
            com.telmerio.vls.app.subscribe.changeBadge.ChangeBadgeActivityInjector.injectPresenter(activity, changeBadgePresenter());
            // The basket comes from ActivityRetainedCImpl.getBasketProvider, the same provider
            // subscribePresenter() uses; whether both see one instance depends on that provider.
            com.telmerio.vls.app.subscribe.changeBadge.ChangeBadgeActivityInjector.injectBasket(activity, (checkout.Basket) ActivityRetainedCImpl.getBasketProvider(activityRetainedComponent).get());
            com.telmerio.vls.app.subscribe.changeBadge.ChangeBadgeActivityInjector.injectCardRepository(activity, (repository.CardRepository) AppComponent.getCardRepositoryProvider(appComponent).get());
            return activity;
        }

        /**
         * CompleteAccountActivity sets its analytics tracker before its presenter, the reverse of
         * AccountEditActivity.
         */
        private CompleteAccountActivity injectCompleteAccountActivity(CompleteAccountActivity activity) {
            com.telmerio.vls.app.base.BaseActivityInjector.injectPreferences(activity, AppComponent.getPreferences(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectConnectivityChecker(activity, AppComponent.getConnectivityChecker(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectAuthenticationManager(activity,
                    (com.telmerio.cyclocity.vls.core.authenticator.AuthenticationManager) AppComponent.getAuthenticationManagerProvider(appComponent).get());
            com.telmerio.vls.app.base.BaseActivityInjector.injectErrorHandler(activity, (core.ErrorHandler) AppComponent.getErrorHandlerProvider(appComponent).get());
            com.telmerio.vls.app.account.complete.CompleteAccountActivityInjector.injectAnalyticsTracker(activity, (analytics.AnalyticsTracker) AppComponent.getAnalyticsTrackerProvider(appComponent).get());
            com.telmerio.vls.app.account.complete.CompleteAccountActivityInjector.injectPresenter(activity, completeAccountPresenter());
            return activity;
        }

        /**
         * DeleteAccountActivity needs only the base fields and a presenter.
         */
        private DeleteAccountActivity injectDeleteAccountActivity(DeleteAccountActivity activity) {
            com.telmerio.vls.app.base.BaseActivityInjector.injectPreferences(activity, AppComponent.getPreferences(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectConnectivityChecker(activity, AppComponent.getConnectivityChecker(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectAuthenticationManager(activity,
                    (com.telmerio.cyclocity.vls.core.authenticator.AuthenticationManager) AppComponent.getAuthenticationManagerProvider(appComponent).get());
            com.telmerio.vls.app.base.BaseActivityInjector.injectErrorHandler(activity, (core.ErrorHandler) AppComponent.getErrorHandlerProvider(appComponent).get());
            com.telmerio.vls.app.account.delete.DeleteAccountActivityInjector.injectPresenter(activity, deleteAccountPresenter());
            return activity;
        }

        /**
         * FaqsActivity gets only the four base fields; no screen-specific dependencies are set.
         */
        private FaqsActivity injectFaqsActivity(FaqsActivity activity) {
            com.telmerio.vls.app.base.BaseActivityInjector.injectPreferences(activity, AppComponent.getPreferences(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectConnectivityChecker(activity, AppComponent.getConnectivityChecker(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectAuthenticationManager(activity,
                    (com.telmerio.cyclocity.vls.core.authenticator.AuthenticationManager) AppComponent.getAuthenticationManagerProvider(appComponent).get());
            com.telmerio.vls.app.base.BaseActivityInjector.injectErrorHandler(activity, (core.ErrorHandler) AppComponent.getErrorHandlerProvider(appComponent).get());
            return activity;
        }

        /**
         * FavoritesStationsActivity also receives FavoriteFeatures from the app component, after
         * its presenter and analytics tracker.
         */
        private FavoritesStationsActivity injectFavoritesStationsActivity(FavoritesStationsActivity activity) {
            com.telmerio.vls.app.base.BaseActivityInjector.injectPreferences(activity, AppComponent.getPreferences(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectConnectivityChecker(activity, AppComponent.getConnectivityChecker(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectAuthenticationManager(activity,
                    (com.telmerio.cyclocity.vls.core.authenticator.AuthenticationManager) AppComponent.getAuthenticationManagerProvider(appComponent).get());
            com.telmerio.vls.app.base.BaseActivityInjector.injectErrorHandler(activity, (core.ErrorHandler) AppComponent.getErrorHandlerProvider(appComponent).get());
            com.telmerio.vls.app.account.favorite.FavoritesStationsActivityInjector.injectPresenter(activity, favoritesStationsPresenter());
            com.telmerio.vls.app.account.favorite.FavoritesStationsActivityInjector.injectAnalyticsTracker(activity, (analytics.AnalyticsTracker) AppComponent.getAnalyticsTrackerProvider(appComponent).get());
            com.telmerio.vls.app.account.favorite.FavoritesStationsActivityInjector.injectFavoriteFeatures(activity, (features.FavoriteFeatures) AppComponent.getFavoriteFeaturesProvider(appComponent).get());
            return activity;
        }

        /**
         * RedirectionActivity adds only its presenter to the base fields.
         */
        private RedirectionActivity injectRedirectionActivity(RedirectionActivity activity) {
            com.telmerio.vls.app.base.BaseActivityInjector.injectPreferences(activity, AppComponent.getPreferences(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectConnectivityChecker(activity, AppComponent.getConnectivityChecker(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectAuthenticationManager(activity,
                    (com.telmerio.cyclocity.vls.core.authenticator.AuthenticationManager) AppComponent.getAuthenticationManagerProvider(appComponent).get());
            com.telmerio.vls.app.base.BaseActivityInjector.injectErrorHandler(activity, (core.ErrorHandler) AppComponent.getErrorHandlerProvider(appComponent).get());
            com.telmerio.vls.app.redirect.RedirectionActivityInjector.injectPresenter(activity, redirectionPresenter());
            return activity;
        }

        /**
         * RegularizeActivity sets its presenter, then its analytics tracker.
         */
        private RegularizeActivity injectRegularizeActivity(RegularizeActivity activity) {
            com.telmerio.vls.app.base.BaseActivityInjector.injectPreferences(activity, AppComponent.getPreferences(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectConnectivityChecker(activity, AppComponent.getConnectivityChecker(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectAuthenticationManager(activity,
                    (com.telmerio.cyclocity.vls.core.authenticator.AuthenticationManager) AppComponent.getAuthenticationManagerProvider(appComponent).get());
            com.telmerio.vls.app.base.BaseActivityInjector.injectErrorHandler(activity, (core.ErrorHandler) AppComponent.getErrorHandlerProvider(appComponent).get());
            com.telmerio.vls.app.payments.regularize.RegularizeActivityInjector.injectPresenter(activity, regularizePresenter());
            com.telmerio.vls.app.payments.regularize.RegularizeActivityInjector.injectAnalyticsTracker(activity, (analytics.AnalyticsTracker) AppComponent.getAnalyticsTrackerProvider(appComponent).get());
            return activity;
        }

        /**
         * RenewalOffersActivity gets only the base fields.
         */
        private RenewalOffersActivity injectRenewalOffersActivity(RenewalOffersActivity activity) {
            com.telmerio.vls.app.base.BaseActivityInjector.injectPreferences(activity, AppComponent.getPreferences(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectConnectivityChecker(activity, AppComponent.getConnectivityChecker(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectAuthenticationManager(activity,
                    (com.telmerio.cyclocity.vls.core.authenticator.AuthenticationManager) AppComponent.getAuthenticationManagerProvider(appComponent).get());
            com.telmerio.vls.app.base.BaseActivityInjector.injectErrorHandler(activity, (core.ErrorHandler) AppComponent.getErrorHandlerProvider(appComponent).get());
            return activity;
        }

        /**
         * ResetPasswordActivity adds only its presenter.
         */
        private ResetPasswordActivity injectResetPasswordActivity(ResetPasswordActivity activity) {
            com.telmerio.vls.app.base.BaseActivityInjector.injectPreferences(activity, AppComponent.getPreferences(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectConnectivityChecker(activity, AppComponent.getConnectivityChecker(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectAuthenticationManager(activity,
                    (com.telmerio.cyclocity.vls.core.authenticator.AuthenticationManager) AppComponent.getAuthenticationManagerProvider(appComponent).get());
            com.telmerio.vls.app.base.BaseActivityInjector.injectErrorHandler(activity, (core.ErrorHandler) AppComponent.getErrorHandlerProvider(appComponent).get());
            com.telmerio.vls.app.account.reset.ResetPasswordActivityInjector.injectPresenter(activity, resetPasswordPresenter());
            return activity;
        }

        /**
         * SearchMapActivity sets its analytics tracker before its presenter.
         */
        private SearchMapActivity injectSearchMapActivity(SearchMapActivity activity) {
            com.telmerio.vls.app.base.BaseActivityInjector.injectPreferences(activity, AppComponent.getPreferences(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectConnectivityChecker(activity, AppComponent.getConnectivityChecker(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectAuthenticationManager(activity,
                    (com.telmerio.cyclocity.vls.core.authenticator.AuthenticationManager) AppComponent.getAuthenticationManagerProvider(appComponent).get());
            com.telmerio.vls.app.base.BaseActivityInjector.injectErrorHandler(activity, (core.ErrorHandler) AppComponent.getErrorHandlerProvider(appComponent).get());
            com.telmerio.vls.app.map.search.SearchMapActivityInjector.injectAnalyticsTracker(activity, (analytics.AnalyticsTracker) AppComponent.getAnalyticsTrackerProvider(appComponent).get());
            com.telmerio.vls.app.map.search.SearchMapActivityInjector.injectPresenter(activity, searchMapPresenter());
            return activity;
        }

        /**
         * ShopActivity adds only its presenter to the base fields.
         */
        private ShopActivity injectShopActivity(ShopActivity activity) {
            com.telmerio.vls.app.base.BaseActivityInjector.injectPreferences(activity, AppComponent.getPreferences(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectConnectivityChecker(activity, AppComponent.getConnectivityChecker(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectAuthenticationManager(activity,
                    (com.telmerio.cyclocity.vls.core.authenticator.AuthenticationManager) AppComponent.getAuthenticationManagerProvider(appComponent).get());
            com.telmerio.vls.app.base.BaseActivityInjector.injectErrorHandler(activity, (core.ErrorHandler) AppComponent.getErrorHandlerProvider(appComponent).get());
            com.telmerio.vls.app.shop.detail.ShopActivityInjector.injectPresenter(activity, shopPresenter());
            return activity;
        }

        /**
         * SignUpActivity adds only its presenter.
         */
        private SignUpActivity injectSignUpActivity(SignUpActivity activity) {
            com.telmerio.vls.app.base.BaseActivityInjector.injectPreferences(activity, AppComponent.getPreferences(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectConnectivityChecker(activity, AppComponent.getConnectivityChecker(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectAuthenticationManager(activity,
                    (com.telmerio.cyclocity.vls.core.authenticator.AuthenticationManager) AppComponent.getAuthenticationManagerProvider(appComponent).get());
            com.telmerio.vls.app.base.BaseActivityInjector.injectErrorHandler(activity, (core.ErrorHandler) AppComponent.getErrorHandlerProvider(appComponent).get());
            com.telmerio.vls.app.signup.SignUpActivityInjector.injectPresenter(activity, signUpPresenter());
            return activity;
        }

        /**
         * StationActivity gets no presenter directly; it receives a view delegate together with
         * permissions, map configuration and analytics objects from the app component.
         */
        private StationActivity injectStationActivity(StationActivity activity) {
            com.telmerio.vls.app.base.BaseActivityInjector.injectPreferences(activity, AppComponent.getPreferences(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectConnectivityChecker(activity, AppComponent.getConnectivityChecker(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectAuthenticationManager(activity,
                    (com.telmerio.cyclocity.vls.core.authenticator.AuthenticationManager) AppComponent.getAuthenticationManagerProvider(appComponent).get());
            com.telmerio.vls.app.base.BaseActivityInjector.injectErrorHandler(activity, (core.ErrorHandler) AppComponent.getErrorHandlerProvider(appComponent).get());
            com.telmerio.vls.app.station.StationActivityInjector.injectAnalyticsTracker(activity, (analytics.AnalyticsTracker) AppComponent.getAnalyticsTrackerProvider(appComponent).get());
            com.telmerio.vls.app.station.StationActivityInjector.injectPermissionsManager(activity, (com.telmerio.vls.app.permissions.PermissionsManager) AppComponent.getPermissionsManagerProvider(appComponent).get());
            com.telmerio.vls.app.station.StationActivityInjector.injectMapConfigurator(activity, (map.MapConfigurator) AppComponent.getMapConfiguratorProvider(appComponent).get());
            // The view delegate is built at injection time, after the three app-level objects are
            // set.
            com.telmerio.vls.app.station.StationActivityInjector.injectViewDelegate(activity, stationViewDelegate());
            return activity;
        }

        /**
         * StationEventsActivity gets only the base fields.
         */
        private StationEventsActivity injectStationEventsActivity(StationEventsActivity activity) {
            com.telmerio.vls.app.base.BaseActivityInjector.injectPreferences(activity, AppComponent.getPreferences(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectConnectivityChecker(activity, AppComponent.getConnectivityChecker(appComponent));
            com.telmerio.vls.app.base.BaseActivityInjector.injectAuthenticationManager(activity,
                    (com.telmerio.cyclocity.vls.core.authenticator.AuthenticationManager) AppComponent.getAuthenticationManagerProvider(appComponent).get());
            com.telmerio.vls.app.base.BaseActivityInjector.injectErrorHandler(activity, (core.ErrorHandler) AppComponent.getErrorHandlerProvider(appComponent).get());
            return activity;
        }

        private StationActivity stationActivity() {
            // Obtains the StationActivity by routing the held Activity through
            // StationActivityModule.provideActivity.
            return com.telmerio.vls.app.station.StationActivityModule.provideActivity(activity);
        }

        /**
         * Static so SwitchingProvider can reach the private alertModule field.
         */
        static modules.AlertModule getAlertModule(ActivityCImpl activityComponent) {
            return activityComponent.alertModule;
        }

        /**
         * Builds a new StationPresenter on every call from the station view, interactor and
         * details loader plus three app-level services; the arguments must stay in the order the
         * constructor declares.
         */
        private StationPresenter stationPresenter() {
            return new StationPresenter(stationView(), stationInteractor(), stationDetailsLoader(), (analytics.AnalyticsTracker) AppComponent.getAnalyticsTrackerProvider(appComponent).get(), (core.ErrorHandler) AppComponent.getErrorHandlerProvider(appComponent).get(),
                    (distance.DistanceCalculator) AppComponent.getDistanceCalculatorProvider(appComponent).get());
        }

        /**
         * Returns the raw Provider field, so callers get untyped values and must cast what get()
         * returns.
         */
        static Provider getAlertManagerProvider(ActivityCImpl activityComponent) {
            return activityComponent.alertManagerProvider;
        }

        /**
         * Combines subscribeModule with the subscribe screen derived from the held activity;
         * subscribePresenter() receives the result as its last argument.
         */
        private checkout.OfferSelector offerSelector() {
            return com.telmerio.vls.app.subscribe.SubscribeOfferSelectorFactory.provide(subscribeModule, subscribeScreen());
        }

        /**
         * Static bridge to the private signUpValidatorFactory() so other classes can obtain the
         * validator factory.
         */
        static com.telmerio.vls.app.signup.SignUpValidator.Factory getSignUpValidatorFactory(ActivityCImpl activityComponent) {
            return activityComponent.signUpValidatorFactory();
        }

        private com.telmerio.vls.app.subscribe.SubscribeScreen subscribeScreen() {
            // Derives the subscribe screen from the same Activity field through
            // SubscribeActivityModule.provideScreen.
            return com.telmerio.vls.app.subscribe.SubscribeActivityModule.provideScreen(activity);
        }

        /**
         * Static bridge to the private emailSendActivity() accessor.
         */
        static EmailSendActivity getEmailSendActivity(ActivityCImpl activityComponent) {
            return activityComponent.emailSendActivity();
        }

        private SubscribePresenter subscribePresenter() {
            // Each call assembles a new SubscribePresenter; the basket comes from the
            // activity-retained component, while the schedulers and error handler come from the
            // app component, and offerSelector() builds a new selector for this presenter.
            return new SubscribePresenter(subscribeView(), subscribeInteractor(), (checkout.Basket) ActivityRetainedCImpl.getBasketProvider(activityRetainedComponent).get(), paymentMeansLoader(), subscriptionNavigator(), (core.Schedulers) AppComponent.getSchedulersProvider(appComponent).get(),
                    (core.ErrorHandler) AppComponent.getErrorHandlerProvider(appComponent).get(), offerSelector());
        }

        /**
         * Static bridge used by SwitchingProvider.get to pass the callback into the AlertManager
         * factory.
         */
        static alerts.AlertManager.Callback getAlertCallback(ActivityCImpl activityComponent) {
            return activityComponent.alertCallback();
        }

        private ItineraryActivity itineraryActivity() {
            // Routes the held Activity through ItineraryActivityModule.provideActivity to obtain
            // the ItineraryActivity.
            return screens.ItineraryActivityModule.provideActivity(activity);
        }

        private SubscriptionActivity subscriptionActivity() {
            // Typed SubscriptionActivity view of the held activity, consumed by
            // subscriptionDetailsNavigator().
            return com.telmerio.vls.app.subscriptions.details.SubscriptionActivityModule.provideActivity(activity);
        }

        /**
         * Static bridge to the private itineraryActivity() accessor.
         */
        static ItineraryActivity getItineraryActivity(ActivityCImpl activityComponent) {
            return activityComponent.itineraryActivity();
        }

        private trips.TripDetailsUseCase tripDetailsUseCase() {
            // Wraps a freshly built TripDetailsInteractor in a use case through tripDetailsModule;
            // tripMapUseCase() uses the same module with a different interactor.
            return com.telmerio.vls.app.trips.details.TripDetailsUseCaseFactory.provide(tripDetailsModule, tripDetailsInteractor());
        }

        private SubscriptionPresenter subscriptionPresenter() {
            // Builds a new SubscriptionPresenter with a navigator and interactor created for this
            // call, plus the app-level schedulers and error handler.
            return new SubscriptionPresenter(subscriptionView(), subscriptionDetailsNavigator(), subscriptionDetailsInteractor(), (core.Schedulers) AppComponent.getSchedulersProvider(appComponent).get(), (core.ErrorHandler) AppComponent.getErrorHandlerProvider(appComponent).get());
        }

        /**
         * Static bridge to the private tripMapUseCase().
         */
        static trips.TripMapUseCase getTripMapUseCase(ActivityCImpl activityComponent) {
            return activityComponent.tripMapUseCase();
        }

        private tripsdata.TripDetailsInteractor tripDetailsInteractor() {
            // New interactor per call, built from the trip, transaction and payment repositories
            // taken from the app component's providers.
            return new tripsdata.TripDetailsInteractor((app.api.TripRepository) AppComponent.getTripRepositoryProvider(appComponent).get(), (repository.TransactionRepository) AppComponent.getTransactionRepositoryProvider(appComponent).get(), (repository.PaymentRepository) AppComponent.getPaymentRepositoryProvider(appComponent).get());
        }

        private renewal.SubscriptionNavigator subscriptionDetailsNavigator() {
            // The navigator is made from subscriptionDetailsModule and the SubscriptionActivity
            // derived from the held activity.
            return com.telmerio.vls.app.subscriptions.details.SubscriptionNavigatorFactory.provide(subscriptionDetailsModule, subscriptionActivity());
        }

        /**
         * Static bridge to the private newsDetailActivity() accessor.
         */
        static NewsDetailActivity getNewsDetailActivity(ActivityCImpl activityComponent) {
            return activityComponent.newsDetailActivity();
        }

        private trips.TripMapUseCase tripMapUseCase() {
            // Shares tripDetailsModule with tripDetailsUseCase() but wraps the interactor returned
            // by tripMapInteractor().
            return com.telmerio.vls.app.trips.details.TripMapUseCaseFactory.provide(tripDetailsModule, tripMapInteractor());
        }

        private TransactionDetailActivity transactionDetailActivity() {
            // Routes the held Activity through TransactionDetailActivityModule.provideActivity to
            // obtain the TransactionDetailActivity.
            return com.telmerio.vls.app.payments.transaction.TransactionDetailActivityModule.provideActivity(activity);
        }
    }
}
