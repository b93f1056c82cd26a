/*
 * Hilt module installed per fragment that gives the payment step its presenter and its view, and
 * builds a PaymentUseCases bundle from use cases injected one by one.
 */
package paymentstep

import androidx.fragment.app.Fragment
import app.account.usecase.GetAccount
import app.transactions.GetSales
import checkout2.ActionCompletionUseCase
import checkout2.ActionUseCase
import checkout2.CheckoutUseCase
import com.telmerio.vls.app.subscribe.step.payment.PaymentStepFragment
import com.telmerio.vls.app.subscribe.step.payment.PaymentStepPresenter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
class PaymentStepModule {

    @Provides
    fun bindPresenter(impl: PaymentStepPresenter): PaymentPresenter = impl

    /**
     * The cast throws ClassCastException when the fragment of this component is not a
     * PaymentStepFragment.
     */
    @Provides
    fun bindView(fragment: Fragment): PaymentStepView = fragment as PaymentStepFragment

    /**
     * Wraps the five injected use cases in an anonymous PaymentUseCases; downloadCGAU is requested
     * as GetSales.GetSalesImpl and exposed only as GetSales.
     */
    @Provides
    fun provideUseCases(
        checkout: CheckoutUseCase,
        loadPackage: ActionUseCase,
        getAccount: GetAccount,
        downloadCGAU: GetSales.GetSalesImpl,
        subscribeOffer: ActionCompletionUseCase
    ): PaymentUseCases = object : PaymentUseCases {
        override val checkout: CheckoutUseCase = checkout
        override val loadPackage: ActionUseCase = loadPackage
        override val getAccount: GetAccount = getAccount
        override val downloadCGAU: GetSales = downloadCGAU
        override val subscribeOffer: ActionCompletionUseCase = subscribeOffer
    }
}
