// Accessors that the Kotlin Android Extensions plugin generated for res/layout/subscribe_offer_step.xml;
// that plugin does not exist under Maven.
package kotlinx.android.synthetic.main.subscribe_offer_step

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.vilnius.R

// Null before onCreateView and after onDestroyView, as the generated accessors were.
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

/**
 * find's unchecked cast only takes effect where it is called, so if the layout holds another
 * widget type under this id, the getter throws ClassCastException.
 */
val Fragment.dateInput: InputText get() = find(R.id.dateInput)
val Fragment.timeInput: InputText get() = find(R.id.timeInput)
val Fragment.validateStep1Button: Button get() = find(R.id.validateStep1Button)
/**
 * The property names copy the R.id names exactly, which is why snake_case and camelCase are mixed;
 * renaming an id in the layout means renaming its accessor here.
 */
val Fragment.subscribe_step1_loading: LinearLayout get() = find(R.id.subscribe_step1_loading)
val Fragment.subscribe_step1_loading_switch: SwitchCompat get() = find(R.id.subscribe_step1_loading_switch)
val Fragment.subscribe_step1_loading_text: TextView get() = find(R.id.subscribe_step1_loading_text)
/**
 * The LinearLayout accessors return whole containers, so a visibility set on one applies to every
 * child view inside it.
 */
val Fragment.endDateLayout: LinearLayout get() = find(R.id.endDateLayout)
val Fragment.dateLayout: LinearLayout get() = find(R.id.dateLayout)
val Fragment.timeLayout: LinearLayout get() = find(R.id.timeLayout)
val Fragment.dateLTLayout: LinearLayout get() = find(R.id.dateLTLayout)
/**
 * Every access looks up the fragment's current view again, so a reference kept across
 * onDestroyView still points at the old hierarchy rather than the new one.
 */
val Fragment.text_offer_name: TextView get() = find(R.id.text_offer_name)
val Fragment.text_offer_description: TextView get() = find(R.id.text_offer_description)
val Fragment.text_offer_price: TextView get() = find(R.id.text_offer_price)
val Fragment.text_subscribe_step_1_end_date: TextView get() = find(R.id.text_subscribe_step_1_end_date)
val Fragment.text_subscribe_step_1_expire_date: TextView get() = find(R.id.text_subscribe_step_1_expire_date)
val Fragment.text_period_end_date: TextView get() = find(R.id.text_period_end_date)
