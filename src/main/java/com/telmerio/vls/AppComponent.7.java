/*
 * Assembles the app's object graph by hand. AppComponent holds providers for app-wide services,
 * such as repositories, APIs and the tracker, together with the configuration modules. Two nested
 * components draw on it: a view-model component whose provider map is empty, built through a
 * builder that expects a SavedStateHandle, and an activity component that builds each screen's
 * presenter, interactor, view and router. Each screen builder passes that screen's module and the
 * hosted activity to a static factory. Shared services come from AppComponent's providers and use
 * cases from the RetainedComponent's providers, both reached through static accessor methods. No
 * builder method stores its result, so every call rebuilds the whole chain beneath it.
 */
package com.telmerio.vls;

import android.app.Activity;
import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.telmerio.vls.app.account.complete.CompleteAccountActivity;
import com.telmerio.vls.app.account.complete.CompleteAccountPresenter;
import com.telmerio.vls.app.account.delete.DeleteAccountActivity;
import com.telmerio.vls.app.account.delete.DeleteAccountPresenter;
import com.telmerio.vls.app.account.edit.AccountEditActivity;
import com.telmerio.vls.app.account.edit.AccountEditPresenter;
import com.telmerio.vls.app.account.favorite.FavoritesStationsActivity;
import com.telmerio.vls.app.account.favorite.FavoritesStationsPresenter;
import com.telmerio.vls.app.account.reset.ResetPasswordActivity;
import com.telmerio.vls.app.news.details.NewsDetailActivity;
import com.telmerio.vls.app.park.ParkActivity;
import com.telmerio.vls.app.payments.regularize.RegularizeActivity;
import com.telmerio.vls.app.payments.regularize.RegularizePresenter;
import com.telmerio.vls.app.payments.transaction.TransactionDetailPresenter;
import com.telmerio.vls.app.reclamation.EmailSendActivity;
import com.telmerio.vls.app.redirect.RedirectionActivity;
import com.telmerio.vls.app.redirect.RedirectionPresenter;
import com.telmerio.vls.app.trips.details.TripActivity;
import com.telmerio.vls.app.trips.details.TripPresenter;
import app.di.LocationModule;

import fq.a0_2;
import app.data.repository.StatisticsRepositoryImpl;
import app.data.repository.SubscriptionsRepositoryImpl;
import app.data.repository.OffersRepository;
import app.data.repository.AddSubscriptionViaRepository;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;
import app.repository.ContractMailRepository;
import app.repository.ParkRepository;
import repositories.SponsoringRepository;

import app.remote.api.SubscriptionApi;
import app.di2.OpenDataModule;

/**
 * Root component that AppComponentBase extends. The nested components receive this instance and
 * read its providers through static ...Of(appComponent) accessors rather than through the private
 * fields.
 */
public final class AppComponent extends AppComponentBase {
  /**
   * Provider slots for app-wide bindings. Nested code calls get() on them each time it needs a
   * dependency, so whether a caller gets a shared or a new instance depends on how each slot is
   * filled.
   */
  private Provider<app.api2.ContentService> contentServiceProvider;

  /**
   * Supplies mock.MockInterceptor instances.
   */
  private Provider<mock.MockInterceptor> cacheProvider;

  private Provider<content.ContentCache> contentCacheProvider;

  private Provider<location.LocationTracker> locationTrackerProvider;

  private Provider<AddSubscriptionViaRepository> addSubscriptionViaRepositoryProvider;

  private Provider<api.ApiConfig> apiConfigProvider;

  private Provider<OffersRepository> offersRepositoryProvider;

  private Provider<remote.RemoteUserApi> remoteUserApiProvider;

  private Provider<common.ErrorHandler> errorHandlerProvider;

  private Provider<domain.ContractRepository> contractRepositoryProvider;

  /**
   * Supplies ParkRepository instances; the type, not the field name, is what consumers receive.
   */
  private Provider<ParkRepository> billingService;

  private Provider<data.DataSettings> dataSettingsProvider;

  /**
   * Supplies SubscriptionApi instances.
   */
  private Provider<SubscriptionApi> preferencesRepository;

  private Provider<content.ContentSource> contentSourceProvider;

  private Provider<domain.ConfigurationRepository> configurationRepositoryProvider;

  private Provider<SubscriptionsRepositoryImpl> subscriptionsRepositoryProvider;

  /**
   * Provider of the rr.u_2 type; networkInterceptorProvider has the same type, so the two are told
   * apart only by field, never by type.
   */
  private Provider<rr.u_2> appInterceptorProvider;

  private Provider<location.LocationSource> locationSourceProvider;

  private Provider<app.api.SubscriptionRepository> subscriptionRepositoryProvider;

  private Provider<remote.RemoteStationApi> remoteStationApiProvider;

  private Provider<a0_2> authApi;

  private Provider<com.telmerio.vls.app.permissions.PermissionManager> permissionManagerProvider;

  /**
   * Supplies ContractMailRepository instances.
   */
  private Provider<ContractMailRepository> emailService;

  private Provider<rr.u_2> networkInterceptorProvider;

  private Provider<remote.RemoteContractApi> remoteContractApiProvider;

  private Provider<content.ContentStore> contentStoreProvider;

  private Provider<api.StationApi> stationApiProvider;

  private Provider<auth.AuthClient> authClientProvider;

  private Provider<remote.RemotePaymentApi> remotePaymentApiProvider;

  private Provider<data.DataClient> dataClientProvider;

  private Provider<app.session.SessionStore> sessionStoreProvider;

  private Provider<cache.CacheManager> cacheManagerProvider;

  private Provider<domain.ShopRepository> shopRepositoryProvider;

