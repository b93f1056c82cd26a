/*
 * Binds the invite-friend screen inside the fragment component. LastRewardWithHistory and
 * PromoCodeRedeemer back the two use-case interfaces. Those are wrapped into one
 * InviteFriendDependencies holder. The view resolves to the InviteFriendFragment obtained by
 * casting the component's Fragment, and the actions resolve to InviteFriendPresenter.
 */
package invite

import com.telmerio.vls.app.reward.invite.InviteFriendFragment
import com.telmerio.vls.app.reward.invite.InviteFriendPresenter
import dagger.Module
import dagger.Provides
import app.rewards.LastRewardWithHistory
import app.rewards.PromoCodeRedeemer
import rewards.InviteFriendUseCase
import rewards.LoadRewardUseCase
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
class InviteFriendModule {

    /*
    Domain layer
     */

    @Provides
    fun provideLoadReward(impl: LastRewardWithHistory): LoadRewardUseCase = impl

    /**
     * PromoCodeRedeemer must implement InviteFriendUseCase for this binding to compile.
     */
    @Provides
    fun provideInviteFriend(impl: PromoCodeRedeemer): InviteFriendUseCase = impl

    /**
     * There is no scope annotation, so each injection builds a new anonymous holder. Its two
     * fields are fixed to the instances passed in.
     */
    @Provides
    fun provideDependencies(
        loadReward: LoadRewardUseCase,
        inviteFriend: InviteFriendUseCase
    ): InviteFriendDependencies = object : InviteFriendDependencies {
        override val loadReward: LoadRewardUseCase = loadReward
        override val inviteFriend: InviteFriendUseCase = inviteFriend
    }

    /*
    Present layer
     */

    @Provides
    fun provideView(fragment: InviteFriendFragment): InviteFriendView = fragment

    /**
     * Whatever requests InviteFriendActions gets the presenter itself, typed only through the
     * actions interface.
     */
    @Provides
    fun provideInviteFriendActions(impl: InviteFriendPresenter): InviteFriendActions = impl

}
