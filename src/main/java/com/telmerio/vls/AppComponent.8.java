/*
 * Wires the application's dependency graph as a hierarchy of Dagger/Hilt components: a singleton
 * AppComponent that owns app-wide module instances and providers, per-activity components that
 * assemble views and presenters and inject them into activities, per-fragment components that fill
 * fragment fields, and a ViewModel component builder handed to Hilt's ViewModel factory machinery.
 * Child components keep a reference to the singleton and pull shared objects through static
 * AppComponent accessors, usually as xxxOf(singletonComponent).get() followed by a cast. Activity
 * and fragment helpers assemble their view, use case and presenter chains afresh on every call;
 * the shown helpers hold no cache of their own. The ViewModel builder requires savedStateHandle to
 * be set before build().
 */
package com.telmerio.vls;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import account.AccountModule;
import accountdata.AccountDataModule;
import accountdetails.AccountDetailsModule;
import accountedit.AccountEditFragmentModule;
import alerts.AlertsModule;
import analytics.AnalyticsManager;
import api.ApiClient;
import api.ApiEnvironment;
import api.ApiErrorParser;
import api.ApiSettings;
import api.RequestHeaders;
import api.ResponseCache;
import appmodule.ApiModule;
import appmodule.NetworkModule;
import appmodule.RepositoryModule;
import appmodule.ServiceModule;
import appmodule.StorageModule;
import auth.AuthenticateUseCase;
import authentication.AuthHandler;
import badgestep.BadgeStepModule;
import cab.CABFragmentInjector;
import app.cab.CABModule;
import cabdetail.CabDetailModule;
import cardbrand.CardBrandFragmentInjector;
import app.pay.cardbrand.CardBrandModule;
import com.telmerio.cyclocity.vls.core.authenticator.AndroidAccountManager;
import com.telmerio.cyclocity.vls.data.source.local.room.VLSDatabase;
import com.telmerio.vls.app.TestActivity;
import com.telmerio.vls.app.account.complete.AccountCompleteModule;
import com.telmerio.vls.app.account.complete.CompleteAccountActivity;
import com.telmerio.vls.app.account.delete.DeleteAccountActivity;
import com.telmerio.vls.app.account.delete.DeleteAccountModule;
import com.telmerio.vls.app.account.edit.AccountEditActivity;
import com.telmerio.vls.app.account.edit.AccountEditModule;
import com.telmerio.vls.app.account.edit.AccountEditView;
import com.telmerio.vls.app.account.edit.AccountEditViewProvider;
import com.telmerio.vls.app.account.favorite.FavoritesStationsActivity;
import com.telmerio.vls.app.account.favorite.FavoritesStationsModule;
import com.telmerio.vls.app.account.favorite.FavoritesStationsView;
import com.telmerio.vls.app.account.favorite.FavoritesStationsViewProvider;
import com.telmerio.vls.app.account.reset.ResetPasswordActivity;
import com.telmerio.vls.app.account.reset.ResetPasswordModule;
import com.telmerio.vls.app.account.reset.ResetPasswordPresenter;
import com.telmerio.vls.app.account.reset.ResetPasswordView;
import com.telmerio.vls.app.account.reset.ResetPasswordViewProvider;
import com.telmerio.vls.app.base.BaseActivity;
import com.telmerio.vls.app.base.BaseFragment;
import com.telmerio.vls.app.base.BaseModule;
import com.telmerio.vls.app.base.FragmentInjections;
import com.telmerio.vls.app.base.PreferenceFragmentInjections;
import com.telmerio.vls.app.cab.CABFragment;
import com.telmerio.vls.app.contactus.ContactUsFragment;
import com.telmerio.vls.app.faqs.FaqsActivity;
import com.telmerio.vls.app.faqs.FaqsModule;
import com.telmerio.vls.app.map.MapBaseFragment;
import com.telmerio.vls.app.map.MapFragmentInjections;
import com.telmerio.vls.app.map.search.SearchMapActivity;
import com.telmerio.vls.app.map.search.SearchMapActivityFactory;
import com.telmerio.vls.app.map.search.SearchMapModule;
import com.telmerio.vls.app.map.search.SearchMapPresenter;
import com.telmerio.vls.app.map.search.SearchMapView;
import com.telmerio.vls.app.map.search.SearchMapViewFactory;
import com.telmerio.vls.app.navigation.NavigationActivity;
import com.telmerio.vls.app.navigation.NavigationModule;
import com.telmerio.vls.app.pay.step.cardbrand.CardBrandFragment;
import com.telmerio.vls.app.payments.regularize.RegularizeActivity;
import com.telmerio.vls.app.payments.regularize.RegularizeModule;
import com.telmerio.vls.app.payments.regularize.RegularizeView;
import com.telmerio.vls.app.payments.regularize.RegularizeViewFactory;
import com.telmerio.vls.app.payments.transaction.TransactionDetailActivity;
import com.telmerio.vls.app.payments.transaction.TransactionDetailModule;
import com.telmerio.vls.app.payments.transaction.TransactionDetailView;
import com.telmerio.vls.app.payments.transaction.TransactionDetailViewFactory;
import com.telmerio.vls.app.permissions.PermissionActivity;
import com.telmerio.vls.app.permissions.PermissionActivityInjector;
import com.telmerio.vls.app.permissions.PermissionChecker;
import com.telmerio.vls.app.redirect.RedirectionActivity;
import com.telmerio.vls.app.redirect.RedirectionModule;
import com.telmerio.vls.app.redirect.RedirectionView;
import com.telmerio.vls.app.redirect.RedirectionViewProvider;
import com.telmerio.vls.app.shop.detail.ShopActivity;
import com.telmerio.vls.app.shop.detail.ShopActivityFactory;
import com.telmerio.vls.app.shop.detail.ShopDetailModule;
import com.telmerio.vls.app.shop.detail.ShopDetailViewProvider;
import com.telmerio.vls.app.shop.detail.ShopPresenter;
import com.telmerio.vls.app.signin.SignInActivity;
import com.telmerio.vls.app.signin.SignInActivityFactory;
import com.telmerio.vls.app.signin.SignInInjector;
import com.telmerio.vls.app.signin.SignInModule;
import com.telmerio.vls.app.signin.SignInPresenter;
import com.telmerio.vls.app.signin.SignInViewProvider;
import com.telmerio.vls.app.signup.SignUpActivity;
import com.telmerio.vls.app.signup.SignUpActivityFactory;
import com.telmerio.vls.app.signup.SignUpModule;
import com.telmerio.vls.app.signup.SignUpPresenter;
import com.telmerio.vls.app.sponsoring.SponsoringActivity;
import com.telmerio.vls.app.sponsoring.SponsoringModule;
import com.telmerio.vls.app.station.StationActivity;
import com.telmerio.vls.app.station.StationModule;
import com.telmerio.vls.app.stationevents.StationEventsActivity;
import com.telmerio.vls.app.stationevents.StationEventsModule;
import com.telmerio.vls.app.subscribe.RenewalOffersActivity;
import com.telmerio.vls.app.subscribe.SubscribeActivity;
import com.telmerio.vls.app.subscribe.SubscribeModule;
import com.telmerio.vls.app.subscribe.changeBadge.ChangeBadgeActivity;
import com.telmerio.vls.app.subscribe.step.deliveryAddress.DeliveryAddressStepFragment;
import com.telmerio.vls.app.subscriptions.details.SubscriptionActivity;
import com.telmerio.vls.app.subscriptions.details.SubscriptionModule;
import com.telmerio.vls.app.trips.details.TripActivity;
import com.telmerio.vls.app.trips.details.TripModule;
import common.ErrorHandler;
import common.SchedulerProvider;
import config.AppConfig;
import contactus.ContactUsFragmentInjector;
import app.contactus.ContactUsModule;
import app.contents.ContentsDialog;
import contents.ContentsDialogInjector;
import app.contents.ContentsModule;
import com.telmerio.vls.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.Preconditions;
import datamodule.AuthDataModule;
import datamodule.PaymentDataModule;
import datamodule.StationDataModule;
import datamodule.UserDataModule;
import dbmodule.DaoModule;
import app.di.DatabaseModule;
import device.DeviceRegistration;
import valdetec.DirectLinkModule;
import donestep.DoneStepModule;
import emailsend.EmailSendFragmentModule;
import featuremodule.AnalyticsModule;
import featuremodule.ConfigModule;
import flexcheckout.FlexCheckoutFragmentModule;
import fq.a0_2;
import groupsoffers.GroupsOffersModule;
import home.HomeModule;
import interceptor.MockInterceptor;
import invite.InviteFriendModule;
import location.LocationProvider;
import location.LocationTracker;
import mapconfig.MapConfiguration;
import mapscreen.MapScreenModule;
import news.NewsModule;
import newsdetail.NewsDetailModule;
import notification.NotificationHandler;
import app.offers.OffersModule;
import park.ParkFragmentModule;
import payflow.PaymentFlowFactory;
import payment.CardRepository;
import payment.PaymentGateway;
import payment.PaymentMethodRepository;
import payment.TransactionRepository;
import paymentmethod.PaymentMethodModule;
import payments.PaymentsListModule;
import paymentsummary.PaymentSummaryModule;
import personalinfo.PersonalInfoModule;
import preferences.PreferencesModule;
import preferencesdialog.PreferencesDialogModule;
import remote.AccountService;
import app.api2.ContentService;
import remote.FaqsService;
import remote.OffersService;
import remote.PaymentService;
import remote.StationsService;
import remote.TripsService;
import repository.AccountRepository;
import repository.ContractRepository;
import repository.FavoriteRepository;
import app.service.OfferRepository;
import repository.PaymentRepository;
import app.repository.StationRepository;
import repository.SubscriptionRepository;
import repository.TripRepository;
import repository.UserRepository;
import session.CredentialsStore;
import session.SessionManager;
import app.session.SessionStore;
import session.TokenStore;
import session.UserStore;
import shopui.ShopView;
import signinflow.SignInGateway;
import signin.SignInInteractor;
import app.signup.SignUpEmailModule;
import signuppassword.SignUpPasswordModule;
import stationlist.StationListModule;
import storage.PreferencesStorage;
import subscribesteps.CouponsModule;
import subscribesteps.DeliveryAddressInjector;
import subscription.SubscriptionCache;
import subscription.SubscriptionManager;
import subscriptions.SubscriptionsModuleHolder;
import galvivan.GalviVanModule;
import ixtania.ReportDefectsModule;
import tripend.TripEndModule;
import usecase.GetOffersUseCase;
import usecase.GetStationsUseCase;
import usecase.GetSubscriptionsUseCase;
import usecase.GetTripsUseCase;
import usecase.GetUserUseCase;