  private Provider<push.PushNotifier> pushNotifierProvider;

  /**
   * Supplies SponsoringRepository instances.
   */
  private Provider<SponsoringRepository> repository;

  private Provider<settings.SettingsStore> settingsStoreProvider;

  private Provider<cache.CacheStore> cacheStoreProvider;

  private Provider<content.ContentMapper> contentMapperProvider;

  private Provider<app.api.AccountApi> accountApiProvider;

  private Provider<StatisticsRepositoryImpl> statisticsRepositoryProvider;

  private Provider<domain.UserRepository> userRepositoryProvider;

  private Provider<remote.RemoteAuthApi> remoteAuthApiProvider;

  private Provider<api.PaymentApi> paymentApiProvider;

  private Provider<domain.FavoriteRepository> favoriteRepositoryProvider;

  private Provider<app.service.ContentRepository> contentRepositoryProvider;

  private Provider<domain.NewsRepository> newsRepositoryProvider;

  /**
   * Android Context provider used for bindings that need one.
   */
  private Provider<Context> context;

  private Provider<com.telmerio.cyclocity.vls.core.authenticator.AccountAuthenticator> accountAuthenticatorProvider;

  private Provider<common.Tracker> trackerProvider;

  private Provider<rr.f_2.a_2> clientFactoryProvider;

  private Provider<remote.RemoteApi> remoteApiProvider;

  private Provider<content.ContentLoader> contentLoaderProvider;

  private Provider<domain.PaymentRepository> paymentRepositoryProvider;

  /**
   * Holds the same reference as this, kept as a final field so it can be handed to nested
   * components.
   */
  private final AppComponent self = this;

  /**
   * Module fields are final with no initializer, so every constructor of AppComponent must assign
   * each of them exactly once.
   */
  private final modules.UseCaseModule useCaseModule;

  private final nm.a_2 authModule;

  private final app.di2.AppModule appModule;

  private final modules.StorageModule storageModule;

  private final coremodules.CoreModule coreModule;

  /**
   * Configuration module of type OpenDataModule, whatever the field name says.
   */
  private final OpenDataModule cacheModule;

  private final datamodules.ApiModule apiModule;

  private final datamodules.RepositoryModule repositoryModule;

  /**
   * Configuration module of type LocationModule.
   */
  private final LocationModule analyticsModule5;

  private final coremodules.SessionModule sessionModule;

  /**
   * View-model component. It keeps references to the app and retained components, and its only
   * override returns no bindings.
   */
  private static final class ViewModelComponentImpl extends ViewModelComponentBase {
    /**
     * Same reference as this.
     */
    private final ViewModelComponentImpl viewModelComponent = this;

    private final AppComponent appComponent;

    private final RetainedComponent retainedComponent;

    /**
     * The SavedStateHandle argument is accepted here, but only the two parent components are
     * stored in fields.
     */
    private ViewModelComponentImpl(AppComponent appComponent, RetainedComponent retainedComponent,
        androidx.lifecycle.SavedStateHandle savedStateHandle) {
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;
    }

    /**
     * Returns Collections.emptyMap(). Any lookup by view-model key therefore yields null, and the
     * map is immutable, so a put on it throws UnsupportedOperationException.
     */
    @Override
    public Map<String, Provider<androidx.lifecycle.ViewModel>> a() {
      return Collections.emptyMap();
    }
  }

  /**
   * Builder for ViewModelComponentImpl. Call a(handle) before build(); the handle sits in a
   * mutable field that stays null until then.
   */
  private static final class ViewModelComponentBuilderImpl implements lm.e_2 {
    /**
     * Set only by a(...). If build() runs first, null is passed on to pm.b_2.a and to the new
     * component.
     */
    private androidx.lifecycle.SavedStateHandle savedStateHandle;

    private final AppComponent appComponent;

    private final RetainedComponent retainedComponent;

    private ViewModelComponentBuilderImpl(AppComponent appComponent, RetainedComponent retainedComponent) {
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;
    }

    @Override
    public ViewModelComponentBase build() {
      // The stored handle and its class are passed to pm.b_2.a before construction, so anything
      // that call does runs before a component exists.
      pm.b_2.a(savedStateHandle, androidx.lifecycle.SavedStateHandle.class);
      return new ViewModelComponentImpl(appComponent, retainedComponent, savedStateHandle);
    }

    /**
     * Stores the handle after passing it through pm.b_2.b, then returns this so calls can be
     * chained, for example builder.a(handle).build().
     */
    @Override
    public ViewModelComponentBuilderImpl a(androidx.lifecycle.SavedStateHandle savedStateHandle) {
      this.savedStateHandle = pm.b_2.b(savedStateHandle);
      return this;
    }
  }

  /**
   * Activity-scoped component. For each screen it combines the screen module, the single hosted
   * activity and shared dependencies pulled from appComponent and retainedComponent.
   */
  private static final class ActivityComponentImpl extends ActivityComponentBase {
    private final AppComponent appComponent;

    private final RetainedComponent retainedComponent;

    /**
     * The screen module fields are each passed as the first argument to that screen's
     * ...Factory.provide methods.
     */
    private final com.telmerio.vls.app.account.complete.CompleteAccountModule completeAccountModule;

    /**
     * The one Activity instance for this component. Every ...ActivityFactory.provide call receives
     * this same object and casts or wraps it to the concrete screen type.
     */
    private final Activity activity;

    private final com.telmerio.vls.app.account.reset.ResetPasswordModule resetPasswordModule;

    private final com.telmerio.vls.app.map.search.SearchModule searchModule;

    private final com.telmerio.vls.app.payments.regularize.RegularizeModule regularizeModule;

    private final com.telmerio.vls.app.signin.SignInModule signInModule;

