// Accessors that the Kotlin Android Extensions plugin generated for res/layout/station_event_item.xml;
// that plugin does not exist under Maven.
package kotlinx.android.synthetic.main.station_event_item.view

import android.view.View
import android.widget.TextView
import com.telmerio.vls.vilnius.R

val View.detailTitle: TextView get() = findViewById(R.id.detailTitle)
val View.detailDescription: TextView get() = findViewById(R.id.detailDescription)
