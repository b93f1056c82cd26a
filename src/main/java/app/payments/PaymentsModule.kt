/*
 * Binds the payments screen's abstractions to concrete types in each fragment component. Balance
 * and transaction use cases come from their implementations, the presenter is exposed through its
 * contract, and the view is the fragment itself, obtained through the caster module's cast.
 */
package app.payments

import app.account4.AccountUseCase
import app.account4.PaymentsUseCase
import com.telmerio.vls.app.payments.PaymentsFragment
import com.telmerio.vls.app.payments.PaymentsPresenter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
@Suppress("unused")
internal class PaymentsModule {

    @Provides
    fun provideGetBalance(impl: AccountUseCase.RepositoryAccountUseCase): AccountUseCase {
        return impl
    }

    @Provides
    fun provideGetTransactions(impl: PaymentsUseCase.PaymentsUseCaseImpl): PaymentsUseCase {
        return impl
    }

    @Provides
    fun providePresenter(impl: PaymentsPresenter): PaymentsPresenterContract {
        return impl
    }

    /**
     * Wraps the two bound use cases in one anonymous holder, so consumers take a single dependency
     * instead of two.
     */
    @Provides
    fun provideUseCases(getBalance: AccountUseCase, getTransactions: PaymentsUseCase): PaymentsUseCases {
        return object : PaymentsUseCases {
            override val balance: AccountUseCase = getBalance
            override val transactions: PaymentsUseCase = getTransactions
        }
    }

    @Provides
    fun provideView(fragment: PaymentsFragment): PaymentsView {
        return fragment
    }

}
