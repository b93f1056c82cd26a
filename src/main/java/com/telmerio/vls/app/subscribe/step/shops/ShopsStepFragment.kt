/*
 * Shows the shops step as a single-selection list of venues, with a validate button that serves as
 * the host StepperView's next control. The presenter is bound in onAttach, and the adapter is
 * built in onViewCreated. Each selection change asks presenter.canContinue, which calls back into
 * hasSelectedShop here, and the answer enables or disables the button. Tapping a venue goes to
 * presenter.selectShop, which calls back setSelectedShop to open a dialog. validateStep, tagged as
 * stepper validation work, returns the presenter's getRouter result.
 */
package com.telmerio.vls.app.subscribe.step.shops

import com.telmerio.vls.app.base.BaseShopsStepFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.stepper.StepperView
import app.extensions.putShop
import io.reactivex.Completable
import javax.inject.Inject
import app.sectioned.ItemCountMode
import app.solnerio.SolneRioDialog
import app.subscribe.shops.ShopAdapter
import app.subscribe.shops.ShopsStepActions
import app.subscribe.shops.ShopsStepView
import stepper.StepEvent
import stepper.StepWork
import ui.AppUtils
import venue.Venue

class ShopsStepFragment : BaseShopsStepFragment(), ShopsStepView {

    @Inject
    override lateinit var presenter: ShopsStepActions

    private lateinit var mAdapter: ShopAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reading presenter here needs the field already injected, otherwise the lateinit access
        // throws.
        injectPresenter(presenter, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mAdapter = ShopAdapter().apply {
            // SINGLE mode keeps at most one selected venue, and that venue is what getSelectedShop
            // returns.
            setItemCountMode(ItemCountMode.SINGLE)
            // The handler's arguments are ignored because the button state comes only from the
            // presenter.
            setItemSelectHandler { _, _, _ -> updateValidateButton() }
            // Clicking is separate from selecting: the presenter only sends the venue back to
            // setSelectedShop, which opens the dialog.
            clickListener = { shop, _ ->
                presenter.selectShop(shop)
            }
        }

        this.requireView().findViewById<RecyclerView>(ViewIds.shopsList).adapter = mAdapter
        // The validate button becomes the StepperView's next-click view, so the stepper's advance
        // is triggered from this fragment's button.
        requireHostActivity().findViewById<StepperView>(ViewIds.stepperView)
            .attachNextClick(this.requireView().findViewById(ViewIds.validateShopButton))

        // Sets the button's enabled state before the user has made any selection.
        updateValidateButton()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.subscribe_step_shops, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun updateValidateButton() {
        // requireView throws if this runs while the fragment has no view, for example after
        // onDestroyView.
        requireView().findViewById<Button>(ViewIds.validateShopButton).isEnabled = presenter.canContinue()
    }

    override fun hasSelectedShop() = mAdapter.hasSelectedItem()

    @StepWork(work = StepEvent.WorkType.VALIDATE)
    fun validateStep(): Completable = presenter.getRouter()

    override fun getSelectedShop(): Venue? {
        return mAdapter.selectedItem
    }

    override fun showEmpty() {
        AppUtils.showInfoRes(requireHostActivity(), R.string.subscribe_step_1_fail)
            .setTitle(R.string.subscribe_step_1_title)
    }

    override fun setSelectedShop(shop: Venue) {
        val bundle = Bundle()
        // The dialog receives the venue only through its arguments bundle.
        bundle.putShop(shop)

        val dialog = SolneRioDialog()
        dialog.arguments = bundle
        dialog.show(childFragmentManager, SolneRioDialog::class.simpleName)
    }

    override fun showShops(shops: List<Venue>) {
        // Replaces the adapter's items with the loaded list.
        mAdapter.setItems(shops)
    }
}
