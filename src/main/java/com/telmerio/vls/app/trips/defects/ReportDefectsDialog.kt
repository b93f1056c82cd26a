/*
 * Shows a dialog that cannot be cancelled, where the rider picks one defect from a list, can add a
 * comment, sets the blocking switch and submits. The presenter is injected in onAttach and loads
 * the list once the lifecycle starts. It feeds the list back through showDefects, showLoading and
 * the error methods. On submit it reads the selection, the comment and the switch state through
 * the getters here. A successful creation ends in showDefectCreated, which returns the defect code
 * as an OK result and dismisses the dialog.
 */
package com.telmerio.vls.app.trips.defects

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.telmerio.cyclocity.vls.core.widget.LoadingBar
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.base.BaseDialogFragment
import com.telmerio.vls.app.base.BaseDialogFragment.DialogResult
import com.telmerio.vls.vilnius.R
import app.defect.DefectType2
import app.extensions.putDefectCode
import app.sectioned.ItemCountMode
import ixtania.DefectAdapter
import ixtania.ReportDefectsContract
import ixtania.ReportDefectsView
import views.textStr
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import javax.inject.Inject

class ReportDefectsDialog : BaseDialogFragment(), ReportDefectsView {

    private lateinit var mDefectsAdapter: DefectAdapter

    @Inject
    override lateinit var presenter: ReportDefectsContract

    @EntryPoint
    @InstallIn(FragmentComponent::class)
    interface Injector {
        fun inject(dialog: ReportDefectsDialog)
    }

    init {
        // Back presses and taps outside the dialog do not close it.
        isCancelable = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to come before registerLifecycle, because reading the lateinit presenter
        // before it is set throws.
        EntryPoints.get(this, Injector::class.java).inject(this)
        registerLifecycle(presenter, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentLayout(R.layout.dialog_trip_defect_bike)

        // setupAdapter must run first, because setupViews assigns mDefectsAdapter to the list and
        // that lateinit field would otherwise be unset.
        setupAdapter()
        setupViews()
    }

    override fun showCreateDefectError(error: Throwable) {
        showError(error)
    }

    private fun setupViews() {

        val product = getString(R.string.product_name)
        val title = getString(R.string.dialog_trip_defect_bike_title, product)

        setMessageText(title)
        requireView().findViewById<SwitchCompat>(ViewIds.blockingSwitch).text =
            getString(R.string.dialog_trip_defect_bike_blocking)

        requireView().findViewById<RecyclerView>(ViewIds.defectsRecyclerView).apply {
            adapter = mDefectsAdapter
        }

        requireView().findViewById<Button>(ViewIds.submitButton).apply {
            // The button stays disabled until the adapter reports a selection, and the item
            // listener in setupAdapter keeps it in step. A tap calls reloadDefects, which builds
            // and submits the defect from the current inputs.
            isEnabled = false
            setOnClickListener {
                presenter.reloadDefects()
            }
        }
    }

    private fun setupAdapter() {

        mDefectsAdapter = DefectAdapter().apply {
            // Single selection allows at most one chosen defect. Each tap re-reads hasSelection,
            // so the button follows whether anything is still selected after the tap.
            setSelectionMode(ItemCountMode.SINGLE)
            setOnItemClickListener { _, _, _ ->
                requireView().findViewById<Button>(ViewIds.submitButton).isEnabled = mDefectsAdapter.hasSelection
            }
        }
    }

    override fun showDefects(defects: List<DefectType2>) {
        mDefectsAdapter.setItems(defects)
        // An empty list passes true, which is the same state that showEmpty sets.
        requireView().findViewById<LoadingBar>(ViewIds.loadingBar).stopLoading(defects.isEmpty())
    }

    override fun showLoadDataError(error: Throwable) {
        requireView().findViewById<LoadingBar>(ViewIds.loadingBar).showError(error)
    }

    override fun showLoading() {
        requireView().findViewById<LoadingBar>(ViewIds.loadingBar).startLoading()
    }

    override fun showEmpty() = requireView().findViewById<LoadingBar>(ViewIds.loadingBar).stopLoading(true)

    override fun showProgress() = showProgress(getString(R.string.loading))

    override fun getSelectedDefect(): DefectType2 {
        // The cast assumes a selection exists. This method is reached through the submit button,
        // which is enabled only while hasSelection is true.
        return mDefectsAdapter.selectedItem as DefectType2
    }

    override fun getCommentText(): String {
        return requireView().findViewById<TextInputEditText>(ViewIds.defectCommentInput).textStr
    }

    override fun isValid(): Boolean {
        // Reports the blocking switch state, which the presenter sends as the last field of
        // ReportDefect.Input.
        return requireView().findViewById<SwitchCompat>(ViewIds.blockingSwitch).isChecked
    }

    override fun showDefectCreated(defect: DefectType2) {
        // The caller receives the created defect's cdrCode in the result intent.
        setResult(DialogResult.OK, Intent().apply { putDefectCode(defect.cdrCode) })
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
