/*
 * Shows a three-step onboarding stepper. onCreate registers the activity as the stepper listener,
 * then rebuilds the steps. The OnStepEvent ON_CREATE handlers wire up each step's button when that
 * step is created. The system back press, the back click and all three step buttons end in
 * onBackClicked, which marks onboarding complete and closes the screen.
 */
package com.telmerio.vls.app.howto

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.telmerio.vls.ViewIds
import com.telmerio.vls.preferences.putPreference
import com.telmerio.vls.settings.Settings
import stepper.OnStepEvent
import stepper.Step
import stepper.StepEvent
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.stepper.StepperView

class HowToActivity : AppCompatActivity(), OnStepEvent.StepperListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_howto)


        // The listener is registered before recreateSteps(), so step events raised by it reach the
        // annotated handlers.
        with(findViewById<StepperView>(ViewIds.stepper_view)) {
            setOnStepChangedListener(this@HowToActivity)
            recreateSteps()
        }
    }

    @OnStepEvent(event = StepEvent.EventType.ON_CREATE, step = R.id.step_1)
    fun onCreateStep1() {
        // The product name is formatted into the step-1 feature text rather than being fixed in
        // the string resource.
        val productName = getString(R.string.product_name)
        findViewById<TextView>(ViewIds.step_1_feature_3).text = getString(R.string.howto_step_1_feature_3, productName)

        findViewById<TextView>(ViewIds.step_1_button).setOnClickListener(this::onStep1ButtonClicked)
    }

    @OnStepEvent(event = StepEvent.EventType.ON_CREATE, step = R.id.step_2)
    fun onCreateStep2()  {
        findViewById<TextView>(ViewIds.step_2_button).setOnClickListener(this::onStep2ButtonClicked)
    }

    @OnStepEvent(event = StepEvent.EventType.ON_CREATE, step = R.id.step_3)
    fun onCreateStep3()  {
        findViewById<TextView>(ViewIds.step_3_button).setOnClickListener(this::onStep3ButtonClicked)
    }

    /**
     * Only passes the call to the listener's default behaviour; the activity adds nothing of its
     * own on a step change.
     */
    override fun onStepChanged(step: Step) {
        super.onStepChanged(step)
    }

    override fun onBackPressed() {
        onBackClicked()
    }

    override fun onBackClicked() {
        // The flag is written before finish(), so every route that reaches here records onboarding
        // as complete.
        putPreference(Settings.onboardingComplete, true)
        finish()
    }

    private fun onStep1ButtonClicked(v: View) {
        onBackClicked()
    }

    private fun onStep2ButtonClicked(v: View) {
        onBackClicked()
    }

    private fun onStep3ButtonClicked(v: View) {
        onBackClicked()
    }

    override fun onNextClicked(v: View) {
        super.onNextClicked(v)
    }

}
