// Accessors that the Kotlin Android Extensions plugin generated for res/layout/activity_reset_password.xml;
// that plugin does not exist under Maven.
package kotlinx.android.synthetic.main.activity_reset_password.view

import android.view.View
import android.widget.TextView
import com.telmerio.vls.vilnius.R

val View.verifyEmail: TextView get() = findViewById(R.id.verifyEmail)
