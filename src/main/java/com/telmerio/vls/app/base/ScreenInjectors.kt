/*
 * Fills the own injected fields of the screens that Hilt's shared bases do not cover. Two entry
 * points, one on the activity component and one on the fragment component, each declare one inject
 * overload per screen class. The public inject functions fetch the matching entry point from the
 * screen and hand it to a private dispatcher. The dispatcher picks the overload by reflection on
 * the screen's runtime class, so adding a screen only takes a new overload in the right interface.
 */
package com.telmerio.vls.app.base

import android.app.Activity
import androidx.fragment.app.Fragment
import app.offers.OffersFragment
import com.telmerio.vls.app.account.AccountFragment
import com.telmerio.vls.app.offers.groups.GroupsOffersFragment
import com.telmerio.vls.app.pay.step.cardbrand.CardBrandFragment
import com.telmerio.vls.app.pay.step.directlink.DirectLinkFragment
import com.telmerio.vls.app.pay.step.flexcheckout.FlexCheckoutFragment
import com.telmerio.vls.app.payments.PaymentsFragment
import com.telmerio.vls.app.payments.regularize.RegularizeActivity
import com.telmerio.vls.app.payments.transaction.TransactionDetailActivity
import com.telmerio.vls.app.reward.invite.InviteFriendFragment
import com.telmerio.vls.app.shop.detail.ShopActivity
import com.telmerio.vls.app.sponsoring.SponsoringFragment
import com.telmerio.vls.app.subscribe.SubscribeActivity
import com.telmerio.vls.app.subscribe.changeBadge.ChangeBadgeActivity
import com.telmerio.vls.app.subscribe.step.badge.BadgeStepFragment
import com.telmerio.vls.app.subscribe.step.badgeNumber.BadgeNumberStepFragment
import com.telmerio.vls.app.subscribe.step.delivery.DeliveryStepFragment
import com.telmerio.vls.app.subscribe.step.deliveryAddress.DeliveryAddressStepFragment
import com.telmerio.vls.app.subscribe.step.done.DoneStepFragment
import com.telmerio.vls.app.subscribe.step.offer.OfferStepFragment
import com.telmerio.vls.app.subscribe.step.park.ParkStepFragment
import com.telmerio.vls.app.subscribe.step.payment.PaymentStepFragment
import com.telmerio.vls.app.subscribe.step.proofs.ProofsStepFragment
import com.telmerio.vls.app.subscribe.step.shops.ShopsStepFragment
import com.telmerio.vls.app.subscriptions.SubscriptionsFragment
import com.telmerio.vls.app.subscriptions.details.SubscriptionActivity
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.FragmentComponent
import galvivan.GalviVanFragment

/**
 * The base injectors fill only the fields of the shared bases; these entry points fill the own @Inject fields of
 * the screens built on them. HiltAppCompatActivity and HiltFragment call them right after the base injection.
 */
object ScreenInjectors {

    /**
     * Resolved from the activity's own Hilt component by EntryPoints.get, so only activities that
     * carry such a component can be passed to inject(Activity).
     */
    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface Activities {
        /**
         * Each overload takes exactly one screen class, so the reflective lookup finds at most one
         * match per screen; two overloads with the same parameter type would make the choice
         * depend on method order.
         */
        fun inject(activity: ChangeBadgeActivity)
        fun inject(activity: RegularizeActivity)
        fun inject(activity: ShopActivity)
        fun inject(activity: SubscribeActivity)
        fun inject(activity: SubscriptionActivity)
        fun inject(activity: TransactionDetailActivity)
    }

    /**
     * Resolved from the fragment's Hilt component, so the fragment must already be attached to a
     * Hilt-enabled host when inject(Fragment) runs.
     */
    @EntryPoint
    @InstallIn(FragmentComponent::class)
    interface Fragments {
        fun inject(fragment: AccountFragment)
        fun inject(fragment: BadgeNumberStepFragment)
        fun inject(fragment: BadgeStepFragment)
        fun inject(fragment: CardBrandFragment)
        fun inject(fragment: DeliveryAddressStepFragment)
        fun inject(fragment: DeliveryStepFragment)
        fun inject(fragment: DirectLinkFragment)
        fun inject(fragment: DoneStepFragment)
        fun inject(fragment: FlexCheckoutFragment)
        fun inject(fragment: GalviVanFragment)
        fun inject(fragment: GroupsOffersFragment)
        fun inject(fragment: InviteFriendFragment)
        fun inject(fragment: OfferStepFragment)
        fun inject(fragment: OffersFragment)
        fun inject(fragment: ParkStepFragment)
        fun inject(fragment: PaymentStepFragment)
        fun inject(fragment: PaymentsFragment)
        fun inject(fragment: ProofsStepFragment)
        fun inject(fragment: ShopsStepFragment)
        fun inject(fragment: SponsoringFragment)
        fun inject(fragment: SubscriptionsFragment)
    }

    /**
     * JvmStatic lets the Java bases call ScreenInjectors.inject(this) as a static method; Kotlin
     * picks this overload for any Activity.
     */
    @JvmStatic
    fun inject(activity: Activity) = inject(activity, EntryPoints.get(activity, Activities::class.java), Activities::class.java)

    /**
     * Chosen over the Activity overload by the static type Fragment, so dialog fragments and other
     * Fragment subclasses come here too.
     */
    @JvmStatic
    fun inject(fragment: Fragment) = inject(fragment, EntryPoints.get(fragment, Fragments::class.java), Fragments::class.java)

    /** Calls the entry point's overload for the screen's own class; screens without one have nothing more to fill. */
    private fun inject(screen: Any, injector: Any, type: Class<*>) {
        // Matching is by exact class equality, not assignability. A SubscribeActivity matches
        // inject(SubscribeActivity), but a subclass of SubscribeActivity matches nothing and gets
        // no extra injection. With no match, firstOrNull gives null and nothing is invoked. An
        // exception thrown inside the overload reaches the caller wrapped in
        // InvocationTargetException.
        type.methods.firstOrNull { it.parameterTypes.singleOrNull() == screen.javaClass }?.invoke(injector, screen)
    }
}
