// Accessors that the Kotlin Android Extensions plugin generated for res/layout/subscribe_step_delivery_address.xml;
// that plugin does not exist under Maven.
package kotlinx.android.synthetic.main.subscribe_step_delivery_address

import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.vilnius.R

// Null before onCreateView and after onDestroyView, as the generated accessors were.
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.streetInput: InputText get() = find(R.id.streetInput)
val Fragment.complementAddressInput: InputText get() = find(R.id.complementAddressInput)
val Fragment.zipCodeInput: InputText get() = find(R.id.zipCodeInput)
val Fragment.cityInput: InputText get() = find(R.id.cityInput)
val Fragment.countrySpinner: AppCompatSpinner get() = find(R.id.countrySpinner)
val Fragment.validateDeliveryAddressButton: Button get() = find(R.id.validateDeliveryAddressButton)