import java.util.Collections;

import javax.inject.Provider;

/**
 * Root of the graph for the application's lifetime. Activity, fragment and ViewModel components
 * hold a reference to this object rather than copies of its bindings, so every consumer of an
 * app-wide provider reads the same field held here.
 */
public final class AppComponent extends AppComponentBase {
    /**
     * One Provider per app-wide dependency. Child components reach these through static accessors
     * and call get() at the moment they assemble an object, so whether a call returns a shared or
     * a fresh instance depends on how each provider is built, not on the caller.
     */
    private Provider<AnalyticsManager> analyticsManagerProvider;
    private Provider<StationRepository> stationRepositoryProvider;
    private Provider<StationsService> stationsServiceProvider;
    private Provider<MockInterceptor> mockInterceptorProvider;
    private Provider<AppConfig> appConfigProvider;
    private Provider<ApiClient> apiClientProvider;
    private Provider<LocationProvider> locationProviderProvider;
    private Provider<TripRepository> tripRepositoryProvider;
    private Provider<AccountService> accountServiceProvider;
    private Provider<SessionStore> sessionStoreProvider;
    private Provider<LocationTracker> locationTrackerProvider;
    private Provider<PaymentMethodRepository> paymentMethodRepositoryProvider;
    private Provider<NotificationHandler> notificationHandlerProvider;
    private Provider<PaymentService> paymentServiceProvider;
    private Provider<ApiErrorParser> apiErrorParserProvider;
    /**
     * clientProvider, authClientProvider and contentClientProvider all have the type
     * Provider<a0_2>. The compiler cannot tell them apart, so assigning one where another is
     * expected would still build; match them by field name when changing the wiring.
     */
    private Provider<a0_2> clientProvider;
    private Provider<ApiSettings> apiSettingsProvider;
    private Provider<OfferRepository> offerRepositoryProvider;
    private Provider<UserRepository> userRepositoryProvider;
    private Provider<SubscriptionManager> subscriptionManagerProvider;
    private Provider<CardRepository> cardRepositoryProvider;
    private Provider<GetUserUseCase> getUserUseCaseProvider;
    private Provider<SessionManager> sessionManagerProvider;
    private Provider<a0_2> authClientProvider;
    private Provider<TokenStore> tokenStoreProvider;
    private Provider<FaqsService> faqsServiceProvider;
    private Provider<ContentService> contentServiceProvider;
    private Provider<PreferencesStorage> preferencesStorageProvider;
    private Provider<FavoriteRepository> favoriteRepositoryProvider;
    private Provider<TripsService> tripsServiceProvider;
    private Provider<AuthHandler> authHandlerProvider;
    private Provider<RequestHeaders> requestHeadersProvider;
    private Provider<a0_2> contentClientProvider;
    private Provider<PaymentRepository> paymentRepositoryProvider;
    private Provider<Context> contextProvider;
    /**
     * Held as a raw provider of rr.u_2; callFactoryProvider below uses the nested type rr.f_2.a_2.
     * Keep the two fields distinct when editing, since they hold different types.
     */
    private Provider<rr.u_2> httpClientProvider;
    private Provider<TransactionRepository> transactionRepositoryProvider;
    private Provider<GetStationsUseCase> getStationsUseCaseProvider;
    private Provider<ErrorHandler> errorHandlerProvider;
    private Provider<UserStore> userStoreProvider;
    private Provider<rr.f_2.a_2> callFactoryProvider;
    private Provider<ResponseCache> responseCacheProvider;
    private Provider<PaymentGateway> paymentGatewayProvider;
    private Provider<SubscriptionCache> subscriptionCacheProvider;
    private Provider<GetOffersUseCase> getOffersUseCaseProvider;
    private Provider<GetTripsUseCase> getTripsUseCaseProvider;
    private Provider<SubscriptionRepository> subscriptionRepositoryProvider;
    private Provider<CredentialsStore> credentialsStoreProvider;
    private Provider<OffersService> offersServiceProvider;
    private Provider<GetSubscriptionsUseCase> getSubscriptionsUseCaseProvider;
    private Provider<ApiEnvironment> apiEnvironmentProvider;
    private Provider<ContractRepository> contractRepositoryProvider;
    /**
     * Self-reference handed to every child component and SwitchingProvider, so nested code always
     * reaches app-level bindings through one named field instead of an outer-class this.
     */
    private final AppComponent singletonComponent = this;
    /**
     * Module instances consumed by the binding methods. They are final, so each must be assigned
     * exactly once while the component is constructed and cannot be swapped later, for example in
     * tests.
     */
    private final NetworkModule networkModule;
    private final ApplicationContextModule applicationContextModule;
    private final ConfigModule configModule;
    private final AnalyticsModule analyticsModule;
    private final BaseModule baseModule;
    private final ApiModule apiModule;
    private final StorageModule storageModule;
    private final AuthDataModule authDataModule;
    private final StationDataModule stationDataModule;
    private final RepositoryModule repositoryModule;
    private final ServiceModule serviceModule;
    private final DatabaseModule databaseModule;
    private final DaoModule daoModule;
    private final UserDataModule userDataModule;
    private final PaymentDataModule paymentDataModule;

