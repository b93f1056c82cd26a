/*
 * Use case that deletes an uploaded attachment. It passes the document's id to
 * AttachmentRepository.deleteAttachment and returns that Completable without adding threading or
 * error handling.
 */
package app.usecase.payment

import app.service.AttachmentRepository
import document.DeprecatedDocument2
import usecase.UseCase
import javax.inject.Inject

interface PaymentRequestUseCase : UseCase<DeprecatedDocument2, io.reactivex.Completable> {
    class PaymentRequestUseCaseImpl @Inject constructor(
            private val repository: AttachmentRepository
    ) : PaymentRequestUseCase {
        override fun execute(input: DeprecatedDocument2): io.reactivex.Completable = repository.deleteAttachment(input.id)
    }
}
