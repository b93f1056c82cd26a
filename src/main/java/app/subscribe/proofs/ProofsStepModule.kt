/*
 * Hilt module, scoped to the fragment component, that wires the proofs step. It binds the
 * presenter and view interfaces, maps each account and payment use case interface to its
 * implementation, and packs the four use cases into a ProofsStepDependencies object. The view
 * binding casts the host fragment, so it works only inside a ProofsStepFragment.
 */
package app.subscribe.proofs

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

import com.telmerio.vls.app.subscribe.step.proofs.ProofsStepFragment
import com.telmerio.vls.app.subscribe.step.proofs.ProofsStepPresenter
import checkout2.CheckoutUseCase
import app.usecase.payment.AccountDataUseCase
import app.usecase.payment.PaymentListUseCase
import app.usecase.payment.PaymentRequestUseCase

@InstallIn(FragmentComponent::class)
@Module
class ProofsStepModule {

    @Provides
    fun providePresenter(impl: ProofsStepPresenter): ProofsStepPresenter2 {
        return impl
    }

    @Provides
    fun provideProofsDependencies(
            loadData: CheckoutUseCase,
            downloadProofModel: AccountDataUseCase,
            uploadProof: PaymentListUseCase,
            deleteProof: PaymentRequestUseCase,
    ): ProofsStepDependencies {
        return ProofsStepDependenciesImpl(loadData, downloadProofModel, uploadProof, deleteProof)
    }

    /**
     * Resolves only when the injecting fragment is a ProofsStepFragment; otherwise the cast
     * throws.
     */
    @Provides
    fun provideView(fragment: Fragment): ProofsStepView {
        return ProofsStepFragments.asProofsStep(fragment)
    }

    @Provides

    fun provideDownloadProof(impl: AccountDataUseCase.AccountDataUseCaseImpl): AccountDataUseCase {
        return impl
    }

    @Provides

    fun provideUploadProof(impl: PaymentListUseCase.PaymentListUseCaseImpl): PaymentListUseCase {
        return impl
    }

    @Provides

    fun provideDeleteProof(impl: PaymentRequestUseCase.PaymentRequestUseCaseImpl): PaymentRequestUseCase {
        return impl
    }

    /**
     * Exposes the use cases under the names the step uses; each getter returns its constructor
     * parameter unchanged.
     */
    class ProofsStepDependenciesImpl(
        override val loadData: CheckoutUseCase,
        private val downloadProofModel: AccountDataUseCase,
        private val uploadProof: PaymentListUseCase,
        private val deleteProof: PaymentRequestUseCase,
    ) : ProofsStepDependencies {

        override val downloadModel: AccountDataUseCase
            get() = downloadProofModel

        override val deleteModel: PaymentRequestUseCase
            get() = deleteProof

        override val uploadModel: PaymentListUseCase
            get() = uploadProof
    }
}
