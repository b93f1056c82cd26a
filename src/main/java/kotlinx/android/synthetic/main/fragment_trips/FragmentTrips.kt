// Accessors that the Kotlin Android Extensions plugin generated for res/layout/fragment_trips.xml;
// that plugin does not exist under Maven.
package kotlinx.android.synthetic.main.fragment_trips

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.telmerio.cyclocity.vls.core.widget.LoadingBar
import com.telmerio.vls.vilnius.R

// Null before onCreateView and after onDestroyView, as the generated accessors were.
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.trips_recycler_view: RecyclerView get() = find(R.id.trips_recycler_view)
val Fragment.loading_bar: LoadingBar get() = find(R.id.loading_bar)
