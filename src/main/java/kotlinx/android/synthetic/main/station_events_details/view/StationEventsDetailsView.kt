// Accessors that the Kotlin Android Extensions plugin generated for res/layout/station_events_details.xml;
// that plugin does not exist under Maven.
package kotlinx.android.synthetic.main.station_events_details.view

import android.view.View
import android.widget.TextView
import com.telmerio.vls.vilnius.R

val View.detailTitle: TextView get() = findViewById(R.id.detailTitle)
val View.detailDescription: TextView get() = findViewById(R.id.detailDescription)
