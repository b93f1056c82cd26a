// Accessors that the Kotlin Android Extensions plugin generated for res/layout/fragment_groups_offers.xml;
// that plugin does not exist under Maven.
package kotlinx.android.synthetic.main.fragment_groups_offers

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.telmerio.cyclocity.vls.core.widget.LoadingBar
import com.telmerio.vls.vilnius.R

// Null before onCreateView and after onDestroyView, as the generated accessors were.
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.recycler_view: RecyclerView get() = find(R.id.recycler_view)
val Fragment.loading_bar: LoadingBar get() = find(R.id.loading_bar)
val Fragment.main_content: CoordinatorLayout get() = find(R.id.main_content)
