/*
 * Builds and wires the app's dependency graph. AppComponent holds Provider fields for app-wide
 * objects such as network clients, storage, DAOs and repositories, plus the module instances that
 * factory methods need. Nested builders check their required input and then create the service and
 * view-model components. FragmentComponentImpl assembles each screen's presenter, view, interactor
 * and use cases. It calls module factory methods and pulls shared objects from the app, activity
 * and activity-retained components, then hands the result to a screen's inject method. Every
 * inject method sets the same four base dependencies (session manager, message displayer, user
 * authenticator, event tracker) before the screen-specific ones.
 */
package com.telmerio.vls;
import android.app.Service;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.telmerio.cyclocity.vls.domain.cab.usecase.SendCABUseCase;
import com.telmerio.vls.app.account.AccountFragment;
import com.telmerio.vls.app.account.complete.step.personalIdentifier.PersonalIdentifierStepFragment;
import com.telmerio.vls.app.account.complete.step.personalIdentifier.PersonalIdentifierStepPresenter;
import com.telmerio.vls.app.account.complete.step.phonenumber.PhoneNumberStepFragment;
import com.telmerio.vls.app.faqs.FaqsPresenter;
import com.telmerio.vls.app.pay.step.flexcheckout.FlexCheckoutFragment;
import com.telmerio.vls.app.pay.step.flexcheckout.FlexCheckoutPresenter;
import com.telmerio.vls.app.payments.PaymentsFragment;
import com.telmerio.vls.app.payments.PaymentsPresenter;
import com.telmerio.vls.app.signup.step.SignUpDoneFragment;
import com.telmerio.vls.app.signup.step.email.SignUpEmailFragment;
import com.telmerio.vls.app.signup.step.password.SignUpPasswordFragment;
import com.telmerio.vls.app.stationevents.StationEventsFragment;
import com.telmerio.vls.app.statistics.StatisticsFragment;
import com.telmerio.vls.app.subscribe.step.badge.BadgeStepFragment;
import com.telmerio.vls.app.subscribe.step.badgeNumber.BadgeNumberStepFragment;
import com.telmerio.vls.app.subscribe.step.park.ParkStepPresenter;
import com.telmerio.vls.app.subscribe.step.payment.PaymentStepFragment;
import com.telmerio.vls.app.subscribe.step.payment.PaymentStepPresenter;
import com.telmerio.vls.app.subscribe.step.shops.ShopsStepFragment;
import com.telmerio.vls.app.subscriptions.SubscriptionsFragment;
import com.telmerio.vls.app.trips.TripsFragment;

import com.telmerio.vls.ServiceComponentBuilder;
import com.telmerio.vls.ViewModelComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;

import fq.a0_2;
import service.StationService;

import io.didomi.sdk.Didomi;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;
import app.repository.InvoicesRepository;
import app.repository.StationBookmarksRepository;
import app.repository.DefectTypesRepository;

import app.di2.IdentitiesModule;

/**
 * Root container that the nested component classes hold a reference to. They reach app-wide
 * objects through its Provider fields (appComponent.xProvider.get()) or its accessor methods such
 * as sessionManager(), rather than keeping their own copies.
 */
