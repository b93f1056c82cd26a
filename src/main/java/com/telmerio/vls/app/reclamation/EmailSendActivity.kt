/*
 * Hosts the email-sending screen: inflates its layout, installs the layout's Toolbar as the action
 * bar, then gives it a background and an up arrow; intent extras are ignored.
 */
package com.telmerio.vls.app.reclamation

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.Toolbar

class EmailSendActivity : BaseActivity() {

    private val toolbarEnabled = true

    private fun setupToolbar() {
        supportActionBar?.let { actionBar ->
            actionBar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.toolbar_background))
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    public override val isBackEnabled: Boolean
        get() = toolbarEnabled

    public override fun handleIntent(intent: Bundle?) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_send)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.J5))
        // Must follow setSupportActionBar, because before that supportActionBar is null and the
        // let block skips all styling.
        setupToolbar()
    }
}
