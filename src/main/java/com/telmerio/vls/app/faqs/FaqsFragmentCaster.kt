package com.telmerio.vls.app.faqs

import androidx.fragment.app.Fragment

object FaqsFragmentCaster {

    fun cast(fragment: Fragment) : FaqsFragment {
        // Throws ClassCastException when the fragment is not a FaqsFragment.
        return fragment as FaqsFragment
    }
}
