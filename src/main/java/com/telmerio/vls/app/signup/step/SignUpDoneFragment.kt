/*
 * Shows the last sign-up step, whose text and buttons depend on whether the shared sign-up data
 * targets the subscribe screen. onViewCreated reads that data, picks the description, shows the
 * offers button only outside the subscribe flow and wires the done button. The done button
 * advances the activity's StepperView, and the offers button starts navigation to the offers
 * destination and then finishes. Views come through an id-keyed cache that is emptied in
 * onDestroyView.
 */
package com.telmerio.vls.app.signup.step

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.signup.SignUpModule.Data as SignUpData
import com.telmerio.vls.app.subscribe.SubscribeActivity
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.stepper.StepperView
import app.extensions.startNavigation
import views.setVisible
import javax.inject.Inject

class SignUpDoneFragment : SignUpStepFragment() {

    @Inject
    lateinit var data: SignUpData

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // True only when targetClass holds exactly SubscribeActivity's class; a null or any other
        // class gives false.
        val isSubscribeFlow = data.targetClass.value == SubscribeActivity::class.java

        (findCachedViewById(ViewIds.descriptionText) as TextView).setText(
            if (isSubscribeFlow) {
                R.string.create_account_step_4_description_1
            } else {
                R.string.create_account_step_4_description_2
            }
        )

        val showOffersButton = (findCachedViewById(ViewIds.showOffersButton) as Button).apply {
            this.setVisible(!isSubscribeFlow)

            this.setOnClickListener { onShowOffersClick(this) }
        }

        (findCachedViewById(ViewIds.doneButton) as Button).apply {
            this.setOnClickListener {
                handleNextClick(isSubscribeFlow)
            }
        }
    }

    /**
     * With the flag set, the stepper is advanced directly; otherwise navigateBack runs, which also
     * calls goNext on the same stepper.
     */
    private fun handleNextClick(isSubscribeFlow: Boolean) {
        if (isSubscribeFlow) {
            requireActivity().findViewById<StepperView>(ViewIds.stepper_view).apply {
                goNext()
            }
        } else {
            navigateBack()
        }
    }

    private fun onShowOffersClick(view: View) {
        navigateToOffers()
    }

    fun navigateToOffers() {
        // Starts the offers destination first, then ends this screen through finish.
        appCompatActivity.startNavigation(R.id.nav_offers)
        this@SignUpDoneFragment.finish()
    }

    // Moving on from the last step ends the stepper, which hands the result back through the
    // activity's onBackClicked.
    fun navigateBack() {
        requireActivity().findViewById<StepperView>(ViewIds.stepper_view).goNext()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sign_up_done_step, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        viewCache.clear()
    }

    val viewCache: MutableMap<Int, View> = mutableMapOf()

    // Looks the view up in the fragment's view once and caches it by id.
    fun findCachedViewById(id: Int): View? {
        // On a miss while there is no view (before onCreateView or after onDestroyView) it returns
        // null and caches nothing, so a later call looks the view up again.
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }
}
