/*
 * Shows the subscription flow's delivery choices as a two-column grid that allows a single
 * selection, and hands each click to the presenter. The presenter records the choice and may reply
 * by opening a package screen through the hosting SubscribeView. Deliveries are reloaded on every
 * resume. The validate button is bound to the activity's stepper and is enabled only while the
 * presenter reports that a delivery is chosen. The stepper's validate work reaches validateStep,
 * which returns the presenter's Completable.
 */
package com.telmerio.vls.app.subscribe.step.delivery

import ui.DialogHelper

import com.telmerio.vls.app.base.DeliveryBaseStepFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.offer.PackageInfo2
import app.sectioned.ItemCountMode
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.subscribe.SubscribeView
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.stepper.StepperView
import deliverystep.DeliveryAdapter
import deliverystep.DeliveryPresenter
import deliverystep.DeliveryView
import javax.inject.Inject
import stepper.StepEvent
import stepper.StepWork
import supplement.Delivery2
import ui.AppUtils

class DeliveryStepFragment : DeliveryBaseStepFragment(),
    DeliveryView {


    @Inject
    override lateinit var presenter: DeliveryPresenter

    private lateinit var mAdapter: DeliveryAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachPresenter(presenter, this)
    }

    /**
     * Loading here rather than in onViewCreated refreshes the list each time the step returns to
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        presenter.loadDeliveries()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mAdapter = DeliveryAdapter().apply {
            setSelectionMode(ItemCountMode.SINGLE)
            // The position's selection state after the click tells the presenter whether to set or
            // clear the delivery. The button is refreshed right after, since validity follows that
            // choice.
            setOnItemClick { _, item, position ->
                presenter.selectDelivery(item, mAdapter.isSelected(position))
                updateValidateButton()
            }
        }

        view.findViewById<RecyclerView>(ViewIds.deliveryList).adapter = mAdapter
        view.findViewById<RecyclerView>(ViewIds.deliveryList).layoutManager = GridLayoutManager(hostActivity(), 2)

        hostActivity().findViewById<StepperView>(ViewIds.stepperView).attachNextClick(requireView().findViewById<Button>(ViewIds.validateStepDeliveryButton)
        )

        // Sets the initial enabled state, which stays off until the selection state holds a
        // delivery.
        updateValidateButton()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.subscribe_step_delivery, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @StepWork(work = StepEvent.WorkType.VALIDATE)
    fun validateStep() = presenter.validate()

    override fun showError() {
        DialogHelper
            .showMessageDialog(hostActivity(), R.string.subscribe_step_delivery_fail)
            .setTitle(R.string.subscribe_step_delivery_title)
    }

    override fun showDeliveries(deliveries: List<Delivery2>) {
        mAdapter.setItems(deliveries)
    }

    /**
     * If the host activity is not a SubscribeView, the package is silently not shown.
     */
    override fun openPackage(pkg: PackageInfo2) {
        (activity as? SubscribeView)?.showPackage(pkg)
    }

    fun updateValidateButton() {
        requireView().findViewById<Button>(ViewIds.validateStepDeliveryButton).isEnabled = presenter.isValid()
    }
}
