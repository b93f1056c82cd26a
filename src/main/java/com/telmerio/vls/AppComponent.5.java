/*
 * Wires the application's dependency graph. AppComponent holds providers for repositories, data
 * sources, network services, storage, analytics and consent, plus the module objects they are
 * built from. Nested builders take a Service or a SavedStateHandle and produce child components
 * that keep a reference back to this AppComponent. The activity-retained component assembles use
 * cases by pulling repositories and dispatchers from the app level through static accessor
 * methods, and an id-switched provider maps forty integer ids to those use cases. The activity
 * component injects four shared base members into each activity before any screen-specific ones,
 * taking them from both the app and the retained levels.
 */
package com.telmerio.vls;

import android.app.Activity;
import android.app.Service;
import com.telmerio.cyclocity.vls.data.source.local.room.VLSDatabase;
import com.telmerio.vls.app.TestActivity;
import com.telmerio.vls.app.subscribe.SubscribeActivity;
import com.telmerio.vls.app.subscriptions.details.SubscriptionActivity;

import datasource.ShopDataSource;
import datasource.StationsDataSource;
import datasource.SubscriptionDataSource;
import datasource.TripDataSource;

import di.RetrofitModule;
import di.StorageModule;

import fq.a0_2;

import io.didomi.sdk.Didomi;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import modules.InteractorModule;

import remote.SubscriptionService;

import usecase.GetSubscriptionOffersUseCaseImpl;
import usecase.GetUserUseCaseImpl;
import usecase.NearbyStationsUseCaseImpl;
import usecase.RecentSearchesUseCaseImpl;
import usecase.UpdateProfileUseCaseImpl;

/**
 * Top-level graph object: every child component built here keeps this instance as its parent and
 * reads app-wide bindings through it, so it must exist before any service, activity or view-model
 * component is created.
 */
public final class AppComponent extends AppComponentBase {
  private Provider<environment.EnvironmentRepository> environmentRepositoryProvider;

  private Provider<environment.EnvironmentStorage> environmentStorageProvider;

  private Provider<profile.ProfileRepository> profileRepositoryProvider;

  private Provider<api.ApiConfiguration> apiConfigurationProvider;

  /**
   * Four provider fields share the rr.u_2 type (stations, account, payment and contract), so they
   * are told apart only by field name; assigning one where another is meant would still compile.
   */
  private Provider<rr.u_2> stationsRetrofitProvider;

  private Provider<remote.StationsService> stationsServiceProvider;

  private Provider<SubscriptionService> subscriptionServiceProvider;

  private Provider<repository.StationsRepository> stationsRepositoryProvider;

  private Provider<SubscriptionDataSource> subscriptionDataSourceProvider;

  private Provider<api.ApiHeaders> apiHeadersProvider;

  /**
   * Subscription repository provider, also read by the retained component when it builds
   * GetSubscriptionOffersUseCaseImpl together with the offer repository.
   */
  private Provider<app.api.SubscriptionRepository> subscriptionRepositoryProvider;

  private Provider<com.telmerio.vls.app.permissions.PermissionChecker> permissionCheckerProvider;

  private Provider<analytics.AnalyticsTracker> analyticsTrackerProvider;

  private Provider<location.LocationClient> locationClientProvider;

  private Provider<storage.SessionStorage> sessionStorageProvider;

  private Provider<notifications.PushNotifier> pushNotifierProvider;

  private Provider<remote.ShopService> shopServiceProvider;

  private Provider<ShopDataSource> shopDataSourceProvider;

  private Provider<VLSDatabase> vlsDatabaseProvider;

  private Provider<repository.ShopRepository> shopRepositoryProvider;

  private Provider<storage.CredentialsStorage> credentialsStorageProvider;

  private Provider<datasource.AccountDataSource> accountDataSourceProvider;

  private Provider<repository.ContractRepository> contractRepositoryProvider;

  private Provider<rr.u_2> accountRetrofitProvider;

  private Provider<app.service.TripService> tripServiceProvider;

  private Provider<remote.AccountService> accountServiceProvider;

  private Provider<datasource.ContractDataSource> contractDataSourceProvider;

  private Provider<StationsDataSource> stationsDataSourceProvider;

  private Provider<app.api.TripRepository> tripRepositoryProvider;

  private Provider<repository.AccountRepository> accountRepositoryProvider;

  private Provider<remote.UserService> userServiceProvider;

  private Provider<rr.u_2> paymentRetrofitProvider;

