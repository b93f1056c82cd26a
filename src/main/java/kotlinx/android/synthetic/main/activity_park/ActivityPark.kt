// Accessors that the Kotlin Android Extensions plugin generated for res/layout/activity_park.xml;
// that plugin does not exist under Maven.
package kotlinx.android.synthetic.main.activity_park

import android.app.Activity
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.Toolbar

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
