/*
 * Confirmation dialog showing an account's payment details. It toggles the valid and invalid
 * sections, fills the title and account number according to the payment method, and shows the card
 * expiry when one exists. The layout is set in init before listeners and fields, because both look
 * up views inside it. The confirm button reports OK and then dismisses the dialog.
 */
package dialogs

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.config2.PaymentType
import app.util.FormatUtils
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import payment.Account2
import ui.dialog.ConfirmDialog
import views.setVisible

internal class PaymentInfoDialog(context: Context, private var account: Account2) : ConfirmDialog(context) {

    init {
        // Must run first, because the findViewById calls in the next two steps find no views until
        // the content is set.
        setContentView(R.layout.dialog_payment_infos)
        setupListeners()
        populateFields()
    }

    private fun populateFields() {
        val payment = account.payment

        // Exactly one of the two sections is visible, chosen by payment.isValid.
        findViewById<LinearLayout>(ViewIds.paymentInfosValidLayout).setVisible(payment.isValid)
        findViewById<LinearLayout>(ViewIds.paymentInfosInvalidLayout).setVisible(!payment.isValid)

        // ADP shows the IBAN and CB shows the card number; for example, a CB payment sets the
        // title to the card label and accountNumber to cardNumber.
        if (payment.method == PaymentType.ADP) {
            findViewById<TextView>(ViewIds.title).text = context.getString(R.string.payment_method_adp)
            findViewById<TextView>(ViewIds.accountNumber).text = payment.iban
        } else if (payment.method == PaymentType.CB) {
            findViewById<TextView>(ViewIds.title).text = context.getString(R.string.payment_method_cb)
            findViewById<TextView>(ViewIds.accountNumber).text = payment.cardNumber
        } else {
            // Any other method uses its enum constant name as the title and clears the number; a
            // null method leaves the title empty.
            findViewById<TextView>(ViewIds.title).text = payment.method?.name
            findViewById<TextView>(ViewIds.accountNumber).text = null
        }

        // A null expiry date skips formatting and leaves the expiry field empty; otherwise the
        // formatted date is inserted into the string resource.
        val formattedDate = payment.cardExpirationDate?.let { FormatUtils.Formatter2.formatDate(it) }
        if (formattedDate != null) {
            findViewById<TextView>(ViewIds.expirationDate).text = context.getString(R.string.credit_card_expire_date, formattedDate)
        } else {
            findViewById<TextView>(ViewIds.expirationDate).text = null
        }
    }

    private fun setupListeners() {
        findViewById<Button>(ViewIds.confirmButton).setOnClickListener {
            setResult(ConfirmDialog.DialogAction.OK)
            dismiss()
        }
    }

}