    private final com.telmerio.vls.app.shop.detail.ShopDetailModule shopDetailModule;

    private final com.telmerio.vls.app.signup.SignUpModule signUpModule;

    private final com.telmerio.vls.app.station.StationModule stationModule;

    private final com.telmerio.vls.app.subscribe.SubscribeModule subscribeModule;

    private final com.telmerio.vls.app.subscriptions.details.SubscriptionDetailsModule subscriptionDetailsModule;

    private final com.telmerio.vls.app.trips.details.TripModule tripModule;

    private final home.HomeModule homeModule;

    /**
     * Creates the activity-scoped bindings selected by id.
     */
    private static final class ActivitySwitchingProvider<T> implements Provider<T> {
      /**
       * The parent components and this activity component are kept so get() can resolve the home
       * binding lazily, on each call, rather than at construction.
       */
      private final AppComponent appComponent;

      private final RetainedComponent retainedComponent;

      private final ActivityComponentImpl activityComponent;

      /**
       * Selects which binding get() builds. Only 0 is handled.
       */
      private final int id;

      /**
       * Stores the three components and the id without building anything; the work happens in
       * get().
       */
      ActivitySwitchingProvider(AppComponent appComponent, RetainedComponent retainedComponent,
          ActivityComponentImpl activityComponent, int id) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
        this.activityComponent = activityComponent;
        this.id = id;
      }

      @Override
      public T get() {
        // Any id other than 0 throws AssertionError carrying the id, so a provider built with id 3
        // fails on its first get() with message 3.
        if (id != 0) {
          throw new AssertionError(id);
        }
        // Builds the home binding from the home module and the hosted activity on each get(). The
        // cast to T is unchecked, so a caller expecting another type fails only where it uses the
        // result.
        return (T) home.HomeProviderFactory.provide(ActivityComponentImpl.homeModuleOf(activityComponent),
            ActivityComponentImpl.activityOf(activityComponent));
      }
    }

    /**
     * Static package-level bridges such as this one let code outside this nested class reach the
     * private builder methods, given an ActivityComponentImpl.
     */
    static ParkActivity parkActivityOf(ActivityComponentImpl activityComponent) {
      return activityComponent.parkActivity();
    }

    /**
     * New interactor on each call, wrapping the ContentRepository obtained from AppComponent's
     * content repository provider at that moment.
     */
    private contentview.ContentInteractor contentInteractor() {
      return new contentview.ContentInteractor(
          (app.service.ContentRepository) AppComponent.contentRepositoryProviderOf(appComponent).get());
    }

    /**
     * Java evaluates constructor arguments left to right: the view is built first, then the
     * interactor with its four use cases, then the tracker and error handler are fetched.
     */
    private TransactionDetailPresenter transactionDetailPresenter() {
      return new TransactionDetailPresenter(transactionDetailView(), transactionDetailInteractor(),
          (common.Tracker) AppComponent.trackerProviderOf(appComponent).get(),
          (common.ErrorHandler) AppComponent.errorHandlerProviderOf(appComponent).get());
    }

    static screens.ScreenPresenter screenPresenterOf(ActivityComponentImpl activityComponent) {
      return activityComponent.screenPresenter();
    }

    /**
     * The contract section is built from a fresh ContractSectionData, which itself fetches both
     * the subscription and contract repositories.
     */
    private subscriptionsections.ContractSection contractSection() {
      return com.telmerio.vls.app.subscriptions.details.ContractSectionFactory.provide(subscriptionDetailsModule,
          contractSectionData());
    }

    /**
     * Converts the shared activity into the trip screen's activity type. tripView() and
     * tripMapView() each call this, so one trip presenter resolves it twice.
     */
    private TripActivity tripActivity() {
      return com.telmerio.vls.app.trips.details.TripActivityFactory.provide(activity);
    }

    static com.telmerio.vls.app.account.complete.CompleteAccountInteractor completeAccountInteractorOf(
        ActivityComponentImpl activityComponent) {
      return activityComponent.completeAccountInteractor();
    }

    /**
     * Reads the subscription repository provider and then the contract repository provider, in
     * that order, each time a section is built.
     */
    private subscriptionsectiondata.ContractSectionData contractSectionData() {
      return new subscriptionsectiondata.ContractSectionData(
          (app.api.SubscriptionRepository) AppComponent.subscriptionRepositoryProviderOf(appComponent).get(),
          (domain.ContractRepository) AppComponent.contractRepositoryProviderOf(appComponent).get());
    }

    /**
     * Combines tripModule with a freshly resolved trip activity.
     */
    private tripmap.TripMapView tripMapView() {
      return com.telmerio.vls.app.trips.details.TripMapViewFactory.provide(tripModule, tripActivity());
    }

    static com.telmerio.vls.app.signup.SignUpInteractor signUpInteractorOf(ActivityComponentImpl activityComponent) {
      return activityComponent.signUpInteractor();
    }

    private NewsDetailActivity newsDetailActivity() {
      return newsscreen.NewsDetailActivityFactory.provide(activity);
    }

    /**
     * The full chain, traced: tripView() resolves the activity, tripInteractor() builds the
     * details and history loaders, and tripMapView() resolves the activity again. The tracker and
     * error handler are then read from AppComponent.
     */
    private TripPresenter tripPresenter() {
      return new TripPresenter(tripView(), tripInteractor(), tripMapView(),
          (common.Tracker) AppComponent.trackerProviderOf(appComponent).get(),
          (common.ErrorHandler) AppComponent.errorHandlerProviderOf(appComponent).get());
    }

    private AccountEditActivity accountEditActivity() {
      return com.telmerio.vls.app.account.edit.AccountEditActivityFactory.provide(activity);
    }

