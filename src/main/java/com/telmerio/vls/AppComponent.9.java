/*
 * Wires shared services into Android screens and services for the app. AppComponent keeps lazily
 * resolved Provider fields for stores, repositories, use cases and trackers, along with the module
 * objects it was set up with. Nested builders take one runtime value through a chained a(...)
 * setter; build() then creates a child component that receives the AppComponent and, for view
 * models, the activity-retained component. The fragment component sets fields on a fragment it is
 * handed through inject* helpers. Those helpers read app-level values at call time via
 * Provider.get() or getter methods, then add the presenter and extras for that screen.
 */
package com.telmerio.vls;

import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import accountcompletion.AccountCompletionModule;

import com.telmerio.vls.app.account.complete.step.personalIdentifier.PersonalIdentifierStepFragment;
import com.telmerio.vls.app.account.complete.step.phonenumber.PhoneNumberStepFragment;
import com.telmerio.vls.app.account.dialog.preferences.PreferencesDialog;
import com.telmerio.vls.app.base.DialogFragmentInjections;
import com.telmerio.vls.app.base.PreferenceFragmentInjections;
import com.telmerio.vls.app.faqs.FaqsFragment;
import com.telmerio.vls.app.faqs.FaqsFragmentInjections;
import com.telmerio.vls.app.itinerary.ItineraryFragment;
import com.telmerio.vls.app.map.BaseMapFragmentInjections;
import com.telmerio.vls.app.map.MapFragment;
import com.telmerio.vls.app.messages.MessagesModule;
import com.telmerio.vls.app.navigation.NavigationFragment;
import com.telmerio.vls.app.navigation.NavigationFragmentInjections;
import com.telmerio.vls.app.news.NewsFragment;
import com.telmerio.vls.app.news.details.NewsDetailFragment;
import com.telmerio.vls.app.offers.groups.GroupsOffersFragment;
import com.telmerio.vls.app.park.ParkFragment;
import com.telmerio.vls.app.pay.step.directlink.DirectLinkFragment;
import com.telmerio.vls.app.pay.step.flexcheckout.FlexCheckoutFragment;
import com.telmerio.vls.app.payments.PaymentsFragment;
import com.telmerio.vls.app.reclamation.EmailSendFragment;
import com.telmerio.vls.app.reward.invite.InviteFriendFragment;
import com.telmerio.vls.app.subscribe.step.delivery.DeliveryStepFragment;
import com.telmerio.vls.app.subscribe.step.done.DoneStepFragment;
import com.telmerio.vls.app.subscribe.step.offer.OfferStepFragment;
import com.telmerio.vls.app.subscribe.step.park.ParkStepFragment;
import com.telmerio.vls.app.subscribe.step.payment.PaymentStepFragment;
import com.telmerio.vls.app.subscribe.step.proofs.ProofsStepFragment;

import data.DataCache;
import data.DataSource;
import data.DataStore;
import app.session.SchedulerSet;

import delivery.DeliveryStepFragmentInjections;
import delivery.DeliveryStepModule;

import app.di2.AppModule;
import app.di2.IdentitiesModule;

import directlink.DirectLinkFragmentInjections;
import valdetec.DirectLinkModule;

import donestep.DoneStepFragmentInjections;

import flexcheckout.FlexCheckoutFragmentInjections;

import groupoffers.GroupsOffersFragmentInjections;

import http.HttpClient;

import invite.InviteFriendFragmentInjections;

import itinerary.ItineraryFragmentInjections;
import itinerary.view.ItineraryModule;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import location.LocationProvider;
import location.LocationRepository;
import location.LocationTracker;

import mainmap.MapFragmentInjections;

import modules.AnalyticsModule;
import modules.NetworkModule;

import network.HttpClientFactory;

import news.NewsFragmentInjections;

import newsdetail.NewsDetailFragmentInjections;

import offerstep.OfferStepFragmentInjections;

import parkdetails.ParkFragmentInjections;

import parkstep.ParkStepFragmentInjections;

import payments.PaymentsFragmentInjections;

import paymentstep.PaymentStepFragmentInjections;

import persistence.CacheStore;
import persistence.FileStore;
import persistence.KeyValueStore;
import persistence.SecureStore;

import personalidentifier.PersonalIdentifierStepFragmentInjections;
import app.account.personalidentifier.PersonalIdentifierStepModule;

import phonenumber.PhoneNumberStepFragmentInjections;
import app.phonenumber.PhoneNumberStepModule;