  private Provider<TripDataSource> tripDataSourceProvider;

  private Provider<remote.PaymentService> paymentServiceProvider;

  private Provider<repository.UserRepository> userRepositoryProvider;

  private Provider<geocoding.GeocodingService> geocodingServiceProvider;

  private Provider<analytics.AnalyticsRepository> analyticsRepositoryProvider;

  private Provider<geocoding.GeocodingCache> geocodingCacheProvider;

  private Provider<geocoding.GeocodingRepository> geocodingRepositoryProvider;

  /**
   * Only field typed with the imported a0_2; it is kept apart from the four rr.u_2 providers.
   */
  private Provider<a0_2> httpClientProvider;

  private Provider<profile.ProfileCache> profileCacheProvider;

  private Provider<rr.u_2> contractRetrofitProvider;

  private Provider<consent.ConsentManager> consentManagerProvider;

  private Provider<remote.ContractService> contractServiceProvider;

  private Provider<remote.AuthService> authServiceProvider;

  private Provider<storage.PreferencesStorage> preferencesStorageProvider;

  private Provider<datasource.PaymentDataSource> paymentDataSourceProvider;

  private Provider<datasource.UserDataSource> userDataSourceProvider;

  private Provider<repository.PaymentRepository> paymentRepositoryProvider;

  private Provider<storage.SettingsStorage> settingsStorageProvider;

  /**
   * Provider for the Didomi consent SDK instance, held at app level beside the consent manager
   * provider.
   */
  private Provider<Didomi> didomiProvider;

  private Provider<profile.ProfileDataSource> profileDataSourceProvider;

  private Provider<repository.FavoritesRepository> favoritesRepositoryProvider;

  /**
   * Module instances are final and must all be supplied when the component is constructed, while
   * the provider fields above are not final and so can be assigned after the object exists.
   */
  private final di.NetworkModule networkModule;

  private final firebase.FirebaseModule firebaseModule;

  private final firebase.CrashlyticsModule crashlyticsModule;

  private final com.telmerio.vls.app.base.BaseModule baseModule;

  private final di.ApiModule apiModule;

  private final app.di.DatabaseModule databaseModule;

  private final modules.ApplicationModule applicationModule;

  private final modules.RepositoryModule repositoryModule;

  private final RetrofitModule retrofitModule;

  private final StorageModule storageModule;

  private final sources.LocalSourceModule localSourceModule;

  private final sources.RemoteSourceModule remoteSourceModule;

  private final InteractorModule interactorModule;

  private final modules.PresenterModule presenterModule;

  /**
   * Two-step builder: a(Service) stores the service and returns the builder, then build() creates
   * the service component, as in builder.a(service).build().
   */
  private static final class ServiceComponentBuilder implements lm.d_2 {
    /**
     * Left null until a(Service) is called; build() passes whatever this holds at that moment.
     */
    private Service service;

    private final AppComponent appComponent;

    private ServiceComponentBuilder(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ServiceComponent build() {
      // Only a(Service) assigns service, so calling build() first hands a null service to this
      // check and onward.
      pm.b_2.a(service, Service.class);
      // A new MessagesModule is created on every build, so two service components built from this
      // builder never share a module instance, though both share the same AppComponent.
      return new ServiceComponentImpl(appComponent, new com.telmerio.vls.app.messages.MessagesModule(), service);
    }

    @Override
    public ServiceComponentBuilder a(Service service) {
      // Returns this so the call can be chained straight into build().
      this.service = pm.b_2.b(service);
      return this;
    }
  }

  /**
   * Builds view-model components; it carries both the app component and the retained component so
   * the result can reach bindings at both levels.
   */
  private static final class ViewModelComponentBuilder implements lm.e_2 {
    private androidx.lifecycle.SavedStateHandle savedStateHandle;

    private final AppComponent appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private ViewModelComponentBuilder(AppComponent appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelComponent build() {
      // savedStateHandle is set only by a(SavedStateHandle), so that call has to come before
      // build().
      pm.b_2.a(savedStateHandle, androidx.lifecycle.SavedStateHandle.class);
      return new ViewModelComponentImpl(appComponent, activityRetainedComponent, savedStateHandle);
    }

    @Override
    public ViewModelComponentBuilder a(androidx.lifecycle.SavedStateHandle savedStateHandle) {
      this.savedStateHandle = pm.b_2.b(savedStateHandle);
      return this;
    }
  }