    /**
     * Offer list view for the subscribe screen, built from subscribeModule and the subscribe
     * activity.
     */
    private offerlist.OfferListView offerListView() {
      return com.telmerio.vls.app.subscribe.OfferListViewFactory.provide(subscribeModule, subscribeActivity());
    }

    /**
     * Subscription section backed by a new SubscriptionSectionData, which needs only the
     * subscription repository.
     */
    private subscriptionsections.SubscriptionSection subscriptionSection() {
      return com.telmerio.vls.app.subscriptions.details.SubscriptionSectionFactory.provide(subscriptionDetailsModule,
          subscriptionSectionData());
    }

    /**
     * The view comes from the account edit activity, and the interactor combines the get-profile
     * and update-profile use cases from the retained component.
     */
    private AccountEditPresenter accountEditPresenter() {
      return new AccountEditPresenter(accountEditView(), accountEditInteractor(),
          (common.Tracker) AppComponent.trackerProviderOf(appComponent).get(),
          (common.ErrorHandler) AppComponent.errorHandlerProviderOf(appComponent).get());
    }

    /**
     * Map view for the station screen. It and stationView() both resolve stationActivity()
     * separately.
     */
    private stationmap.StationMapView stationMapView() {
      return com.telmerio.vls.app.station.StationMapViewFactory.provide(stationModule, stationActivity());
    }

    private subscriptionsectiondata.SubscriptionSectionData subscriptionSectionData() {
      return new subscriptionsectiondata.SubscriptionSectionData(
          (app.api.SubscriptionRepository) AppComponent.subscriptionRepositoryProviderOf(appComponent).get());
    }

    /**
     * The module-level factory receives a fully built StationInfoLoader.Impl, so every call
     * constructs the impl and its six dependencies first.
     */
    private stationdata.StationInfoLoader stationInfoLoader() {
      return com.telmerio.vls.app.station.StationInfoLoaderFactory.provide(stationModule, stationInfoLoaderImpl());
    }

    private ParkActivity parkActivity() {
      return parkscreen.ParkActivityFactory.provide(activity);
    }

    /**
     * Three registration and profile use cases come from the retained component, and
     * completeAccountModule combines them.
     */
    private com.telmerio.vls.app.account.complete.CompleteAccountInteractor completeAccountInteractor() {
      return com.telmerio.vls.app.account.complete.CompleteAccountInteractorFactory.provide(completeAccountModule,
          (profile.CompleteProfileUseCase) RetainedComponent.completeProfileUseCaseProviderOf(retainedComponent).get(),
          (registration.RegistrationOptionsUseCase) RetainedComponent.registrationOptionsUseCaseProviderOf(retainedComponent).get(),
          (registration.RegistrationTermsUseCase) RetainedComponent.registrationTermsUseCaseProviderOf(retainedComponent).get());
    }

    private CompleteAccountActivity completeAccountActivity() {
      return com.telmerio.vls.app.account.complete.CompleteAccountActivityFactory.provide(activity);
    }

    /**
     * Unlike the neighbouring bindings, this view comes straight from a method on subscribeModule
     * rather than from a static factory, but it is still fed the subscribe activity.
     */
    private paymentform.PaymentFormView paymentFormView() {
      return subscribeModule.paymentFormView(subscribeActivity());
    }

    /**
     * Sign-in combines a validator with loginService(), which builds a new DefaultLoginService on
     * every call.
     */
    private com.telmerio.vls.app.signin.SignInInteractor signInInteractor() {
      return com.telmerio.vls.app.signin.SignInInteractorFactory.provide(signInModule, signInValidator(), loginService());
    }

    /**
     * The router comes from the retained component, while the view and interactor are rebuilt per
     * call, so one presenter pairs fresh screen objects with a router that may outlive them.
     */
    private CompleteAccountPresenter completeAccountPresenter() {
      return new CompleteAccountPresenter(completeAccountView(), completeAccountInteractor(),
          (com.telmerio.vls.app.account.complete.CompleteAccountRouter) RetainedComponent.completeAccountRouterProviderOf(retainedComponent).get(),
          (common.ErrorHandler) AppComponent.errorHandlerProviderOf(appComponent).get());
    }

    /**
     * Each contract request builds a new presenter and hands it to the module; callers holding two
     * contracts hold two presenters.
     */
    private com.telmerio.vls.app.account.complete.CompleteAccountPresenterContract completeAccountPresenterContract() {
      return com.telmerio.vls.app.account.complete.CompleteAccountPresenterContractFactory.provide(completeAccountModule,
          completeAccountPresenter());
    }

    /**
     * Both checks use the user repository. A call builds emailCheck() then accountCheck(), so that
     * provider is read twice.
     */
    private com.telmerio.vls.app.signup.SignUpInteractor signUpInteractor() {
      return com.telmerio.vls.app.signup.SignUpInteractorFactory.provide(signUpModule, emailCheck(), accountCheck());
    }

    private accountcheck.AccountCheck accountCheck() {
      return com.telmerio.vls.app.signup.AccountCheckFactory.provide(signUpModule, accountCheckImpl());
    }

    private com.telmerio.vls.app.shop.detail.ShopDetailPresenterContract shopDetailPresenterContract() {
      return com.telmerio.vls.app.shop.detail.ShopDetailPresenterContractFactory.provide(shopDetailModule,
          shopDetailPresenter());
    }