import preferencesdialog.PreferencesDialogInjections;

import proofs.ProofsStepFragmentInjections;

import remote.RemoteClient;
import remote.RemoteConfig;
import remote.RemoteService;

import repository.ContractRepository;
import repository.NetworkRepository;
import repository.StationRepository;
import repository.UsageService;

import rewards.RewardsModule;

import preferences.PreferencesActions;
import settings.SettingsRepository;
import settings.SettingsSource;
import settings.SettingsStore;

import subscribesteps.SubscribeStepsModule;

import subscription.SubscriptionFragment;
import subscription.SubscriptionFragmentInjections;

import tracking.EventTracker;
import tracking.ScreenTracker;

import usecase.AccountUseCase;
import usecase.BookingUseCase;
import usecase.ContractUseCase;
import usecase.RentalUseCase;
import usecase.StationUseCase;
import usecase.SubscriptionUseCase;

import user.AccountSession;
import user.UserRepository;

/**
 * The component that provide dependency
 */
public final class AppComponent extends AppComponentBase {
	/**
	 * Each javax.inject Provider resolves its value only when get() is called. Whether repeated
	 * get() calls return one shared instance or new ones depends on how that binding was scoped,
	 * not on this field.
	 */
	private Provider<EventTracker> eventTracker;
	private Provider<RemoteConfig> remoteConfig;
	private Provider<AccountUseCase> accountUseCase;
	private Provider<SecureStore> secureStore;
	private Provider<AccountSession> accountSession;
	private Provider<DataCache> dataCache;
	private Provider<PreferencesActions> preferencesActions;
	private Provider<BookingUseCase> bookingUseCase;
	private Provider<HttpClientFactory> httpClientFactory;
	private Provider<ScreenTracker> screenTracker;
	private Provider<CacheStore> cacheStore;
	private Provider<DataStore> dataStore;
	private Provider<ContractUseCase> contractUseCase;
	private Provider<SettingsStore> settingsStore;
	private Provider<NetworkRepository> networkRepository;
	private Provider<RemoteClient> remoteClient;
	private Provider<LocationProvider> locationProvider;
	private Provider<SchedulerSet> schedulerSet;
	private Provider<RentalUseCase> rentalUseCase;
	private Provider<FileStore> fileStore;
	private Provider<RemoteService> remoteService;
	private Provider<DataSource> dataSource;
	private Provider<StationUseCase> stationUseCase;
	private Provider<ContractRepository> contractRepository;
	private Provider<SettingsSource> settingsSource;
	private Provider<StationRepository> stationRepository;
	private Provider<LocationRepository> locationRepository;
	private Provider<SettingsRepository> settingsRepository;
	private Provider<UsageService> usageService;
	private Provider<LocationTracker> locationTracker;
	private Provider<KeyValueStore> keyValueStore;
	private Provider<HttpClient> httpClient;
	private Provider<SubscriptionUseCase> subscriptionUseCase;
	private Provider<UserRepository> userRepository;
	/**
	 * These module references are final, so they are fixed once the component is constructed and
	 * stay the same for its whole life.
	 */
	private final AppModule appModule;
	private final nm.a_2 contextModule;
	private final NetworkModule networkModule;
	private final AnalyticsModule analyticsModule;
	private final IdentitiesModule identitiesModule;

	/**
	 * View-model scoped child that keeps links to both parent scopes, so its bindings can reach
	 * app-level and activity-retained values.
	 */
	private static final class ViewModelComponentImpl extends ViewModelComponent {
		private final AppComponent appComponent;
		private final ActivityRetainedComponentImpl activityRetainedComponent;
		/**
		 * Holds this same instance under a field name, so code that refers to the component by
		 * field reaches the component itself.
		 */
		private final ViewModelComponentImpl viewModelComponentImpl = this;

		private ViewModelComponentImpl(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent,
									   SavedStateHandle savedStateHandle) {
			this.appComponent = appComponent;
			this.activityRetainedComponent = activityRetainedComponent;
		}

