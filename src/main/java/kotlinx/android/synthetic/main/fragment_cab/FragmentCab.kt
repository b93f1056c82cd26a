// Accessors that the Kotlin Android Extensions plugin generated for res/layout/fragment_cab.xml;
// that plugin does not exist under Maven.
package kotlinx.android.synthetic.main.fragment_cab

import android.view.View
import android.widget.Button
import android.widget.RadioButton
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.vilnius.R

// Null before onCreateView and after onDestroyView, as the generated accessors were.
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.streetInput: InputText get() = find(R.id.streetInput)
val Fragment.zipCodeInput: InputText get() = find(R.id.zipCodeInput)
val Fragment.cityInput: InputText get() = find(R.id.cityInput)
val Fragment.bikeNumberInput: InputText get() = find(R.id.bikeNumberInput)
val Fragment.commentInput: InputText get() = find(R.id.commentInput)
val Fragment.publicLocationButton: RadioButton get() = find(R.id.publicLocationButton)
val Fragment.privateLocationButton: RadioButton get() = find(R.id.privateLocationButton)
val Fragment.locationButton: Button get() = find(R.id.locationButton)
val Fragment.sendButton: Button get() = find(R.id.sendButton)
val Fragment.antiTheftSwitch: SwitchCompat get() = find(R.id.antiTheftSwitch)
