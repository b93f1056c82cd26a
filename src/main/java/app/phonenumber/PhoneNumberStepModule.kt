/*
 * Binds the phone number step presenter to its contract and exposes the fragment, obtained through
 * the caster module's cast, as the step's view in each fragment component.
 */
package app.phonenumber

import com.telmerio.vls.app.account.complete.step.phonenumber.PhoneNumberStepFragment
import com.telmerio.vls.app.account.complete.step.phonenumber.PhoneNumberStepPresenter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
@Suppress("unused")
internal class PhoneNumberStepModule {

    @Provides
    fun providePresenter(impl: PhoneNumberStepPresenter): PhoneNumberStepPresenterContract {
        return impl
    }

    @Provides
    fun provideView(fragment: PhoneNumberStepFragment): PhoneNumberStepView {
        return fragment
    }

}
