/*
 * Shows one supplement step as a two-column grid of items, plus a validate button whose enabled
 * state comes from the presenter. The presenter is injected, then attached in onAttach. The
 * adapter only exists after onViewCreated, so showItems, showItemDocument, showSupplementDetails
 * and isSelectionValid need the view to have been created first. Item taps go to
 * presenter.setItemSelected and then refresh the button. Items bound without a logo go to
 * presenter.onItemSelected, and the info button opens ItemDetailsDialog. The stepper's VALIDATE
 * work is answered with the presenter's Completable.
 */
package galvivan

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.offer.PackageInfo2
import app.sectioned.ItemCountMode
import app.supplement.SupplementItem
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.subscribe.SubscribeActivity
import com.telmerio.vls.app.subscribe.step.supplement.BaseGalviVanFragment
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.stepper.StepperView
import javax.inject.Inject
import io.reactivex.Completable
import document.Document2
import stepper.StepEvent
import stepper.StepWork
import supplement.Supplement2
import ui.AppUtils

class GalviVanFragment : BaseGalviVanFragment(), GalviVanContract {

    @Inject override lateinit var presenter: GalviVanPresenter2
    private lateinit var itemsAdapter: SupplementItemsAdapter

    override fun showSupplementDetails(supplement: Supplement2) {
        requireView().findViewById<TextView>(ViewIds.supplementLabelTextView).text = supplement.label
        requireView().findViewById<TextView>(ViewIds.supplementDescriptionTextView).text = supplement.description
        // The supplement's count sets the adapter's selection mode. A null count allows no
        // selection, MANDATORY and ONE both allow a single pick, and MANY allows several.
        when (supplement.count) {
            null -> itemsAdapter.setSelectionMode(ItemCountMode.NONE)
            Supplement2.SupplementCount2.MANDATORY,
            Supplement2.SupplementCount2.ONE -> itemsAdapter.setSelectionMode(ItemCountMode.SINGLE)
            Supplement2.SupplementCount2.MANY -> itemsAdapter.setSelectionMode(ItemCountMode.MULTIPLE)
        }
    }

    override fun navigateToPackage(pkg: PackageInfo2) {
        // Does nothing when the fragment is hosted by any other activity.
        if (activity is SubscribeActivity) {
            (activity as SubscribeActivity).also { activity ->
                activity.openPackage(pkg)
            }
        }
    }

    override fun showSupplementFailure(supplement: Supplement2) {
        AppUtils.showInfoRes(
            requireCompatActivity(),
            R.string.subscribe_step_supplement_fail
        ).setTitle(supplement.label)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reads the lateinit presenter, so injection must be done before this line runs.
        attachPresenter(presenter, this)
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        itemsAdapter = SupplementItemsAdapter()
        // Passes the adapter's selection state at that position as expectedSelection. The button
        // is refreshed next because isStepValid depends on the new selection.
        itemsAdapter.setOnItemSelectedListener { _, item, position ->
            presenter.setItemSelected(item, itemsAdapter.isSelectedAt(position))
            updateValidateButton()
        }
        itemsAdapter.setMissingDocumentListener(object : SupplementItemsAdapter.OnMissingDocumentListener {
            override fun onMissingDocument(item: SupplementItem) {
                // The adapter calls this from bind for each item that has no logo.
                // showItemDocument is the way a document reaches the adapter later.
                presenter.onItemSelected(item)
            }
        })
        itemsAdapter.setItemClickListener(object : SupplementItemsAdapter.OnItemClickListener {
            override fun onItemClick(item: SupplementItem) {
                // The dialog is given the underlying Item2 (item.origin), not the SupplementItem
                // wrapper.
                ItemDetailsDialog(
                    requireCompatActivity(), item.origin
                ).show()
            }
        })
        requireView().findViewById<RecyclerView>(ViewIds.itemsRecyclerView).apply {
            adapter = itemsAdapter
            layoutManager = GridLayoutManager(requireCompatActivity(), 2)
        }
        // Connects this fragment's validate button to the activity-level StepperView. If the
        // activity layout has no stepperView, this call throws.
        requireCompatActivity().findViewById<StepperView>(ViewIds.stepperView).attachNextClick(
            requireView().findViewById(ViewIds.validateGalviVanButton)
        )
        // Sets the button's initial state before any item is tapped.
        updateValidateButton()
    }

    override fun showItems(items: List<SupplementItem>) {
        itemsAdapter.setItems(items)
    }

    override fun showItemDocument(item: SupplementItem, document: Document2) {
        itemsAdapter.updateDocument(item, document)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the view to its container
        // itself.
        return inflater.inflate(
            R.layout.subscribe_step_supplement, container, false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun isSelectionValid(): Boolean {
        // Valid only after onViewCreated, because itemsAdapter is lateinit.
        return itemsAdapter.hasSelection
    }
    
    /**
     * The stepper invokes this for VALIDATE work; the Completable comes straight from the presenter.
     */
    @StepWork(work = StepEvent.WorkType.VALIDATE)
    fun validateStep(): Completable {
        return presenter.observeValidation()
    }

    fun updateValidateButton() {
        // The button is looked up on every call. requireView throws if this runs while the
        // fragment has no view.
        requireView().findViewById<Button>(ViewIds.validateGalviVanButton).apply {
            this.isEnabled = presenter.isStepValid()
        }
    }
}
