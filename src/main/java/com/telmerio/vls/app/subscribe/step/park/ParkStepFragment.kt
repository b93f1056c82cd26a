/*
 * Presents the park-choice step of a subscription stepper as a fragment that serves as the
 * ParkView of an injected ParkPresenter2. The presenter is attached in onAttach. The spinner, its
 * filtering adapter and the opt-in switch are wired in onViewCreated, and the presenter then
 * pushes parks, the opt-in price, failures and loaded packages back through the view methods. The
 * stepper drives the two StepWork methods: the initialize one loads the opt-in options, and the
 * validate one checks and stores the chosen park. Flipping the opt-in empties the adapter and asks
 * the presenter to select or deselect the park options.
 */
package com.telmerio.vls.app.subscribe.step.park

import com.telmerio.vls.app.base.BaseStepFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.subscribe.PackageSelectionListener
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.stepper.StepperView
import io.reactivex.Completable
import javax.inject.Inject
import app.offer.PackageInfo2
import park.Park2
import parkstep.ParkAdapter
import parkstep.ParkPresenter2
import parkstep.ParkView
import stepper.StepEvent
import stepper.StepWork
import ui.AppUtils
import app.util.FormatUtils
import views.ViewUtils

class ParkStepFragment : BaseStepFragment(), ParkView {

    @Inject
    override lateinit var presenter: ParkPresenter2

    /**
     * Reads the spinner's current item, and the cast throws when nothing is selected, so
     * isSelectionValid must be checked first.
     */
    override val selectedPark: Park2
        get() = requireView().findViewById<Spinner>(ViewIds.parkSpinner).selectedItem as Park2

    override val isSelectionValid: Boolean
        get() = ViewUtils.hasSelection(requireView().findViewById(ViewIds.parkSpinner) as Spinner)

    private lateinit var mParkAdapter: ParkAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.subscribe_park_step, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Formats the price with the shared formatter and places it as the argument of the opt-in
     * label string.
     */
    override fun showOptInPrice(price: Double) {
        val value = FormatUtils.Formatter.instance.formatCurrencyWithoutZeroes(price)
        requireView().findViewById<TextView>(ViewIds.subscribe_step_2_optin_price).text =
                getString(R.string.subscribe_step_2_park_optin_ebike, value)
    }

    override fun showFailureDialog() {
        AppUtils.showInfoRes(hostActivity, R.string.subscribe_step_2_park_fail)
                .setTitle(R.string.subscribe_step_1_title)
    }

    /**
     * If the host activity does not implement PackageSelectionListener, the loaded package is
     * silently dropped.
     */
    override fun onPackageLoaded(pkg: PackageInfo2) {
        (activity as? PackageSelectionListener)?.onPackageSelected(pkg)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Binds the presenter before any view exists; view methods that call requireView throw
        // until onCreateView has returned.
        attachPresenter(presenter, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created only here, so a showParks call that arrives before this line
        // would hit an uninitialized lateinit.
        mParkAdapter = ParkAdapter(hostActivity)
        // While the opt-in is checked, only parks with electric support are listed
        mParkAdapter.setFilter {
            // The switch is looked up on every evaluation, so the filter always uses the current
            // checked state. Because of requireView, the filter may only run while the view
            // exists.
            val optInToggle = requireView().findViewById<SwitchCompat>(ViewIds.subscribe_step_2_optin_switch)
            !optInToggle.isChecked || it.hasElectricSupport
        }

        requireView().findViewById<Spinner>(ViewIds.parkSpinner).also {
            it.adapter = mParkAdapter
        }

        requireView().findViewById<SwitchCompat>(ViewIds.subscribe_step_2_optin_switch)
                .setOnCheckedChangeListener { _, isChecked ->
                    mParkAdapter.clear()
                    // The adapter is emptied before the presenter changes the option selection,
                    // and the filter reads the new switch state the next time it runs.
                    presenter.setAllParksSelected(isChecked)
                }

        val stepper = hostActivity.findViewById<StepperView>(ViewIds.stepperView)
        // Binds the stepper's next action to this step's validate button.
        stepper.attachNextClick(requireView().findViewById<Button>(ViewIds.validateStepParkButton))
    }

    override fun showParks(parks: List<Park2>) {
        mParkAdapter.parks = parks
    }

    /**
     * Completes once the opt-in options are loaded and their summed price is shown. It fails if
     * loading fails.
     */
    @StepWork(work = StepEvent.WorkType.INITIALIZE)
    fun initializeStep(): Completable {
        return presenter.loadParkOptions()
    }

    /**
     * Fails with a validation error and shows the failure dialog when no park is selected.
     * Otherwise the chosen park is stored.
     */
    @StepWork(work = StepEvent.WorkType.VALIDATE)
    fun validateStep(): Completable {
        return presenter.validateStep()
    }
}