  /**
   * Retained-level component: provider fields hold use cases, and the private methods below build
   * implementation objects by combining app-level providers with this component's own providers.
   */
  private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
    private Provider<app.rental.flow.BookmarkToggle> bookmarkToggleProvider;

    private Provider<purchase.PurchaseAction> purchaseActionProvider;

    private Provider<offers.AlveLio> alveLioProvider;

    private Provider<app.interactor2.PlaceDetailsUseCase> placeDetailsUseCaseProvider;

    private Provider<app.interactor2.SearchPlacesUseCase> searchPlacesUseCaseProvider;

    private Provider<domain.UpdateProfileUseCase> updateProfileUseCaseProvider;

    private Provider<domain.GetProfileUseCase> getProfileUseCaseProvider;

    /**
     * Declared as a raw Provider, so its value is cast in a() rather than checked by the compiler.
     */
    private Provider activityRetainedLifecycleProvider;

    private Provider<app.account.usecase.GetAuthenticatedAccount> getAuthenticatedAccountProvider;

    private Provider<accountcompletion.CompleteAccount> completeAccountProvider;

    private Provider<accountcompletion.ValidateAccountFields> validateAccountFieldsProvider;

    private Provider<com.telmerio.vls.app.account.complete.CompleteAccountPresenter> completeAccountPresenterProvider;

    private Provider<accountdeletion.DeleteAccount> deleteAccountProvider;

    private Provider<app.account.usecase.GetAccount> getAccountProvider;

    private Provider<app.account.usecase.UpdateAccount> updateAccountProvider;

    private Provider<favorites.AccountStations> accountStationsProvider;

    private Provider<favorites.StationBookmark> stationBookmarkProvider;

    private Provider<auth.PasswordReset> passwordResetProvider;

    private Provider<app.interactor2.LoadStationsUseCase> loadStationsUseCaseProvider;

    private Provider<transactions.GetOffer> getOfferProvider;

    /**
     * Parent reference used by every factory method below to reach app-level providers through
     * static accessors.
     */
    private final AppComponent appComponent;

