/*
 * Shows the activation step of sign-up by inflating its layout, and empties its id-to-view cache
 * whenever the fragment's view is destroyed.
 */
package com.telmerio.vls.app.signup.step

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telmerio.vls.app.base.BaseFragment
import com.telmerio.vls.vilnius.R

class SignUpActivationFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sign_up_activation_step, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * Keyed by view id; it is cleared in onDestroyView because any cached views belong to the view
     * instance just destroyed.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()
}
