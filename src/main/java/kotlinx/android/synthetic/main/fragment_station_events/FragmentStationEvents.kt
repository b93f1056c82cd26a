// Accessors that the Kotlin Android Extensions plugin generated for res/layout/fragment_station_events.xml;
// that plugin does not exist under Maven.
package kotlinx.android.synthetic.main.fragment_station_events

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.telmerio.cyclocity.vls.core.widget.LoadingBar
import com.telmerio.vls.vilnius.R

// Null before onCreateView and after onDestroyView, as the generated accessors were.
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.eventsList: RecyclerView get() = find(R.id.eventsList)
val Fragment.loadingBar: LoadingBar get() = find(R.id.loadingBar)