    private ActivityRetainedComponentImpl(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Mixes an app-level dependency with a retained-level one; getAuthenticatedAccountProvider is
     * read at call time, so it must already hold a provider or this throws NullPointerException.
     */
    private usecase.SearchContextUseCaseImpl searchContextUseCaseImpl() {
      return new usecase.SearchContextUseCaseImpl(
          (coroutines.DispatcherProvider) AppComponent.dispatcherProviderOf(appComponent).get(),
          getAuthenticatedAccountProvider.get());
    }

    /**
     * Search, place details and recent searches each receive a value from the same app-level
     * PlacesRepository provider; whether they share one repository object depends on that
     * provider.
     */
    private usecase.SearchPlacesUseCaseImpl searchPlacesUseCaseImpl() {
      return new usecase.SearchPlacesUseCaseImpl(
          (repository.PlacesRepository) AppComponent.placesRepositoryProviderOf(appComponent).get());
    }

    private usecase.PlaceDetailsUseCaseImpl placeDetailsUseCaseImpl() {
      return new usecase.PlaceDetailsUseCaseImpl(
          (repository.PlacesRepository) AppComponent.placesRepositoryProviderOf(appComponent).get());
    }

    /**
     * The catalog loader and the offers filter both depend only on the app-level OfferRepository
     * provider.
     */
    private offercatalog.OfferCatalogLoader offerCatalogLoader() {
      return new offercatalog.OfferCatalogLoader(
          (repository.OfferRepository) AppComponent.offerRepositoryProviderOf(appComponent).get());
    }

    /**
     * Each call resolves the user repository and dispatcher provider anew and builds a new
     * GetUserUseCaseImpl around them.
     */
    private GetUserUseCaseImpl getUserUseCaseImpl() {
      return new GetUserUseCaseImpl(
          (repository.UserRepository) AppComponent.userRepositoryProviderOf(appComponent).get(),
          (coroutines.DispatcherProvider) AppComponent.dispatcherProviderOf(appComponent).get());
    }

    /**
     * Uses the same app-level billing manager provider that SubscriptionActivity injection reads,
     * plus the purchase repository.
     */
    private usecase.PurchaseSubscriptionUseCaseImpl purchaseSubscriptionUseCaseImpl() {
      return new usecase.PurchaseSubscriptionUseCaseImpl(
          (billing.BillingManager) AppComponent.billingManagerProviderOf(appComponent).get(),
          (repository.PurchaseRepository) AppComponent.purchaseRepositoryProviderOf(appComponent).get());
    }

    private alvelio.OffersFilter offersFilter() {
      return new alvelio.OffersFilter(
          (repository.OfferRepository) AppComponent.offerRepositoryProviderOf(appComponent).get());
    }

    /**
     * Takes loadStationsUseCaseProvider from this component, so building nearby stations triggers
     * the load-stations binding, for example via SwitchingProvider id 12.
     */
    private NearbyStationsUseCaseImpl nearbyStationsUseCaseImpl() {
      return new NearbyStationsUseCaseImpl(
          (coroutines.DispatcherProvider) AppComponent.dispatcherProviderOf(appComponent).get(),
          loadStationsUseCaseProvider.get());
    }

    /**
     * Depends only on profile settings from the app level.
     */
    private profilecheck.ProfileCompletenessCheck profileCompletenessCheck() {
      return new profilecheck.ProfileCompletenessCheck(
          (profile.ProfileSettings) AppComponent.profileSettingsProviderOf(appComponent).get());
    }

    /**
     * Returns the interface type: the impl built by getSubscriptionOffersUseCaseImpl() is passed
     * through the module factory, which decides the returned object.
     */
    private domain.GetSubscriptionOffersUseCase getSubscriptionOffersUseCase() {
      return usecasemodule.ProvideGetSubscriptionOffersUseCaseFactory.provide(getSubscriptionOffersUseCaseImpl());
    }

    /**
     * Needs two app-level repositories, subscriptions and offers, both resolved on each call.
     */
    private GetSubscriptionOffersUseCaseImpl getSubscriptionOffersUseCaseImpl() {
      return new GetSubscriptionOffersUseCaseImpl(
          (app.api.SubscriptionRepository) AppComponent.subscriptionRepositoryProviderOf(appComponent).get(),
          (repository.OfferRepository) AppComponent.offerRepositoryProviderOf(appComponent).get());
    }

    /**
     * Get and update profile use cases are built from the same app-level ProfileRepository
     * provider, so both act through whatever repository that provider returns.
     */
    private usecase.GetProfileUseCaseImpl getProfileUseCaseImpl() {
      return new usecase.GetProfileUseCaseImpl(
          (profile.ProfileRepository) AppComponent.profileRepositoryProviderOf(appComponent).get());
    }

    private RecentSearchesUseCaseImpl recentSearchesUseCaseImpl() {
      return new RecentSearchesUseCaseImpl(
          (repository.PlacesRepository) AppComponent.placesRepositoryProviderOf(appComponent).get());
    }

    private UpdateProfileUseCaseImpl updateProfileUseCaseImpl() {
      return new UpdateProfileUseCaseImpl(
          (profile.ProfileRepository) AppComponent.profileRepositoryProviderOf(appComponent).get());
    }

    /**
     * The raw provider's result is cast here; a value of a different type fails with
     * ClassCastException at this line, not where the field was set.
     */
    @Override
    public hm.a_2 a() {
      return (hm.a_2) activityRetainedLifecycleProvider.get();
    }

    /**
     * Each call creates a new ActivityComponentBuilder tied to this retained component, so every
     * activity component built from it reads retained bindings from the same object.
     */
    @Override
    public lm.a_2 b() {
      return new AppComponent.ActivityComponentBuilder(appComponent, this);
    }

    // Creates the binding with the given id each time get() is called.
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponent appComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponent;

      /**
       * Selects the case in get(); valid ids run from 0 to 39, one per binding.
       */
      private final int id;

      SwitchingProvider(AppComponent appComponent,
          ActivityRetainedComponentImpl activityRetainedComponent, int id) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.id = id;
      }

