/*
 * Use case that hands one Attachment to AttachmentRepository.uploadAttachment. It returns the
 * resulting document Observable unchanged, adding no threading or error handling.
 */
package app.usecase.payment

import app.service.AttachmentRepository
import document.Attachment
import document.DeprecatedDocument2
import usecase.UseCase
import javax.inject.Inject

interface PaymentListUseCase : UseCase<Attachment, io.reactivex.Observable<DeprecatedDocument2>> {
    class PaymentListUseCaseImpl @Inject constructor(
            private val repository: AttachmentRepository
    ) : PaymentListUseCase {
        override fun execute(input: Attachment): io.reactivex.Observable<DeprecatedDocument2> = repository.uploadAttachment(input)
    }
}
