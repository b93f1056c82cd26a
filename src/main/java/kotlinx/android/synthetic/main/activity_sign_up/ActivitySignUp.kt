// Accessors that the Kotlin Android Extensions plugin generated for res/layout/activity_sign_up.xml;
// that plugin does not exist under Maven.
package kotlinx.android.synthetic.main.activity_sign_up

import android.app.Activity
import com.telmerio.cyclocity.vls.core.widget.LoadingBar
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.Toolbar
import com.telmerio.vls.widget.stepper.StepperIndicatorView
import com.telmerio.vls.widget.stepper.StepperView

val Activity.stepper_view: StepperView get() = findViewById(R.id.stepper_view)
val Activity.stepperIndicator: StepperIndicatorView get() = findViewById(R.id.stepperIndicator)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.loadingBar: LoadingBar get() = findViewById(R.id.loadingBar)