      /**
       * T is erased, so these casts are unchecked; a provider created with an id that does not
       * match its field's type fails only where the caller uses the value.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Example: id 12 calls nearbyStationsUseCaseImpl(), which in turn calls
        // loadStationsUseCaseProvider.get(), so one switching provider can call into another.
        switch (id) {
          case 0:
            return (T) dagger.hilt.android.internal.managers.c_2.a();
          case 1:
            // Cases 1, 14, 18 to 22, 32, 33, 36 and 37 reach the retained component through static
            // accessors that take it as an argument; the rest call its instance methods directly.
            return (T) com.telmerio.vls.app.account.complete.ProvideGetAuthenticatedAccountFactory.provide(
                ActivityRetainedComponentImpl.getAuthenticatedAccountImplOf(activityRetainedComponent));
          case 2:
            return (T) com.telmerio.vls.app.account.complete.ProvideCompleteAccountFactory.provide(
                activityRetainedComponent.completeAccountImpl());
          case 3:
            // The validator is constructed here with no dependencies, so a new Impl is passed to
            // the factory on every get().
            return (T) com.telmerio.vls.app.account.complete.ProvideValidateAccountFieldsFactory.provide(
                new accountcompletion.ValidateAccountFields.Impl());
          case 4:
            // Cases 4 and 28 call their factories with no arguments, so these bindings draw on
            // nothing from either component.
            return (T) com.telmerio.vls.app.account.complete.ProvideCompleteAccountPresenterFactory.provide();
          case 5:
            return (T) com.telmerio.vls.app.account.delete.ProvideDeleteAccountFactory.provide(
                activityRetainedComponent.deleteAccountImpl());
          case 6:
            return (T) com.telmerio.vls.app.account.edit.ProvideGetAccountFactory.provide(
                activityRetainedComponent.getAccountImpl());
          case 7:
            return (T) com.telmerio.vls.app.account.edit.ProvideUpdateAccountFactory.provide(
                activityRetainedComponent.updateAccountImpl());
          case 8:
            return (T) com.telmerio.vls.app.account.favorite.ProvideAccountStationsFactory.provide(
                activityRetainedComponent.accountStationsImpl());
          case 9:
            return (T) com.telmerio.vls.app.account.favorite.ProvideStationBookmarkFactory.provide(
                activityRetainedComponent.stationBookmarkImpl());
          case 10:
            return (T) com.telmerio.vls.app.account.reset.ProvidePasswordResetFactory.provide(
                activityRetainedComponent.passwordResetImpl());
          case 11:
            return (T) com.telmerio.vls.app.account.reset.ProvideLoginFactory.provide(
                activityRetainedComponent.loginImpl());
          // Cases 12 to 17 serve map search; together they draw on the places repository, the
          // dispatcher provider, the authenticated account and station loading.
          case 12:
            return (T) com.telmerio.vls.app.map.search.ProvideNearbyStationsFactory.provide(
                activityRetainedComponent.nearbyStationsUseCaseImpl());
          case 13:
            return (T) com.telmerio.vls.app.map.search.ProvideSearchContextFactory.provide(
                activityRetainedComponent.searchContextUseCaseImpl());
          case 14:
            return (T) com.telmerio.vls.app.map.search.ProvideSearchFiltersFactory.provide(
                ActivityRetainedComponentImpl.searchFiltersImplOf(activityRetainedComponent));
          case 15:
            return (T) com.telmerio.vls.app.map.search.ProvidePlaceDetailsFactory.provide(
                activityRetainedComponent.placeDetailsUseCaseImpl());
          case 16:
            return (T) com.telmerio.vls.app.map.search.ProvideSearchPlacesFactory.provide(
                activityRetainedComponent.searchPlacesUseCaseImpl());
          case 17:
            return (T) com.telmerio.vls.app.map.search.ProvideRecentSearchesFactory.provide(
                activityRetainedComponent.recentSearchesUseCaseImpl());
          case 18:
            return (T) com.telmerio.vls.app.payments.regularize.ProvideRegularizeDebtFactory.provide(
                ActivityRetainedComponentImpl.regularizeDebtImplOf(activityRetainedComponent));
          case 19:
            return (T) com.telmerio.vls.app.payments.transaction.ProvideGetTransactionProofFactory.provide(
                ActivityRetainedComponentImpl.getTransactionProofImplOf(activityRetainedComponent));
          case 20:
            return (T) com.telmerio.vls.app.payments.transaction.ProvideGetTransactionFactory.provide(
                ActivityRetainedComponentImpl.getTransactionImplOf(activityRetainedComponent));
          case 21:
            return (T) com.telmerio.vls.app.payments.transaction.ProvideGetSubscriptionFactory.provide(
                ActivityRetainedComponentImpl.getSubscriptionImplOf(activityRetainedComponent));
          case 22:
            return (T) com.telmerio.vls.app.payments.transaction.ProvideGetOfferFactory.provide(
                ActivityRetainedComponentImpl.getOfferImplOf(activityRetainedComponent));
          case 23:
            return (T) com.telmerio.vls.app.station.ProvideLoadAccountDataFactory.provide(
                activityRetainedComponent.loadAccountDataImpl());
          case 24:
            return (T) com.telmerio.vls.app.station.ProvideLoadStationBikesFactory.provide(
                activityRetainedComponent.loadStationBikesImpl());
          case 25:
            return (T) com.telmerio.vls.app.station.ProvideBookmarkToggleFactory.provide(
                activityRetainedComponent.bookmarkToggleImpl());
          case 26:
            return (T) com.telmerio.vls.app.subscribe.ProvideEligibleOffersLoaderFactory.provide(
                activityRetainedComponent.eligibleOffersLoader());
          case 27:
            return (T) com.telmerio.vls.app.subscribe.ProvideOffersFilterFactory.provide(
                activityRetainedComponent.offersFilter());
          case 28:
            return (T) com.telmerio.vls.app.subscribe.ProvideSubscriptionSelectionFactory.provide();
          case 29:
            // Cases 29 to 37 go through usecasemodule factories, each wrapping an implementation
            // built by the retained component.
            return (T) usecasemodule.ProvideShopAlertsUseCaseFactory.provide(
                activityRetainedComponent.shopAlertsUseCaseImpl());
          case 30:
            return (T) usecasemodule.ProvidePurchaseSubscriptionUseCaseFactory.provide(
                activityRetainedComponent.purchaseSubscriptionUseCaseImpl());
          case 31:
            return (T) usecasemodule.ProvideGetUserUseCaseFactory.provide(
                activityRetainedComponent.getUserUseCaseImpl());
          case 32:
            return (T) usecasemodule.ProvideTripHistoryUseCaseFactory.provide(
                ActivityRetainedComponentImpl.tripHistoryUseCaseImplOf(activityRetainedComponent));
          case 33:
            return (T) usecasemodule.ProvideTripStatusUseCaseFactory.provide(
                ActivityRetainedComponentImpl.tripStatusUseCaseImplOf(activityRetainedComponent));
          case 34:
            return (T) usecasemodule.ProvideGetProfileUseCaseFactory.provide(
                activityRetainedComponent.getProfileUseCaseImpl());
          case 35:
            return (T) usecasemodule.ProvideUpdateProfileUseCaseFactory.provide(
                activityRetainedComponent.updateProfileUseCaseImpl());
          case 36:
            return (T) usecasemodule.ProvideStationAlertsUseCaseFactory.provide(
                ActivityRetainedComponentImpl.stationAlertsUseCaseImplOf(activityRetainedComponent));
          case 37:
            return (T) usecasemodule.ProvideRentalHistoryUseCaseFactory.provide(
                ActivityRetainedComponentImpl.rentalHistoryUseCaseImplOf(activityRetainedComponent));
          case 38:
            return (T) com.telmerio.vls.app.subscribe.ProvideProfileCompletenessCheckFactory.provide(
                activityRetainedComponent.profileCompletenessCheck());
          case 39:
            return (T) com.telmerio.vls.app.subscribe.ProvideOfferCatalogLoaderFactory.provide(
                activityRetainedComponent.offerCatalogLoader());
          default:
            // Any id outside 0 to 39 ends here, and the AssertionError carries the bad id for
            // diagnosis.
            throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * View-model level component; it stores its two parent references but exposes no view-model
   * providers of its own.
   */
  private static final class ViewModelComponentImpl extends ViewModelComponent {
    private final ViewModelComponentImpl self = this;

