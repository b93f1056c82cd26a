// Accessors that the Kotlin Android Extensions plugin generated for res/layout/subscribe_done_step.xml;
// that plugin does not exist under Maven.
package kotlinx.android.synthetic.main.subscribe_done_step

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.telmerio.vls.vilnius.R

// Null before onCreateView and after onDestroyView, as the generated accessors were.
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.description_1: TextView get() = find(R.id.description_1)
val Fragment.description_2: TextView get() = find(R.id.description_2)
val Fragment.navigateMapButton: Button get() = find(R.id.navigateMapButton)
