package com.telmerio.vls.app.subscribe

import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import app.offers.OffersFragment
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.Toolbar
import ui.AppUtils

/**
 * The offers that renew the subscription period given in the intent (with its offer); choosing one
 * opens the subscribe flow and closes this screen.
 */
class RenewalOffersActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offers)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.let {
            it.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.toolbar_background))
            it.setDisplayHomeAsUpEnabled(true)
        }
        // The fragment reads the offer and the period from its arguments.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, OffersFragment().apply { arguments = intent.extras }, OffersFragment::class.java.name)
            .commit()
    }

    /** No offer renews this period: says so, and closes the screen. */
    fun showEmptyState() {
        AppUtils.showInfoRes(this, R.string.renewal_offers_empty) { finish() }
    }

    override fun handleIntent(data: Bundle?) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
}