    private final AppComponent appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private ViewModelComponentImpl(AppComponent appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        androidx.lifecycle.SavedStateHandle savedStateHandle) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public Map<String, Provider<androidx.lifecycle.ViewModel>> a() {
      // Collections.emptyMap() is immutable, so a lookup by any key returns null and a put throws
      // UnsupportedOperationException.
      return Collections.emptyMap();
    }
  }

  /**
   * Activity-level component: holds one instance of each feature module, the activity itself and
   * both parent components, and performs member injection for activities.
   */
  private static final class ActivityComponentImpl extends ActivityComponent {
    /**
     * The only provider field at this level; all other activity bindings are read from the parent
     * components.
     */
    private Provider<checkout.CheckoutStep> checkoutStepProvider;

    private final ActivityComponentImpl self = this;

    private final AppComponent appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final com.telmerio.vls.app.account.complete.AccountCompleteModule accountCompleteModule;

    private final Activity activity;

    private final com.telmerio.vls.app.account.delete.DeleteAccountModule deleteAccountModule;

    private final com.telmerio.vls.app.account.edit.AccountEditModule editAccountModule;

    private final com.telmerio.vls.app.account.favorite.FavoritesModule favoritesModule;

    private final com.telmerio.vls.app.account.reset.ResetPasswordModule resetPasswordModule;

