/*
 * Hilt module in the fragment component that wires the email-send screen. It binds the concrete
 * loader, sender and presenter classes to their contracts and reads the history item from the
 * hosting activity's intent. It also packages the loader and sender into one dependencies object.
 */
package app.reclamation.email

import android.app.Activity
import androidx.fragment.app.Fragment
import app.accounts.email.AccountLoader
import app.accounts.email.EmailSender
import app.extensions.mailData
import app.model2.HistoryItem
import com.telmerio.vls.app.reclamation.EmailSendFragment
import com.telmerio.vls.app.reclamation.EmailSendPresenter
import app.accounts.contract.AccountLoaderContract
import app.accounts.contract.EmailSenderContract
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
class EmailSendModule {

    /**
     * The !! throws NullPointerException when the launching intent carries no mail data, so the
     * activity must be started with it.
     */
    @Provides
    fun provideEmailSendArgs(activity: Activity): HistoryItem = activity.intent.mailData!!

    @Provides
    fun provideLoadData(impl: AccountLoader): AccountLoaderContract = impl

    @Provides
    fun providePresenter(impl: EmailSendPresenter): EmailSendPresenterContract = impl

    @Provides
    fun provideSendEmail(impl: EmailSender): EmailSenderContract = impl

    /**
     * Takes the contract-typed bindings above, so replacing an implementation in its own provider
     * also changes what this holder carries.
     */
    @Provides
    fun provideDependencies(loadData: AccountLoaderContract, sendEmail: EmailSenderContract): EmailSendDependencies =
            EmailSendDependenciesImpl(loadData, sendEmail)

    /**
     * Casts the injected fragment, so injecting into any fragment other than EmailSendFragment
     * throws ClassCastException.
     */
    @Provides
    fun provideView(fragment: Fragment): EmailSendView = fragment as EmailSendFragment

    /**
     * Plain holder implementing EmailSendDependencies; it is private, so only this module can
     * construct it.
     */
    private class EmailSendDependenciesImpl(
            override val loadData: AccountLoaderContract,
            override val sendEmail: EmailSenderContract)
        : EmailSendDependencies
}