    /**
     * The deepest chain here. StationLookupUseCase is fetched three times: once directly, once
     * inside stationAvailabilityLoaderImpl() and once inside stationInfoLoaderImpl(). AppSettings
     * is fetched three times as well.
     */
    private com.telmerio.vls.app.station.StationInteractor stationInteractor() {
      return com.telmerio.vls.app.station.StationInteractorFactory.provide(stationModule,
          (settings.AppSettings) AppComponent.appSettingsProviderOf(appComponent).get(),
          (stationdata.StationLookupUseCase) RetainedComponent.stationLookupUseCaseProviderOf(retainedComponent).get(),
          (stationdata.StationAlertUseCase) RetainedComponent.stationAlertUseCaseProviderOf(retainedComponent).get(),
          (stationdata.StationFavoriteUseCase) RetainedComponent.stationFavoriteUseCaseProviderOf(retainedComponent).get(),
          stationAvailabilityLoader(), stationInfoLoader());
    }

    /**
     * The sign-up router is tied to the sign-up activity via signUpModule.
     */
    private com.telmerio.vls.app.signup.SignUpModule.Router signUpRouter() {
      return com.telmerio.vls.app.signup.SignUpRouterFactory.provide(signUpModule, signUpActivity());
    }

    private com.telmerio.vls.app.signin.SignInPresenterContract signInPresenterContract() {
      return com.telmerio.vls.app.signin.SignInPresenterContractFactory.provide(signInModule, signInPresenter());
    }

    /**
     * Offer fetching and subscribing are separate retained use cases, passed in that order.
     */
    private com.telmerio.vls.app.subscribe.SubscribeInteractor subscribeInteractor() {
      return com.telmerio.vls.app.subscribe.SubscribeInteractorFactory.provide(subscribeModule,
          (offers.GetOffersUseCase) RetainedComponent.getOffersUseCaseProviderOf(retainedComponent).get(),
          (offers.SubscribeUseCase) RetainedComponent.subscribeUseCaseProviderOf(retainedComponent).get());
    }

    private DeleteAccountActivity deleteAccountActivity() {
      return com.telmerio.vls.app.account.delete.DeleteAccountActivityFactory.provide(activity);
    }

    private com.telmerio.vls.app.station.StationPresenterContract stationPresenterContract() {
      return com.telmerio.vls.app.station.StationPresenterContractFactory.provide(stationModule, stationPresenter());
    }

    /**
     * Builds three sections in argument order: offers (offer repository), contract (subscription
     * and contract repositories) and subscription (subscription repository). One call reads the
     * subscription repository provider twice.
     */
    private com.telmerio.vls.app.subscriptions.details.SubscriptionDetailsInteractor subscriptionDetailsInteractor() {
      return com.telmerio.vls.app.subscriptions.details.SubscriptionDetailsInteractorFactory.provide(
          subscriptionDetailsModule, offerSection(), contractSection(), subscriptionSection());
    }

    /**
     * Unlike most presenters here, it is built without a tracker: only the view, interactor and
     * error handler.
     */
    private DeleteAccountPresenter deleteAccountPresenter() {
      return new DeleteAccountPresenter(deleteAccountView(), deleteAccountInteractor(),
          (common.ErrorHandler) AppComponent.errorHandlerProviderOf(appComponent).get());
    }

    private com.telmerio.vls.app.subscribe.SubscribePresenterContract subscribePresenterContract() {
      return com.telmerio.vls.app.subscribe.SubscribePresenterContractFactory.provide(subscribeModule,
          subscribePresenter());
    }

    /**
     * The trip interactor takes two loaders, for trip details and trip history, built fresh each
     * call.
     */
    private com.telmerio.vls.app.trips.details.TripInteractor tripInteractor() {
      return com.telmerio.vls.app.trips.details.TripInteractorFactory.provide(tripModule, tripDetailsLoader(),
          tripHistoryLoader());
    }

    private subscriptionsections.OfferSection offerSection() {
      return com.telmerio.vls.app.subscriptions.details.OfferSectionFactory.provide(subscriptionDetailsModule,
          offerSectionData());
    }

    private com.telmerio.vls.app.subscriptions.details.SubscriptionDetailsPresenterContract subscriptionDetailsPresenterContract() {
      return com.telmerio.vls.app.subscriptions.details.SubscriptionDetailsPresenterContractFactory.provide(
          subscriptionDetailsModule, subscriptionDetailsPresenter());
    }

    /**
     * The delete interactor needs only the single account-deletion use case from the retained
     * component.
     */
    private com.telmerio.vls.app.account.delete.DeleteAccountInteractor deleteAccountInteractor() {
      return com.telmerio.vls.app.account.delete.DeleteAccountInteractorFactory.provide(deleteAccountModule,
          (accountdeletion.DeleteAccountUseCase) RetainedComponent.deleteAccountUseCaseProviderOf(retainedComponent).get());
    }

    /**
     * Offer data reads the offer repository from AppComponent each time a section is built.
     */
    private subscriptionsectiondata.OfferSectionData offerSectionData() {
      return new subscriptionsectiondata.OfferSectionData(
          (domain.OfferRepository) AppComponent.offerRepositoryProviderOf(appComponent).get());
    }

    private com.telmerio.vls.app.trips.details.TripPresenterContract tripPresenterContract() {
      return com.telmerio.vls.app.trips.details.TripPresenterContractFactory.provide(tripModule, tripPresenter());
    }

    /**
     * GetProfileUseCase is also fetched by regularizeInteractor(). Both read the same retained
     * provider, so they share an instance only if that provider returns one.
     */
    private com.telmerio.vls.app.account.edit.AccountEditInteractor accountEditInteractor() {
      return com.telmerio.vls.app.account.edit.AccountEditInteractorFactory.provide(accountEditModule,
          (profile.GetProfileUseCase) RetainedComponent.getProfileUseCaseProviderOf(retainedComponent).get(),
          (profile.UpdateProfileUseCase) RetainedComponent.updateProfileUseCaseProviderOf(retainedComponent).get());
    }