public final class AppComponent extends AppComponentBase {
    /**
     * Consumers always call get() on these providers instead of caching the result. Whether
     * repeated calls return one shared instance or a new one is decided by the Provider object
     * stored in each field, not by the caller.
     */
    private Provider<navigation.Navigator> navigatorProvider;
    private Provider<repository.StationRepository> stationRepositoryProvider;
    private Provider<api.SubscriptionsApi> subscriptionsApiProvider;
    private Provider<analytics.AnalyticsClient> analyticsClientProvider;
    private Provider<network.HeadersInterceptor> headersInterceptorProvider;
    private Provider<StationService> stationServiceProvider;
    private Provider<app.net.interceptor.ConnectivityInterceptor> connectivityInterceptorProvider;
    private Provider<repository.NewsRepository> newsRepositoryProvider;
    private Provider<storage.PreferencesStorage> preferencesStorageProvider;
    /**
     * clientProvider, authClientProvider and baseClientProvider have the same type, so only the
     * field used tells them apart. Passing one where another is expected still compiles, so check
     * the field name when rewiring a consumer.
     */
    private Provider<a0_2> clientProvider;
    private Provider<app.repository.InvoicesRepository> invoicesRepositoryProvider;
    private Provider<rr.c_2.a_2> callAdapterFactoryProvider;
    private Provider<rr.u_2> retrofitProvider;
    private Provider<api.PaymentsApi> paymentsApiProvider;
    private Provider<app.storage2.StationDao> stationDaoProvider;
    private Provider<app.remote.api.AuthApi> authApiProvider;
    private Provider<storage.SessionStorage> sessionStorageProvider;
    private Provider<tracking.EventTracker> eventTrackerProvider;
    private Provider<service.AccountService> accountServiceProvider;
    private Provider<app.net.interceptor.UserAgentInterceptor> userAgentInterceptorProvider;
    private Provider<app.service.SettingsRepository> settingsRepositoryProvider;
    private Provider<a0_2> authClientProvider;
    /**
     * retrofitProvider and authRetrofitProvider share a type the same way the client providers do.
     * A consumer that picks the wrong one compiles but talks through the other configuration.
     */
    private Provider<rr.u_2> authRetrofitProvider;
    private Provider<app.remote.api.StationsApi> stationsApiProvider;
    private Provider<service.TripService> tripServiceProvider;
    private Provider<database.AppDatabase> appDatabaseProvider;
    private Provider<repository.ContractRepository> contractRepositoryProvider;
    private Provider<config.RemoteConfig> remoteConfigProvider;
    private Provider<api.TripsApi> tripsApiProvider;
    private Provider<app.remote.api.ContractsApi> contractsApiProvider;
    private Provider<repository.TripRepository> tripRepositoryProvider;
    private Provider<location.LocationSource> locationSourceProvider;
    private Provider<push.PushNotifier> pushNotifierProvider;
    private Provider<DefectTypesRepository> defectTypesRepositoryProvider;
    private Provider<dao.DefectDao> defectDaoProvider;
    private Provider<a0_2> baseClientProvider;
    private Provider<dao.TripDao> tripDaoProvider;
    private Provider<com.telmerio.cyclocity.vls.core.authenticator.AccountAuthenticator> accountAuthenticatorProvider;
    private Provider<token.TokenStore> tokenStoreProvider;
    private Provider<dao.UserDao> userDaoProvider;
    private Provider<rr.f_2.a_2> converterFactoryProvider;
    /**
     * The same ObjectMapper provider is read later by flexCheckoutPresenter(), so JSON handling on
     * the checkout screen goes through the app-level mapper.
     */
    private Provider<ObjectMapper> objectMapperProvider;
    private Provider<json.JsonConverter> jsonConverterProvider;
    private Provider<json.JsonParser> jsonParserProvider;
    private Provider<dao.ContractDao> contractDaoProvider;
    private Provider<app.api.AccountApi> accountApiProvider;
    private Provider<StationBookmarksRepository> stationBookmarksRepositoryProvider;
    private Provider<service.PaymentService> paymentServiceProvider;
    private Provider<config.AppConfig> appConfigProvider;
    private Provider<dao.NewsDao> newsDaoProvider;
    private Provider<repository.BikeRepository> bikeRepositoryProvider;
    /**
     * Module instances are final and are passed as the first argument to the static factory
     * methods that need them. A factory runs against whichever module object is stored here, so
     * replacing a module means replacing this field's value.
     */
    private final di.NetworkModule networkModule;
    private final ApplicationContextModule applicationContextModule;
    private final app.di.DatabaseModule databaseModule;
    private final persistence.DaoModule daoModule;
    private final com.telmerio.vls.app.base.BaseModule baseModule;
    private final di.ApiModule apiModule;
    private final repositories.RepositoryModule repositoryModule;
    private final repositories.DataModule dataModule;
    private final IdentitiesModule identitiesModule;

