package app.reclamation.email

import contracts.AccountLoaderContract
import contracts.EmailSenderContract

/**
 * Bundles the account loader and email sender behind one injectable type.
 */
interface EmailSendDependencies {

    val loadData: AccountLoaderContract

    val sendEmail: EmailSenderContract
}
