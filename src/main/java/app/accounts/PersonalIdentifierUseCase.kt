package app.accounts

import app.accounts.update.AccountsException
import app.config2.DocumentType
import app.validation.CdrCodeValidator
import usecase.UseCase
import fo.b_2
import javax.inject.Inject

interface PersonalIdentifierUseCase : UseCase<PersonalIdentifierUseCase.Input, b_2> {

    data class Input(val type: DocumentType?, val value: String)

    class PersonalIdentifierUseCaseImpl @Inject constructor() : PersonalIdentifierUseCase {

        /**
         * Only DNI is accepted; any other type, including null, fails with
         * InvalidPersonalIdentifier without checking the value.
         */
        override fun execute(input: Input): b_2 =
            if (input.type == DocumentType.DNI) {
                if (CdrCodeValidator().isValid(input.value)) b_2.h() else b_2.p(AccountsException.InvalidPersonalIdentifier())
            } else b_2.p(AccountsException.InvalidPersonalIdentifier())
    }
}
