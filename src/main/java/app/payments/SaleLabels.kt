/*
 * Maps sale kinds and statuses to Android string and color resource ids used when rendering sales.
 * Both label methods use a `when` with no else branch over the enums, so adding an enum constant
 * stops compilation until a label is mapped here. Status colors have only four explicit cases and
 * a fallback.
 */
package app.payments

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.telmerio.vls.vilnius.R
import ledger.Sale2.SaleKind
import ledger.SaleStatus

internal object SaleLabels {

    /**
     * Accepts a null kind and returns a dedicated label for it instead of failing; every non-null
     * SaleKind has its own string.
     */
    @StringRes
    fun getNatureLabel(nature: SaleKind?): Int {
        return when (nature) {
            null -> R.string.sale_nature_null
            SaleKind.SUBSCRIPTION -> R.string.subscrip
            SaleKind.BIKE -> R.string.sale_nature_bike
            SaleKind.CAUTION -> R.string.caution
            SaleKind.RENEWAL -> R.string.renewal
            SaleKind.CONSUMPTION -> R.string.consumption
            SaleKind.EQUIPMENT -> R.string.sale_nature_equipment
            SaleKind.INSURANCE -> R.string.sale_nature_insurance
            SaleKind.NEW_BADGE -> R.string.edit_badge
            SaleKind.REFUND -> R.string.sale_nature_refund
            SaleKind.OPTION -> R.string.sale_nature_option
            SaleKind.CONSUMPTION_REDUCTION -> R.string.consumption_reduction
            SaleKind.SUBSCRIPTION_REDUCTION -> R.string.subscription_reduction
            SaleKind.RENEWAL_REDUCTION -> R.string.renewal_reduction
            SaleKind.SERVICE -> R.string.service
            SaleKind.DEBIT_RECOVERY -> R.string.debit_recovery
            SaleKind.CREDIT_RECOVERY -> R.string.credit_recovery
            SaleKind.REGULARIZATION -> R.string.regularization
        }
    }

    /**
     * Callers must pass a non-null status, unlike getNatureLabel.
     */
    @StringRes
    fun getStatusLabel(status: SaleStatus): Int {
        return when (status) {
            SaleStatus.CANCELLED -> R.string.transaction_status_cancelled
            SaleStatus.UNKNOWN -> R.string.transaction_status_unknown
            SaleStatus.TO_CONTROL -> R.string.transaction_status_to_control
            SaleStatus.DOING -> R.string.doing
            SaleStatus.TO_DO -> R.string.todo
            SaleStatus.TO_INVOICE -> R.string.to_invoice
            SaleStatus.PAID -> R.string.paid
            SaleStatus.PAYBACKED -> R.string.paybacked
            SaleStatus.PARTIALLY_PAYBACKED -> R.string.paybacked_partially
            SaleStatus.REJECTED -> R.string.rejected
        }
    }

    /**
     * Paid uses the activated control color, full and partial paybacks share the primary color,
     * rejected uses the error color, and every other status falls back to the platform's black.
     */
    @ColorRes
    fun getStatusColor(status: SaleStatus): Int {
        return when (status) {
            SaleStatus.PAID -> R.color.colorControlActivated
            SaleStatus.PAYBACKED -> R.color.colorPrimary
            SaleStatus.PARTIALLY_PAYBACKED -> R.color.colorPrimary
            SaleStatus.REJECTED -> R.color.colorError
            else -> android.R.color.black
        }
    }

}
