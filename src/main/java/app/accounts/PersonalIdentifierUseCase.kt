/*
 * Validates a personal identifier as a Completable. It completes only when the document type is
 * DNI and CdrCodeValidator accepts the value; every other case fails with
 * InvalidPersonalIdentifier.
 */
package app.accounts

import app.accounts.update.AccountsException
import app.config2.DocumentType
import app.validation.CdrCodeValidator
import usecase.UseCase
import io.reactivex.Completable
import javax.inject.Inject

interface PersonalIdentifierUseCase : UseCase<PersonalIdentifierUseCase.Input, Completable> {

    data class Input(val type: DocumentType?, val value: String)

    class PersonalIdentifierUseCaseImpl @Inject constructor() : PersonalIdentifierUseCase {

        /**
         * A null type or any type other than DNI fails without running the validator. A new
         * validator is built on each call, so the impl keeps no state between calls.
         */
        override fun execute(input: Input): Completable =
            if (input.type == DocumentType.DNI) {
                if (CdrCodeValidator().isValid(input.value)) Completable.complete() else Completable.error(AccountsException.InvalidPersonalIdentifier())
            } else Completable.error(AccountsException.InvalidPersonalIdentifier())
    }
}