    private final com.telmerio.vls.app.map.search.SearchMapModule searchMapModule;

    private final com.telmerio.vls.app.payments.regularize.RegularizeModule regularizeModule;

    private final com.telmerio.vls.app.payments.transaction.TransactionDetailModule transactionDetailModule;

    private final com.telmerio.vls.app.redirect.RedirectionModule redirectModule;

    private final com.telmerio.vls.app.signin.SignInModule signInModule;

    private final com.telmerio.vls.app.shop.detail.ShopDetailModule shopDetailModule;

    private final com.telmerio.vls.app.signup.SignUpModule signUpModule;

    private final com.telmerio.vls.app.station.StationModule stationModule;

    private final com.telmerio.vls.app.subscribe.SubscribeModule subscribeModule;

    private final com.telmerio.vls.app.subscriptions.details.SubscriptionModule subscriptionDetailsModule;

    private final com.telmerio.vls.app.trips.details.TripModule tripModule;

    private final app.callback.ServiceModule helperModule;

    /**
     * The module parameters come in a different order from the field declarations and from
     * initialize; since every parameter has a distinct type, a swapped argument will not compile.
     */
    private ActivityComponentImpl(AppComponent appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        com.telmerio.vls.app.account.edit.AccountEditModule editAccountModule,
        com.telmerio.vls.app.account.complete.AccountCompleteModule accountCompleteModule,
        com.telmerio.vls.app.account.delete.DeleteAccountModule deleteAccountModule,
        com.telmerio.vls.app.account.favorite.FavoritesModule favoritesModule,
        app.callback.ServiceModule helperModule,
        com.telmerio.vls.app.redirect.RedirectionModule redirectModule,
        com.telmerio.vls.app.payments.regularize.RegularizeModule regularizeModule,
        com.telmerio.vls.app.account.reset.ResetPasswordModule resetPasswordModule,
        com.telmerio.vls.app.map.search.SearchMapModule searchMapModule,
        com.telmerio.vls.app.shop.detail.ShopDetailModule shopDetailModule,
        com.telmerio.vls.app.signin.SignInModule signInModule,
        com.telmerio.vls.app.signup.SignUpModule signUpModule,
        com.telmerio.vls.app.station.StationModule stationModule,
        com.telmerio.vls.app.subscribe.SubscribeModule subscribeModule,
        com.telmerio.vls.app.subscriptions.details.SubscriptionModule subscriptionDetailsModule,
        com.telmerio.vls.app.payments.transaction.TransactionDetailModule transactionDetailModule,
        com.telmerio.vls.app.trips.details.TripModule tripModule, Activity activity) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.accountCompleteModule = accountCompleteModule;
      this.activity = activity;
      this.deleteAccountModule = deleteAccountModule;
      this.editAccountModule = editAccountModule;
      this.favoritesModule = favoritesModule;
      this.resetPasswordModule = resetPasswordModule;
      this.searchMapModule = searchMapModule;
      this.regularizeModule = regularizeModule;
      this.transactionDetailModule = transactionDetailModule;
      this.redirectModule = redirectModule;
      this.signInModule = signInModule;
      this.shopDetailModule = shopDetailModule;
      this.signUpModule = signUpModule;
      this.stationModule = stationModule;
      this.subscribeModule = subscribeModule;
      this.subscriptionDetailsModule = subscriptionDetailsModule;
      this.tripModule = tripModule;
      this.helperModule = helperModule;
      // initialize runs only after every field above has been assigned, so it sees a fully
      // populated component.
      initialize(editAccountModule, accountCompleteModule, deleteAccountModule, favoritesModule, helperModule,
          redirectModule, regularizeModule, resetPasswordModule, searchMapModule, shopDetailModule, signInModule,
          signUpModule, stationModule, subscribeModule, subscriptionDetailsModule, transactionDetailModule,
          tripModule, activity);
    }