    /**
     * View-model component created per SavedStateHandle by ViewModelComponentBuilderImpl. It keeps
     * references to the app and activity-retained components so its bindings can reach both
     * levels. The handle passed to the constructor is not stored in any field.
     */
    private static final class ViewModelComponentImpl extends AppViewModelComponent {
        /**
         * Refers to this same object, following the same pattern as fragmentComponent in
         * FragmentComponentImpl.
         */
        private final ViewModelComponentImpl viewModelComponent = this;
        private final AppComponent appComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private ViewModelComponentImpl(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent,
                androidx.lifecycle.SavedStateHandle savedStateHandle) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        /**
         * Returns an immutable empty map. A lookup by any view-model key finds nothing, and
         * putting into the result throws UnsupportedOperationException.
         */
        @Override
        public Map<String, Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
            return Collections.emptyMap();
        }
    }

    /**
     * Two-step builder: call service(...) first, then build(). Calling build() while service is
     * still null fails in checkBuilderRequirement with an IllegalStateException rather than
     * producing a component without a service.
     */
    private static final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
        private Service service;
        private final AppComponent appComponent;

        private ServiceComponentBuilderImpl(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppServiceComponent build() {
            Preconditions.checkBuilderRequirement(service, Service.class);
            // Each build() call creates a fresh MessagesModule. Two components built from the same
            // builder therefore share the Service but not the module instance.
            return new ServiceComponentImpl(appComponent, new com.telmerio.vls.app.messages.MessagesModule(), service);
        }

        @Override
        public ServiceComponentBuilderImpl service(Service service) {
            // checkNotNull throws at this call for a null service, so the failure appears where
            // the bad value is passed in and not later in build(). The method returns this to
            // allow chaining into build().
            this.service = Preconditions.checkNotNull(service);
            return this;
        }
    }

    /**
     * Same contract as ServiceComponentBuilderImpl: savedStateHandle(...) must be called before
     * build(). The activity-retained component given at construction is passed through unchanged
     * to every view-model component this builder creates.
     */
    private static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
        private androidx.lifecycle.SavedStateHandle savedStateHandle;
        private final AppComponent appComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private ViewModelComponentBuilderImpl(AppComponent appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public AppViewModelComponent build() {
            // Fails with IllegalStateException if savedStateHandle(...) was never called, so a
            // component cannot be built without a handle.
            Preconditions.checkBuilderRequirement(savedStateHandle, androidx.lifecycle.SavedStateHandle.class);
            return new ViewModelComponentImpl(appComponent, activityRetainedComponent, savedStateHandle);
        }

        @Override
        public ViewModelComponentBuilderImpl savedStateHandle(androidx.lifecycle.SavedStateHandle handle) {
            // Rejects null here, so build() only has to check whether the setter was called at
            // all.
            savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }
    }

    /**
     * Per-fragment component. The fragment field is the host fragment, and every xFragment()
     * method passes it to a factory to get the screen-typed fragment that views are built around.
     * Presenters combine objects from three levels: appComponent for app-wide objects,
     * activityComponent for navigators and flows, and activityRetainedComponent for flow state and
     * sessions.
     */
    private static final class FragmentComponentImpl extends AppFragmentComponent {
        /**
         * Points at this same object, mirroring viewModelComponent in ViewModelComponentImpl.
         */
        private final FragmentComponentImpl fragmentComponent = this;
        private final AppComponent appComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivityComponentImpl activityComponent;
        /**
         * Each module field below serves only the factory methods of its own screen or step, and
         * is passed as their first argument.
         */
        private final accountui.AccountModule accountModule;
        private final Fragment fragment;
        private final personalidentifierui.PersonalIdentifierModule personalIdentifierModule;
        private final phonenumberui.PhoneNumberModule phoneNumberModule;
        private final stepflowui.StepFlowModule stepFlowModule;
        private final cabui.CabModule cabModule;
        private final contactui.ContactModule contactModule;
        private final com.telmerio.vls.app.faqs.FaqsModule faqsModule;
        private final mapui.MapModule mapModule;
        private final app.pay.flexcheckout.FlexCheckoutModule flexCheckoutModule;
        private final app.payments.PaymentsModule paymentsModule;
        private final profileui.ProfileModule profileModule;
        private final settingsui.SettingsModule settingsModule;
        private final com.telmerio.vls.app.sponsoring.SponsoringModule sponsoringModule;
        private final com.telmerio.vls.app.stationevents.StationEventsModule stationEventsModule;
        private final badgenumberui.BadgeNumberStepModule badgeNumberStepModule;
        private final deliveryui.DeliveryStepModule deliveryStepModule;
        private final app.subscribe.offer.OfferStepModule offerStepModule;
        private final parkui.ParkStepModule parkStepModule;
        private final paymentstepui.PaymentStepModule paymentStepModule;
        private final recapui.RecapStepModule recapStepModule;
        private final app.subscribe.shops.ShopsStepModule shopsStepModule;
        private final summaryui.SummaryStepModule summaryStepModule;
        private final tripsui.TripsModule tripsModule;
        private final defectsui.DefectsModule defectsModule;
        private final tripend.TripEndModule tripEndModule;

        /**
         * Java evaluates arguments left to right, so shopsStepPresenter() is called only after the
         * four base injections on the fragment are done. Keep that order if the presenter's
         * construction relies on the fragment's base state.
         */
        private ShopsStepFragment injectShopsStepFragment(ShopsStepFragment fragment) {
            com.telmerio.vls.app.base.BaseFragmentInjector.injectSessionManager(fragment, appComponent.sessionManager());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectMessageDisplayer(fragment, appComponent.messageDisplayer());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectUserAuthenticator(fragment,
                    appComponent.userAuthenticatorProvider.get());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectEventTracker(fragment, appComponent.eventTrackerProvider.get());
            shopsui.ShopsStepFragmentInjector.injectPresenter(fragment, shopsStepPresenter());
            return fragment;
        }

        /**
         * This fragment receives only the sign-up flow and no presenter. All three sign-up
         * fragments take the flow from activityComponent.signUpFlow(), so whether the steps share
         * one flow is decided at the activity level.
         */
        private SignUpDoneFragment injectSignUpDoneFragment(SignUpDoneFragment fragment) {
            com.telmerio.vls.app.base.BaseFragmentInjector.injectSessionManager(fragment, appComponent.sessionManager());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectMessageDisplayer(fragment, appComponent.messageDisplayer());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectUserAuthenticator(fragment,
                    appComponent.userAuthenticatorProvider.get());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectEventTracker(fragment, appComponent.eventTrackerProvider.get());
            signupdoneui.SignUpDoneFragmentInjector.injectSignUpFlow(fragment, activityComponent.signUpFlow());
            return fragment;
        }

        /**
         * Sets the presenter before the sign-up flow. Both are set after the base dependencies.
         */
        private SignUpEmailFragment injectSignUpEmailFragment(SignUpEmailFragment fragment) {
            com.telmerio.vls.app.base.BaseFragmentInjector.injectSessionManager(fragment, appComponent.sessionManager());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectMessageDisplayer(fragment, appComponent.messageDisplayer());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectUserAuthenticator(fragment,
                    appComponent.userAuthenticatorProvider.get());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectEventTracker(fragment, appComponent.eventTrackerProvider.get());
            signupemailui.SignUpEmailFragmentInjector.injectPresenter(fragment, signUpEmailPresenter());
            signupemailui.SignUpEmailFragmentInjector.injectSignUpFlow(fragment, activityComponent.signUpFlow());
            return fragment;
        }

        /**
         * Same injection order as the email step: base dependencies, then presenter, then the flow
         * from the activity component.
         */
        private SignUpPasswordFragment injectSignUpPasswordFragment(SignUpPasswordFragment fragment) {
            com.telmerio.vls.app.base.BaseFragmentInjector.injectSessionManager(fragment, appComponent.sessionManager());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectMessageDisplayer(fragment, appComponent.messageDisplayer());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectUserAuthenticator(fragment,
                    appComponent.userAuthenticatorProvider.get());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectEventTracker(fragment, appComponent.eventTrackerProvider.get());
            signuppasswordui.SignUpPasswordFragmentInjector.injectPresenter(fragment, signUpPasswordPresenter());
            signuppasswordui.SignUpPasswordFragmentInjector.injectSignUpFlow(fragment, activityComponent.signUpFlow());
            return fragment;
        }

        /**
         * Only base dependencies plus a presenter. The presenter's interactor combines
         * station-event and station sources (see stationEventsInteractor()).
         */
        private StationEventsFragment injectStationEventsFragment(StationEventsFragment fragment) {
            com.telmerio.vls.app.base.BaseFragmentInjector.injectSessionManager(fragment, appComponent.sessionManager());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectMessageDisplayer(fragment, appComponent.messageDisplayer());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectUserAuthenticator(fragment,
                    appComponent.userAuthenticatorProvider.get());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectEventTracker(fragment, appComponent.eventTrackerProvider.get());
            com.telmerio.vls.app.stationevents.StationEventsFragmentInjector.injectPresenter(fragment, stationEventsPresenter());
            return fragment;
        }

        /**
         * Base dependencies, then the statistics presenter. Nothing else is injected.
         */
        private StatisticsFragment injectStatisticsFragment(StatisticsFragment fragment) {
            com.telmerio.vls.app.base.BaseFragmentInjector.injectSessionManager(fragment, appComponent.sessionManager());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectMessageDisplayer(fragment, appComponent.messageDisplayer());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectUserAuthenticator(fragment,
                    appComponent.userAuthenticatorProvider.get());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectEventTracker(fragment, appComponent.eventTrackerProvider.get());
            statisticsui.StatisticsFragmentInjector.injectPresenter(fragment, statisticsPresenter());
            return fragment;
        }

        /**
         * Base dependencies, then the subscriptions presenter.
         */
        private SubscriptionsFragment injectSubscriptionsFragment(SubscriptionsFragment fragment) {
            com.telmerio.vls.app.base.BaseFragmentInjector.injectSessionManager(fragment, appComponent.sessionManager());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectMessageDisplayer(fragment, appComponent.messageDisplayer());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectUserAuthenticator(fragment,
                    appComponent.userAuthenticatorProvider.get());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectEventTracker(fragment, appComponent.eventTrackerProvider.get());
            subscriptionsui.SubscriptionsFragmentInjector.injectPresenter(fragment, subscriptionsPresenter());
            return fragment;
        }

        /**
         * Summary step of the subscribe flow. It gets only the base dependencies and its
         * presenter, with no navigator.
         */
        private summaryui.SummaryStepFragment injectSummaryStepFragment(summaryui.SummaryStepFragment fragment) {
            com.telmerio.vls.app.base.BaseFragmentInjector.injectSessionManager(fragment, appComponent.sessionManager());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectMessageDisplayer(fragment, appComponent.messageDisplayer());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectUserAuthenticator(fragment, appComponent.userAuthenticatorProvider.get());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectEventTracker(fragment, appComponent.eventTrackerProvider.get());
            summaryui.SummaryStepFragmentInjector.injectPresenter(fragment, summaryStepPresenter());
            return fragment;
        }

        /**
         * Dialog fragments use BaseDialogFragmentInjector instead of BaseFragmentInjector, but
         * they receive the same four base dependencies, in the same order, from the same app-level
         * sources.
         */
        private com.telmerio.vls.app.trips.defects.DefectsDialogFragment injectDefectsDialogFragment(
                com.telmerio.vls.app.trips.defects.DefectsDialogFragment fragment) {
            com.telmerio.vls.app.base.BaseDialogFragmentInjector.injectSessionManager(fragment, appComponent.sessionManager());
            com.telmerio.vls.app.base.BaseDialogFragmentInjector.injectMessageDisplayer(fragment, appComponent.messageDisplayer());
            com.telmerio.vls.app.base.BaseDialogFragmentInjector.injectUserAuthenticator(fragment, appComponent.userAuthenticatorProvider.get());
            com.telmerio.vls.app.base.BaseDialogFragmentInjector.injectEventTracker(fragment, appComponent.eventTrackerProvider.get());
            defectsui.DefectsDialogFragmentInjector.injectPresenter(fragment, defectsPresenter());
            return fragment;
        }

        /**
         * Trip-end dialog. Its presenter's use case comes from tripEndUseCase(), which wraps a
         * TripEndUseCaseImpl built on the trip repository.
         */
        private com.telmerio.vls.app.trips.end.TripEndDialogFragment injectTripEndDialogFragment(
                com.telmerio.vls.app.trips.end.TripEndDialogFragment fragment) {
            com.telmerio.vls.app.base.BaseDialogFragmentInjector.injectSessionManager(fragment, appComponent.sessionManager());
            com.telmerio.vls.app.base.BaseDialogFragmentInjector.injectMessageDisplayer(fragment, appComponent.messageDisplayer());
            com.telmerio.vls.app.base.BaseDialogFragmentInjector.injectUserAuthenticator(fragment, appComponent.userAuthenticatorProvider.get());
            com.telmerio.vls.app.base.BaseDialogFragmentInjector.injectEventTracker(fragment, appComponent.eventTrackerProvider.get());
            tripendui.TripEndDialogFragmentInjector.injectPresenter(fragment, tripEndPresenter());
            return fragment;
        }

        /**
         * Besides its presenter, this fragment gets the app-level navigator directly, so it can
         * navigate without going through the presenter.
         */
        private TripsFragment injectTripsFragment(TripsFragment fragment) {
            com.telmerio.vls.app.base.BaseFragmentInjector.injectSessionManager(fragment, appComponent.sessionManager());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectMessageDisplayer(fragment, appComponent.messageDisplayer());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectUserAuthenticator(fragment,
                    appComponent.userAuthenticatorProvider.get());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectEventTracker(fragment, appComponent.eventTrackerProvider.get());
            tripsui.TripsFragmentInjector.injectPresenter(fragment, tripsPresenter());
            tripsui.TripsFragmentInjector.injectNavigator(fragment, appComponent.navigatorProvider.get());
            return fragment;
        }

        /**
         * The account screen gets the app-level navigator, its presenter and the Didomi SDK
         * instance from didomiProvider. Navigator is set before presenter, and both are set after
         * the base dependencies.
         */
        private AccountFragment injectAccountFragment(AccountFragment fragment) {
            com.telmerio.vls.app.base.BaseFragmentInjector.injectSessionManager(fragment, appComponent.sessionManager());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectMessageDisplayer(fragment, appComponent.messageDisplayer());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectUserAuthenticator(fragment,
                    appComponent.userAuthenticatorProvider.get());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectEventTracker(fragment, appComponent.eventTrackerProvider.get());
            accountui.AccountFragmentInjector.injectNavigator(fragment, appComponent.navigatorProvider.get());
            accountui.AccountFragmentInjector.injectPresenter(fragment, accountPresenter());
            accountui.AccountFragmentInjector.injectDidomi(fragment, appComponent.didomiProvider.get());
            return fragment;
        }

        /**
         * Badge-number step. It gets base dependencies and a presenter built from this component's
         * badgeNumberStepModule.
         */
        private BadgeNumberStepFragment injectBadgeNumberStepFragment(BadgeNumberStepFragment fragment) {
            com.telmerio.vls.app.base.BaseFragmentInjector.injectSessionManager(fragment, appComponent.sessionManager());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectMessageDisplayer(fragment, appComponent.messageDisplayer());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectUserAuthenticator(fragment,
                    appComponent.userAuthenticatorProvider.get());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectEventTracker(fragment, appComponent.eventTrackerProvider.get());
            badgenumberui.BadgeNumberStepFragmentInjector.injectPresenter(fragment, badgeNumberStepPresenter());
            return fragment;
        }

        /**
         * Badge step. It gets base dependencies and its presenter only.
         */
        private BadgeStepFragment injectBadgeStepFragment(BadgeStepFragment fragment) {
            com.telmerio.vls.app.base.BaseFragmentInjector.injectSessionManager(fragment, appComponent.sessionManager());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectMessageDisplayer(fragment, appComponent.messageDisplayer());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectUserAuthenticator(fragment,
                    appComponent.userAuthenticatorProvider.get());
            com.telmerio.vls.app.base.BaseFragmentInjector.injectEventTracker(fragment, appComponent.eventTrackerProvider.get());
            badgeui.BadgeStepFragmentInjector.injectPresenter(fragment, badgeStepPresenter());
            return fragment;
        }

        /**
         * For dialogs that need no presenter. It sets only the four base dependencies that every
         * other inject method also sets.
         */
        private com.telmerio.vls.app.base.BaseDialogFragment injectBaseDialogFragment(com.telmerio.vls.app.base.BaseDialogFragment fragment) {
            com.telmerio.vls.app.base.BaseDialogFragmentInjector.injectSessionManager(fragment, appComponent.sessionManager());
            com.telmerio.vls.app.base.BaseDialogFragmentInjector.injectMessageDisplayer(fragment, appComponent.messageDisplayer());
            com.telmerio.vls.app.base.BaseDialogFragmentInjector.injectUserAuthenticator(fragment, appComponent.userAuthenticatorProvider.get());
            com.telmerio.vls.app.base.BaseDialogFragmentInjector.injectEventTracker(fragment, appComponent.eventTrackerProvider.get());
            return fragment;
        }

        /**
         * Eleven constructor arguments, matched by position. faqsLocaleProvider(),
         * faqsContentSource() and faqsLanguage() each call faqsConfiguration() separately, so the
         * three values are derived from one configuration per call rather than being passed
         * around.
         */
        private FaqsPresenter faqsPresenter() {
            return new FaqsPresenter(faqsView(), faqsInteractor(), appComponent.eventTrackerProvider.get(),
                    faqsCategoriesUseCase(), faqsSearchUseCase(), contactUseCase(), faqsLocaleProvider(),
                    faqsContentSource(), faqsLanguage(), faqsAnalytics(), appComponent.navigatorProvider.get());
        }

        /**
         * The module factory receives the account data source and returns the use-case type, so
         * callers depend on the abstraction and not on the data source.
         */
        private usecase.AccountUseCase accountUseCase() {
            return accountui.AccountModuleUseCaseFactory.provideAccountUseCase(accountModule, accountDataSource());
        }

        /**
         * The subscribe flow comes from the activity-retained component's provider and the step
         * navigator comes from the activity component. The park step therefore shares flow state
         * with other subscribe steps that use the same provider.
         */
        private ParkStepPresenter parkStepPresenter() {
            return new ParkStepPresenter(parkStepView(), parkStepInteractor(),
                    activityRetainedComponent.subscribeFlowProvider.get(), appComponent.eventTrackerProvider.get(),
                    activityComponent.subscribeStepNavigator());
        }

        /**
         * Two-stage pattern used for several use cases: the concrete Impl is built with new, and
         * the module factory returns it as the domain use-case type.
         */
        private tripenddomain.TripEndUseCase tripEndUseCase() {
            return tripendui.TripEndModuleUseCaseFactory.provideUseCase(tripEndModule, tripEndUseCaseImpl());
        }

        /**
         * Combines two sources, payment methods and invoices, into one interactor through the
         * payments module.
         */
        private paymentsui.PaymentsInteractor paymentsInteractor() {
            return paymentsui.PaymentsModuleInteractorFactory.provideInteractor(paymentsModule, paymentMethodsSource(),
                    invoicesSource());
        }

        /**
         * The view is derived from the offer step's fragment, which offerStepFragment() obtains
         * from the host fragment.
         */
        private app.subscribe.offer.OfferStepView offerStepView() {
            return offerui.OfferStepModuleViewFactory.provideView(offerStepModule, offerStepFragment());
        }

        /**
         * The content source, locale provider and language all come from faqsModule fed with
         * faqsConfiguration(). Changing that configuration affects all three together.
         */
        private faqscontent.FaqsContentSource faqsContentSource() {
            return faqsModule.provideContentSource(faqsConfiguration());
        }

        /**
         * Wraps profileUserUseCaseImpl() through the profile module so the interactor sees only
         * the domain type.
         */
        private profiledomain.ProfileUserUseCase profileUserUseCase() {
            return profileui.ProfileModuleUserUseCaseFactory.provideUserUseCase(profileModule, profileUserUseCaseImpl());
        }

        /**
         * Passes the host fragment field to the payment-step factory. The resulting fragment is
         * both the view (paymentStepView()) and the injection target for this screen.
         */
        private PaymentStepFragment paymentStepFragment() {
            return paymentstepui.PaymentStepFragmentFactory.provideFragment(fragment);
        }

        /**
         * Uses new, so every call builds a separate TripEndUseCaseImpl. Each one reads from the
         * trip repository returned by the app-level provider.
         */
        private tripenddata.TripEndUseCaseImpl tripEndUseCaseImpl() {
            return new tripenddata.TripEndUseCaseImpl(appComponent.tripRepositoryProvider.get());
        }

        /**
         * Combines the user and settings use cases. Each call builds both anew through their Impl
         * methods.
         */
        private profileui.ProfileInteractor profileInteractor() {
            return profileui.ProfileModuleInteractorFactory.provideInteractor(profileModule, profileUserUseCase(),
                    profileSettingsUseCase());
        }

        /**
         * Park-step view built around the park-step fragment derived from the host fragment.
         */
        private parkui.ParkStepView parkStepView() {
            return parkui.ParkStepModuleViewFactory.provideView(parkStepModule, parkStepFragment());
        }

        private faqslocale.FaqsLocaleProvider faqsLocaleProvider() {
            return faqsModule.provideLocaleProvider(faqsConfiguration());
        }

        /**
         * Wraps defectsUseCaseImpl() through the defects module and returns the domain type to the
         * defects presenter.
         */
        private defectsdomain.DefectsUseCase defectsUseCase() {
            return defectsui.DefectsModuleUseCaseFactory.provideUseCase(defectsModule, defectsUseCaseImpl());
        }

        /**
         * Constructor arguments are positional: the navigator comes from the app component before
         * the event tracker, and the step navigator from the activity component comes last.
         * Reordering them must match the PaymentStepPresenter constructor.
         */
        private PaymentStepPresenter paymentStepPresenter() {
            return new PaymentStepPresenter(paymentStepView(), paymentStepInteractor(),
                    activityRetainedComponent.subscribeFlowProvider.get(), appComponent.navigatorProvider.get(),
                    appComponent.eventTrackerProvider.get(), activityComponent.subscribeStepNavigator());
        }

        /**
         * The validator is built from the step-flow host, so validation rules follow whatever host
         * stepFlowHost() returns.
         */
        private stepvalidation.StepValidator stepValidator() {
            return stepFlowModule.provideStepValidator(stepFlowHost());
        }

        /**
         * The settings interactor merges settings and notifications sources through the settings
         * module.
         */
        private settingsui.SettingsInteractor settingsInteractor() {
            return settingsui.SettingsModuleInteractorFactory.provideInteractor(settingsModule, settingsSource(),
                    notificationsSource());
        }

        private paymentstepui.PaymentStepView paymentStepView() {
            return paymentstepui.PaymentStepModuleViewFactory.provideView(paymentStepModule, paymentStepFragment());
        }

        /**
         * The language is a plain String derived from the FAQ configuration, which the presenter
         * takes alongside the locale provider.
         */
        private String faqsLanguage() {
            return faqsModule.provideLanguage(faqsConfiguration());
        }

        /**
         * Built on the app-level user repository. Profile settings use a separate DAO instead (see
         * profileSettingsUseCaseImpl()).
         */
        private profiledata.ProfileUserUseCaseImpl profileUserUseCaseImpl() {
            return new profiledata.ProfileUserUseCaseImpl(appComponent.userRepositoryProvider.get());
        }

        /**
         * Obtains the payments screen fragment from the host fragment. paymentsView() uses it as
         * the view.
         */
        private PaymentsFragment paymentsFragment() {
            return paymentsui.PaymentsFragmentFactory.provideFragment(fragment);
        }

        /**
         * Sending uses the CAB remote source, while cabRepository() uses the local source. The two
         * paths are separate objects built from the same cabModule.
         */
        private SendCABUseCase sendCabUseCase() {
            return cabui.CabModuleSendCabFactory.provideSendCabUseCase(cabModule, cabRemoteSource());
        }

        /**
         * The contract joins this fragment's step-flow view with state from the activity-retained
         * component. The state provider is not owned by this component, so the state is shared at
         * the retained level.
         */
        private stepflowui.StepFlowContract stepFlowContract() {
            return stepflowui.StepFlowModuleContractFactory.provideContract(stepFlowModule, stepFlowView(),
                    activityRetainedComponent.stepFlowStateProvider.get());
        }

        /**
         * Recap view derived from the recap step fragment through the recap module.
         */
        private recapui.RecapStepView recapStepView() {
            return recapui.RecapStepModuleViewFactory.provideView(recapStepModule, recapStepFragment());
        }

        /**
         * Flex-checkout fragment from the host fragment. The presenter's view is built around it.
         */
        private FlexCheckoutFragment flexCheckoutFragment() {
            return flexcheckoutui.FlexCheckoutFragmentFactory.provideFragment(fragment);
        }

        /**
         * The defects use case reads from both the defect DAO and the trip repository. Both are
         * taken from app-level providers on each call.
         */
        private defectsdata.DefectsUseCaseImpl defectsUseCaseImpl() {
            return new defectsdata.DefectsUseCaseImpl(appComponent.defectDaoProvider.get(),
                    appComponent.tripRepositoryProvider.get());
        }

        /**
         * Receives both the screen tracker and the event tracker from the app component, so screen
         * views and events are reported through different objects.
         */
        private PaymentsPresenter paymentsPresenter() {
            return new PaymentsPresenter(paymentsView(), paymentsInteractor(), appComponent.screenTrackerProvider.get(),
                    appComponent.eventTrackerProvider.get());
        }

        /**
         * Wraps profileSettingsUseCaseImpl() through the profile module.
         */
        private profiledomain.ProfileSettingsUseCase profileSettingsUseCase() {
            return profileui.ProfileModuleSettingsUseCaseFactory.provideSettingsUseCase(profileModule,
                    profileSettingsUseCaseImpl());
        }

        /**
         * The sponsoring contract is built from its module and the sponsoring source only.
         */
        private com.telmerio.vls.app.sponsoring.SponsoringContract sponsoringContract() {
            return com.telmerio.vls.app.sponsoring.SponsoringModuleContractFactory.provideContract(sponsoringModule,
                    sponsoringSource());
        }

        /**
         * Shops view built around shopsStepFragment(), the same fragment type that
         * injectShopsStepFragment() receives.
         */
        private app.subscribe.shops.ShopsStepView shopsStepView() {
            return shopsui.ShopsStepModuleViewFactory.provideView(shopsStepModule, shopsStepFragment());
        }

        /**
         * Besides its view and interactor, this presenter takes the app navigator, the shared
         * ObjectMapper and the event tracker, all read from app-level providers when it is
         * constructed.
         */
        private FlexCheckoutPresenter flexCheckoutPresenter() {
            return new FlexCheckoutPresenter(flexCheckoutView(), flexCheckoutInteractor(),
                    appComponent.navigatorProvider.get(), appComponent.objectMapperProvider.get(),
                    appComponent.eventTrackerProvider.get());
        }

        /**
         * Wraps deliveryUseCaseImpl() through the delivery step module.
         */
        private deliverydomain.DeliveryUseCase deliveryUseCase() {
            return deliveryui.DeliveryStepModuleUseCaseFactory.provideUseCase(deliveryStepModule, deliveryUseCaseImpl());
        }

        /**
         * Personal-identifier fragment from the host fragment. personalIdentifierStepView() is
         * expected to build on it.
         */
        private PersonalIdentifierStepFragment personalIdentifierStepFragment() {
            return personalidentifierui.PersonalIdentifierFragmentFactory.provideFragment(fragment);
        }

        /**
         * Built on the profile DAO from the app component, unlike the user use case, which uses
         * the user repository.
         */
        private profiledata.ProfileSettingsUseCaseImpl profileSettingsUseCaseImpl() {
            return new profiledata.ProfileSettingsUseCaseImpl(appComponent.profileDaoProvider.get());
        }

        /**
         * Merges station-event and station sources through the station events module into one
         * interactor.
         */
        private com.telmerio.vls.app.stationevents.StationEventsInteractor stationEventsInteractor() {
            return com.telmerio.vls.app.stationevents.StationEventsModuleInteractorFactory.provideInteractor(
                    stationEventsModule, stationEventsSource(), stationsSource());
        }

        private summaryui.SummaryStepView summaryStepView() {
            return summaryui.SummaryStepModuleViewFactory.provideView(summaryStepModule, summaryStepFragment());
        }

        /**
         * The checkout use case is built on the activity-retained component's checkoutSession().
         * Checkout state therefore sits at that level rather than in this fragment component.
         */
        private usecase.CheckoutUseCase checkoutUseCase() {
            return flexcheckoutui.FlexCheckoutModuleUseCaseFactory.provideCheckoutUseCase(flexCheckoutModule,
                    activityRetainedComponent.checkoutSession());
        }

        /**
         * Each call creates a new DeliveryUseCaseImpl over the app-level delivery repository.
         */
        private deliverydata.DeliveryUseCaseImpl deliveryUseCaseImpl() {
            return new deliverydata.DeliveryUseCaseImpl(appComponent.deliveryRepositoryProvider.get());
        }

        /**
         * This presenter has no interactor. It works from the complete-account flow held by the
         * activity-retained component, the complete-account navigator from the activity component,
         * and the app navigator and event tracker.
         */
        private PersonalIdentifierStepPresenter personalIdentifierStepPresenter() {
            return new PersonalIdentifierStepPresenter(personalIdentifierStepView(),
                    activityRetainedComponent.completeAccountFlowProvider.get(),
                    activityComponent.completeAccountNavigator(), appComponent.navigatorProvider.get(),
                    appComponent.eventTrackerProvider.get());
        }

        /**
         * The profile router wraps the activity component's router, so profile navigation goes
         * through activity-level routing.
         */
        private profilenav.ProfileRouter profileRouter() {
            return profileui.ProfileModuleRouterFactory.provideRouter(profileModule, activityComponent.activityRouter());
        }

        /**
         * Statistics view built around statisticsFragment() through statisticsModule.
         */
        private statisticsui.StatisticsView statisticsView() {
            return statisticsui.StatisticsModuleViewFactory.provideView(statisticsModule, statisticsFragment());
        }

        private app.subscriptions.SubscriptionsView subscriptionsView() {
            return subscriptionsui.SubscriptionsModuleViewFactory.provideView(subscriptionsModule, subscriptionsFragment());
        }

        /**
         * The repository is backed by the CAB local source, while sendCabUseCase() uses the remote
         * source.
         */
        private cabdata.CabRepository cabRepository() {
            return cabui.CabModuleRepositoryFactory.provideCabRepository(cabModule, cabLocalSource());
        }

        /**
         * FAQ data source built from the FAQ API source through faqsModule.
         */
        private faqsdata.FaqsDataSource faqsDataSource() {
            return com.telmerio.vls.app.faqs.FaqsModuleDataSourceFactory.provideDataSource(faqsModule, faqsApiSource());
        }

        /**
         * Phone-number fragment obtained from the host fragment through its factory.
         */
        private PhoneNumberStepFragment phoneNumberStepFragment() {
            return phonenumberui.PhoneNumberFragmentFactory.provideFragment(fragment);
        }

        /**
         * Shops fragment from the host fragment, consumed by shopsStepView().
         */
        private ShopsStepFragment shopsStepFragment() {
            return shopsui.ShopsStepFragmentFactory.provideFragment(fragment);
        }
    }
}
