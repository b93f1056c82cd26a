/*
 * Shows NewsDetailFragment full screen with an up arrow that closes the activity.
 */
package com.telmerio.vls.app.news.details

import android.os.Bundle
import android.view.MenuItem
import com.telmerio.vls.app.base.BaseActivity

/**
 * Hosts the article pages; started with the article to open (Intent.putNews).
 */
class NewsDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // After recreation the fragment manager restores the existing fragment, so adding one
        // again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, NewsDetailFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