    /**
     * Order matters for readability only in that base-class members come first: screen tracker,
     * error handler, authenticator and event tracker, then this screen's presenter, AlveLio and
     * payment repository.
     */
    private SubscribeActivity injectSubscribeActivity(SubscribeActivity activity) {
      // Screen tracker and error handler come back as values from static accessors, while the
      // authenticator and event tracker are fetched through a provider's get() and cast.
      com.telmerio.vls.app.base.BaseActivityInjector.injectScreenTracker(activity,
          AppComponent.screenTrackerOf(appComponent));
      com.telmerio.vls.app.base.BaseActivityInjector.injectErrorHandler(activity,
          AppComponent.errorHandlerOf(appComponent));
      com.telmerio.vls.app.base.BaseActivityInjector.injectAuthenticator(activity,
          (com.telmerio.cyclocity.vls.core.authenticator.AccountAuthenticator) AppComponent.authenticatorProviderOf(appComponent).get());
      com.telmerio.vls.app.base.BaseActivityInjector.injectEventTracker(activity,
          (tracking.EventTracker) AppComponent.eventTrackerProviderOf(appComponent).get());
      // The presenter is obtained by calling subscribePresenter() at injection time, so each
      // injected activity receives whatever that call builds then.
      com.telmerio.vls.app.subscribe.SubscribeActivityInjector.injectPresenter(activity, subscribePresenter());
      // AlveLio comes from the retained component rather than the app component, so it follows the
      // retained component that created this activity component.
      com.telmerio.vls.app.subscribe.SubscribeActivityInjector.injectAlveLio(activity,
          (offers.AlveLio) ActivityRetainedComponentImpl.alveLioProviderOf(activityRetainedComponent).get());
      com.telmerio.vls.app.subscribe.SubscribeActivityInjector.injectPaymentRepository(activity,
          (repository.PaymentRepository) AppComponent.paymentRepositoryProviderOf(appComponent).get());
      // Returns the same activity it received, now with all listed members set.
      return activity;
    }

    /**
     * Same four base members first, then the billing manager, the presenter from
     * subscriptionPresenter() and the permission checker, all but the presenter from app-level
     * providers.
     */
    private SubscriptionActivity injectSubscriptionActivity(SubscriptionActivity activity) {
      com.telmerio.vls.app.base.BaseActivityInjector.injectScreenTracker(activity,
          AppComponent.screenTrackerOf(appComponent));
      com.telmerio.vls.app.base.BaseActivityInjector.injectErrorHandler(activity,
          AppComponent.errorHandlerOf(appComponent));
      com.telmerio.vls.app.base.BaseActivityInjector.injectAuthenticator(activity,
          (com.telmerio.cyclocity.vls.core.authenticator.AccountAuthenticator) AppComponent.authenticatorProviderOf(appComponent).get());
      com.telmerio.vls.app.base.BaseActivityInjector.injectEventTracker(activity,
          (tracking.EventTracker) AppComponent.eventTrackerProviderOf(appComponent).get());
      // This billing manager comes from the same app-level provider that
      // PurchaseSubscriptionUseCaseImpl uses.
      com.telmerio.vls.app.subscriptions.details.SubscriptionActivityInjector.injectBillingManager(activity,
          (billing.BillingManager) AppComponent.billingManagerProviderOf(appComponent).get());
      com.telmerio.vls.app.subscriptions.details.SubscriptionActivityInjector.injectPresenter(activity,
          subscriptionPresenter());
      com.telmerio.vls.app.subscriptions.details.SubscriptionActivityInjector.injectPermissionChecker(activity,
          (com.telmerio.vls.app.permissions.PermissionChecker) AppComponent.permissionCheckerProviderOf(appComponent).get());
      return activity;
    }

    /**
     * After the four base members, adds only the environment repository, read from the app-level
     * provider.
     */
    private TestActivity injectTestActivity(TestActivity activity) {
      com.telmerio.vls.app.base.BaseActivityInjector.injectScreenTracker(activity,
          AppComponent.screenTrackerOf(appComponent));
      com.telmerio.vls.app.base.BaseActivityInjector.injectErrorHandler(activity,
          AppComponent.errorHandlerOf(appComponent));
      com.telmerio.vls.app.base.BaseActivityInjector.injectAuthenticator(activity,
          (com.telmerio.cyclocity.vls.core.authenticator.AccountAuthenticator) AppComponent.authenticatorProviderOf(appComponent).get());
      com.telmerio.vls.app.base.BaseActivityInjector.injectEventTracker(activity,
          (tracking.EventTracker) AppComponent.eventTrackerProviderOf(appComponent).get());
      com.telmerio.vls.app.TestActivityInjector.injectEnvironmentRepository(activity,
          (environment.EnvironmentRepository) AppComponent.environmentRepositoryProviderOf(appComponent).get());
      return activity;
    }
  }
}