    private EmailSendActivity emailSendActivity() {
      return reclamationscreen.EmailSendActivityFactory.provide(activity);
    }

    private com.telmerio.vls.app.account.delete.DeleteAccountPresenterContract deleteAccountPresenterContract() {
      return com.telmerio.vls.app.account.delete.DeleteAccountPresenterContractFactory.provide(deleteAccountModule,
          deleteAccountPresenter());
    }

    /**
     * Favourites combine a get use case and a remove use case from the retained component.
     */
    private com.telmerio.vls.app.account.favorite.FavoritesStationsInteractor favoritesStationsInteractor() {
      return com.telmerio.vls.app.account.favorite.FavoritesStationsInteractorFactory.provide(favoritesStationsModule,
          (favoritestations.GetFavoriteStationsUseCase) RetainedComponent.getFavoriteStationsUseCaseProviderOf(retainedComponent).get(),
          (favoritestations.RemoveFavoriteStationUseCase) RetainedComponent.removeFavoriteStationUseCaseProviderOf(retainedComponent).get());
    }

    private FavoritesStationsActivity favoritesStationsActivity() {
      return com.telmerio.vls.app.account.favorite.FavoritesStationsActivityFactory.provide(activity);
    }

    private com.telmerio.vls.app.account.edit.AccountEditPresenterContract accountEditPresenterContract() {
      return com.telmerio.vls.app.account.edit.AccountEditPresenterContractFactory.provide(accountEditModule,
          accountEditPresenter());
    }

    /**
     * Reset takes two steps, request and confirm, each backed by its own retained use case.
     */
    private com.telmerio.vls.app.account.reset.ResetPasswordInteractor resetPasswordInteractor() {
      return com.telmerio.vls.app.account.reset.ResetPasswordInteractorFactory.provide(resetPasswordModule,
          (passwordreset.RequestResetUseCase) RetainedComponent.requestResetUseCaseProviderOf(retainedComponent).get(),
          (passwordreset.ConfirmResetUseCase) RetainedComponent.confirmResetUseCaseProviderOf(retainedComponent).get());
    }

    /**
     * Same shape as the other tracked presenters: view, interactor, tracker, error handler.
     */
    private FavoritesStationsPresenter favoritesStationsPresenter() {
      return new FavoritesStationsPresenter(favoritesStationsView(), favoritesStationsInteractor(),
          (common.Tracker) AppComponent.trackerProviderOf(appComponent).get(),
          (common.ErrorHandler) AppComponent.errorHandlerProviderOf(appComponent).get());
    }

    private com.telmerio.vls.app.account.favorite.FavoritesStationsPresenterContract favoritesStationsPresenterContract() {
      return com.telmerio.vls.app.account.favorite.FavoritesStationsPresenterContractFactory.provide(
          favoritesStationsModule, favoritesStationsPresenter());
    }

    /**
     * Six retained use cases, covering station search, place search, recent and saved searches,
     * place details and current location, are passed in this fixed order to the search module.
     */
    private com.telmerio.vls.app.map.search.SearchInteractor searchInteractor() {
      return com.telmerio.vls.app.map.search.SearchInteractorFactory.provide(searchModule,
          (placesearch.SearchStationsUseCase) RetainedComponent.searchStationsUseCaseProviderOf(retainedComponent).get(),
          (app.interactor2.SearchPlacesUseCase) RetainedComponent.searchPlacesUseCaseProviderOf(retainedComponent).get(),
          (placesearch.RecentSearchesUseCase) RetainedComponent.recentSearchesUseCaseProviderOf(retainedComponent).get(),
          (placesearch.SaveSearchUseCase) RetainedComponent.saveSearchUseCaseProviderOf(retainedComponent).get(),
          (app.interactor2.PlaceDetailsUseCase) RetainedComponent.placeDetailsUseCaseProviderOf(retainedComponent).get(),
          (placesearch.CurrentLocationUseCase) RetainedComponent.currentLocationUseCaseProviderOf(retainedComponent).get());
    }

    private emailcheck.EmailCheck emailCheck() {
      return com.telmerio.vls.app.signup.EmailCheckFactory.provide(signUpModule, emailCheckImpl());
    }

    private com.telmerio.vls.app.account.reset.ResetPasswordPresenterContract resetPasswordPresenterContract() {
      return com.telmerio.vls.app.account.reset.ResetPasswordPresenterContractFactory.provide(resetPasswordModule,
          resetPasswordPresenter());
    }

    /**
     * Regularizing a debt reads the profile first through the same use case the account editor
     * uses.
     */
    private com.telmerio.vls.app.payments.regularize.RegularizeInteractor regularizeInteractor() {
      return com.telmerio.vls.app.payments.regularize.RegularizeInteractorFactory.provide(regularizeModule,
          (profile.GetProfileUseCase) RetainedComponent.getProfileUseCaseProviderOf(retainedComponent).get(),
          (debts.RegularizeDebtUseCase) RetainedComponent.regularizeDebtUseCaseProviderOf(retainedComponent).get());
    }

    /**
     * Email check implementation backed by the user repository.
     */
    private emailcheck.EmailCheck.Impl emailCheckImpl() {
      return new emailcheck.EmailCheck.Impl(
          (domain.UserRepository) AppComponent.userRepositoryProviderOf(appComponent).get());
    }

    private com.telmerio.vls.app.map.search.SearchPresenterContract searchPresenterContract() {
      return com.telmerio.vls.app.map.search.SearchPresenterContractFactory.provide(searchModule, searchPresenter());
    }

