/*
 * Bundles the account loader and the email sender contracts so the email-send screen receives both
 * together.
 */
package app.reclamation.email

import app.accounts.contract.AccountLoaderContract
import app.accounts.contract.EmailSenderContract

interface EmailSendDependencies {

    val loadData: AccountLoaderContract

    val sendEmail: EmailSenderContract
}
