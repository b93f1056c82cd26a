// Accessors that the Kotlin Android Extensions plugin generated for res/layout/bike_section_item.xml;
// that plugin does not exist under Maven.
package kotlinx.android.synthetic.main.bike_section_item.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.telmerio.vls.vilnius.R

val View.sectionHeader: LinearLayout get() = findViewById(R.id.sectionHeader)
val View.iconChevron: ImageView get() = findViewById(R.id.iconChevron)
val View.sectionTitle: TextView get() = findViewById(R.id.sectionTitle)
val View.sectionCount: TextView get() = findViewById(R.id.sectionCount)