    /**
     * Four retained transaction use cases, for the transaction, its items, the invoice and the
     * payment method, are passed in this order.
     */
    private com.telmerio.vls.app.payments.transaction.TransactionDetailInteractor transactionDetailInteractor() {
      return com.telmerio.vls.app.payments.transaction.TransactionDetailInteractorFactory.provide(transactionDetailModule,
          (transactions.TransactionUseCase) RetainedComponent.transactionUseCaseProviderOf(retainedComponent).get(),
          (transactions.TransactionItemsUseCase) RetainedComponent.transactionItemsUseCaseProviderOf(retainedComponent).get(),
          (transactions.InvoiceUseCase) RetainedComponent.invoiceUseCaseProviderOf(retainedComponent).get(),
          (transactions.PaymentMethodUseCase) RetainedComponent.paymentMethodUseCaseProviderOf(retainedComponent).get());
    }

    /**
     * Account check implementation, also backed by the user repository; it is built separately
     * from emailCheckImpl() even though both take the same dependency.
     */
    private accountcheck.AccountCheck.Impl accountCheckImpl() {
      return new accountcheck.AccountCheck.Impl(
          (domain.UserRepository) AppComponent.userRepositoryProviderOf(appComponent).get());
    }

    private com.telmerio.vls.app.payments.regularize.RegularizePresenterContract regularizePresenterContract() {
      return com.telmerio.vls.app.payments.regularize.RegularizePresenterContractFactory.provide(regularizeModule,
          regularizePresenter());
    }

    /**
     * The redirection interactor reuses the sign-in login chain through loginService(), so it
     * depends on signInModule as well as redirectionModule.
     */
    private com.telmerio.vls.app.redirect.RedirectionInteractor redirectionInteractor() {
      return com.telmerio.vls.app.redirect.RedirectionInteractorFactory.provide(redirectionModule,
          (settings.AppSettings) AppComponent.appSettingsProviderOf(appComponent).get(), loginService());
    }

    /**
     * Gathers five app-wide dependencies and one retained use case. Each provider is read once per
     * call, in argument order.
     */
    private stationdata.StationAvailabilityLoader.Impl stationAvailabilityLoaderImpl() {
      return new stationdata.StationAvailabilityLoader.Impl(
          (mapdata.MapRepository) AppComponent.mapRepositoryProviderOf(appComponent).get(),
          (domain.FavoriteRepository) AppComponent.favoriteRepositoryProviderOf(appComponent).get(),
          (app.api.SubscriptionRepository) AppComponent.subscriptionRepositoryProviderOf(appComponent).get(),
          (domain.ContractRepository) AppComponent.contractRepositoryProviderOf(appComponent).get(),
          (settings.AppSettings) AppComponent.appSettingsProviderOf(appComponent).get(),
          (stationdata.StationLookupUseCase) RetainedComponent.stationLookupUseCaseProviderOf(retainedComponent).get());
    }

    private com.telmerio.vls.app.payments.transaction.TransactionDetailPresenterContract transactionDetailPresenterContract() {
      return com.telmerio.vls.app.payments.transaction.TransactionDetailPresenterContractFactory.provide(
          transactionDetailModule, transactionDetailPresenter());
    }

    private com.telmerio.vls.app.account.complete.CompleteAccountView completeAccountView() {
      return com.telmerio.vls.app.account.complete.CompleteAccountViewFactory.provide(completeAccountModule,
          completeAccountActivity());
    }

    /**
     * Mirrors the availability loader but reads the station repository and content repository
     * instead of the map and favourite repositories.
     */
    private stationdata.StationInfoLoader.Impl stationInfoLoaderImpl() {
      return new stationdata.StationInfoLoader.Impl(
          (domain.StationRepository) AppComponent.stationRepositoryProviderOf(appComponent).get(),
          (app.service.ContentRepository) AppComponent.contentRepositoryProviderOf(appComponent).get(),
          (app.api.SubscriptionRepository) AppComponent.subscriptionRepositoryProviderOf(appComponent).get(),
          (domain.ContractRepository) AppComponent.contractRepositoryProviderOf(appComponent).get(),
          (settings.AppSettings) AppComponent.appSettingsProviderOf(appComponent).get(),
          (stationdata.StationLookupUseCase) RetainedComponent.stationLookupUseCaseProviderOf(retainedComponent).get());
    }

    private com.telmerio.vls.app.redirect.RedirectionPresenterContract redirectionPresenterContract() {
      return com.telmerio.vls.app.redirect.RedirectionPresenterContractFactory.provide(redirectionModule,
          redirectionPresenter());
    }

    private com.telmerio.vls.app.shop.detail.ShopDetailView shopDetailView() {
      return com.telmerio.vls.app.shop.detail.ShopDetailViewFactory.provide(shopDetailModule, shopDetailActivity());
    }

    /**
     * Parking loader implementation built from the parking repository and AppSettings.
     */
    private parkingdata.ParkingLoader.Impl parkingLoaderImpl() {
      return new parkingdata.ParkingLoader.Impl(
          (domain.ParkingRepository) AppComponent.parkingRepositoryProviderOf(appComponent).get(),
          (settings.AppSettings) AppComponent.appSettingsProviderOf(appComponent).get());
    }

    private RedirectionActivity redirectionActivity() {
      return com.telmerio.vls.app.redirect.RedirectionActivityFactory.provide(activity);
    }

    private com.telmerio.vls.app.signin.SignInView signInView() {
      return com.telmerio.vls.app.signin.SignInViewFactory.provide(signInModule, signInActivity());
    }

