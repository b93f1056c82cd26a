// Accessors that the Kotlin Android Extensions plugin generated for res/layout/activity_sign_up.xml;
// that plugin does not exist under Maven.
package kotlinx.android.synthetic.main.activity_sign_up.view

import android.view.View
import android.widget.TextView
import com.telmerio.vls.vilnius.R

val View.emailText: TextView get() = findViewById(R.id.emailText)
