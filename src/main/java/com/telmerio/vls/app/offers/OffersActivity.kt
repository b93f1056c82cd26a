/*
 * Hosts the offers screen: it sets its layout and toolbar, takes the title from the group offers
 * carried in the launching intent, and shows an OffersFragment in the container under a tag equal
 * to its class name. onActivityResult uses that tag to find the fragment again and reload it.
 */
package com.telmerio.vls.app.offers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.vilnius.R
import app.extensions.getGroupOffers
import kotlinx.android.synthetic.main.activity_offers.*
import app.offers.OffersFragment

class OffersActivity : BaseActivity() {

    override val isBackEnabled: Boolean get() = false

    private fun setupToolbar() {
        supportActionBar?.let {
            it.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.toolbar_background))
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Replace rather than add keeps one OffersFragment in the container, and the class-name tag
     * must match the lookup in onActivityResult or the reload there finds nothing.
     */
    override fun handleIntent(savedState: Bundle?) {
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.container,
                OffersFragment(),
                OffersFragment::class.java.name
            )
            .commit()
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setContentView(R.layout.activity_offers)
        setSupportActionBar(toolbar)
        setupToolbar()
        // When the intent carries no group offers, the title is left as it was.
        getGroupOffers(intent)?.let {
            title = it.title
        }
    }

    /**
     * The up arrow enabled in setupToolbar closes this screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A reload happens only for request code 10003 with RESULT_OK, and only when the tagged
        // fragment exists and is visible; any other result is ignored.
        if (requestCode == 10003 && resultCode == Activity.RESULT_OK) {
            val offersFragment = supportFragmentManager
                .findFragmentByTag(OffersFragment::class.java.name) as? OffersFragment

            if (offersFragment?.isVisible == true) {
                offersFragment.loadOffers()
            }
        }
    }

}
