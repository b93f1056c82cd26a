// Accessors that the Kotlin Android Extensions plugin generated for res/layout/fragment_payments.xml;
// that plugin does not exist under Maven.
package kotlinx.android.synthetic.main.fragment_payments

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.telmerio.cyclocity.vls.core.widget.LoadingBar
import com.telmerio.vls.vilnius.R

// Null before onCreateView and after onDestroyView, as the generated accessors were.
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.rv_transaction: RecyclerView get() = find(R.id.rv_transaction)
val Fragment.ll_action_price_help: LinearLayout get() = find(R.id.ll_action_price_help)
val Fragment.pb_loading_content: LoadingBar get() = find(R.id.pb_loading_content)
val Fragment.loadingBar: LoadingBar get() = find(R.id.loadingBar)
val Fragment.tv_value_payment_ready: TextView get() = find(R.id.tv_value_payment_ready)
val Fragment.tv_payment_ready_desc: TextView get() = find(R.id.tv_payment_ready_desc)
val Fragment.tv_value_payment_due: TextView get() = find(R.id.tv_value_payment_due)
val Fragment.credit_layout: LinearLayout get() = find(R.id.credit_layout)
val Fragment.due_layout: LinearLayout get() = find(R.id.due_layout)