    /**
     * All screen modules and the activity arrive here, but the body sets only homeProvider.
     */
    private void initialize(com.telmerio.vls.app.account.edit.AccountEditModule accountEditModule,
        com.telmerio.vls.app.account.complete.CompleteAccountModule completeAccountModule,
        com.telmerio.vls.app.account.delete.DeleteAccountModule deleteAccountModule,
        com.telmerio.vls.app.account.favorite.FavoritesStationsModule favoritesStationsModule,
        home.HomeModule homeModule,
        com.telmerio.vls.app.redirect.RedirectionModule redirectionModule,
        com.telmerio.vls.app.payments.regularize.RegularizeModule regularizeModule,
        com.telmerio.vls.app.account.reset.ResetPasswordModule resetPasswordModule,
        com.telmerio.vls.app.map.search.SearchModule searchModule,
        com.telmerio.vls.app.shop.detail.ShopDetailModule shopDetailModule,
        com.telmerio.vls.app.signin.SignInModule signInModule,
        com.telmerio.vls.app.signup.SignUpModule signUpModule,
        com.telmerio.vls.app.station.StationModule stationModule,
        com.telmerio.vls.app.subscribe.SubscribeModule subscribeModule,
        com.telmerio.vls.app.subscriptions.details.SubscriptionDetailsModule subscriptionDetailsModule,
        com.telmerio.vls.app.payments.transaction.TransactionDetailModule transactionDetailModule,
        com.telmerio.vls.app.trips.details.TripModule tripModule,
        Activity activity) {
      // The switching provider gets id 0, the only id its get() accepts, then is wrapped by
      // pm.a_2.a. Passing another id would make every later get() throw AssertionError.
      homeProvider = pm.a_2.a(new ActivitySwitchingProvider<>(appComponent, retainedComponent, this, 0));
    }

    /**
     * Takes eight arguments. Besides the view and interactor, it pulls the user and auth
     * repositories, authenticator, ObjectMapper, error handler and session store from
     * AppComponent.
     */
    private RedirectionPresenter redirectionPresenter() {
      return new RedirectionPresenter(redirectionView(), redirectionInteractor(),
          (domain.UserRepository) AppComponent.userRepositoryProviderOf(appComponent).get(),
          (domain.AuthRepository) AppComponent.authRepositoryProviderOf(appComponent).get(),
          (com.telmerio.cyclocity.vls.core.authenticator.AccountAuthenticator) AppComponent.accountAuthenticatorProviderOf(appComponent).get(),
          (ObjectMapper) AppComponent.objectMapperProviderOf(appComponent).get(),
          (common.ErrorHandler) AppComponent.errorHandlerProviderOf(appComponent).get(),
          (app.session.SessionStore) AppComponent.sessionStoreProviderOf(appComponent).get());
    }

    private com.telmerio.vls.app.signup.SignUpView signUpView() {
      return com.telmerio.vls.app.signup.SignUpViewFactory.provide(signUpModule, signUpActivity());
    }

    /**
     * A new DefaultLoginService, wrapped by signInModule. Sign-in and redirection each get their
     * own instance.
     */
    private login.LoginService loginService() {
      return com.telmerio.vls.app.signin.LoginServiceFactory.provide(signInModule, defaultLoginService());
    }

    private com.telmerio.vls.app.station.StationView stationView() {
      return com.telmerio.vls.app.station.StationViewFactory.provide(stationModule, stationActivity());
    }

    /**
     * Built from the auth client and AppSettings, both read from AppComponent at construction.
     */
    private loginimpl.DefaultLoginService defaultLoginService() {
      return new loginimpl.DefaultLoginService((auth.AuthClient) AppComponent.authClientProviderOf(appComponent).get(),
          (settings.AppSettings) AppComponent.appSettingsProviderOf(appComponent).get());
    }

    private com.telmerio.vls.app.subscribe.SubscribeView subscribeView() {
      return com.telmerio.vls.app.subscribe.SubscribeViewFactory.provide(subscribeModule, subscribeActivity());
    }

    private RegularizeActivity regularizeActivity() {
      return com.telmerio.vls.app.payments.regularize.RegularizeActivityFactory.provide(activity);
    }

    private com.telmerio.vls.app.subscriptions.details.SubscriptionDetailsView subscriptionDetailsView() {
      return com.telmerio.vls.app.subscriptions.details.SubscriptionDetailsViewFactory.provide(subscriptionDetailsModule,
          subscriptionDetailsActivity());
    }

    /**
     * Regularize presenter built from the view, the interactor, the tracker and the error handler.
     */
    private RegularizePresenter regularizePresenter() {
      return new RegularizePresenter(regularizeView(), regularizeInteractor(),
          (common.Tracker) AppComponent.trackerProviderOf(appComponent).get(),
          (common.ErrorHandler) AppComponent.errorHandlerProviderOf(appComponent).get());
    }

    private com.telmerio.vls.app.trips.details.TripView tripView() {
      return com.telmerio.vls.app.trips.details.TripViewFactory.provide(tripModule, tripActivity());
    }

    /**
     * Wraps a fresh availability loader implementation with stationModule.
     */
    private stationdata.StationAvailabilityLoader stationAvailabilityLoader() {
      return com.telmerio.vls.app.station.StationAvailabilityLoaderFactory.provide(stationModule,
          stationAvailabilityLoaderImpl());
    }

    private com.telmerio.vls.app.account.delete.DeleteAccountView deleteAccountView() {
      return com.telmerio.vls.app.account.delete.DeleteAccountViewFactory.provide(deleteAccountModule,
          deleteAccountActivity());
    }

    /**
     * Converts the shared activity to the reset-password screen type.
     */
    private ResetPasswordActivity resetPasswordActivity() {
      return com.telmerio.vls.app.account.reset.ResetPasswordActivityFactory.provide(activity);
    }
  }
}
