// Accessors that the Kotlin Android Extensions plugin generated for res/layout/contents_dialog.xml;
// that plugin does not exist under Maven.
package kotlinx.android.synthetic.main.contents_dialog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.telmerio.cyclocity.vls.core.widget.LoadingBar
import com.telmerio.vls.vilnius.R

// Null before onCreateView and after onDestroyView, as the generated accessors were.
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.textView: TextView get() = find(R.id.textView)
val Fragment.loadingBar: LoadingBar get() = find(R.id.loadingBar)