    /**
     * Builder that Hilt's default ViewModel factory uses to open a ViewModel-scoped child graph.
     * Each instance is tied to one singleton and one activity-retained component, and it must
     * receive a SavedStateHandle before build() is called.
     */
    private static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
        /**
         * Stays null until savedStateHandle(...) is called. It is the only input that build()
         * checks.
         */
        private SavedStateHandle savedStateHandle;
        private final AppComponent singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        /**
         * Private, so instances come only from getHiltInternalFactoryFactory below, which creates
         * a new builder on each call.
         */
        private ViewModelComponentBuilderImpl(AppComponent singletonComponent,
                ActivityRetainedComponentImpl activityRetainedComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ViewModelComponentBase build() {
            // Dagger's checkBuilderRequirement throws IllegalStateException when the handle was
            // never supplied. The result is a clear failure at build time rather than a null
            // reaching the ViewModel graph.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            // Each build() yields a new ViewModelComponentImpl. Reusing one builder therefore
            // produces separate ViewModel graphs that share whichever handle was set last.
            return new ViewModelComponentImpl(singletonComponent, activityRetainedComponent, savedStateHandle);
        }

        @Override
        public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
            // checkNotNull throws NullPointerException on a null handle, so a null can never be
            // stored. A second call overwrites the first handle, and returning this lets calls be
            // chained before build().
            savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }
    }

    /**
     * Graph for a single Activity instance. It keeps the per-screen modules and the Activity
     * itself, builds views and presenters on demand, and exposes injectXxx entry points that fill
     * activity fields. Everything app-wide is fetched from singletonComponent when needed.
     */
    private static final class ActivityComponentImpl extends ActivityComponentBase {
        private final AppComponent singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final AccountCompleteModule accountCompleteModule;
        /**
         * The Activity this component serves. The xxxActivity() factory helpers narrow it to the
         * screen type that a view provider needs.
         */
        private final Activity activity;
        private final DeleteAccountModule deleteAccountModule;
        private final AccountEditModule accountEditModule;
        private final FavoritesStationsModule favoritesStationsModule;
        private final ResetPasswordModule resetPasswordModule;
        private final SearchMapModule searchMapModule;
        private final RegularizeModule regularizeModule;
        private final TransactionDetailModule transactionDetailModule;
        private final RedirectionModule redirectionModule;
        private final SignInModule signInModule;
        private final ShopDetailModule shopDetailModule;
        private final SignUpModule signUpModule;
        private final StationModule stationModule;
        private final SubscribeModule subscribeModule;
        private final SubscriptionModule subscriptionModule;
        private final TripModule tripModule;

        /**
         * Obtains the view from the module and the activity-typed instance. No field stores the
         * result, so each caller triggers a new provideView call.
         */
        private AccountEditView accountEditView() {
            return AccountEditViewProvider.provideView(accountEditModule, accountEditActivity());
        }

        /**
         * The presenter receives the view, the use case and the app-wide SchedulerProvider. A new
         * presenter is constructed on every call, so two injection sites would each get their own
         * instance.
         */
        private ResetPasswordPresenter resetPasswordPresenter() {
            return new ResetPasswordPresenter(resetPasswordView(), resetPasswordUseCase(),
                    (SchedulerProvider) AppComponent.schedulerProviderOf(singletonComponent).get());
        }

        private FavoritesStationsView favoritesStationsView() {
            // Same pattern as accountEditView: module plus screen-typed activity, resolved afresh
            // on each call.
            return FavoritesStationsViewProvider.provideView(favoritesStationsModule, favoritesStationsActivity());
        }

        /**
         * Field injection only. The PermissionChecker is read from the singleton at injection
         * time, and the same activity object is returned so the caller can chain.
         */
        private PermissionActivity injectPermissionActivity2(PermissionActivity activity) {
            PermissionActivityInjector.injectPermissionChecker(activity,
                    (PermissionChecker) AppComponent.permissionCheckerOf(singletonComponent).get());
            return activity;
        }

        private SearchMapActivity searchMapActivity() {
            // Narrows the generic Activity through the factory. searchMapView depends on this, so
            // the search map presenter chain ends up backed by the stored Activity.
            return SearchMapActivityFactory.provideActivity(activity);
        }

        private ResetPasswordView resetPasswordView() {
            // Used only by resetPasswordPresenter in the shown code. It builds from the
            // reset-password module and activity.
            return ResetPasswordViewProvider.provideView(resetPasswordModule, resetPasswordActivity());
        }

        private SearchMapPresenter searchMapPresenter() {
            // Three-step chain: searchMapView() calls searchMapActivity(), which narrows the
            // stored Activity, then the module turns it into a view. The scheduler comes from the
            // singleton.
            return new SearchMapPresenter(searchMapView(), searchMapUseCase(),
                    (SchedulerProvider) AppComponent.schedulerProviderOf(singletonComponent).get());
        }

        private SearchMapView searchMapView() {
            return SearchMapViewFactory.provideView(searchMapModule, searchMapActivity());
        }

        private ShopView shopView() {
            // ShopView is resolved through the shop detail module and the narrowed ShopActivity,
            // giving one new lookup per call.
            return ShopDetailViewProvider.provideView(shopDetailModule, shopActivity());
        }

        private RegularizeView regularizeView() {
            // Follows the same module-plus-activity pattern as the other view helpers, here for
            // the regularize screen.
            return RegularizeViewFactory.provideView(regularizeModule, regularizeActivity());
        }

        private ShopActivity shopActivity() {
            return ShopActivityFactory.provideActivity(activity);
        }

        private TransactionDetailView transactionDetailView() {
            // Follows the module-plus-activity pattern for the transaction detail screen.
            return TransactionDetailViewFactory.provideView(transactionDetailModule, transactionDetailActivity());
        }

        private ShopPresenter shopPresenter() {
            // Argument order differs from the other presenters here: the use case comes first and
            // the view second. Keep this order when editing the constructor call.
            return new ShopPresenter(shopUseCase(), shopView());
        }

        private RedirectionView redirectionView() {
            // Builds the redirection screen's view from its module and the activity-typed
            // instance.
            return RedirectionViewProvider.provideView(redirectionModule, redirectionActivity());
        }

        private SignInActivity signInActivity() {
            return SignInActivityFactory.provideActivity(activity);
        }

        private SignInPresenter signInPresenter() {
            // Needs seven collaborators. The view and use case come from this activity graph, and
            // analytics, VLSDatabase, ErrorHandler, DeviceRegistration and SchedulerProvider are
            // read from the singleton in that order. Each get() happens when this method runs, not
            // when the component is created.
            return new SignInPresenter(signInView(), signInUseCase(),
                    (AnalyticsManager) AppComponent.analyticsManagerOf(singletonComponent).get(),
                    (VLSDatabase) AppComponent.vlsDatabaseOf(singletonComponent).get(),
                    (ErrorHandler) AppComponent.errorHandlerOf(singletonComponent).get(),
                    (DeviceRegistration) AppComponent.deviceRegistrationOf(singletonComponent).get(),
                    (SchedulerProvider) AppComponent.schedulerProviderOf(singletonComponent).get());
        }

        /**
         * The presenter placed into the activity comes from signInActivityPresenter(), not from
         * signInPresenter() above. Check which one holds the wiring before changing either.
         */
        private SignInActivity injectSignInActivity2(SignInActivity activity) {
            SignInInjector.injectPresenter(activity, signInActivityPresenter());
            return activity;
        }

        /**
         * SignInViewProvider wraps the interactor into a SignInGateway using the sign-in module,
         * so a new interactor is built each time this runs.
         */
        private SignInGateway signInGateway() {
            return SignInViewProvider.provideView(signInModule, signInInteractor());
        }

        private SignInInteractor signInInteractor() {
            // Four dependencies come from the singleton, in the order user repository, account
            // repository, error handler and authenticate use case. signInOptions() is supplied
            // last from this activity graph.
            return new SignInInteractor((UserRepository) AppComponent.userRepositoryOf(singletonComponent).get(),
                    (AccountRepository) AppComponent.accountRepositoryOf(singletonComponent).get(),
                    (ErrorHandler) AppComponent.errorHandlerOf(singletonComponent).get(),
                    (AuthenticateUseCase) AppComponent.authenticateUseCaseOf(singletonComponent).get(),
                    signInOptions());
        }

        private SignUpActivity signUpActivity() {
            // Narrows the stored Activity to SignUpActivity for the sign-up view chain.
            return SignUpActivityFactory.provideActivity(activity);
        }

        private SignUpPresenter signUpPresenter() {
            // A new sign-up presenter is built per call from the view, the use case and the shared
            // scheduler.
            return new SignUpPresenter(signUpView(), signUpUseCase(),
                    (SchedulerProvider) AppComponent.schedulerProviderOf(singletonComponent).get());
        }

        /**
         * Each public injectXxx entry point forwards to a private injectXxx2 helper that sets the
         * fields and returns the instance. The public overrides stay void, matching the
         * ActivityComponentBase contract.
         */
        @Override
        public void injectSubscribeActivity(SubscribeActivity activity) {
            injectSubscribeActivity2(activity);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Builds Hilt's InternalFactoryFactory from the Application taken from
            // ApplicationContextModule, an empty immutable key set, and a new
            // ViewModelComponentBuilderImpl bound to this activity's retained parent. Every call
            // creates a new builder.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(
                            AppComponent.applicationContextModuleOf(singletonComponent)),
                    Collections.emptySet(),
                    new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent));
        }

        @Override
        public void injectResetPasswordActivity(ResetPasswordActivity activity) {
            injectResetPasswordActivity2(activity);
        }

        @Override
        public void injectTripActivity(TripActivity activity) {
            injectTripActivity2(activity);
        }

        @Override
        public void injectChangeBadgeActivity(ChangeBadgeActivity activity) {
            injectChangeBadgeActivity2(activity);
        }

        @Override
        public void injectTransactionDetailActivity(TransactionDetailActivity activity) {
            injectTransactionDetailActivity2(activity);
        }

        @Override
        public void injectCompleteAccountActivity(CompleteAccountActivity activity) {
            injectCompleteAccountActivity2(activity);
        }

        @Override
        public void injectNavigationActivity(NavigationActivity activity) {}

        @Override
        public void injectSubscriptionActivity(SubscriptionActivity activity) {
            injectSubscriptionActivity2(activity);
        }

        @Override
        public void injectPermissionActivity(PermissionActivity activity) {
            injectPermissionActivity2(activity);
        }

        @Override
        public void injectShopActivity(ShopActivity activity) {
            injectShopActivity2(activity);
        }

        @Override
        public void injectAccountEditActivity(AccountEditActivity activity) {
            injectAccountEditActivity2(activity);
        }

        @Override
        public void injectFaqsActivity(FaqsActivity activity) {
            injectFaqsActivity2(activity);
        }

        @Override
        public void injectStationActivity(StationActivity activity) {
            injectStationActivity2(activity);
        }

        @Override
        public void injectTestActivity(TestActivity activity) {
            injectTestActivity2(activity);
        }

        @Override
        public void injectSponsoringActivity(SponsoringActivity activity) {}

        @Override
        public void injectFavoritesStationsActivity(FavoritesStationsActivity activity) {
            injectFavoritesStationsActivity2(activity);
        }

        @Override
        public void injectRedirectionActivity(RedirectionActivity activity) {
            injectRedirectionActivity2(activity);
        }

        /**
         * Entry point for the BaseActivity type itself. Subclasses with their own entry point
         * above are injected through that method instead.
         */
        @Override
        public void injectBaseActivity(BaseActivity activity) {
            injectBaseActivity2(activity);
        }

        @Override
        public void injectRenewalOffersActivity(RenewalOffersActivity activity) {
            injectRenewalOffersActivity2(activity);
        }

        @Override
        public void injectRegularizeActivity(RegularizeActivity activity) {
            injectRegularizeActivity2(activity);
        }

        @Override
        public void injectSignUpActivity(SignUpActivity activity) {
            injectSignUpActivity2(activity);
        }

        @Override
        public void injectStationEventsActivity(StationEventsActivity activity) {
            injectStationEventsActivity2(activity);
        }

        @Override
        public void injectSearchMapActivity(SearchMapActivity activity) {
            injectSearchMapActivity2(activity);
        }

        @Override
        public void injectSignInActivity(SignInActivity activity) {
            injectSignInActivity2(activity);
        }

        /**
         * Returns a new FragmentComponentBuilderImpl on every call, passing down the singleton,
         * retained and activity components so a fragment graph can reach all three parent levels.
         */
        @Override
        public lm.c_2 y() {
            return new FragmentComponentBuilderImpl(singletonComponent, activityRetainedComponent, activityComponent);
        }

        @Override
        public void injectDeleteAccountActivity(DeleteAccountActivity activity) {
            injectDeleteAccountActivity2(activity);
        }

        // Serves the activity-scoped binding selected by id; only id 0 exists.
        private static final class SwitchingProvider<T> implements Provider<T> {
            /**
             * The parent components are kept so the binding can reach this activity's module and
             * Activity through the static helpers on ActivityComponentImpl.
             */
            private final AppComponent singletonComponent;
            private final ActivityRetainedComponentImpl activityRetainedComponent;
            private final ActivityComponentImpl activityComponent;
            /**
             * Chooses the binding in get(). Any value other than 0 fails at the first get(), not
             * at construction.
             */
            private final int id;

            SwitchingProvider(AppComponent singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent,
                    ActivityComponentImpl activityComponent, int id) {
                this.singletonComponent = singletonComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.activityComponent = activityComponent;
                this.id = id;
            }

            @Override
            public T get() {
                if (id != 0) {
                    // AssertionError carries the bad id, so a miswired provider reports which id
                    // it was given.
                    throw new AssertionError(id);
                }
                // Unchecked cast to T. The caller must request this provider with the type that
                // PaymentFlowFactory.create returns. create runs on each get(), because this
                // provider holds nothing between calls.
                return (T) PaymentFlowFactory.create(ActivityComponentImpl.paymentFlowModuleOf(activityComponent),
                        ActivityComponentImpl.activityOf(activityComponent));
            }
        }
    }

    /**
     * Graph for one Fragment. It carries the parent components, a large set of per-feature modules
     * and the fragment itself, and exposes injectXxx helpers that fill the shared base fields
     * first and then each screen's own fields.
     */
    private static final class FragmentComponentImpl extends FragmentComponentBase {
        /**
         * Self-reference kept in the same style as singletonComponent, so nested code can name
         * this graph explicitly.
         */
        private final FragmentComponentImpl fragmentComponent = this;
        private final AppComponent singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivityComponentImpl activityComponent;
        private final AccountModule accountModule;
        /**
         * The fragment this graph belongs to. It is assigned after accountModule in the
         * constructor but arrives as the last constructor argument.
         */
        private final Fragment fragment;
        private final AccountDetailsModule accountDetailsModule;
        private final AlertsModule alertsModule;
        private final PreferencesModule preferencesModule;
        private final CABModule cabModule;
        private final ContactUsModule contactUsModule;
        private final ContentsModule contentsModule;
        private final FaqsModule faqsModule;
        private final HomeModule homeModule;
        private final MapScreenModule mapScreenModule;
        private final NavigationModule navigationModule;
        private final NewsModule newsModule;
        private final NewsDetailModule newsDetailModule;
        private final OffersModule offersModule;
        private final FlexCheckoutFragmentModule flexCheckoutFragmentModule;
        private final GroupsOffersModule groupsOffersModule;
        private final CardBrandModule cardBrandModule;
        private final PaymentMethodModule paymentMethodModule;
        private final PaymentSummaryModule paymentSummaryModule;
        private final PaymentsListModule paymentsListModule;
        private final PersonalInfoModule personalInfoModule;
        private final InviteFriendModule inviteFriendModule;
        private final SignUpEmailModule signUpEmailModule;
        private final AccountDataModule accountDataModule;
        private final SponsoringModule sponsoringModule;
        private final StationEventsModule stationEventsModule;
        private final StationListModule stationListModule;
        private final BadgeStepModule badgeStepModule;
        private final CabDetailModule cabDetailModule;
        private final PreferencesDialogModule preferencesDialogModule;
        private final CouponsModule couponsModule;
        private final DirectLinkModule directLinkModule;
        private final EmailSendFragmentModule emailSendFragmentModule;
        private final AccountEditFragmentModule accountEditFragmentModule;
        private final SignUpPasswordModule signUpPasswordModule;
        private final DoneStepModule doneStepModule;
        private final GalviVanModule galviVanModule;
        private final SubscriptionsModuleHolder subscriptionsModuleHolder;
        private final ParkFragmentModule parkFragmentModule;
        private final ReportDefectsModule reportDefectsModule;
        private final TripEndModule tripEndModule;

        /**
         * The parameter order does not follow the field order, and many parameters share similar
         * module types. When adding a module, insert it consistently in both this signature and
         * every place that calls this constructor, or a wrong module could be passed without a
         * type error.
         */
        private FragmentComponentImpl(AppComponent singletonComponent,
                ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent,
                AccountModule accountModule, CabDetailModule cabDetailModule, BadgeStepModule badgeStepModule,
                CABModule cabModule, CardBrandModule cardBrandModule, ContactUsModule contactUsModule,
                ContentsModule contentsModule, CouponsModule couponsModule,
                PreferencesDialogModule preferencesDialogModule, PaymentMethodModule paymentMethodModule,
                PersonalInfoModule personalInfoModule, FaqsModule faqsModule,
                PaymentSummaryModule paymentSummaryModule, FlexCheckoutFragmentModule flexCheckoutFragmentModule,
                InviteFriendModule inviteFriendModule, HomeModule homeModule, MapScreenModule mapScreenModule,
                NavigationModule navigationModule, NewsDetailModule newsDetailModule, NewsModule newsModule,
                DirectLinkModule directLinkModule, OffersModule offersModule,
                GroupsOffersModule groupsOffersModule, EmailSendFragmentModule emailSendFragmentModule,
                AccountEditFragmentModule accountEditFragmentModule, PaymentsListModule paymentsListModule,
                AccountDetailsModule accountDetailsModule, AlertsModule alertsModule,
                PreferencesModule preferencesModule, SignUpPasswordModule signUpPasswordModule,
                DoneStepModule doneStepModule, SignUpEmailModule signUpEmailModule,
                AccountDataModule accountDataModule, SponsoringModule sponsoringModule,
                StationEventsModule stationEventsModule, StationListModule stationListModule,
                SubscriptionsModuleHolder subscriptionsModuleHolder, GalviVanModule galviVanModule,
                ReportDefectsModule reportDefectsModule, TripEndModule tripEndModule,
                ParkFragmentModule parkFragmentModule, Fragment fragment) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
            this.accountModule = accountModule;
            // Only the Fragment reference is stored here. The feature modules below are kept as
            // given.
            this.fragment = fragment;
            this.accountDetailsModule = accountDetailsModule;
            this.alertsModule = alertsModule;
            this.preferencesModule = preferencesModule;
            this.cabModule = cabModule;
            this.contactUsModule = contactUsModule;
            this.contentsModule = contentsModule;
            this.faqsModule = faqsModule;
            this.homeModule = homeModule;
            this.mapScreenModule = mapScreenModule;
            this.navigationModule = navigationModule;
            this.newsModule = newsModule;
            this.newsDetailModule = newsDetailModule;
            this.offersModule = offersModule;
            this.flexCheckoutFragmentModule = flexCheckoutFragmentModule;
            this.groupsOffersModule = groupsOffersModule;
            this.cardBrandModule = cardBrandModule;
            this.paymentMethodModule = paymentMethodModule;
            this.paymentSummaryModule = paymentSummaryModule;
            this.paymentsListModule = paymentsListModule;
            this.personalInfoModule = personalInfoModule;
            this.inviteFriendModule = inviteFriendModule;
            this.signUpEmailModule = signUpEmailModule;
            this.accountDataModule = accountDataModule;
            this.sponsoringModule = sponsoringModule;
            this.stationEventsModule = stationEventsModule;
            this.stationListModule = stationListModule;
            this.badgeStepModule = badgeStepModule;
            this.cabDetailModule = cabDetailModule;
            this.preferencesDialogModule = preferencesDialogModule;
            this.couponsModule = couponsModule;
            this.directLinkModule = directLinkModule;
            this.emailSendFragmentModule = emailSendFragmentModule;
            this.accountEditFragmentModule = accountEditFragmentModule;
            this.signUpPasswordModule = signUpPasswordModule;
            this.doneStepModule = doneStepModule;
            this.galviVanModule = galviVanModule;
            this.subscriptionsModuleHolder = subscriptionsModuleHolder;
            this.parkFragmentModule = parkFragmentModule;
            this.reportDefectsModule = reportDefectsModule;
            this.tripEndModule = tripEndModule;
        }

        private BaseFragment injectBaseFragment(BaseFragment baseFragment) {
            // The four members every base fragment receives are navigator, error display, account
            // manager and scheduler. Navigator and error display accessors are passed as returned,
            // while the other two are unwrapped with get() and a cast.
            FragmentInjections.injectNavigator(baseFragment, AppComponent.navigatorOf(singletonComponent));
            FragmentInjections.injectErrorDisplay(baseFragment, AppComponent.errorDisplayOf(singletonComponent));
            FragmentInjections.injectAccountManager(baseFragment,
                    (AndroidAccountManager) AppComponent.androidAccountManagerOf(singletonComponent).get());
            FragmentInjections.injectSchedulerProvider(baseFragment,
                    (SchedulerProvider) AppComponent.schedulerProviderOf(singletonComponent).get());
            // Returns the same instance, so callers can inject and keep using the reference in one
            // expression.
            return baseFragment;
        }

        /**
         * Performs the four base injections, then three map-specific ones: analytics, permission
         * checker and map configuration. All seven values are read from the singleton during this
         * call.
         */
        private MapBaseFragment injectMapBaseFragment(MapBaseFragment mapFragment) {
            FragmentInjections.injectNavigator(mapFragment, AppComponent.navigatorOf(singletonComponent));
            FragmentInjections.injectErrorDisplay(mapFragment, AppComponent.errorDisplayOf(singletonComponent));
            FragmentInjections.injectAccountManager(mapFragment,
                    (AndroidAccountManager) AppComponent.androidAccountManagerOf(singletonComponent).get());
            FragmentInjections.injectSchedulerProvider(mapFragment,
                    (SchedulerProvider) AppComponent.schedulerProviderOf(singletonComponent).get());
            MapFragmentInjections.injectAnalyticsManager(mapFragment,
                    (AnalyticsManager) AppComponent.analyticsManagerOf(singletonComponent).get());
            MapFragmentInjections.injectPermissionChecker(mapFragment,
                    (PermissionChecker) AppComponent.permissionCheckerOf(singletonComponent).get());
            MapFragmentInjections.injectMapConfiguration(mapFragment,
                    (MapConfiguration) AppComponent.mapConfigurationOf(singletonComponent).get());
            return mapFragment;
        }

        /**
         * Repeats the base injections, then sets analytics, a presenter, the permission checker
         * and the map configuration. cabPresenter() is evaluated during injection, so each
         * injected fragment gets the presenter built at that moment.
         */
        private CABFragment injectCABFragment(CABFragment fragment) {
            FragmentInjections.injectNavigator(fragment, AppComponent.navigatorOf(singletonComponent));
            FragmentInjections.injectErrorDisplay(fragment, AppComponent.errorDisplayOf(singletonComponent));
            FragmentInjections.injectAccountManager(fragment,
                    (AndroidAccountManager) AppComponent.androidAccountManagerOf(singletonComponent).get());
            FragmentInjections.injectSchedulerProvider(fragment,
                    (SchedulerProvider) AppComponent.schedulerProviderOf(singletonComponent).get());
            CABFragmentInjector.injectAnalyticsManager(fragment,
                    (AnalyticsManager) AppComponent.analyticsManagerOf(singletonComponent).get());
            // The presenter is built between the analytics and permission-checker injections.
            // Anything that cabPresenter() reads must already be available from the graph at this
            // point.
            CABFragmentInjector.injectPresenter(fragment, cabPresenter());
            CABFragmentInjector.injectPermissionChecker(fragment,
                    (PermissionChecker) AppComponent.permissionCheckerOf(singletonComponent).get());
            CABFragmentInjector.injectMapConfiguration(fragment,
                    (MapConfiguration) AppComponent.mapConfigurationOf(singletonComponent).get());
            return fragment;
        }

        /**
         * Base injections followed by one presenter, built by cardBrandPresenter() at injection
         * time.
         */
        private CardBrandFragment injectCardBrandFragment(CardBrandFragment fragment) {
            FragmentInjections.injectNavigator(fragment, AppComponent.navigatorOf(singletonComponent));
            FragmentInjections.injectErrorDisplay(fragment, AppComponent.errorDisplayOf(singletonComponent));
            FragmentInjections.injectAccountManager(fragment,
                    (AndroidAccountManager) AppComponent.androidAccountManagerOf(singletonComponent).get());
            FragmentInjections.injectSchedulerProvider(fragment,
                    (SchedulerProvider) AppComponent.schedulerProviderOf(singletonComponent).get());
            CardBrandFragmentInjector.injectPresenter(fragment, cardBrandPresenter());
            return fragment;
        }

        /**
         * The presenter is set before the analytics manager. Both are assigned during this call,
         * so the fragment holds both before it receives the returned reference.
         */
        private ContactUsFragment injectContactUsFragment(ContactUsFragment fragment) {
            FragmentInjections.injectNavigator(fragment, AppComponent.navigatorOf(singletonComponent));
            FragmentInjections.injectErrorDisplay(fragment, AppComponent.errorDisplayOf(singletonComponent));
            FragmentInjections.injectAccountManager(fragment,
                    (AndroidAccountManager) AppComponent.androidAccountManagerOf(singletonComponent).get());
            FragmentInjections.injectSchedulerProvider(fragment,
                    (SchedulerProvider) AppComponent.schedulerProviderOf(singletonComponent).get());
            ContactUsFragmentInjector.injectPresenter(fragment, contactUsPresenter());
            ContactUsFragmentInjector.injectAnalyticsManager(fragment,
                    (AnalyticsManager) AppComponent.analyticsManagerOf(singletonComponent).get());
            return fragment;
        }

        /**
         * Uses PreferenceFragmentInjections rather than FragmentInjections for the same four base
         * members, then injects the contents presenter. Switching the helper class would change
         * which field setters run on this dialog.
         */
        private ContentsDialog injectContentsDialog(ContentsDialog dialog) {
            PreferenceFragmentInjections.injectNavigator(dialog, AppComponent.navigatorOf(singletonComponent));
            PreferenceFragmentInjections.injectErrorDisplay(dialog, AppComponent.errorDisplayOf(singletonComponent));
            PreferenceFragmentInjections.injectAccountManager(dialog,
                    (AndroidAccountManager) AppComponent.androidAccountManagerOf(singletonComponent).get());
            PreferenceFragmentInjections.injectSchedulerProvider(dialog,
                    (SchedulerProvider) AppComponent.schedulerProviderOf(singletonComponent).get());
            ContentsDialogInjector.injectPresenter(dialog, contentsPresenter());
            return dialog;
        }

        /**
         * Base injections, then the delivery address presenter and analytics manager.
         * deliveryAddressStepPresenter() is built per injection, so two injected fragments each
         * receive their own presenter instance.
         */
        private DeliveryAddressStepFragment injectDeliveryAddressStepFragment(DeliveryAddressStepFragment fragment) {
            FragmentInjections.injectNavigator(fragment, AppComponent.navigatorOf(singletonComponent));
            FragmentInjections.injectErrorDisplay(fragment, AppComponent.errorDisplayOf(singletonComponent));
            FragmentInjections.injectAccountManager(fragment,
                    (AndroidAccountManager) AppComponent.androidAccountManagerOf(singletonComponent).get());
            FragmentInjections.injectSchedulerProvider(fragment,
                    (SchedulerProvider) AppComponent.schedulerProviderOf(singletonComponent).get());
            DeliveryAddressInjector.injectPresenter(fragment, deliveryAddressStepPresenter());
            DeliveryAddressInjector.injectAnalyticsManager(fragment,
                    (AnalyticsManager) AppComponent.analyticsManagerOf(singletonComponent).get());
            return fragment;
        }
    }
}
