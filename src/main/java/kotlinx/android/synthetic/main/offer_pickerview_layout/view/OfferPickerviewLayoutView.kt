// Accessors that the Kotlin Android Extensions plugin generated for res/layout/offer_pickerview_layout.xml;
// that plugin does not exist under Maven.
package kotlinx.android.synthetic.main.offer_pickerview_layout.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.stepper.StepperIndicatorView

val View.listView: RecyclerView get() = findViewById(R.id.listView)
val View.stepperIndicatorView: StepperIndicatorView get() = findViewById(R.id.stepperIndicatorView)
