// Accessors that the Kotlin Android Extensions plugin generated for res/layout/complete_account_step_5.xml;
// that plugin does not exist under Maven.
package kotlinx.android.synthetic.main.complete_account_step_5

import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.vilnius.R

// Null before onCreateView and after onDestroyView, as the generated accessors were.
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.phoneInput: InputText get() = find(R.id.phoneInput)
val Fragment.validateButtonStep5: Button get() = find(R.id.validateButtonStep5)
