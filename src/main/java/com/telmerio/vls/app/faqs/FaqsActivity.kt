/*
 * Hosts the FAQ screen. It inflates its layout, sets up the toolbar with a background drawable and
 * an up arrow, and places a FaqsFragment in faqs_container with the activity's intent extras as
 * the fragment's arguments. Pressing the up arrow finishes the activity.
 */
package com.telmerio.vls.app.faqs

import com.telmerio.vls.app.base.BaseActivity
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.telmerio.vls.databinding.ActionBarLayoutBinding
import com.telmerio.vls.databinding.ActivityFaqsBinding
import com.telmerio.vls.vilnius.R

class FaqsActivity : BaseActivity() {

    private lateinit var binding: ActivityFaqsBinding
    private lateinit var actionBarBinding: ActionBarLayoutBinding

    var showBackButton = true

    private fun setupToolbar() {
        setSupportActionBar(actionBarBinding.toolbar)
        val levelDrawable = ContextCompat.getDrawable(this, R.drawable.toolbar_background)
        supportActionBar?.setBackgroundDrawable(levelDrawable)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun addFaqsFragment() {
        val fragment = FaqsFragment()
        // Forwarding the extras lets the fragment read the same data the activity was started
        // with.
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
            .replace(R.id.faqs_container, fragment)
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaqsBinding.inflate(layoutInflater)
        // Binds the toolbar layout against the same root view, so its views are looked up inside
        // the activity layout rather than inflated separately.
        actionBarBinding = ActionBarLayoutBinding.bind(binding.root)
        setContentView(binding.root)

        setupToolbar()
        addFaqsFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun shouldShowBackButton(): Boolean = showBackButton

}
