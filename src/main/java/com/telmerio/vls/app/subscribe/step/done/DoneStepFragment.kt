/*
 * Final screen of the subscription flow. It picks its two description texts from the checkout
 * output and the injected OfferAction, and offers a button that leaves for the map. onViewCreated
 * sets the second description, naming the product by the offer title for PARK offers. onResume may
 * override the first description.
 */
package com.telmerio.vls.app.subscribe.step.done

import com.telmerio.vls.app.base.StepFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import checkout2.CheckoutUseCase
import com.telmerio.vls.vilnius.R
import app.extensions.startNavigation
import kotlinx.android.synthetic.main.subscribe_done_step.*
import app.offer.Offer2
import subscription.OfferAction
import javax.inject.Inject

class DoneStepFragment : StepFragment() {

  @Inject lateinit var loadDataUseCase: CheckoutUseCase
  @Inject lateinit var action: OfferAction

  private fun onNavigateMapClick(view: View) {
    requireActivity().startNavigation(R.id.nav_map)
    // Finishing after starting navigation leaves no way back to this screen.
    requireActivity().finish()
  }

  override fun onResume() {
    super.onResume()
    if (loadDataUseCase.currentOutput().periodItem != null) {
      description_1.setText(R.string.subscribe_step_2_3_title_2)
    }
    // Checked after the period item, so CHANGE_BADGE wins when both apply.
    if (action == OfferAction.CHANGE_BADGE) {
      description_1.setText(R.string.badge_step_2_3_title)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    navigateMapButton.setOnClickListener { view -> onNavigateMapClick(view) }

    // The resource name is replaced only for a PARK offer with a non-null title.
    var productName = getString(R.string.product_name)
    val offer = loadDataUseCase.currentOutput().offer
    if (offer.type == Offer2.OfferType.PARK) {
      offer.title?.let { productName = it }
    }
    description_2.text = getString(R.string.subscribe_step_6_description, productName)

    if (action == OfferAction.CHANGE_BADGE) {
      // For CHANGE_BADGE this replaces the text set just above, and the product name fills two
      // format arguments.
      description_2.text = getString(R.string.badge_step_2_3_badge_owner_description, productName, productName)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.subscribe_done_step, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
