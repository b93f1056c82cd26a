/*
 * Hilt bindings for the personal identifier step in a fragment component. The presenter is exposed
 * as PersonalIdentifierStep, the fragment from the caster module as PersonalIdentifierStepView,
 * and the use case implementation as PersonalIdentifierUseCase. Each provider returns its argument
 * unchanged and only changes its type.
 */
package app.account.personalidentifier

import com.telmerio.vls.app.account.complete.step.personalIdentifier.PersonalIdentifierStepFragment
import com.telmerio.vls.app.account.complete.step.personalIdentifier.PersonalIdentifierStepPresenter
import app.accounts.PersonalIdentifierUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
class PersonalIdentifierStepModule {

    @Provides
    fun providePresenter(impl: PersonalIdentifierStepPresenter): PersonalIdentifierStep = impl

    @Provides
    fun provideView(fragment: PersonalIdentifierStepFragment): PersonalIdentifierStepView = fragment

    @Provides
    fun provideUseCase(impl: PersonalIdentifierUseCase.PersonalIdentifierUseCaseImpl): PersonalIdentifierUseCase = impl
}
