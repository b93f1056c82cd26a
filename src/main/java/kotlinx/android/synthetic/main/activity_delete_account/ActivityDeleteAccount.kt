// Accessors that the Kotlin Android Extensions plugin generated for res/layout/activity_delete_account.xml;
// that plugin does not exist under Maven.
package kotlinx.android.synthetic.main.activity_delete_account

import android.app.Activity
import android.widget.Button
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.Toolbar
import com.telmerio.vls.widget.stepper.StepperView

val Activity.stepper_view: StepperView get() = findViewById(R.id.stepper_view)
val Activity.emailInput: InputText get() = findViewById(R.id.emailInput)
val Activity.validateButton: Button get() = findViewById(R.id.validateButton)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
