/*
 * Wires the preferences dialog in the fragment component. The view and actions map to
 * PreferencesFragment and PreferencesPresenter. The optional Reward2 and the required Account2 are
 * read from the fragment's arguments bundle. UpdateRewardUseCase.Impl and UpdateAccount end up in
 * one PreferencesDependencies holder.
 */
package preferences

import payment.Account2
import app.account.usecase.UpdateAccount
import com.telmerio.vls.app.account.dialog.preferences.PreferencesFragment
import com.telmerio.vls.app.account.dialog.preferences.PreferencesPresenter
import dagger.Module
import dagger.Provides
import app.extensions.getAccount
import app.extensions.getRewardOrNull
import app.model3.Reward2
import updatereward.UpdateRewardUseCase
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/**
 * Every provider here is unscoped, so Dagger invokes it again for each request within the
 * fragment.
 */
@InstallIn(FragmentComponent::class)
@Module
class PreferencesModule {

    /*
    Present layer
     */

    @Provides
    fun provideView(fragment: PreferencesFragment): PreferencesView = fragment

    /**
     * Consumers of PreferencesActions receive the presenter through its interface type only.
     */
    @Provides
    fun providePreferences(impl: PreferencesPresenter): PreferencesActions = impl

    /**
     * Yields null when the fragment has no arguments or when getRewardOrNull finds no reward.
     * Anything injecting Reward2? must handle absence.
     */
    @Provides
    fun getArgumentsItem(fragment: PreferencesFragment): Reward2? = fragment.arguments?.let { it.getRewardOrNull() }

    // The fragment arguments must carry the account
    @Provides
    fun getAccount(fragment: PreferencesFragment): Account2 = fragment.arguments?.getAccount()
        ?: throw NullPointerException("null cannot be cast to non-null type com.telmerio.cyclocity.vls.core.domain.model.account.Account")

    /*
    Domain layer
     */

    @Provides
    fun provideUpdateReward(impl: UpdateRewardUseCase.Impl): UpdateRewardUseCase = impl

    /**
     * Each call returns a new anonymous holder with the two use cases fixed at construction.
     */
    @Provides
    fun providePreferencesDependencies(
        updateReward: UpdateRewardUseCase,
        patchAccount: UpdateAccount
    ): PreferencesDependencies = object : PreferencesDependencies {
        // The fields take the provider parameters, which shadow the same names inside the object
        // body.
        override val updateReward: UpdateRewardUseCase = updateReward
        override val patchAccount: UpdateAccount = patchAccount
    }
}
