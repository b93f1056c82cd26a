/*
 * Displays the welcome sponsoring image and closes the screen when the presenter asks. The
 * presenter is injected and registered as a lifecycle observer at attach. It then calls
 * showDocument, showLoadSponsoringError or finish on this view.
 */
package com.telmerio.vls.app.sponsoring

import com.telmerio.vls.app.base.SponsoringBaseFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telmerio.vls.databinding.FragmentSponsoringBinding
import com.telmerio.vls.vilnius.R
import document.Document2
import app.extensions.registerLifecycleObserver
import javax.inject.Inject
import ui.AppUtils

class SponsoringFragment : SponsoringBaseFragment(), SponsoringView {

    @Inject override lateinit var presenter: SponsoringPresenterContract

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no views after they
     * are destroyed.
     */
    private var binding: FragmentSponsoringBinding? = null

    override fun showLoadSponsoringError(error: Throwable) {
        // Load errors are ignored
    }

    override fun showDocument(document: Document2) {
        // The document content is decoded to a bitmap before it is shown.
        val bitmap = AppUtils.decodeBitmap(document.content)
        // The load is cancelled at stop, so the view still exists when a document arrives.
        binding!!.sponsoringImage.setImageBitmap(bitmap)
    }

    override fun finish() {
        // Leaves through the back action, then applies a fast fade; both calls are skipped once
        // the fragment is detached.
        activity?.onBackPressed()
        activity?.overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        presenter.registerLifecycleObserver(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSponsoringBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
