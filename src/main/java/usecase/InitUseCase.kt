/*
 * On each subscription it fetches the contract, stores it in AppConfig and only then marks itself
 * as initialized.
 */
package usecase

import app.api.ContractApi
import app.config2.AppConfig
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Loads the data every screen needs before it can show: the contract of the service.
 */
interface InitUseCase : UseCase.NoInputUseCase<Completable> {

    val isInitialized: Boolean

    class Impl @Inject constructor(
        private val behavior: AppConfig,
        private val contractApi: ContractApi
    ) : InitUseCase {

        /**
         * Stays false until a fetch succeeds; a failed fetch leaves it as it was.
         */
        override var isInitialized = false
            private set

        override fun execute(): Completable {
            // Only the first contract emitted is used; an empty stream ends in an error instead of
            // success.
            return contractApi.getContract()
                .firstOrError()
                .doOnSuccess {
                    behavior.updateContract(it)
                    isInitialized = true
                }
                .ignoreElement()
        }
    }
}
