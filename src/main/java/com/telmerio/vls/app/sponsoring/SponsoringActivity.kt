/*
 * Hosts the sponsoring screen: it applies SizeLimits before the base onCreate, then sets a
 * view-bound layout.
 */
package com.telmerio.vls.app.sponsoring

import com.telmerio.vls.app.base.SponsoringBaseActivity

import android.os.Bundle
import com.telmerio.vls.databinding.ActivitySponsoringBinding
import utils.SizeLimits

class SponsoringActivity : SponsoringBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        SizeLimits.enforce(this)
        super.onCreate(savedInstanceState)

        val binding = ActivitySponsoringBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
