/*
 * Hosts the badge step of the subscribe flow: it inflates the layout that holds a BadgePickerView,
 * wires the stepper's next button, and implements BadgeStepView so the presenter can push badges,
 * badge images, packages and errors into the screen. Image requests go from the picker's listener
 * to presenter.loadBadgeLogo and come back through showBadgeImage to the picker. When the stepper
 * runs its validate work, validateStep hands over to the presenter, which reads the selection back
 * through getSelectedBadge. View lookups go through viewCache, which is cleared when the view is
 * destroyed.
 */
package com.telmerio.vls.app.subscribe.step.badge

import com.telmerio.vls.app.base.BaseStepFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import badgestep.BadgeAdapter
import badgestep.BadgeItem
import badgestep.BadgeStepPresenterContract
import badgestep.BadgeStepView
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.subscribe.SubscribeHost
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.stepper.StepperView
import ui.DialogHelper as DialogFactory
import io.reactivex.Completable
import app.offer.Badge2
import app.offer.PackageInfo2
import document.Document2
import stepper.StepEvent
import stepper.StepWork
import javax.inject.Inject

class BadgeStepFragment : BaseStepFragment(), BadgeStepView {
    // Child views already looked up, keyed by id.
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    @Inject
    lateinit var presenter: BadgeStepPresenterContract

    override fun showValidationError() {
        // Uses the step 3 failure message, then sets the step 3 title on the returned dialog.
        DialogFactory.getErrorDialog(requireActivity(), R.string.subscribe_step_3_fail)
            .setTitle(R.string.subscribe_step_3_title)
    }

    /**
     * The package goes to the host activity only if it implements SubscribeHost; otherwise it is
     * dropped.
     */
    override fun showPackage(pkg: PackageInfo2) {
        (activity as? SubscribeHost)?.onPackageSelected(pkg)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Binds the presenter as soon as the fragment is attached, before any view exists; because
        // presenter is lateinit, it must already be injected here or the access throws.
        bindPresenter(providePresenter(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.subscribe_badge_step, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val productName = getString(R.string.product_name)
        (findCachedViewById(ViewIds.subtitleText) as TextView).text =
            getString(R.string.subscribe_step_3_subtitle_1, productName)

        // The stepper lives in the activity layout rather than in this fragment's, so it is looked
        // up on the activity.
        requireActivity().findViewById<StepperView>(ViewIds.stepperView)
            .attachNextClick(findCachedViewById(ViewIds.validateStep3Button) as Button)

        (findCachedViewById(ViewIds.badgePicker) as BadgePickerView).setOnLoadImageListener(object : BadgeAdapter.OnLoadImageListener {
            override fun onLoadImage(badge: Badge2) {
                // Each request from the picker goes to the presenter, and the result comes back
                // through showBadgeImage.
                providePresenter().loadBadgeLogo(badge)
            }
        })
    }

    override fun showBadgeImage(badge: Badge2, document: Document2) {
        (findCachedViewById(ViewIds.badgePicker) as BadgePickerView).loadBadgeImage(badge, document)
    }

    override fun showBadges(badges: List<BadgeItem>) {
        (findCachedViewById(ViewIds.badgePicker) as BadgePickerView).setItems(badges)
    }

    override fun getSelectedBadge(): Badge2? {
        // Returns null when the picker has no selected item, and the presenter's validation relies
        // on that null.
        return (findCachedViewById(ViewIds.badgePicker) as BadgePickerView)
            .getBadgeSelected()?.of()
    }

    override fun clearFindViewByIdCache() {
        viewCache.clear()
    }

    fun findCachedViewById(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            // Before onCreateView or after onDestroyView there is no view, so this returns null
            // without caching anything.
            cached = this.view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    override fun providePresenter(): BadgeStepPresenterContract {
        return presenter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache after the view is destroyed stops views of the old hierarchy from
        // being returned once the view is recreated.
        clearFindViewByIdCache()
    }

    /**
     * The stepper runs this for its validate event; the returned Completable fails with
     * StepException.Validation when no badge is selected.
     */
    @StepWork(work = StepEvent.WorkType.VALIDATE)
    fun validateStep(): Completable {
        return providePresenter().validate()
    }
}