		/**
		 * Collections.emptyMap() is immutable and shared, so a lookup for any view-model key
		 * returns null here. An attempt to put an entry into the returned map throws
		 * UnsupportedOperationException instead of registering a view model.
		 */
		@Override
		public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
			return Collections.emptyMap();
		}
	}

	/**
	 * Two-step builder for the service scope: a(service) records the Service, then build() makes
	 * the component from it.
	 */
	private static final class ServiceComponentBuilder implements lm.d_2 {
		/**
		 * Stays null until a(...) runs, so build() on a fresh builder works with a null service.
		 */
		private Service service;
		private final AppComponent appComponent;

		/**
		 * Only the enclosing AppComponent can create this builder, since the constructor is
		 * private. That ties every service component it builds to that one parent.
		 */
		private ServiceComponentBuilder(AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public ServiceComponent build() {
			// pm.b_2.a receives the stored service and its class before anything is constructed. A
			// builder whose setter was never called reaches this line with a null field.
			pm.b_2.a(service, Service.class);
			// A fresh MessagesModule is made on every build(), so two service components never
			// share one module instance, even if they come from the same builder.
			return new ServiceComponentImpl(appComponent, new MessagesModule(), service);
		}

		/**
		 * Returns the builder itself so callers can chain builder.a(service).build(). Calling it
		 * again replaces the stored service, so the last value passed wins.
		 */
		@Override
		public ServiceComponentBuilder a(Service service) {
			// What gets stored is the result of pm.b_2.b applied to the argument, not the raw
			// argument itself.
			this.service = pm.b_2.b(service);
			return this;
		}
	}

	/**
	 * Same shape as the service builder, but it also carries the activity-retained component fixed
	 * at construction. Every view-model component built from one builder therefore shares that
	 * parent.
	 */
	private static final class ViewModelComponentBuilder implements lm.e_2 {
		/**
		 * Null until a(...) is called; build() reads whatever is here at that moment.
		 */
		private SavedStateHandle savedStateHandle;
		private final AppComponent appComponent;
		private final ActivityRetainedComponentImpl activityRetainedComponent;

		private ViewModelComponentBuilder(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
			this.appComponent = appComponent;
			this.activityRetainedComponent = activityRetainedComponent;
		}

		@Override
		public ViewModelComponent build() {
			// The stored handle and SavedStateHandle.class go to pm.b_2.a before the child is
			// made. This mirrors the service builder's build().
			pm.b_2.a(savedStateHandle, SavedStateHandle.class);
			// Each build() call creates a distinct ViewModelComponentImpl, so building twice
			// yields two separate view-model scopes over the same parents.
			return new ViewModelComponentImpl(appComponent, activityRetainedComponent, savedStateHandle);
		}

		@Override
		public ViewModelComponentBuilder a(SavedStateHandle savedStateHandle) {
			// Chained setter: stores the value returned by pm.b_2.b and hands back this builder
			// for the following build().
			this.savedStateHandle = pm.b_2.b(savedStateHandle);
			return this;
		}
	}

	/**
	 * Fragment-scoped child with links to all three enclosing scopes (app, activity-retained,
	 * activity) and a set of feature modules. Every inject* helper sets fields on the fragment
	 * passed in and returns that same instance, so a call can be used inline.
	 */
	private static final class FragmentComponentImpl extends FragmentComponent {
		/**
		 * Source for the getters and Provider fields read by the inject* helpers, such as
		 * getSdkComponent(), requestHelper and accountSession.
		 */
		private final AppComponent appComponent;
		/**
		 * Used only where a screen needs values shared across the activity-retained scope:
		 * sessionRepository for the payment step and checkoutUseCase for the done step.
		 */
		private final ActivityRetainedComponentImpl activityRetainedComponent;
		/**
		 * Only the done-step injector reads this field, through getAdapter().
		 */
		private final ActivityComponentImpl activityComponent;
		private final AccountCompletionModule accountCompletionModule;
		private final Fragment fragment;
		private final PersonalIdentifierStepModule personalIdentifierStepModule;
		private final PhoneNumberStepModule phoneNumberStepModule;
		private final ItineraryModule itineraryModule;
		private final DirectLinkModule directLinkModule;
		private final DeliveryStepModule deliveryStepModule;
		private final SubscribeStepsModule subscribeStepsModule;
		private final RewardsModule rewardsModule;

		/**
		 * Every fragment injector below opens with the same four PreferenceFragmentInjections
		 * calls: the session-store slot gets getSdkComponent(), the cache slot gets
		 * getPermissionsComponent(), and the authenticator and account-session slots get Provider
		 * values. The itinerary screen then fills the three base-map fields and its presenter
		 * last.
		 */
		private ItineraryFragment injectItineraryFragment(ItineraryFragment itineraryFragment) {
			// getSdkComponent() and getPermissionsComponent() are method calls on AppComponent,
			// not Provider.get() lookups. Their values come from those getters each time a
			// fragment is injected.
			PreferenceFragmentInjections.injectSessionStore(itineraryFragment, this.appComponent.getSdkComponent());
			PreferenceFragmentInjections.injectCache(itineraryFragment, this.appComponent.getPermissionsComponent());
			// requestHelper.get() runs at injection time, so a fragment that is injected again
			// picks up whatever the provider returns then.
			PreferenceFragmentInjections.injectAuthenticator(itineraryFragment, this.appComponent.requestHelper.get());
			PreferenceFragmentInjections.injectAccountSession(itineraryFragment, this.appComponent.accountSession.get());
			// The feedback, permission-manager and storage fields go through
			// BaseMapFragmentInjections, which the map screen uses too.
			BaseMapFragmentInjections.injectFeedback(itineraryFragment, this.appComponent.feedbackProvider.get());
			BaseMapFragmentInjections.injectPermissionManager(itineraryFragment, this.appComponent.permissionManager.get());
			BaseMapFragmentInjections.injectStorage(itineraryFragment, this.appComponent.storage.get());
			// The presenter goes in after the base values, so every shared field is already set
			// when it is assigned.
			ItineraryFragmentInjections.injectPresenter(itineraryFragment, itineraryPresenter());
			return itineraryFragment;
		}

		/**
		 * Matches the itinerary injector line for line except the final presenter. Both fill
		 * BaseMapFragmentInjections fields, so a field added to that base needs a matching call in
		 * both methods.
		 */
		private MapFragment injectMapFragment(MapFragment mapFragment) {
			PreferenceFragmentInjections.injectSessionStore(mapFragment, this.appComponent.getSdkComponent());
			PreferenceFragmentInjections.injectCache(mapFragment, this.appComponent.getPermissionsComponent());
			PreferenceFragmentInjections.injectAuthenticator(mapFragment, this.appComponent.requestHelper.get());
			PreferenceFragmentInjections.injectAccountSession(mapFragment, this.appComponent.accountSession.get());
			BaseMapFragmentInjections.injectFeedback(mapFragment, this.appComponent.feedbackProvider.get());
			BaseMapFragmentInjections.injectPermissionManager(mapFragment, this.appComponent.permissionManager.get());
			BaseMapFragmentInjections.injectStorage(mapFragment, this.appComponent.storage.get());
			MapFragmentInjections.injectPresenter(mapFragment, mapPresenter());
			return mapFragment;
		}

		/**
		 * No base-map fields here. After the four base values it sets the presenter, then the
		 * consent-manager slot from appComponent.consentManager.
		 */
		private NavigationFragment injectNavigationFragment(NavigationFragment navigationFragment) {
			PreferenceFragmentInjections.injectSessionStore(navigationFragment, this.appComponent.getSdkComponent());
			PreferenceFragmentInjections.injectCache(navigationFragment, this.appComponent.getPermissionsComponent());
			PreferenceFragmentInjections.injectAuthenticator(navigationFragment, this.appComponent.requestHelper.get());
			PreferenceFragmentInjections.injectAccountSession(navigationFragment, this.appComponent.accountSession.get());
			NavigationFragmentInjections.injectPresenter(navigationFragment, navigationPresenter());
			// The consent manager is fetched from its provider at this point, after the presenter
			// has already been assigned.
			NavigationFragmentInjections.injectDidomi(navigationFragment, this.appComponent.consentManager.get());
			return navigationFragment;
		}

		/**
		 * The park screen takes feedback, permission manager and storage through its own
		 * ParkFragmentInjections, not BaseMapFragmentInjections. A change to the base-map set does
		 * not reach it. Its presenter is set before those three, unlike the map screens.
		 */
		private ParkFragment injectParkFragment(ParkFragment parkFragment) {
			PreferenceFragmentInjections.injectSessionStore(parkFragment, this.appComponent.getSdkComponent());
			PreferenceFragmentInjections.injectCache(parkFragment, this.appComponent.getPermissionsComponent());
			PreferenceFragmentInjections.injectAuthenticator(parkFragment, this.appComponent.requestHelper.get());
			PreferenceFragmentInjections.injectAccountSession(parkFragment, this.appComponent.accountSession.get());
			ParkFragmentInjections.injectPresenter(parkFragment, parkPresenter());
			ParkFragmentInjections.injectFeedback(parkFragment, this.appComponent.feedbackProvider.get());
			ParkFragmentInjections.injectPermissionManager(parkFragment, this.appComponent.permissionManager.get());
			ParkFragmentInjections.injectStorage(parkFragment, this.appComponent.storage.get());
			return parkFragment;
		}

		/**
		 * The plainest shape: the four base values and then a presenter. Many of the screens below
		 * follow it.
		 */
		private NewsFragment injectNewsFragment(NewsFragment newsFragment) {
			PreferenceFragmentInjections.injectSessionStore(newsFragment, this.appComponent.getSdkComponent());
			PreferenceFragmentInjections.injectCache(newsFragment, this.appComponent.getPermissionsComponent());
			PreferenceFragmentInjections.injectAuthenticator(newsFragment, this.appComponent.requestHelper.get());
			PreferenceFragmentInjections.injectAccountSession(newsFragment, this.appComponent.accountSession.get());
			NewsFragmentInjections.injectPresenter(newsFragment, newsPresenter());
			return newsFragment;
		}

		/**
		 * Same shape as the news list, with the presenter taken from newsDetailPresenter().
		 */
		private NewsDetailFragment injectNewsDetailFragment(NewsDetailFragment newsDetailFragment) {
			PreferenceFragmentInjections.injectSessionStore(newsDetailFragment, this.appComponent.getSdkComponent());
			PreferenceFragmentInjections.injectCache(newsDetailFragment, this.appComponent.getPermissionsComponent());
			PreferenceFragmentInjections.injectAuthenticator(newsDetailFragment, this.appComponent.requestHelper.get());
			PreferenceFragmentInjections.injectAccountSession(newsDetailFragment, this.appComponent.accountSession.get());
			NewsDetailFragmentInjections.injectPresenter(newsDetailFragment, newsDetailPresenter());
			return newsDetailFragment;
		}

		/**
		 * Four base values plus the presenter from subscriptionPresenter(); nothing else is
		 * injected.
		 */
		private SubscriptionFragment injectSubscriptionFragment(SubscriptionFragment subscriptionFragment) {
			PreferenceFragmentInjections.injectSessionStore(subscriptionFragment, this.appComponent.getSdkComponent());
			PreferenceFragmentInjections.injectCache(subscriptionFragment, this.appComponent.getPermissionsComponent());
			PreferenceFragmentInjections.injectAuthenticator(subscriptionFragment, this.appComponent.requestHelper.get());
			PreferenceFragmentInjections.injectAccountSession(subscriptionFragment, this.appComponent.accountSession.get());
			SubscriptionFragmentInjections.injectPresenter(subscriptionFragment, subscriptionPresenter());
			return subscriptionFragment;
		}

		/**
		 * The presenter comes from offerGroupsPresenter(), whose words run in the opposite order
		 * from the fragment name. Search for that form when tracing this screen.
		 */
		private GroupsOffersFragment injectGroupsOffersFragment(GroupsOffersFragment groupsOffersFragment) {
			PreferenceFragmentInjections.injectSessionStore(groupsOffersFragment, this.appComponent.getSdkComponent());
			PreferenceFragmentInjections.injectCache(groupsOffersFragment, this.appComponent.getPermissionsComponent());
			PreferenceFragmentInjections.injectAuthenticator(groupsOffersFragment, this.appComponent.requestHelper.get());
			PreferenceFragmentInjections.injectAccountSession(groupsOffersFragment, this.appComponent.accountSession.get());
			GroupsOffersFragmentInjections.injectPresenter(groupsOffersFragment, offerGroupsPresenter());
			return groupsOffersFragment;
		}

		/**
		 * After the base values and presenter, the payments list also gets feedbackProvider. No
		 * permission manager or storage is set here.
		 */
		private PaymentsFragment injectPaymentsFragment(PaymentsFragment paymentsFragment) {
			PreferenceFragmentInjections.injectSessionStore(paymentsFragment, this.appComponent.getSdkComponent());
			PreferenceFragmentInjections.injectCache(paymentsFragment, this.appComponent.getPermissionsComponent());
			PreferenceFragmentInjections.injectAuthenticator(paymentsFragment, this.appComponent.requestHelper.get());
			PreferenceFragmentInjections.injectAccountSession(paymentsFragment, this.appComponent.accountSession.get());
			PaymentsFragmentInjections.injectPresenter(paymentsFragment, paymentsPresenter());
			PaymentsFragmentInjections.injectFeedback(paymentsFragment, this.appComponent.feedbackProvider.get());
			return paymentsFragment;
		}

		/**
		 * Four base values plus the presenter from inviteFriendPresenter().
		 */
		private InviteFriendFragment injectInviteFriendFragment(InviteFriendFragment inviteFriendFragment) {
			PreferenceFragmentInjections.injectSessionStore(inviteFriendFragment, this.appComponent.getSdkComponent());
			PreferenceFragmentInjections.injectCache(inviteFriendFragment, this.appComponent.getPermissionsComponent());
			PreferenceFragmentInjections.injectAuthenticator(inviteFriendFragment, this.appComponent.requestHelper.get());
			PreferenceFragmentInjections.injectAccountSession(inviteFriendFragment, this.appComponent.accountSession.get());
			InviteFriendFragmentInjections.injectPresenter(inviteFriendFragment, inviteFriendPresenter());
			return inviteFriendFragment;
		}

		/**
		 * The mail-sending screen adds both feedback and permission manager after its presenter,
		 * through EmailSendFragmentInjections. That is the same pair the map screens get, minus
		 * storage.
		 */
		private EmailSendFragment injectEmailSendFragment(EmailSendFragment emailSendFragment) {
			PreferenceFragmentInjections.injectSessionStore(emailSendFragment, this.appComponent.getSdkComponent());
			PreferenceFragmentInjections.injectCache(emailSendFragment, this.appComponent.getPermissionsComponent());
			PreferenceFragmentInjections.injectAuthenticator(emailSendFragment, this.appComponent.requestHelper.get());
			PreferenceFragmentInjections.injectAccountSession(emailSendFragment, this.appComponent.accountSession.get());
			EmailSendFragmentInjections.injectPresenter(emailSendFragment, emailSendPresenter());
			EmailSendFragmentInjections.injectFeedback(emailSendFragment, this.appComponent.feedbackProvider.get());
			EmailSendFragmentInjections.injectPermissionManager(emailSendFragment, this.appComponent.permissionManager.get());
			return emailSendFragment;
		}

		/**
		 * Subscribe-flow offer step: base values plus presenter only.
		 */
		private OfferStepFragment injectOfferStepFragment(OfferStepFragment offerStepFragment) {
			PreferenceFragmentInjections.injectSessionStore(offerStepFragment, this.appComponent.getSdkComponent());
			PreferenceFragmentInjections.injectCache(offerStepFragment, this.appComponent.getPermissionsComponent());
			PreferenceFragmentInjections.injectAuthenticator(offerStepFragment, this.appComponent.requestHelper.get());
			PreferenceFragmentInjections.injectAccountSession(offerStepFragment, this.appComponent.accountSession.get());
			OfferStepFragmentInjections.injectPresenter(offerStepFragment, offerStepPresenter());
			return offerStepFragment;
		}

		/**
		 * Subscribe-flow park step. Unlike ParkFragment, it gets no feedback, permission manager
		 * or storage, only the presenter.
		 */
		private ParkStepFragment injectParkStepFragment(ParkStepFragment parkStepFragment) {
			PreferenceFragmentInjections.injectSessionStore(parkStepFragment, this.appComponent.getSdkComponent());
			PreferenceFragmentInjections.injectCache(parkStepFragment, this.appComponent.getPermissionsComponent());
			PreferenceFragmentInjections.injectAuthenticator(parkStepFragment, this.appComponent.requestHelper.get());
			PreferenceFragmentInjections.injectAccountSession(parkStepFragment, this.appComponent.accountSession.get());
			ParkStepFragmentInjections.injectPresenter(parkStepFragment, parkStepPresenter());
			return parkStepFragment;
		}

		/**
		 * One of the two injectors that reads the activity-retained component. Its session
		 * repository comes from there rather than from AppComponent, and feedback is added last.
		 */
		private PaymentStepFragment injectPaymentStepFragment(PaymentStepFragment paymentStepFragment) {
			PreferenceFragmentInjections.injectSessionStore(paymentStepFragment, this.appComponent.getSdkComponent());
			PreferenceFragmentInjections.injectCache(paymentStepFragment, this.appComponent.getPermissionsComponent());
			PreferenceFragmentInjections.injectAuthenticator(paymentStepFragment, this.appComponent.requestHelper.get());
			PreferenceFragmentInjections.injectAccountSession(paymentStepFragment, this.appComponent.accountSession.get());
			PaymentStepFragmentInjections.injectPresenter(paymentStepFragment, paymentStepPresenter());
			// sessionRepository is resolved through activityRetainedComponent, so this value comes
			// from a different scope than the app-level fields set above it.
			PaymentStepFragmentInjections.injectSessionRepository(paymentStepFragment, this.activityRetainedComponent.sessionRepository.get());
			PaymentStepFragmentInjections.injectFeedback(paymentStepFragment, this.appComponent.feedbackProvider.get());
			return paymentStepFragment;
		}

		/**
		 * Delivery step of the subscribe flow: base values plus the presenter from
		 * deliveryStepPresenter().
		 */
		private DeliveryStepFragment injectDeliveryStepFragment(DeliveryStepFragment deliveryStepFragment) {
			PreferenceFragmentInjections.injectSessionStore(deliveryStepFragment, this.appComponent.getSdkComponent());
			PreferenceFragmentInjections.injectCache(deliveryStepFragment, this.appComponent.getPermissionsComponent());
			PreferenceFragmentInjections.injectAuthenticator(deliveryStepFragment, this.appComponent.requestHelper.get());
			PreferenceFragmentInjections.injectAccountSession(deliveryStepFragment, this.appComponent.accountSession.get());
			DeliveryStepFragmentInjections.injectPresenter(deliveryStepFragment, deliveryStepPresenter());
			return deliveryStepFragment;
		}

		/**
		 * The proofs step gets the permission manager but no feedback or storage. It is the only
		 * subscribe step besides payment with an extra service.
		 */
		private ProofsStepFragment injectProofsStepFragment(ProofsStepFragment proofsStepFragment) {
			PreferenceFragmentInjections.injectSessionStore(proofsStepFragment, this.appComponent.getSdkComponent());
			PreferenceFragmentInjections.injectCache(proofsStepFragment, this.appComponent.getPermissionsComponent());
			PreferenceFragmentInjections.injectAuthenticator(proofsStepFragment, this.appComponent.requestHelper.get());
			PreferenceFragmentInjections.injectAccountSession(proofsStepFragment, this.appComponent.accountSession.get());
			ProofsStepFragmentInjections.injectPresenter(proofsStepFragment, proofsStepPresenter());
			ProofsStepFragmentInjections.injectPermissionManager(proofsStepFragment, this.appComponent.permissionManager.get());
			return proofsStepFragment;
		}

		/**
		 * The only injector with no presenter. After the base values it takes checkoutUseCase from
		 * the activity-retained component and an adapter from the activity component.
		 */
		private DoneStepFragment injectDoneStepFragment(DoneStepFragment doneStepFragment) {
			PreferenceFragmentInjections.injectSessionStore(doneStepFragment, this.appComponent.getSdkComponent());
			PreferenceFragmentInjections.injectCache(doneStepFragment, this.appComponent.getPermissionsComponent());
			PreferenceFragmentInjections.injectAuthenticator(doneStepFragment, this.appComponent.requestHelper.get());
			PreferenceFragmentInjections.injectAccountSession(doneStepFragment, this.appComponent.accountSession.get());
			DoneStepFragmentInjections.injectCheckoutUseCase(doneStepFragment, this.activityRetainedComponent.checkoutUseCase.get());
			// The only line in this class that reads activityComponent. The adapter therefore
			// comes from the activity scope, not the app or activity-retained scope.
			DoneStepFragmentInjections.injectAdapter(doneStepFragment, this.activityComponent.getAdapter());
			return doneStepFragment;
		}

		/**
		 * Account-completion phone step: base values plus the presenter from
		 * phoneNumberStepPresenter().
		 */
		private PhoneNumberStepFragment injectPhoneNumberStepFragment(PhoneNumberStepFragment phoneNumberStepFragment) {
			PreferenceFragmentInjections.injectSessionStore(phoneNumberStepFragment, this.appComponent.getSdkComponent());
			PreferenceFragmentInjections.injectCache(phoneNumberStepFragment, this.appComponent.getPermissionsComponent());
			PreferenceFragmentInjections.injectAuthenticator(phoneNumberStepFragment, this.appComponent.requestHelper.get());
			PreferenceFragmentInjections.injectAccountSession(phoneNumberStepFragment, this.appComponent.accountSession.get());
			PhoneNumberStepFragmentInjections.injectPresenter(phoneNumberStepFragment, phoneNumberStepPresenter());
			return phoneNumberStepFragment;
		}

		/**
		 * Account-completion identifier step, built the same way as the phone step with its own
		 * presenter method.
		 */
		private PersonalIdentifierStepFragment injectPersonalIdentifierStepFragment(PersonalIdentifierStepFragment personalIdentifierStepFragment) {
			PreferenceFragmentInjections.injectSessionStore(personalIdentifierStepFragment, this.appComponent.getSdkComponent());
			PreferenceFragmentInjections.injectCache(personalIdentifierStepFragment, this.appComponent.getPermissionsComponent());
			PreferenceFragmentInjections.injectAuthenticator(personalIdentifierStepFragment, this.appComponent.requestHelper.get());
			PreferenceFragmentInjections.injectAccountSession(personalIdentifierStepFragment, this.appComponent.accountSession.get());
			PersonalIdentifierStepFragmentInjections.injectPresenter(personalIdentifierStepFragment, personalIdentifierStepPresenter());
			return personalIdentifierStepFragment;
		}

		// Dialogs go through the dialog base injector instead of the fragment one
		private PreferencesDialog injectPreferencesDialog(PreferencesDialog preferencesDialog) {
			// The four values and their sources match the fragment injectors exactly; only the
			// helper class that receives them differs. A change to one of those sources affects
			// both paths.
			DialogFragmentInjections.injectSessionStore(preferencesDialog, this.appComponent.getSdkComponent());
			DialogFragmentInjections.injectCache(preferencesDialog, this.appComponent.getPermissionsComponent());
			DialogFragmentInjections.injectAuthenticator(preferencesDialog, this.appComponent.requestHelper.get());
			DialogFragmentInjections.injectAccountSession(preferencesDialog, this.appComponent.accountSession.get());
			// After the base values, the dialog gets its presenter from
			// preferencesDialogPresenter(). No other services are set.
			PreferencesDialogInjections.injectPresenter(preferencesDialog, preferencesDialogPresenter());
			return preferencesDialog;
		}

		/**
		 * The FAQ screen adds feedbackProvider after its presenter, as the payments list does.
		 */
		private FaqsFragment injectFaqsFragment(FaqsFragment faqsFragment) {
			PreferenceFragmentInjections.injectSessionStore(faqsFragment, this.appComponent.getSdkComponent());
			PreferenceFragmentInjections.injectCache(faqsFragment, this.appComponent.getPermissionsComponent());
			PreferenceFragmentInjections.injectAuthenticator(faqsFragment, this.appComponent.requestHelper.get());
			PreferenceFragmentInjections.injectAccountSession(faqsFragment, this.appComponent.accountSession.get());
			FaqsFragmentInjections.injectPresenter(faqsFragment, faqsPresenter());
			FaqsFragmentInjections.injectFeedback(faqsFragment, this.appComponent.feedbackProvider.get());
			return faqsFragment;
		}

		/**
		 * Payment flex-checkout step: base values plus the presenter from flexCheckoutPresenter().
		 */
		private FlexCheckoutFragment injectFlexCheckoutFragment(FlexCheckoutFragment flexCheckoutFragment) {
			PreferenceFragmentInjections.injectSessionStore(flexCheckoutFragment, this.appComponent.getSdkComponent());
			PreferenceFragmentInjections.injectCache(flexCheckoutFragment, this.appComponent.getPermissionsComponent());
			PreferenceFragmentInjections.injectAuthenticator(flexCheckoutFragment, this.appComponent.requestHelper.get());
			PreferenceFragmentInjections.injectAccountSession(flexCheckoutFragment, this.appComponent.accountSession.get());
			FlexCheckoutFragmentInjections.injectPresenter(flexCheckoutFragment, flexCheckoutPresenter());
			return flexCheckoutFragment;
		}

		/**
		 * Payment direct-link step: base values plus the presenter from directLinkPresenter(). It
		 * is the last of the fragment injectors here.
		 */
		private DirectLinkFragment injectDirectLinkFragment(DirectLinkFragment directLinkFragment) {
			PreferenceFragmentInjections.injectSessionStore(directLinkFragment, this.appComponent.getSdkComponent());
			PreferenceFragmentInjections.injectCache(directLinkFragment, this.appComponent.getPermissionsComponent());
			PreferenceFragmentInjections.injectAuthenticator(directLinkFragment, this.appComponent.requestHelper.get());
			PreferenceFragmentInjections.injectAccountSession(directLinkFragment, this.appComponent.accountSession.get());
			DirectLinkFragmentInjections.injectPresenter(directLinkFragment, directLinkPresenter());
			return directLinkFragment;
		}
	}
}
